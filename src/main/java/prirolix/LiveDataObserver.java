package prirolix;

import android.content.Intent;
import android.view.View;

import androidx.lifecycle.MediatorLiveData;
import androidx.lifecycle.Observer;

import com.tnkfactory.ad.basic.TnkBasicHeaderNoTitle;
import com.tnkfactory.ad.basic.TnkCpsMyDialog;
import com.tnkfactory.ad.basic.TnkCpsMyDialogV2;
import com.tnkfactory.ad.basic.TnkCpsSearchDialog;
import com.tnkfactory.ad.basic.TnkCpsSearchWithFilterDialog;
import com.tnkfactory.ad.basic.TnkEmbedAdList;
import com.tnkfactory.ad.basic.TnkEmbedNewList;
import com.tnkfactory.ad.basic.TnkFilterDialog;
import com.tnkfactory.ad.ext.LiveDatasKt;

import app.common.Common;

import java.util.List;

import kr.co.cyvevia.sdk.offerwall.core.consts.OFFERWALL_DISPLAY_KIND;
import kr.co.cyvevia.sdk.offerwall.core.consts.PARAM_AD_KIND;
import kr.co.cyvevia.sdk.offerwall.core.consts.RESPONSE_KIND;
import kr.co.cyvevia.sdk.offerwall.core.models.JsonResult;
import kr.co.cyvevia.sdk.offerwall.ui.activities.AdItemDetailActivity;
import kr.co.cyvevia.sdk.offerwall.ui.activities.FinishQnARegisterActivity;
import kr.co.cyvevia.sdk.offerwall.ui.activities.PointClickOfferwallMainActivity;
import kr.co.cyvevia.sdk.offerwall.ui.fragments.CommonAdListFragment;
import kr.co.cyvevia.sdk.offerwall.ui.fragments.RegisterQnAFragment;

    /**
     * A single observer type shared by many screens. Cases 0 to 8 only cast target and value and
     * forward them. Case 9 handles the reward check, 10 the media info, 11 the join history, and
     * every other id the QnA registration.
     */
    public final class LiveDataObserver implements Observer {
        public final int classId;
        public final Object target;

        public LiveDataObserver(Object obj, int i) {
            this.classId = i;
            this.target = obj;
        }

        @Override // androidx.lifecycle.Observer
        public final void onChanged(Object obj) {
            String string;
            String str = "";
            switch (this.classId) {
                case 0:
                    TnkBasicHeaderNoTitle.a((TnkBasicHeaderNoTitle) this.target, (Boolean) obj);
                    return;
                case 1:
                    TnkCpsMyDialog.a((TnkCpsMyDialog) this.target, (Boolean) obj);
                    return;
                case 2:
                    TnkCpsMyDialogV2.a((TnkCpsMyDialogV2) this.target, (List) obj);
                    return;
                case 3:
                    TnkCpsSearchDialog.a((TnkCpsSearchDialog) this.target, (Boolean) obj);
                    return;
                case 4:
                    TnkCpsSearchWithFilterDialog.a((TnkCpsSearchWithFilterDialog) this.target, (Boolean) obj);
                    return;
                case 5:
                    TnkEmbedAdList.a((TnkEmbedAdList) this.target, (Boolean) obj);
                    return;
                case 6:
                    TnkEmbedNewList.a((TnkEmbedNewList) this.target, (Boolean) obj);
                    return;
                case 7:
                    TnkFilterDialog.a((TnkFilterDialog) this.target, (Boolean) obj);
                    return;
                case 8:
                    LiveDatasKt.a((MediatorLiveData) this.target, obj);
                    return;
                case 9:
                    AdItemDetailActivity adItemDetailActivity = (AdItemDetailActivity) this.target;
                    JsonResult jsonResult = (JsonResult) obj;
                    // static read of the activity's value; the value itself is not used
                    int i = AdItemDetailActivity.j;
                    RESPONSE_KIND responseKindByResponseCode = RESPONSE_KIND.getResponseKindByResponseCode(jsonResult.getResultCode());
                    if (responseKindByResponseCode != null) {
                        switch (responseKindByResponseCode) {
                            case SUCCESS_200:
                                // CPC ads log success without updating the reward state. Other ad
                                // types pass on the server's rewarded flag.
                                com.bumptech.glide.e.k(responseKindByResponseCode.getRewardCheckResponseUIMessage());
                                if (!adItemDetailActivity.f.getAdType().equals(PARAM_AD_KIND.CPC.getKindName())) {
                                    adItemDetailActivity.k(jsonResult.isRewarded());
                                    return;
                                }
                                return;
                            case ERROR_999:
                                return;
                            default:
                                com.bumptech.glide.e.f(responseKindByResponseCode.getRewardCheckResponseUIMessage() + " 에러코드:" + jsonResult.getResultCode() + "\n에러메시지:" + jsonResult.getResultMessage());
                                // Every mapped error other than ERROR_999 forces the not-rewarded
                                // state.
                                adItemDetailActivity.k(false);
                                return;
                        }
                    } else {
                        return;
                    }
                case 10:
                    PointClickOfferwallMainActivity pointClickOfferwallMainActivity = (PointClickOfferwallMainActivity) this.target;
                    JsonResult jsonResult2 = (JsonResult) obj;
                    boolean staticFlag = PointClickOfferwallMainActivity.q;
                    RESPONSE_KIND responseKindByResponseCode2 = RESPONSE_KIND.getResponseKindByResponseCode(jsonResult2.getResultCode());
                    if (responseKindByResponseCode2 != null) {
                        switch (responseKindByResponseCode2) {
                            case SUCCESS_200:
                                com.bumptech.glide.e.k(responseKindByResponseCode2.getMediaInfoResponseUIMessage());
                                // A missing or null "mediaSplashScreen" value parses as false.
                                pointClickOfferwallMainActivity.k = Boolean.parseBoolean((String) jsonResult2.getMediaInfo().get("mediaSplashScreen"));
                                pointClickOfferwallMainActivity.j_2 = OFFERWALL_DISPLAY_KIND.getOfferwallLayoutDisplayKindByDescription((String) jsonResult2.getMediaInfo().get("mediaOfferwallType"));
                                // k() runs before m(), and j_2 must already be set because m()
                                // receives it.
                                pointClickOfferwallMainActivity.k();
                                pointClickOfferwallMainActivity.m(pointClickOfferwallMainActivity.j_2);
                                string = pointClickOfferwallMainActivity.getClass().getName() + ":offerwall_display_type=" + pointClickOfferwallMainActivity.j_2.getUiMsg();
                                break;
                            // With no ERROR_999 case here, that code also falls back to the
                            // display kind from the launching intent.
                            default:
                                // fall back to the display kind passed with the launching intent
                                com.bumptech.glide.e.f(responseKindByResponseCode2.getMediaInfoResponseUIMessage() + " 에러코드:" + jsonResult2.getResultCode() + "\n에러메시지:" + jsonResult2.getResultMessage());
                                pointClickOfferwallMainActivity.j_2 = (OFFERWALL_DISPLAY_KIND) pointClickOfferwallMainActivity.getIntent().getSerializableExtra("offerwall_display_type");
                                pointClickOfferwallMainActivity.k();
                                pointClickOfferwallMainActivity.m(pointClickOfferwallMainActivity.j_2);
                                string = pointClickOfferwallMainActivity.getClass().getName() + ":offerwall_display_type=" + pointClickOfferwallMainActivity.j_2.getUiMsg();
                                break;
                        }
                        // Logged only when the code maps to a RESPONSE_KIND. An unmapped code
                        // changes nothing.
                        com.bumptech.glide.e.k(string);
                        return;
                    }
                    return;
                case 11:
                    CommonAdListFragment commonAdListFragment = (CommonAdListFragment) this.target;
                    JsonResult jsonResult3 = (JsonResult) obj;
                    RESPONSE_KIND responseKindByResponseCode3 = RESPONSE_KIND.getResponseKindByResponseCode(jsonResult3.getResultCode());
                    if (responseKindByResponseCode3 != null) {
                        switch (responseKindByResponseCode3) {
                            case SUCCESS_200:
                                if (jsonResult3.getAdList() == null || jsonResult3.getAdList().isEmpty()) {
                                    commonAdListFragment.i();
                                    commonAdListFragment.tvErrorMessage.setText(Common.activity.getResources().getString(2131952276));
                                    commonAdListFragment.tvErrorMessage.setVisibility(View.VISIBLE);
                                } else {
                                    commonAdListFragment.tvErrorMessage.setVisibility(View.GONE);
                                    for (int i2 = 0; i2 < jsonResult3.getAdList().size(); i2++) {
                                        // Only rewarded items are added, with the flag set to
                                        // true.
                                        if (jsonResult3.getAdList().get(i2).isRewarded()) {
                                            commonAdListFragment.l.a(jsonResult3.getAdList().get(i2), true);
                                        }
                                    }
                                }
                                return;
                            case ERROR_999:
                                return;
                            default:
                                // Only this branch reaches the log below, since SUCCESS_200 and
                                // ERROR_999 return first. str is filled only here.
                                commonAdListFragment.q.n(commonAdListFragment.r, responseKindByResponseCode3.getJoinAdHistoryListResponseUIMessage());
                                str = " 에러코드:" + jsonResult3.getResultCode() + "\n에러메시지:" + jsonResult3.getResultMessage();
                                break;
                        }
                        com.bumptech.glide.e.f(responseKindByResponseCode3.getRewardCheckResponseUIMessage() + str);
                        return;
                    }
                    return;
                default:
                    RegisterQnAFragment registerQnAFragment = (RegisterQnAFragment) this.target;
                    JsonResult jsonResult4 = (JsonResult) obj;
                    RESPONSE_KIND responseKindByResponseCode4 = RESPONSE_KIND.getResponseKindByResponseCode(jsonResult4.getResultCode());
                    if (responseKindByResponseCode4 != null) {
                        switch (responseKindByResponseCode4) {
                            case SUCCESS_200:
                                // The finish screen opens only when offerwall activities are
                                // present. The current activity is finished after the new one has
                                // been started.
                                if (Common.hasOfferwallActivities(registerQnAFragment.getActivity())) {
                                    Intent intent = new Intent();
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
                                registerQnAFragment.n.n(registerQnAFragment.o, responseKindByResponseCode4.getRegisterQnaResponseUIMessage());
                                com.bumptech.glide.e.f(responseKindByResponseCode4.getRewardCheckResponseUIMessage() + " 에러코드:" + jsonResult4.getResultCode() + "\n에러메시지:" + jsonResult4.getResultMessage());
                                return;
                        }
                    } else {
                        return;
                    }
            }
        }
    }
