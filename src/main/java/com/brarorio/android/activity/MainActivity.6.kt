package com.brarorio.android.activity

import android.content.ActivityNotFoundException
import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.net.Uri
import android.os.Build
import android.os.Handler
import android.os.Looper
import android.view.View
import android.widget.Button
import android.widget.Toast
import androidx.appcompat.app.AppCompatActivity
import androidx.core.content.ContextCompat
import androidx.work.Data
import androidx.work.OneTimeWorkRequest
import androidx.work.WorkManager
import vellezo.OfferwallCallback
import app.billing.WebViewListener
import app.callbacks3.TextActionRunnable
import co.vellezo.offerwall.ui.show.AOShowActivity
import com.belnerex.sdk.greenp.v3.GreenpReward
import com.belnerex.sdk.greenp.v3.OfferwallBuilder
import com.brarorio.android.R
import com.brarorio.android.common.util.NotificationWorker
import com.brarorio.android.components.CommonWebView
import com.tapjoy.TJPlacement
import com.tapjoy.TJPlacementListener
import com.tnkfactory.ad.TnkOfferwall
import app.ads2.ApiConfig
import app.ads2.NotificationPermissionManager
import databinding.ActivityMainBinding
import extensions.unselectOthers
import offerwall.VellezoHelper
import offerwall.VellezoSdk
import app.support.logging.SupportUtils
import ads.ui.ExitActionHolder
import ads.ui.NativeAdDialog
import java.net.URISyntaxException
import java.net.URLEncoder
import java.util.concurrent.TimeUnit

