package adui

import android.content.Intent
import android.content.SharedPreferences
import android.view.View
import androidx.navigation.NavDirections
import androidx.navigation.Navigation
import app.common.Common
import app.offerwall.ui3.AdListFragment
import com.belnerex.sdk.greenp.v3.ui.slider.SlideViewAdapter
import com.belnerex.sdk.greenp.v3.ui.view.GreenpSwitchView
import com.belnerex.sdk.greenp.v3.ui.view.activity.GreenpExtraActivity
import com.belnerex.sdk.greenp.v3.ui.view.dialog.GreenpPrivacyInfoDialog
import com.belnerex.sdk.greenp.v3.ui.view.dialog.GreenpProfileDialog
import com.applovin.mediation.nativeAds.MaxNativeAd
import com.applovin.mediation.nativeAds.MaxNativeAdView
import com.tnkfactory.ad.basic.CategoryItem
import com.tnkfactory.ad.basic.FilterItem
import com.tnkfactory.ad.basic.PlacementFeedViewLayout
import com.tnkfactory.ad.basic.PlacementScrollViewLayout
import com.tnkfactory.ad.basic.TnkAdCpsFilterDialog
import com.tnkfactory.ad.basic.TnkAdListBasicItem
import com.tnkfactory.ad.basic.TnkAdListItemNormal
import com.tnkfactory.ad.basic.TnkAdListNews
import com.tnkfactory.ad.basic.TnkAdListTermsErrorItem
import com.tnkfactory.ad.basic.TnkAdMultiJoinListItem2
import com.tnkfactory.ad.basic.TnkCpsMyDialog
import com.tnkfactory.ad.basic.TnkCpsMyDialogV2
import com.tnkfactory.ad.basic.TnkCpsSearchWithFilterDialog
import com.tnkfactory.ad.basic.TnkFilterDialog
import com.tnkfactory.ad.rwd.AdWebView
import com.tnkfactory.ad.rwd.YouTubeVideoView
import java.text.SimpleDateFormat
import java.util.Date
import kr.co.cyvevia.sdk.offerwall.ui.activities.ActionMoreActivity
import kr.co.cyvevia.sdk.offerwall.ui.activities.FinishQnARegisterActivity
import kr.co.cyvevia.sdk.offerwall.ui.activities.PointClickOfferwallMainActivity
import kr.co.cyvevia.sdk.offerwall.ui.activities.PointClickSplashActivity
import offerwall.detail.OfferwallDetailFragment
import offerwall2.OfferwallFragment

/**
 * target's runtime type must match what kind expects, or the cast throws ClassCastException.
 */
class ClickHandler(
    private val target: Any,
    private val kind: Int,
) : View.OnClickListener {
    override fun onClick(v: View?) {
        // Kinds 0 to 28 each select one target type. Any other value, including negatives, is
        // handled as YouTubeVideoView.
        when(kind){
            // Emits the click time on the fragment's timestamp stream. AdDetailFragment's call
            // button feeds the same stream.
            0 -> {
                (target as OfferwallDetailFragment).timestampClicks.onNext(System.currentTimeMillis())
            }
            // initialized is set before scrolling the list back to the first item.
            1 -> {
                (target as AdListFragment).initialized = true
                (target as AdListFragment).getAdListView().smoothScrollToPosition(0)
            }
            2 -> {
                (target as OfferwallFragment).disposables.onNext(System.currentTimeMillis())
            }
            3 -> {
                Navigation.a(target as NavDirections?, v)
            }
            4 -> {
                SlideViewAdapter.c(target as SlideViewAdapter?, v)
            }
            5 -> {
                GreenpExtraActivity.k(target as GreenpExtraActivity?, v)
            }
            6 -> {
                GreenpPrivacyInfoDialog.g(target as GreenpPrivacyInfoDialog?, v)
            }
            7 -> {
                GreenpProfileDialog.h(target as GreenpProfileDialog?, v)
            }
            8 -> {
                MaxNativeAdView.b(target as MaxNativeAd?, v)
            }
            9 -> {
                (target as com.google.android.material.datepicker.q_2).i()
                throw NullPointerException()
            }
            10 -> {
                GreenpSwitchView.b(target as GreenpSwitchView?, v)
            }
            11 -> {
                CategoryItem.a(target as CategoryItem?, v)
            }
            12 -> {
                FilterItem.a(target as FilterItem?, v)
            }
            13 -> {
                PlacementFeedViewLayout.a(target as PlacementFeedViewLayout?, v)
            }
            14 -> {
                PlacementScrollViewLayout.a(target as PlacementScrollViewLayout?, v)
            }
            15 -> {
                TnkAdCpsFilterDialog.CpsFilterItem.a(target as TnkAdCpsFilterDialog.CpsFilterItem?, v)
            }
            16 -> {
                TnkAdListBasicItem.a(target as TnkAdListBasicItem?, v)
            }
            17 -> {
                TnkAdListItemNormal.a(target as TnkAdListItemNormal?, v)
            }
            18 -> {
                TnkAdListNews.a(target as TnkAdListNews?, v)
            }
            19 -> {
                TnkAdListTermsErrorItem.a(target as TnkAdListTermsErrorItem?, v)
            }
            20 -> {
                TnkAdMultiJoinListItem2.a(target as TnkAdMultiJoinListItem2?, v)
            }
            21 -> {
                (target as TnkCpsMyDialog).onTabSelected(v)
            }
            22 -> {
                (target as TnkCpsMyDialogV2).onTabSelected(v)
            }
            23 -> {
                TnkCpsSearchWithFilterDialog.CpsFilterItem.a(target as TnkCpsSearchWithFilterDialog.CpsFilterItem?, v)
            }
            24 -> {
                TnkFilterDialog.CpsFilterItem.a(target as TnkFilterDialog.CpsFilterItem?, v)
            }
            25 -> {
                (target as FinishQnARegisterActivity).f.finish()
            }
            26 -> {
                // Explicit component by class name, resolved against the application context.
                val intent: Intent = Intent()
                intent.setClassName((target as PointClickOfferwallMainActivity).getApplicationContext(), ActionMoreActivity::class.java.name);
                (target as PointClickOfferwallMainActivity).startActivity(intent);
            }
            27 -> {
                // commit() writes synchronously, so the day is stored before the splash flag below
                // is set.
                var spEditor: SharedPreferences.Editor = Common.prefs.edit()
                // Stores only the two-digit day of month, e.g. "07", not a full date.
                spEditor.putString(Common.activity.resources.getString(R.string.prefs_close_day), SimpleDateFormat("dd").format(Date(System.currentTimeMillis())))
                spEditor.commit()
                (target as PointClickSplashActivity).f = true
            }
            28 -> {
                AdWebView.a(target as AdWebView?, v)
            }
            else -> {
                YouTubeVideoView.a(target as YouTubeVideoView?, v)
            }
        }
    }
}
