/*
 * Handles JsonResult responses observed from LiveData for four offerwall requests, keyed by
 * classId, and casts owner and argument per branch. Id 1 opens a landing URL or reports an error
 * through the main activity. Id 2 fills the main activity's interstitial card adapter, id 3 fills
 * an ad list fragment, and any other id appends the returned ads to a LinkedList supplied by the
 * caller and refreshes the Q&A fragment's adapter. Each branch first resolves the result code with
 * RESPONSE_KIND.getResponseKindByResponseCode. Branches 2 and 3 also total the rewardView values
 * when the request kind is ALL and pass that sum, with the first ad's reward unit, to
 * animateSplashProgress.
 */
package prirolix;

import app.support.logging.SupportUtils;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.util.Log;
import android.view.View;

import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.Observer;


import app.common.Common;

import java.util.Iterator;
import java.util.LinkedList;

import kr.co.cyvevia.sdk.offerwall.core.consts.PARAM_AD_KIND;
import kr.co.cyvevia.sdk.offerwall.core.consts.RESPONSE_KIND;
import kr.co.cyvevia.sdk.offerwall.core.models.AdItem;
import kr.co.cyvevia.sdk.offerwall.core.models.JsonResult;
import kr.co.cyvevia.sdk.offerwall.ui.activities.AdItemDetailActivity;
import kr.co.cyvevia.sdk.offerwall.ui.activities.PointClickOfferwallMainActivity;
import kr.co.cyvevia.sdk.offerwall.ui.fragments.CommonAdListFragment;
import kr.co.cyvevia.sdk.offerwall.ui.fragments.RegisterQnAFragment;
import app.offerwall.ui.AdCardPagerAdapter;

    public final class OfferwallResultObserver2 implements Observer {
        public final int classId;
        /**
         * Extra input for each branch: a Context for id 1, the requested PARAM_AD_KIND for ids 2
         * and 3, and the LinkedList to fill otherwise.
         */
        public final Object argument;
        /**
         * The screen that receives the result; its concrete type depends on classId and must match
         * it, or the cast throws.
         */
        public final LifecycleOwner owner;

        public OfferwallResultObserver2(LifecycleOwner lifecycleOwner, Object obj, int i) {
            this.classId = i;
            this.argument = obj;
            this.owner = lifecycleOwner;
        }

        @Override // androidx.lifecycle.Observer
        public final void onChanged(Object obj) {
            // Reward unit for the splash progress call, taken from the first ad; it stays empty
            // when the list is empty or the kind is not ALL.
            String str = "";
            // Running reward total for branch 2; it remains 0 unless the kind is ALL and ads
            // arrive.
            int i = 0;
            switch (this.classId) {
                case 1:
                    // Branch 1: owner is the main activity, and argument is the Context that
                    // messages are shown on.
                    PointClickOfferwallMainActivity mainActivity = (PointClickOfferwallMainActivity) this.owner;
                    Context context = (Context) this.argument;
                    JsonResult jsonResult = (JsonResult) obj;
                    // static read of the activity's flag; the value itself is not used
                    boolean staticFlag = PointClickOfferwallMainActivity.debuggable;
                    RESPONSE_KIND responseKindByResponseCode = RESPONSE_KIND.getResponseKindByResponseCode(jsonResult.getResultCode());
                    if (responseKindByResponseCode != null) {
                        switch (responseKindByResponseCode) {
                            case SUCCESS_200:
                                SupportUtils.logDebug("success to process : market_url=" + jsonResult.getLandingUrl());
                                // getLandingUrl must not be null here, because trim is called on
                                // it. A URL that is blank after trimming ends the branch silently.
                                if (!jsonResult.getLandingUrl().trim().equals("")) {
                                    // The view intent for the parsed URL is started through the
                                    // main activity, whatever Context was passed in.
                                    Intent intent = new Intent("android.intent.action.VIEW", Uri.parse(jsonResult.getLandingUrl()));
                                    intent.addFlags(268435456);
                                    mainActivity.startActivity(intent);
                                    return;
                                }
                                return;
                            // ERROR_999 is dropped with no message and no log in every branch of
                            // this observer.
                            case ERROR_999:
                                return;
                            case ERROR_450:
                                // ERROR_450 first switches a detail-activity context to the
                                // not-rewarded layout, then reports the error exactly as the
                                // default case does.
                                if (context instanceof AdItemDetailActivity) {
                                    ((AdItemDetailActivity) context).applyRewardLayout(false);
                                }
                                // A null or empty server message falls back to the kind's check
                                // message and logs a warning. A server message of its own is shown
                                // as is, with no log.
                                if (jsonResult.getResultMessage() == null || jsonResult.getResultMessage().equals("")) {
                                    mainActivity.showMessageOnUi(context, responseKindByResponseCode.getCheckResponseUIMessage());
                                    SupportUtils.logWarningWithCaller(responseKindByResponseCode.getRewardCheckResponseUIMessage() + " 에러코드:" + jsonResult.getResultCode() + "\n에러메시지:" + jsonResult.getResultMessage());
                                    return;
                                }
                                mainActivity.showMessageOnUi(context, jsonResult.getResultMessage());
                                return;
                            default:
                                if (jsonResult.getResultMessage() == null || jsonResult.getResultMessage().equals("")) {
                                    mainActivity.showMessageOnUi(context, responseKindByResponseCode.getCheckResponseUIMessage());
                                    SupportUtils.logWarningWithCaller(responseKindByResponseCode.getRewardCheckResponseUIMessage() + " 에러코드:" + jsonResult.getResultCode() + "\n에러메시지:" + jsonResult.getResultMessage());
                                    return;
                                }
                                mainActivity.showMessageOnUi(context, jsonResult.getResultMessage());
                                return;
                        }
                    } else if (jsonResult.getResultMessage() != null && !jsonResult.getResultMessage().equals("")) {
                        mainActivity.showMessageOnUi(context, jsonResult.getResultMessage());
                        SupportUtils.logWarningWithCaller(jsonResult.getResultMessage() + " 에러코드:" + jsonResult.getResultCode() + "\n에러메시지:" + jsonResult.getResultMessage());
                        return;
                    } else {
                        return;
                    }
                // Branch 2: owner is the main activity and argument is the ad kind that was
                // requested.
                case 2:
                    PointClickOfferwallMainActivity mainActivity2 = (PointClickOfferwallMainActivity) this.owner;
                    PARAM_AD_KIND param_ad_kind = (PARAM_AD_KIND) this.argument;
                    JsonResult jsonResult2 = (JsonResult) obj;
                    boolean staticFlag2 = PointClickOfferwallMainActivity.debuggable;
                    RESPONSE_KIND responseKindByResponseCode2 = RESPONSE_KIND.getResponseKindByResponseCode(jsonResult2.getResultCode());
                    if (responseKindByResponseCode2 != null) {
                        switch (responseKindByResponseCode2) {
                            case SUCCESS_200:
                                // Empty result: the adapter's items are cleared if the adapter
                                // exists, the empty-list message is shown, and the sum stays 0.
                                if (jsonResult2.getAdList() == null || jsonResult2.getAdList().isEmpty()) {
                                    AdCardPagerAdapter adCardPagerAdapter = mainActivity2.interstitialAdapter;
                                    if (adCardPagerAdapter != null) {
                                        adCardPagerAdapter.adItems.clear();
                                    }
                                    mainActivity2.tvErrorMessage.setText(Common.activity.getResources().getString(2131952275));
                                    mainActivity2.tvErrorMessage.setVisibility(View.VISIBLE);
                                    i = 0;
                                } else {
                                    mainActivity2.tvErrorMessage.setVisibility(View.GONE);
                                    i = 0;
                                    for (int i2 = 0; i2 < jsonResult2.getAdList().size(); i2++) {
                                        // Item 0's unit is read on every pass, so str always ends
                                        // as the first ad's reward unit.
                                        str = jsonResult2.getAdList().get(0).getRewardUnit();
                                        // interstitialAdapter is used here without the null check
                                        // from the empty path, so it must already exist when ads
                                        // arrive.
                                        AdCardPagerAdapter adCardPagerAdapter2 = mainActivity2.interstitialAdapter;
                                        AdItem item = jsonResult2.getAdList().get(i2);
                                        // add the item only if no item with the same ad key is present
                                        Iterator<AdItem> it = adCardPagerAdapter2.adItems.iterator();
                                        while (true) {
                                            if (!it.hasNext()) {
                                                adCardPagerAdapter2.adItems.add(item);
                                                break;
                                            } else if (it.next().getAdKey().equals(item.getAdKey())) {
                                                break;
                                            }
                                        }
                                        // Only ALL requests add to the total. Each rewardView
                                        // string must be numeric; it is parsed as a double and
                                        // truncated toward zero, so "12.7" and "3.2" add up to 15.
                                        if (param_ad_kind.equals(PARAM_AD_KIND.ALL)) {
                                            i += (int) Double.parseDouble(jsonResult2.getAdList().get(i2).getRewardView());
                                        }
                                    }
                                }
                                // Runs after either path, so the cards show the cleared or merged
                                // list.
                                mainActivity2.interstitialAdapter.notifyDataSetChanged();
                                if (param_ad_kind.equals(PARAM_AD_KIND.ALL)) {
                                    // For an empty ALL result this animates with a sum of 0 and an
                                    // empty unit.
                                    mainActivity2.animateSplashProgress(i, str);
                                }
                                SupportUtils.logDebug("sum : " + i);
                                return;
                            case ERROR_999:
                                return;
                            default:
                                mainActivity2.showMessageOnUi(mainActivity2, responseKindByResponseCode2.getAdListResponseUIMessage());
                                SupportUtils.logWarningWithCaller(responseKindByResponseCode2.getRewardCheckResponseUIMessage() + " 에러코드:" + jsonResult2.getResultCode() + "\n에러메시지:" + jsonResult2.getResultMessage());
                                return;
                        }
                    } else {
                        return;
                    }
                // Branch 3: owner is an ad list fragment, argument is the requested ad kind, and
                // messages go through the fragment's main activity.
                case 3:
                    CommonAdListFragment commonAdListFragment = (CommonAdListFragment) this.owner;
                    PARAM_AD_KIND param_ad_kind2 = (PARAM_AD_KIND) this.argument;
                    JsonResult jsonResult3 = (JsonResult) obj;
                    PointClickOfferwallMainActivity pointClickOfferwallMainActivity = commonAdListFragment.mainActivity;
                    RESPONSE_KIND responseKindByResponseCode3 = RESPONSE_KIND.getResponseKindByResponseCode(jsonResult3.getResultCode());
                    if (responseKindByResponseCode3 != null) {
                        // Unlike branch 2, this branch catches any exception thrown while handling
                        // the response and logs its stack trace instead of letting it propagate.
                        try {
                            switch (responseKindByResponseCode3) {
                                case SUCCESS_200:
                                    // The total is kept as a long, but each item still passes
                                    // through an int cast, so "10" and "5.9" give 15.
                                    long j = 0;
                                    if (jsonResult3.getAdList() == null || jsonResult3.getAdList().isEmpty()) {
                                        commonAdListFragment.clearAdList();
                                        commonAdListFragment.tvErrorMessage.setText(Common.activity.getResources().getString(2131952275));
                                        commonAdListFragment.tvErrorMessage.setVisibility(View.VISIBLE);
                                    } else {
                                        commonAdListFragment.tvErrorMessage.setVisibility(View.GONE);
                                        for (int i3 = 0; i3 < jsonResult3.getAdList().size(); i3++) {
                                            str = jsonResult3.getAdList().get(0).getRewardUnit();
                                            // Each item gets its index and the ad kind resolved
                                            // from its adType before it is added, with false as
                                            // addItem's second argument.
                                            jsonResult3.getAdList().get(i3).setCardTemplateKind(i3, PARAM_AD_KIND.getAdKindByKindNameResId(jsonResult3.getAdList().get(i3).getAdType()));
                                            commonAdListFragment.adListAdapter.addItem(jsonResult3.getAdList().get(i3), false);
                                            if (param_ad_kind2.equals(PARAM_AD_KIND.ALL)) {
                                                j += (long) ((int) Double.parseDouble(jsonResult3.getAdList().get(i3).getRewardView()));
                                            }
                                        }
                                    }
                                    if (param_ad_kind2.equals(PARAM_AD_KIND.ALL)) {
                                        pointClickOfferwallMainActivity.animateSplashProgress(j, str);
                                    }
                                    SupportUtils.logDebug("sum : " + j);
                                    // After the refill, the saved firstVisiblePosition and
                                    // firstVisibleOffset are reapplied to the layout manager, on
                                    // both the empty and non-empty paths.
                                    commonAdListFragment.layoutManager.scrollToPositionWithOffset(commonAdListFragment.firstVisiblePosition, commonAdListFragment.firstVisibleOffset);
                                    return;
                                case ERROR_999:
                                    return;
                                default:
                                    // Failures show the ad-list message on the main activity
                                    // itself, then log the code and server message.
                                    pointClickOfferwallMainActivity.showMessageOnUi(pointClickOfferwallMainActivity, responseKindByResponseCode3.getAdListResponseUIMessage());
                                    SupportUtils.logWarningWithCaller(responseKindByResponseCode3.getRewardCheckResponseUIMessage() + " 에러코드:" + jsonResult3.getResultCode() + "\n에러메시지:" + jsonResult3.getResultMessage());
                                    return;
                            }
                        } catch (Exception e) {
                            // This also covers a NumberFormatException from a non-numeric
                            // rewardView, so the list stays partly filled up to that item.
                            SupportUtils.logWarningWithCaller("Unknown Error. Exception=" + Log.getStackTraceString(e));
                        }
                        return;
                    } else {
                        return;
                    }
                // Q&A branch: owner is the registration fragment and argument is the list the
                // returned ads are appended to.
                default:
                    RegisterQnAFragment registerQnAFragment = (RegisterQnAFragment) this.owner;
                    LinkedList linkedList = (LinkedList) this.argument;
                    JsonResult jsonResult4 = (JsonResult) obj;
                    RESPONSE_KIND responseKindByResponseCode4 = RESPONSE_KIND.getResponseKindByResponseCode(jsonResult4.getResultCode());
                    if (responseKindByResponseCode4 != null) {
                        switch (responseKindByResponseCode4) {
                            case SUCCESS_200:
                                // getAdList must not be null on success, because isEmpty is called
                                // on it directly. An empty list leaves the fragment unchanged.
                                if (!jsonResult4.getAdList().isEmpty()) {
                                    linkedList.addAll(jsonResult4.getAdList());
                                    registerQnAFragment.adapter.notifyDataSetChanged();
                                    return;
                                }
                                return;
                            case ERROR_999:
                                return;
                            default:
                                // Failures show the Q&A-ads message on actionMoreActivity through
                                // the main activity, then log the code and server message.
                                registerQnAFragment.mainActivity.showMessageOnUi(registerQnAFragment.actionMoreActivity, responseKindByResponseCode4.getQnaAvailableAdsResponseUIMessage());
                                SupportUtils.logWarningWithCaller(responseKindByResponseCode4.getRewardCheckResponseUIMessage() + " 에러코드:" + jsonResult4.getResultCode() + "\n에러메시지:" + jsonResult4.getResultMessage());
                                return;
                        }
                    } else {
                        return;
                    }
            }
        }
    }
