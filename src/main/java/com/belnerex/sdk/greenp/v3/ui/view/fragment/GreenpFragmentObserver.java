/*
 * Lets a single Observer class serve many fragment observations. A type code fixed at construction
 * picks a static handler, which receives the stored UnaryCallback and the changed value. Codes 0
 * through 20 map to specific handlers, and any other code, including negatives, goes to
 * SubCateFragment.onMenusAdsChanged. The codes are not grouped by fragment: GreenpMainFragment
 * handlers take codes 2 through 15 in an order unrelated to their names. Adding a handler
 * therefore means picking an unused code and adding a case.
 */
package com.belnerex.sdk.greenp.v3.ui.view.fragment;

import androidx.lifecycle.Observer;

import callback.UnaryCallback;

public final class GreenpFragmentObserver implements Observer {
    public final int type;
    /**
     * Passed unchanged to the selected handler; this class never invokes it.
     */
    public final UnaryCallback callback;

    public GreenpFragmentObserver(int type, UnaryCallback unaryCallback) {
        this.type = type;
        this.callback = unaryCallback;
    }

    /**
     * The value arrives as a plain Object, and each handler is responsible for interpreting its
     * type.
     */
    public final void onChanged(Object obj) {
        switch (this.type) {
            case 0:
                BridgePageFragment.onBannerLoadChanged(this.callback, obj);
                return;
            case 1:
                GreenpCsFragment.onSendCsAnswerChanged(this.callback, obj);
                return;
            case 2:
                // Splash timer handlers sit at codes 10, 11, 7, 8, 9 and 2 for first through
                // sixth, so the name ordinal does not follow the code.
                GreenpMainFragment.onSplashTimerSixthChanged(this.callback, obj);
                return;
            case 3:
                // Slide view handlers use codes 3 to 6 for first through fourth, and code 12 for
                // fifth.
                GreenpMainFragment.onAdsListSlideViewFirstChanged(this.callback, obj);
                return;
            case 4:
                GreenpMainFragment.onAdsListSlideViewSecondChanged(this.callback, obj);
                return;
            case 5:
                GreenpMainFragment.onAdsListSlideViewThirdChanged(this.callback, obj);
                return;
            case 6:
                GreenpMainFragment.onAdsListSlideViewFourthChanged(this.callback, obj);
                return;
            case 7:
                GreenpMainFragment.onSplashTimerThirdChanged(this.callback, obj);
                return;
            case 8:
                GreenpMainFragment.onSplashTimerFourthChanged(this.callback, obj);
                return;
            case 9:
                GreenpMainFragment.onSplashTimerFifthChanged(this.callback, obj);
                return;
            case 10:
                GreenpMainFragment.onSplashTimerFirstChanged(this.callback, obj);
                return;
            case 11:
                GreenpMainFragment.onSplashTimerSecondChanged(this.callback, obj);
                return;
            case 12:
                GreenpMainFragment.onAdsListSlideViewFifthChanged(this.callback, obj);
                return;
            case 13:
                // Codes 13 to 15 map in order to the first, second and third tab handlers.
                GreenpMainFragment.onAdsListTabFirstChanged(this.callback, obj);
                return;
            case 14:
                GreenpMainFragment.onAdsListTabSecondChanged(this.callback, obj);
                return;
            case 15:
                GreenpMainFragment.onAdsListTabThirdChanged(this.callback, obj);
                return;
            case 16:
                // Codes 16 and 17 both handle stay events, but on two different toolbar fragments.
                GreenpMainToolbarFragment.onStayEventChanged(this.callback, obj);
                return;
            case 17:
                GreenpSearchToolbarFragment.onStayEventChanged(this.callback, obj);
                return;
            case 18:
                MyPageJoinFragment.onRequestOnceEventChanged(this.callback, obj);
                return;
            case 19:
                MyPageQnAFragment.onRequestOnceEventChanged(this.callback, obj);
                return;
            case 20:
                StayWebViewFragment.onWebEventChanged(this.callback, obj);
                return;
            default:
                // Catches 21 and every other code not listed above.
                SubCateFragment.onMenusAdsChanged(this.callback, obj);
                return;
        }
    }
}