class MainActivity : AppCompatActivity(), WebViewListener, TJPlacementListener,
    GreenpReward.OnGreenpRewardListener {

    private var closeAdsSetting = false

    private var placement: TJPlacement? = null
    private lateinit var notificationManager: NotificationPermissionManager
    private lateinit var binding: ActivityMainBinding
    private lateinit var webView: CommonWebView
    private lateinit var contentsWebView: CommonWebView

    private var tnkOfferwall: TnkOfferwall? = null
    private lateinit var exitInterstitialAdService: InterstitialManager
    private lateinit var exitDialog: NativeAdDialog // 커스텀 종료 다이얼로그
    private var userIdx: Long = 0
    private var belneRexOfferWallBuilder: OfferwallBuilder? = null
    private var isOpenedOfferwall = false
    private var vellezoInitialized = false

    private fun setLocalNotification(title: String, message: String, tag: String, time: Long) {
        val data = Data.Builder()
            .putString("title", title)
            .putString("message", message)
            .build()
        val request = OneTimeWorkRequest.Builder(NotificationWorker::class.java)
            .addTag(tag)
            .setInitialDelay(time, TimeUnit.SECONDS)
            .setInputData(data)
            .build()
        val context = notificationManager.activity
        // 같은 태그의 기존 예약 알림은 취소 후 다시 등록
        WorkManager.getInstance(context).cancelAllWorkByTag(tag)
        WorkManager.getInstance(context).enqueue(request)
    }

    /**
     * 하단 탭 선택 상태를 설정합니다.
     * - 0: MY
     * - 1: 기금
     * - 2: 투표
     * - 3: 스토어
     * - 4: 콘텐츠 (Shop)
     *
     * @param position 선택할 탭의 인덱스
     */
    private fun setSelectTab(position: Int) = with(binding) {
        // position must be 0 to 4; any other value throws ArrayIndexOutOfBoundsException. The
        // order of this array defines the tab indexes.
        val tabs = arrayOf(tabMy, tabFunding, tabVote, tabStore, tabContents)

        // 첫 번째 탭(MY) 클릭 시 TokTokTok URL 갱신
        if (position == 0) {
            getTokTokTokURL()
        }

        // 선택된 탭을 선택 상태로 표시
        tabs.unselectOthers(tabs[position])
        tabs[position].setSelected(true)
    }

    /**
     * URL을 다른 앱으로 공유합니다.
     * 제목(title), 제목(subject), URL 정보를 전달합니다.
     *
     * @param title 공유 대화상자에 표시할 제목
     * @param subject 메시지 제목
     * @param url 공유할 URL
     */
    private fun shareURL(title: String, subject: String, url: String) {
        SupportUtils.logDebug("url.isNotEmpty() ${url.isNotEmpty()}")
        val sendintent = Intent()
        sendintent.action = Intent.ACTION_SEND
        sendintent.putExtra(Intent.EXTRA_TITLE, title)
        sendintent.putExtra(Intent.EXTRA_SUBJECT, subject)
        sendintent.putExtra(Intent.EXTRA_TEXT, url)

        sendintent.flags = Intent.FLAG_ACTIVITY_SINGLE_TOP
        sendintent.type = "text/plain"
        SupportUtils.logDebug("shareURL sendIntent: $sendintent")
        // The chooser uses title as its header, and the same title also goes out as EXTRA_TITLE.
        startActivity(Intent.createChooser(sendintent, title))
    }

    /**
     * "상점" 버튼 눌렀을 때, 수행하는 동작
     */
    private fun shopButtonAction(targetUrl: String?) {
        SupportUtils.logDebug("contentsWebView.url.isNullOrEmpty() ${contentsWebView.url.isNullOrEmpty()}")
        SupportUtils.logDebug("contentsWebView.url?.contains(AppURL.SHOP.url) != true ${contentsWebView.url?.contains(ApiConfig.SHOP.url) != true}")


        // contentsWebView가 비어 있고 SHOP URL이 아닌 경우만 처리
        if (contentsWebView.url.isNullOrEmpty() &&
            contentsWebView.url?.contains(ApiConfig.SHOP.url) != true
        ) {
            // 메인 웹뷰 숨기고 콘텐츠 웹뷰 표시
            webView.visibility = View.GONE
            contentsWebView.visibility = View.VISIBLE

            // 콘텐츠 탭 선택
            setSelectTab(4)

            // 쿠키를 가져와 세션 유지
            val maid = getMaidCookieAndSaveToSharedPreferences()
            // Without a maid value there is no login. The contents view is hidden, but the main
            // web view stays GONE and tab 4 stays selected.
            if (maid.isNullOrEmpty()) {
                contentsWebView.visibility = View.GONE
                return
            } else {
                SupportUtils.logDebug("maid.isNullOrEmpty() ${maid.isNullOrEmpty()}")
                // 로그인 URL 설정
                val shopUrl = ApiConfig.SHOP_LOGIN.url

                SupportUtils.logDebug("shopUrl $shopUrl")
                // postData 준비
                val postData = "maid=${URLEncoder.encode(maid, "UTF-8")}".toByteArray(Charsets.UTF_8)
                contentsWebView.postUrl(shopUrl, postData)
                contentsWebView.visibility = View.VISIBLE
                SupportUtils.logDebug("shopButtonAction $targetUrl")

                targetUrl?.let {
                    // targetUrl is loaded one second after the login POST has been started.
                    // Loading it at once would replace that POST navigation.
                    Handler(Looper.getMainLooper()).postDelayed({
                        openShopUrlInContents(this,targetUrl)
                    }, 1000)
                }


            }
        } else {
            SupportUtils.logDebug("11111")

            targetUrl?.let {
                SupportUtils.logDebug("2222")

                // When the contents view is already in use, the URL is loaded after 500 ms and the
                // contents tab is reselected.
                Handler(Looper.getMainLooper()).postDelayed({
                    openShopUrlAndSelectTab(this,targetUrl)
                }, 500)
            }

        }
    }

    /**
     * 콘텐츠 웹뷰에 URL을 로드합니다.
     */
    private fun openShopUrlInContents(activity: MainActivity, targetUrl: String) {
        activity.contentsWebView.loadUrl(targetUrl)
    }

    /**
     * 콘텐츠 웹뷰에 URL을 로드하고 콘텐츠 탭을 선택합니다.
     */
    private fun openShopUrlAndSelectTab(activity: MainActivity, targetUrl: String) {
        SupportUtils.logDebug("2222")

        activity.contentsWebView.loadUrl(targetUrl)

        activity.webView.visibility = View.GONE
        activity.contentsWebView.visibility = View.VISIBLE

        activity.setSelectTab(4)
    }

    /**
     * 애드포러스 오퍼월을 보여줍니다.
     */
    private fun showBelnerexOfferwall() {
        SupportUtils.logDebug("showBelnerexOfferwall")
        // 애드포러스 오퍼월 설정이 되어 있고, 안드로이드 26 초과인 경우
        if (belneRexOfferWallBuilder != null && Build.VERSION.SDK_INT > 26) {
            // runOnUiThread lets this be called from any thread, while the offerwall itself opens
            // on the main thread.
            runOnUiThread { openBelnerexOfferwall(this) }
        } else {
            // 지원하지 않는 앱인 경우
            Toast.makeText(this, R.string.toast_unsupported_offerwall, Toast.LENGTH_SHORT).show()
        }
    }

    /**
     * 애드포러스 오퍼월 열기
     */
    private fun openBelnerexOfferwall(activity: MainActivity) {
        activity.isOpenedOfferwall = true
        activity.belneRexOfferWallBuilder?.showOfferwall(activity)
    }

    /**
     * 애디슨 오퍼월을 보여줍니다.
     */
    private fun showVellezoOfferwall() {
        SupportUtils.logDebug("showVellezoOfferwall")
        runOnUiThread { openVellezoOfferwall(this) }
    }

    private fun openVellezoOfferwall(activity: MainActivity) {
        // Vellezo is initialized lazily on first use. The flag is checked again because
        // initialization may fail.
        if (!activity.vellezoInitialized) {
            activity.initVellezo()
        }
        // - 초기화 보장
        if (!activity.vellezoInitialized) {
            SupportUtils.logWarningWithCaller("Vellezo is not initialized. Check app key and initialization.")
            return
        }
        // - 사용자 유효성 확인
        if (activity.userIdx == 0L) {
            activity.showReloginMessage()
            return
        }
        // - 최신 유저 id 동기화
        activity.syncVellezoUid()
        activity.isOpenedOfferwall = true

        val sdk = VellezoSdk.getInstanceIfInitialized()

        // If the SDK instance is null, nothing is shown, but isOpenedOfferwall has already been
        // set to true.
        if (sdk != null) {
            // 광고 저장소 비우기
            VellezoSdk.adRepository.clearAll()

            // 디버깅용 현재 파라미터 정보 구성
            val params = VellezoSdk.getParams()
            val debugMessage = buildString {
                append("Display current info\n════════════════════════════════════════════════════════════════\n")
                append("user:\n")
                append("  user_id: ${params.userId}\n")
                append("  gender: ${params.gender}\n")
                append("  birth_year: ${params.birthYear}\n")
            }

            // 오퍼월 시작
            VellezoSdk.offerwallCallback = OfferwallCallback(4)
            val context: Context? = VellezoSdk.getContext()
            if (context != null) {
                val intent = Intent(context, AOShowActivity::class.java)
                intent.putExtra("keepParent", true)
                // The context comes from the SDK and may not be an Activity. Starting an activity
                // from a non-Activity context requires FLAG_ACTIVITY_NEW_TASK.
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                context.startActivity(intent)
            }
        }
    }

    /**
     * 탭 바 숨김 처리
     */
    private fun applyBottomNavigationVisibility(hide: Boolean, activity: MainActivity) {
        // Hiding the tabs also turns the bar background black; showing them restores the main3
        // color.
        if (hide) {
            activity.binding.bottomBar.background = ColorDrawable(Color.BLACK)
            activity.binding.bottomDivider.visibility = View.GONE
            activity.binding.bottomTabs.visibility = View.GONE
        } else {
            activity.binding.bottomBar.background =
                ColorDrawable(ContextCompat.getColor(activity, R.color.main3))
            activity.binding.bottomTabs.visibility = View.VISIBLE
            activity.binding.bottomDivider.visibility = View.VISIBLE
        }
    }

    private fun showDefaultExitMessage() {
        val exitHandler = ExitActionHolder.handler
        val tasks = ExitActionHolder.tasks

        // 2초 안에 뒤로가기를 다시 누르면 종료 처리
        val existingTask = tasks["ON_BACK_PRESSED"]
        if (existingTask != null) {
            exitHandler.removeCallbacks(existingTask)
            tasks.remove("ON_BACK_PRESSED")
            exitOrShowDialog(this)
        } else {
            val newTask = TextActionRunnable("ON_BACK_PRESSED", 1)
            tasks["ON_BACK_PRESSED"] = newTask
            showDefaultExitToast(this)
            exitHandler.postDelayed(newTask, 2000)
        }
    }

    private fun showDefaultExitToast(activity: MainActivity) {
        Toast.makeText(
            activity,
            R.string.text_exit,
            Toast.LENGTH_SHORT
        ).show()
    }

    /** * 종료 다이얼로그 또는 광고 표시 분기 */
    private fun exitOrShowDialog(activity: MainActivity) {
        // closeAdsSetting picks the exit path: true shows the interstitial ad, false shows the
        // custom native-ad dialog.
        if (activity.closeAdsSetting) {
            activity.exitInterstitialAdService.showAd()
        } else {
            activity.exitDialog.show()
        }
    }

    /** * 전면 광고 종료 처리 */
    private fun showExitInterstitialAd() {
        val exitHandler = ExitActionHolder.handler
        val tasks = ExitActionHolder.tasks

        // Same two-press pattern as showDefaultExitMessage, but the second press finishes the
        // activity directly.
        val existingTask = tasks["ON_BACK_PRESSED"]
        if (existingTask != null) {
            exitHandler.removeCallbacks(existingTask)
            tasks.remove("ON_BACK_PRESSED")
            finishActivity(this)
        } else {
            val newTask = TextActionRunnable("ON_BACK_PRESSED", 1)
            tasks["ON_BACK_PRESSED"] = newTask
            showInterstitialExitToast(this)
            exitHandler.postDelayed(newTask, 2000)
        }
    }

    private fun showInterstitialExitToast(activity: MainActivity) {
        Toast.makeText(
            activity,
            R.string.text_exit,
            Toast.LENGTH_SHORT
        ).show()
    }

    private fun finishActivity(activity: MainActivity) = activity.finish()

    /**
     * 재로그인 안내 메시지를 표시합니다.
     */
    internal fun showReloginMessage() {
        runOnUiThread { showReloginToast(this) }
    }

    // 재로그인 토스트 표시
    private fun showReloginToast(activity: MainActivity) {
        Toast.makeText(
            activity,
            R.string.toast_relogin_required,
            Toast.LENGTH_SHORT
        ).show()
    }

    /**
     * TNK 오퍼월을 보여줍니다.
     */
    private fun showTNKOfferwall() {
        SupportUtils.logDebug("showTNKOfferwall")
        runOnUiThread { openTnkOfferwall(this) }
    }

    /**
     * TNK 오퍼월 열기
     */
    private fun openTnkOfferwall(activity: MainActivity) {
        activity.isOpenedOfferwall = true
        // Nothing opens if the TNK offerwall was never created, yet isOpenedOfferwall is still set
        // to true.
        activity.tnkOfferwall?.startOfferwallActivity(activity)
    }

    /**
     * 탭조이 오퍼월을 보여줍니다.
     */
    private fun showTapjoyOfferwall() {
        SupportUtils.logDebug(
            "showTapjoyOfferwall ${placement?.isContentReady}"
        )
        runOnUiThread { openTapjoyContent(this) }
    }

    /**
     * 탭조이 오퍼월 열기
     */
    private fun openTapjoyContent(activity: MainActivity) {
        // Nothing is shown when no placement has been created.
        activity.placement?.showContent()
    }

    // 스키마 URL 채널 외부 브라우저, 스토어 이동
    private fun startSchemeIntent(url: String): Boolean {
        val intent: Intent
        // With URI_INTENT_SCHEME, an "intent:" URL can name its own component and selector. Both
        // are cleared and BROWSABLE is added, so the launch resolves only among activities that
        // accept browsable intents.
        intent = try {
            Intent.parseUri(url, Intent.URI_INTENT_SCHEME)
        } catch (ex: URISyntaxException) {
            return false
        }
        intent.addCategory(Intent.CATEGORY_BROWSABLE)
        intent.component = null
        intent.selector = null
        try {
            startActivity(intent)
            return true
        } catch (e: ActivityNotFoundException) {
            // If no app can handle the parsed intent but it names a package, that package's store
            // page opens instead and the call still reports true.
            val packagename = intent.getPackage()
            if (packagename != null && !packagename.isBlank()) {
                startActivity(
                    Intent(
                        Intent.ACTION_VIEW,
                        Uri.parse("market://details?id=$packagename")
                    )
                )
                return true
            }
        }
        // False means the URL could not be parsed, or no activity matched and it named no package.
        return false
    }

    /**
     * 애디슨 사용자 ID 동기화
     */
    internal fun syncVellezoUid() {
        // Before Vellezo is initialized this does nothing; openVellezoOfferwall calls it again after
        // initialization.
        if (!vellezoInitialized) return
        VellezoHelper.setUserId(getVellezoUid())
    }
}
