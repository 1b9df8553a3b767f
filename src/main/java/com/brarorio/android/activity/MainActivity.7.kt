package com.brarorio.android.activity

import android.annotation.SuppressLint
import android.os.Build
import android.os.Bundle
import android.view.View
import android.widget.Toast
import androidx.annotation.RequiresApi
import androidx.appcompat.app.AppCompatActivity
import app.billing.WebViewListener
import com.belnerex.sdk.greenp.v3.GreenpReward
import com.brarorio.android.R
import com.brarorio.android.components.CommonWebView
import com.tapjoy.TJPlacement
import com.tapjoy.TJPlacementListener
import crashreport.CrashlyticsLogger
import app.support.logging.SupportUtils
import rewardedads.AdCallbackImpl
import util.DeviceUtils
import web.WebUrlUtils
import java.util.regex.Pattern

class MainActivity : AppCompatActivity(),
    WebViewListener, TJPlacementListener, GreenpReward.OnGreenpRewardListener {
    lateinit var webView: CommonWebView
        private set

    private lateinit var contentsWebView: CommonWebView
    private var isOpenedOfferwall:Boolean=false


    private var tapjoyState: MainActivity.TapjoyState? = null

    lateinit var firebaseCrashlytics: CrashlyticsLogger
        private set

    var pushState: Boolean = false
        private set

    var userIdx: Long = 0L
        private set

    private lateinit var videoRewardAdManager:AdCallbackImpl;

    private var isShowAd=false
    /**
     * True while the offerwall is open or a reward video flow runs.
     */
    fun isAdFlowActive(): Boolean =
        isOfferwallOpen()||isVideoRewardFlowActive()
    fun isOfferwallOpen(): Boolean {
        return isOpenedOfferwall
    }
    fun isShowAd(): Boolean {
        return isShowAd
    }
    fun isVideoRewardFlowActive():Boolean {
        try{
            // The type is non-null, so this check always passes; reading it before it is set
            // throws, which the catch turns into false.
            if(videoRewardAdManager!=null){
                return videoRewardAdManager.isAdShowing||isShowAd
            }
        }catch (ex:java.lang.Exception){}
        return false
    }

    @RequiresApi(Build.VERSION_CODES.P)
    fun checkNetworkUsage(){
        val rxBytes = android.net.TrafficStats.getUidRxBytes(android.os.Process.myUid())
        val txBytes = android.net.TrafficStats.getUidTxBytes(android.os.Process.myUid())
        // Integer division truncates, e.g. 1,572,864 bytes logs as 1MB.
        val rxMb = rxBytes/(1024*1024)
        val txMb = txBytes/(1024*1024)
        SupportUtils.logDebug("Received Bytes: ${rxMb}MB")
        SupportUtils.logDebug("Sent Bytes: ${txMb}MB")
        android.net.TrafficStats.clearThreadStatsUid()
        android.net.TrafficStats.clearThreadStatsTag()
    }

    fun deviceInfo(): Bundle {
        val bundle = Bundle()
        SupportUtils.logDebug("deviceInfo")
        bundle.putString("user_idx", userIdx.toString())
        bundle.putString("build_type", "release")
        bundle.putString("version_name", "3.0.66")
        bundle.putInt("version_code", 173)
        bundle.putInt("version_sdk_int", android.os.Build.VERSION.SDK_INT)
        bundle.putString("version_release", "3.0.66")
        bundle.putString("DeviceId", DeviceUtils.getDeviceId(this))
        bundle.putString("DeviceName", Build.MODEL)
        bundle.putString("DeviceBrand", Build.MANUFACTURER)
        bundle.putString("DeviceOS", "Android")
        bundle.putString("DeviceOSVersion",Build.VERSION.RELEASE)
        SupportUtils.logDebug("deviceInfo $bundle")
        return bundle
    }

    @SuppressLint("MissingSuperCall")
    @RequiresApi(Build.VERSION_CODES.P)
    override fun onBackPressed() {
        // super is never called, so back never finishes the activity by default, and while a
        // reward video shows the press is ignored.
        if( videoRewardAdManager.isAdShowing) {
            //광고가 진행중이면 버튼이 안눌리도록 한다.
        }else{
            val uri = webView.url
            var currentUrl: String = uri?.replace(Pattern.compile(".*/app(/.*)").toRegex(), "$1") ?: ""
            SupportUtils.logDebug("onBackPressed $currentUrl")

            if (contentsViewVisibility()) {
                // 이전 URL 을 확인 할 수 없는 경우 현재 페이지 종료
                val list = contentsWebView.copyBackForwardList()
                SupportUtils.logDebug("onBackPressed $list ${list.size}")
                // Goes back inside the contents view only if it has earlier history; otherwise it
                // is hidden and the main web view shown again.
                if (!(list.currentIndex == 0 && !contentsWebView.canGoBack())) {
                    contentsWebView.goBack() // contents 페이지 뒤로 가기
                    return
                }
                contentsWebView.stopLoading()
                // The start URL is reset before hiding, so the contents view is prepared for its
                // next use.
                contentsWebView.startUrl = WebUrlUtils.getStartUrl(this)
                contentsWebView.visibility = View.GONE
                webView.visibility = View.VISIBLE
                selectTabIcon(webView.url)
                return
            }

            // Matching uses contains, so hash and query variants must be listed one by one; on
            // these pages back shows the exit message instead of going back.
            currentUrl?.let {
                // 뒤로가기 시 종료 안내를 보여주는 페이지
                if (arrayListOf(
                        "/agreement",
                        "/setNickname?setting=true",
                        "/selectMyPickStar?setting=true",
                        "/main/mypage",
                        "/main/mypage#popup_notice_layer",
                        "/main/charge/freeCharge",
                        "/main/rank#WEEKLY",
                        "/main/rank/kpop#WEEKLY",
                        "/main/rank/kpop#MONTHLY",
                        "/main/rank/trot#WEEKLY",
                        "/main/rank/trot#MONTHLY",
                        "/main/rank/kpop?type=WEEKLY",
                        "/main/rank/kpop?type=MONTHLY",
                        "/main/rank/trot?type=WEEKLY",
                        "/main/rank/trot?type=MONTHLY",
                        "/main/rank/theme",
                        "/main/vote",
                        "/main/vote#popup_notice_layer",
                        "/main/vote/kpop",
                        "/main/vote/trot",
                        "/main/vote/theme",
                        "/main/vote/usa",
                        "/main/vote/k-music",
                        "/main/chargeNew/freeChargeNew",
                        "/main/chargeNew/inAppChargeNew",
                        "/main/vote/k-music",
                        "popup=true#popup_notice_layer"
                    ).any { a -> it.contains(a) }) {
                    showDefaultExitMessage()
                    return
                }

                if (webView.canGoBack()) {
                    webView.goBack()
                    return
                }
            }

            val url = webView.url ?: return
            val segments = url.split("/")

            if (segments != null) {
                currentUrl = url.replace(segments.last().toString(), "", false)
                    .replace("https://web.example/app", "", false)
                SupportUtils.logDebug("currentUrl $currentUrl")
                val lData = currentUrl.split("/").last()
                if (lData != "main") {
                    // matches() must cover the whole string, so only the exact star, star notice
                    // and friend paths skip the parent navigation and end at "/main/mypage".
                    val pattern = Pattern.compile("/main/star/\\d+/")
                    val matcher = pattern.matcher(currentUrl)
                    val found = matcher.matches()
                    if (!found) {
                        // 별 게시판 공지사항 팝업에서 뒤로가기 처리
                        val pattern = Pattern.compile("/main/star/\\d+/board/notice/")
                        val matcher = pattern.matcher(currentUrl)
                        val found = matcher.matches()
                        if (!found) {
                            val pattern = Pattern.compile("/main/friend/")
                            val matcher = pattern.matcher(currentUrl)
                            val found = matcher.matches()
                            if (!found) {
                                // Goes to the parent path computed above instead of using web
                                // history.
                                webView.navigateTo(currentUrl)
                                return
                            }
                        }
                    }
                }
            }

            // Fallback when no parent path was chosen.
            navigate("/main/mypage")
        }

    }

    override fun onClick(paramTJPlacement: TJPlacement?) { SupportUtils.logDebug("onClick")
        tapjoyState = TapjoyState.CLICK }
    override fun onContentDismiss(paramTJPlacement: TJPlacement?) {
        SupportUtils.logDebug("onContentDismiss")
        tapjoyState = TapjoyState.CONTENT_DISMISS
        Toast.makeText(this, R.string.notification_get_point, Toast.LENGTH_SHORT).show()
        // A new content request follows each dismissal.
        requestTapjoyContent(false)
    }

    override fun onContentReady(paramTJPlacement: TJPlacement?) {
        SupportUtils.logDebug("onContentReady")
        tapjoyState = TapjoyState.CONTENT_READY
        // The state is set before checkOfferWall runs.
        checkOfferWall()
    }

    override fun onContentShow(paramTJPlacement: TJPlacement?) {
        SupportUtils.logDebug("onContentShow")
        tapjoyState = TapjoyState.CONTENT_SHOW
    }



    /**
     * Holds the last Tapjoy callback seen, kept in tapjoyState; here only the click and content
     * callbacks set it.
     */
    enum class TapjoyState {
        REQUEST_SUCCESS,
        REQUEST_FAILURE,
        CONTENT_READY,
        CONTENT_SHOW,
        CONTENT_DISMISS,
        PURCHASE_REQUEST,
        REWARD_REQUEST,
        CLICK,
        UNAVAILABLE
    }
}
