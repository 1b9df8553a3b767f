/*
 * Reacts to JsonResult responses delivered through LiveData for four offerwall screens, with
 * classId choosing both the branch and the type target is cast to: 9 the ad detail activity, 10
 * the main activity, 11 an ad list fragment, and anything else the Q&A registration fragment. Each
 * branch first maps the result code to a RESPONSE_KIND and does nothing when no kind matches.
 * SUCCESS_200 updates the screen, and failure kinds log a warning with the code and server
 * message. target and classId must agree, or the cast throws.
 */
package prirolix;

import app.support.logging.SupportUtils;

import android.content.Intent;
import android.view.View;

import androidx.lifecycle.Observer;


import app.common.Common;


import kr.co.cyvevia.sdk.offerwall.core.consts.OFFERWALL_DISPLAY_KIND;
import kr.co.cyvevia.sdk.offerwall.core.consts.PARAM_AD_KIND;
import kr.co.cyvevia.sdk.offerwall.core.consts.RESPONSE_KIND;
import kr.co.cyvevia.sdk.offerwall.core.models.JsonResult;
import kr.co.cyvevia.sdk.offerwall.ui.activities.AdItemDetailActivity;
import kr.co.cyvevia.sdk.offerwall.ui.activities.FinishQnARegisterActivity;
import kr.co.cyvevia.sdk.offerwall.ui.activities.PointClickOfferwallMainActivity;
import kr.co.cyvevia.sdk.offerwall.ui.fragments.CommonAdListFragment;
import kr.co.cyvevia.sdk.offerwall.ui.fragments.RegisterQnAFragment;

    public final class LiveDataObserver implements Observer {
        /**
         * Picks the branch in onChanged and fixes the runtime type target must have; values other
         * than 9, 10 and 11 all fall to the Q&A branch.
         */
        public final int classId;
        public final Object target;

        public LiveDataObserver(Object obj, int i) {
            this.classId = i;
            this.target = obj;
        }

        @Override // androidx.lifecycle.Observer
        public final void onChanged(Object obj) {
            String string;
            // Error suffix for the list-fragment warning, filled only on the failure path of case
            // 11 before the shared log call after its switch.
            String str = "";
            switch (this.classId) {
                // Ad detail branch: the response carries the reward state that is applied to the
                // detail layout.
                case 9:
                    AdItemDetailActivity adItemDetailActivity = (AdItemDetailActivity) this.target;
                    JsonResult jsonResult = (JsonResult) obj;
                    // static read of the activity's value; the value itself is not used
                    int i = AdItemDetailActivity.initialValue;
                    // A code with no matching kind yields null, and this branch then returns
                    // without touching the layout.
                    RESPONSE_KIND responseKindByResponseCode = RESPONSE_KIND.getResponseKindByResponseCode(jsonResult.getResultCode());
                    if (responseKindByResponseCode != null) {
                        switch (responseKindByResponseCode) {
                            case SUCCESS_200:
                                SupportUtils.logDebug(responseKindByResponseCode.getRewardCheckResponseUIMessage());
                                // On success, CPC ads leave the layout alone, and every other ad
                                // type gets the reward layout drawn from isRewarded.
                                if (!adItemDetailActivity.adItem.getAdType().equals(PARAM_AD_KIND.CPC.getKindName())) {
                                    adItemDetailActivity.applyRewardLayout(jsonResult.isRewarded());
                                    return;
                                }
                                return;
                            // ERROR_999 ends the branch with no log and no layout change.
                            case ERROR_999:
                                return;
                            default:
                                SupportUtils.logWarningWithCaller(responseKindByResponseCode.getRewardCheckResponseUIMessage() + " 에러코드:" + jsonResult.getResultCode() + "\n에러메시지:" + jsonResult.getResultMessage());
                                // Any other failure kind always renders the not-rewarded layout
                                // after logging.
                                adItemDetailActivity.applyRewardLayout(false);
                                return;
                        }
                    } else {
                        return;
                    }
                // Main activity branch: the media info decides the splash check and the offerwall
                // layout.
                case 10:
                    PointClickOfferwallMainActivity pointClickOfferwallMainActivity = (PointClickOfferwallMainActivity) this.target;
                    JsonResult jsonResult2 = (JsonResult) obj;
                    boolean staticFlag = PointClickOfferwallMainActivity.debuggable;
                    RESPONSE_KIND responseKindByResponseCode2 = RESPONSE_KIND.getResponseKindByResponseCode(jsonResult2.getResultCode());
                    if (responseKindByResponseCode2 != null) {
                        switch (responseKindByResponseCode2) {
                            case SUCCESS_200:
                                SupportUtils.logDebug(responseKindByResponseCode2.getMediaInfoResponseUIMessage());
                                // mediaSplashScreen is read as a string; Boolean.parseBoolean
                                // turns anything but a case-insensitive "true", null included,
                                // into false.
                                pointClickOfferwallMainActivity.dailySplashCheck = Boolean.parseBoolean((String) jsonResult2.getMediaInfo().get("mediaSplashScreen"));
                                // dailySplashCheck and displayKind are assigned before
                                // showSplashIfDayChanged and applyDisplayKind run, and
                                // applyDisplayKind receives the newly set displayKind.
                                pointClickOfferwallMainActivity.displayKind = OFFERWALL_DISPLAY_KIND.getOfferwallLayoutDisplayKindByDescription((String) jsonResult2.getMediaInfo().get("mediaOfferwallType"));
                                pointClickOfferwallMainActivity.showSplashIfDayChanged();
                                pointClickOfferwallMainActivity.applyDisplayKind(pointClickOfferwallMainActivity.displayKind);
                                // Both paths build the same log line, and it is written once after
                                // the switch.
                                string = pointClickOfferwallMainActivity.getClass().getName() + ":offerwall_display_type=" + pointClickOfferwallMainActivity.displayKind.getUiMsg();
                                break;
                            // Every non-success kind, ERROR_999 included, takes this path, because
                            // this switch has no separate ERROR_999 case.
                            default:
                                // fall back to the display kind passed with the launching intent
                                SupportUtils.logWarningWithCaller(responseKindByResponseCode2.getMediaInfoResponseUIMessage() + " 에러코드:" + jsonResult2.getResultCode() + "\n에러메시지:" + jsonResult2.getResultMessage());
                                // The launching intent must carry offerwall_display_type, because
                                // displayKind is dereferenced for the log line below.
                                pointClickOfferwallMainActivity.displayKind = (OFFERWALL_DISPLAY_KIND) pointClickOfferwallMainActivity.getIntent().getSerializableExtra("offerwall_display_type");
                                pointClickOfferwallMainActivity.showSplashIfDayChanged();
                                pointClickOfferwallMainActivity.applyDisplayKind(pointClickOfferwallMainActivity.displayKind);
                                string = pointClickOfferwallMainActivity.getClass().getName() + ":offerwall_display_type=" + pointClickOfferwallMainActivity.displayKind.getUiMsg();
                                break;
                        }
                        SupportUtils.logDebug(string);
                        return;
                    }
                    // A null kind leaves displayKind and the layout as they were.
                    return;
                // Ad list branch: only rewarded items from the response reach the adapter.
                case 11:
                    CommonAdListFragment commonAdListFragment = (CommonAdListFragment) this.target;
                    JsonResult jsonResult3 = (JsonResult) obj;
                    RESPONSE_KIND responseKindByResponseCode3 = RESPONSE_KIND.getResponseKindByResponseCode(jsonResult3.getResultCode());
                    if (responseKindByResponseCode3 != null) {
                        switch (responseKindByResponseCode3) {
                            case SUCCESS_200:
                                // A null or empty list clears the fragment's list and shows the
                                // resource-backed empty message.
                                if (jsonResult3.getAdList() == null || jsonResult3.getAdList().isEmpty()) {
                                    commonAdListFragment.clearAdList();
                                    commonAdListFragment.tvErrorMessage.setText(Common.activity.getResources().getString(2131952276));
                                    commonAdListFragment.tvErrorMessage.setVisibility(View.VISIBLE);
                                } else {
                                    commonAdListFragment.tvErrorMessage.setVisibility(View.GONE);
                                    // Items whose isRewarded is false are skipped. The rest go to
                                    // addItem with true as the second argument, while the other
                                    // observer's list branch passes false.
                                    for (int i2 = 0; i2 < jsonResult3.getAdList().size(); i2++) {
                                        if (jsonResult3.getAdList().get(i2).isRewarded()) {
                                            commonAdListFragment.adListAdapter.addItem(jsonResult3.getAdList().get(i2), true);
                                        }
                                    }
                                }
                                return;
                            case ERROR_999:
                                return;
                            default:
                                commonAdListFragment.mainActivity.showMessageOnUi(commonAdListFragment.actionMoreActivity, responseKindByResponseCode3.getJoinAdHistoryListResponseUIMessage());
                                // Only this failure path reaches the warning below. Success and
                                // ERROR_999 return inside the switch.
                                str = " 에러코드:" + jsonResult3.getResultCode() + "\n에러메시지:" + jsonResult3.getResultMessage();
                                break;
                        }
                        SupportUtils.logWarningWithCaller(responseKindByResponseCode3.getRewardCheckResponseUIMessage() + str);
                        return;
                    }
                    return;
                default:
                    // Q&A registration branch: on success the flow moves to the finish screen.
                    RegisterQnAFragment registerQnAFragment = (RegisterQnAFragment) this.target;
                    JsonResult jsonResult4 = (JsonResult) obj;
                    RESPONSE_KIND responseKindByResponseCode4 = RESPONSE_KIND.getResponseKindByResponseCode(jsonResult4.getResultCode());
                    if (responseKindByResponseCode4 != null) {
                        switch (responseKindByResponseCode4) {
                            case SUCCESS_200:
                                // The finish screen opens only when Common.hasOfferwallActivities
                                // accepts the hosting activity; otherwise success does nothing.
                                if (Common.hasOfferwallActivities(registerQnAFragment.getActivity())) {
                                    Intent intent = new Intent();
                                    // The server's result message travels as the
                                    // responseResultMessage extra. The hosting activity is then
                                    // finished, which removes the form from the back stack.
                                    intent.setClassName(registerQnAFragment.getActivity(), FinishQnARegisterActivity.class.getName());
                                    intent.putExtra("responseResultMessage", jsonResult4.getResultMessage());
                                    registerQnAFragment.startActivity(intent);
                                    registerQnAFragment.getActivity().finish();
                                    return;
                                }
                                return;
                            case ERROR_999:
                                return;
                            default:
                                // Failure shows the register-Q&A message on actionMoreActivity
                                // through the main activity, then logs the code and server
                                // message.
                                registerQnAFragment.mainActivity.showMessageOnUi(registerQnAFragment.actionMoreActivity, responseKindByResponseCode4.getRegisterQnaResponseUIMessage());
                                SupportUtils.logWarningWithCaller(responseKindByResponseCode4.getRewardCheckResponseUIMessage() + " 에러코드:" + jsonResult4.getResultCode() + "\n에러메시지:" + jsonResult4.getResultMessage());
                                return;
                        }
                    } else {
                        return;
                    }
            }
        }
    }
