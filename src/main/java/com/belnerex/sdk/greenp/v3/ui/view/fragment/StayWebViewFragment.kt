/*
 * Runs a timed stay-on-page task: it asks the server for a page address, review key and duration,
 * shows the page in a WebView, and rewards the user when a countdown ends. onCreateView reads the
 * group's wall settings. Then the callGrpReview answer from setModel drives initView, initAction
 * and setUpWebView in that order. The first vertical scroll hides the tutorial and calls
 * startTimer, whose ticks feed the shared timerListener for text and progress updates. When the
 * countdown finishes, onEnd sends the review key to directionReward, and rewardedListener sets the
 * activity result. remainingTime carries the countdown across onPause and onResume.
 */
package com.belnerex.sdk.greenp.v3.ui.view.fragment

import android.annotation.SuppressLint
import android.app.Activity
import android.content.Intent
import android.content.res.ColorStateList
import android.graphics.Color
import android.net.Uri
import android.os.Bundle
import android.os.CountDownTimer
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.ViewTreeObserver
import android.webkit.JsResult
import android.webkit.WebChromeClient
import android.webkit.WebView
import android.webkit.WebViewClient
import android.widget.FrameLayout
import android.widget.TextView
import androidx.lifecycle.ViewModelProvider
import app.layout.GreenpWebCardBinding
import com.belnerex.sdk.greenp.R
import com.belnerex.sdk.greenp.v3.model.api.request.AdJoinParamBase
import com.belnerex.sdk.greenp.v3.model.api.request.ValidationCheckParam
import com.belnerex.sdk.greenp.v3.model.entity.GreenpGroup
import com.belnerex.sdk.greenp.v3.model.entity.Identity
import com.belnerex.sdk.greenp.v3.model.entity.SettingData
import com.belnerex.sdk.greenp.v3.model.error.GreenpError
import com.belnerex.sdk.greenp.v3.model.repository.GreenpAdJoinRepository
import com.belnerex.sdk.greenp.v3.model.util.GLog
import com.belnerex.sdk.greenp.v3.ui.view.dialog.GreenpMessgeDialog
import com.belnerex.sdk.greenp.v3.ui.view.listener.DialogActionListener
import com.belnerex.sdk.greenp.v3.ui.view.listener.GreenpOperationListener
import com.belnerex.sdk.greenp.v3.viewmodel.UAdViewModel
import kotlin.jvm.internal.Ref
import java.net.URL

/**
 * postType fills the footer template and contentName fills the status template; both are saved in
 * onSaveInstanceState so that a recreated instance gets them back.
 */
internal class StayWebViewFragment(private var postType: String, private var contentName: String) : GreenpProductFragment() {

    /**
     * Built in setModel and used again by the timer's onEnd for the reward request; onEnd skips
     * that request while this is null.
     */
    internal var adJoinModel: GreenpAdJoinRepository? = null
    /**
     * Each startTimer call replaces it, and cancelTimer stops only the timer held here.
     */
    private var countDownTimer: CountDownTimer? = null
    private var scrollChangedListener: ViewTreeObserver.OnScrollChangedListener? = null
    private lateinit var uAdViewModel: UAdViewModel
    /**
     * Assigned in setTimerListener and read by the scroll handler and onResume, so it must be set
     * before either of them starts a countdown.
     */
    private lateinit var timerListener: TimerCheckListener
    /**
     * Set in setModel and passed to directionReward once the countdown ends.
     */
    internal var rewardedListener: GreenpOperationListener? = null
    /**
     * Milliseconds left in the countdown. Zero means the countdown has not started or has
     * finished, and checkTimer, restartTimer and onResume act only when it is above zero.
     */
    internal var remainingTime = 0L

    constructor() : this("", "")

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The system recreates the page through the no-argument constructor; its texts come back
        // from the saved state.
        savedInstanceState?.let { state ->
            postType = state.getString("greenp_post_type", postType)
            contentName = state.getString("greenp_content_name", contentName)
        }
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        // These keys must match the ones onCreate reads back.
        outState.putString("greenp_post_type", postType)
        outState.putString("greenp_content_name", contentName)
    }

    private fun cancelTimer() {
        countDownTimer?.cancel()
    }

    /**
     * Returns only the host part of the address; text that the URL constructor rejects gives null.
     */
    private fun getDomainFromUrl(urlString: String): String? {
        return try {
            URL(urlString).host
        } catch (e: Exception) {
            e.printStackTrace()
            null
        }
    }

    private fun initAction(
        binding: GreenpWebCardBinding,
        identity: Identity,
        time: Int,
        reviewKey: String
    ) {
        with(binding) {
            val webView = binding.gStayWebview
            val tutorialContainer = bottomFrame
            val previousScrollY = webView.scrollY
            // A mutable flag shared with the scroll callback, so the timer starts at most once
            // even if more scroll events arrive before the listener is removed.
            val isScrolling = Ref.BooleanRef().apply { element = false }

            // 첫 스크롤 시 튜토리얼을 숨기고 타이머 시작
            webView.setOnScrollChangeListener { _, scrollX, scrollY, oldScrollX, oldScrollY ->
                onScrollChanged(
                    isScrolling,
                    tutorialContainer,
                    this@StayWebViewFragment,
                    time,
                    webView,
                    scrollX,
                    scrollY,
                    oldScrollX,
                    oldScrollY
                )
            }

            // Runs right here, before any scroll callback can arrive, so timerListener exists by
            // the time the scroll handler reads it.
            setTimerListener(binding, time, reviewKey, identity)
        }
    }

    private fun initView(binding: GreenpWebCardBinding, initTime: Int, settingData: SettingData) {
        with(binding) {
            val customFrame = binding.contentFrame
            val footer = footerText
            val progressBar = gProductStayProgress
            // The progress drawable is tinted with the theme color; Color.parseColor throws
            // IllegalArgumentException for color text it cannot parse.
            val myDrawable = context?.getDrawable(R.drawable.progress_horizontal)
            myDrawable?.setTint(Color.parseColor(settingData.themeColor))
            progressBar.progressDrawable = myDrawable
            // The bar runs from 0 to 100 to match the percentage computed in onCheckForAnimation.
            progressBar.max = 100
            progressBar.progress = 0

            // ViewModel 설정
            uAdViewModel =
                ViewModelProvider(requireActivity())[UAdViewModel::class.java].apply {
                    productBannerView.observe(viewLifecycleOwner) { view ->
                        view.parent?.let { viewGroup ->
                            (viewGroup as? ViewGroup)?.removeView(view)
                        }

                        val layoutParams = FrameLayout.LayoutParams(
                            FrameLayout.LayoutParams.WRAP_CONTENT,
                            FrameLayout.LayoutParams.WRAP_CONTENT
                        )
                        layoutParams.gravity = Gravity.END
                        customFrame.addView(view, layoutParams)
                    }
                }


            footer.text = String.format(footer.text.toString(), postType)

            binding.footerText.setTextStrokeColor(Color.parseColor(settingData.themeColor))

            binding.statusText.run {
                // initTime is in milliseconds, so a value of 30000 shows as 30 in both the status
                // and count templates.
                text = String.format(
                    text.toString(),
                    contentName,
                    (initTime / 1000)
                )
            }

            binding.gProductStayCount.run {
                text = String.format(text.toString(), (initTime / 1000))
                this.setTextColor(Color.parseColor(settingData.themeColor))
            }

            bottomFrame.visibility = View.VISIBLE
            footer.setTextStrokeColor(Color.parseColor(settingData.themeColor))
            // The card stays hidden until the success callback of rewardedListener makes it
            // visible.
            cardView.visibility = View.GONE
            cardView.backgroundTintList =
                ColorStateList.valueOf(Color.parseColor(settingData.themeColor))
            titleText.setTextColor(Color.parseColor(settingData.fontColor))
        }

    }


    private fun setModel(
        identity: Identity,
        onData: (url: String, joinKey: String, time: Int) -> Unit,
        onResult: () -> Unit,
    ) {
        val params = AdJoinParamBase(
            adidx = itemData.adidx,
            appUniqKey = identity.appUniqKey,
        )

        params.setRequired(identity)
        adJoinModel = GreenpAdJoinRepository(client)

        adJoinModel?.callGrpReview(
            params = params,
            listener = object : GreenpOperationListener() {
                override fun onError(throwable: Throwable) {

                }

                override fun onFail(error: GreenpError) {}

                override fun onSuccess(url: String, grpKey: String, time: Int) {
                    // An answer that comes after the page's view is gone (left, or rebuilt by the
                    // system) has nothing left to set up.
                    if (view != null) onData.invoke(url, grpKey, time)
                }
            }
        )

        // Used only after the countdown ends. On success it stores itemData.adidx in actionId,
        // returns that value as the ARG_PRODUCT_RESULT_DATA extra with RESULT_OK, and runs
        // onResult, which shows the card.
        rewardedListener = object : GreenpOperationListener() {
            override fun onSuccess() {
                actionId = itemData.adidx
                val intent = Intent().apply {
                    putExtra("ARG_PRODUCT_RESULT_DATA", actionId)
                }

                requireActivity().setResult(Activity.RESULT_OK, intent)
                onResult.invoke()
            }

            override fun onError(throwable: Throwable) {
            }

            override fun onFail(error: GreenpError) {}
        }
    }


    internal fun setTimePresent(stringData: String, desc: TextView, currentTime: Int) {
        desc.text = String.format(stringData, currentTime)
    }

    private fun setTimerListener(
        binding: GreenpWebCardBinding,
        initTime: Int,
        reviewKey: String,
        identity: Identity
    ) {
        val progressBar = binding.gProductStayProgress
        // The template is read from the resource, not from the TextView, because the view's text
        // is overwritten with a formatted value after the first update.
        val stringData = getString(R.string.g_s_product_stay_status)
        timerListener = object : TimerCheckListener {
            override fun onCheck(time: Int) {
                setTimePresent(stringData, binding.gProductStayCount, time)
            }

            override fun onCheckForAnimation(time: Int) {
                // initTime is in milliseconds and time is in whole seconds. With initTime 30000
                // and 15 seconds left, 15 / 30 * 100 = 50, so the bar is set to 100 - 50 = 50.
                val progress = 100 - (time.toFloat() / (initTime / 1000.0f) * 100).toInt()

                progressBar.progress = progress
            }

            override fun onEnd() {
                // Forces the final display to zero and a full bar, because the last tick may have
                // left a higher count on screen.
                setTimePresent(stringData, binding.gProductStayCount, 0)
                progressBar.progress = 100

                // Both values are set in setModel; without them no reward check is sent.
                if (adJoinModel == null || rewardedListener == null) {
                    return
                }

                // The review key from the callGrpReview answer is sent back with the identity
                // applied through setRequired.
                val verifyParam = ValidationCheckParam(
                    grpKey = reviewKey
                ).apply { setRequired(identity) }

                adJoinModel?.directionReward(
                    params = verifyParam,
                    listener = rewardedListener!!
                )
            }


        }


    }

    @SuppressLint("SetJavaScriptEnabled")
    private fun setUpWebView(
        initUrl: String,
        webView: WebView,
        settingData: SettingData
    ) {

        webView.settings.run {
            javaScriptEnabled = true
            domStorageEnabled = true
        }


        webView.webViewClient = object : WebViewClient() {
            override fun onPageFinished(view: WebView?, url: String?) {
                super.onPageFinished(view, url)
            }

            override fun shouldOverrideUrlLoading(view: WebView?, url: String?): Boolean {
                // Only http and https links are handled here; any other scheme falls through to
                // the final return true and is never loaded.
                if (url != null && (url.startsWith("http://") || url.startsWith("https://"))) {
                    GLog.d("shouldOverrideUrlLoading loadUrl : $url")
                    // The host is taken from the first page address, not from the page currently
                    // shown.
                    val domain = getDomainFromUrl(initUrl).toString()

                    if (domain.isNotEmpty()) {
                        // A link whose text contains that host stays in the WebView because false
                        // is returned; any other http or https link is handed to the system with
                        // ACTION_VIEW.
                        if (url.contains(domain)) {
                            return false // 페이지를 WebView 내에서 열기
                        } else {
                            // 외부 URL을 외부 브라우저에서 열기
                            val intent = Intent(Intent.ACTION_VIEW, Uri.parse(url))
                            view?.context?.startActivity(intent)
                        }
                    }
                }

                // Returning true tells the WebView not to load the link itself.
                return true // 기본 동작 차단 (WebView가 URL을 직접 로드하지 않음)
            }

        }

        // Both handlers return true, so the WebView shows no dialog of its own and waits until the
        // JsResult is confirmed or cancelled.
        webView.webChromeClient = object : WebChromeClient() {
            override fun onJsAlert(
                view: WebView?,
                url: String?,
                message: String?,
                result: JsResult?
            ): Boolean {
                if (message != null) {
                    val messageDialog = GreenpMessgeDialog.createCallbackDialog(
                        "웹 페이지 알림",
                        "OK",
                        message,
                        settingData,
                        object : DialogActionListener {
                            override fun onConfirm() {
                                // The page script stays blocked on alert until this confirm.
                                result?.confirm()
                            }

                        },
                    )

                    messageDialog.show(childFragmentManager, "")
                }
                return true
            }

            override fun onJsConfirm(
                view: WebView?,
                url: String?,
                message: String?,
                result: JsResult?
            ): Boolean {
                if (message != null) {
                    val messageDialog = GreenpMessgeDialog.createMultiDialog(
                        "웹 페이지 확인",
                        "OK",
                        "취소",
                        message,
                        settingData,
                    )
                    // "OK" is the check button and "취소" the cancel button.
                    messageDialog.actionHandleListener = object : DialogActionListener {
                        // The no-argument callback cancels the script's confirm, so confirm
                        // returns false in the page.
                        override fun onConfirm() {
                            result?.cancel()
                        }

                        override fun onConfirm(isLeft: Boolean) {
                            // Only the left button confirms, so confirm returns true in the page;
                            // the dialog is then closed here.
                            if (isLeft) {
                                result?.confirm()
                                messageDialog.dismiss()
                            }
                        }
                    }

                    messageDialog.show(childFragmentManager, "")
                }
                return true
            }
        }

        // Loading starts only after both clients are set, so the first page already goes through
        // them.
        webView.loadUrl(initUrl)
    }

    private fun startTimer(time: Long, listener: TimerCheckListener) {
        // A tick comes every 41 ms, so 24 ticks take 984 ms, about one second. The count text and
        // remainingTime therefore update roughly once a second, while the bar updates on every
        // tick.
        val updateThreshold = 24
        val updateCounter = Ref.IntRef()
        remainingTime = time

        countDownTimer = object : CountDownTimer(time, 41) {
            override fun onTick(remainTime: Long) {
                // Truncated to whole seconds, so 14999 ms gives 14.
                val seconds: Int = (remainTime / 1000).toInt()

                updateCounter.element = updateCounter.element + 1
                if ((updateCounter.element) == updateThreshold) {
                    updateCounter.element = 0
                    // After the start, remainingTime is saved only on the 24th tick, so a pause can lose up to
                    // about one second of progress, which is counted again when onResume restarts
                    // from this value.
                    remainingTime = remainTime
                    listener.onCheck(seconds)
                }

                listener.onCheckForAnimation(seconds)
            }

            override fun onFinish() {
                // Zero marks the countdown as finished, so a later onResume does not start it
                // again.
                remainingTime = 0L
                listener.onEnd()
            }
        }

        countDownTimer?.start()
    }

    interface TimerCheckListener {
        fun onCheck(time: Int)
        fun onCheckForAnimation(time: Int)
        fun onEnd()
    }


    /**
     * Stops the countdown only while it has time left. remainingTime is kept, so restartTimer can
     * continue from it.
     */
    fun checkTimer() {
        if (remainingTime > 0) {
            cancelTimer()
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        val binding = GreenpWebCardBinding.inflate(
            inflater,
            container,
            false
        )

        // groupCode comes from the parent fragment. Without wall settings the activity is closed,
        // and the inflated layout is still returned unfilled.
        val group = GreenpGroup.getInstanceByCode(code = groupCode)

        group.greenpSetting?.wallData?.let { settingData ->
            setModel(
                onData = { rendingUrl, reviewKey, time ->
                    initView(binding, time, settingData)
                    initAction(
                        binding = binding,
                        identity = group.groupInfo,
                        time = time,
                        reviewKey = reviewKey
                    )
                    setUpWebView(
                        initUrl = rendingUrl,
                        webView = binding.gStayWebview,
                        settingData = settingData
                    )
                },
                onResult = {
                    binding.cardView.visibility = View.VISIBLE
                },
                identity = group.groupInfo,
            )
        } ?: run {
            requireActivity().finish()
        }

        return binding.root
    }

    override fun onPause() {
        super.onPause()
        // Stops ticking while the page is not visible; remainingTime keeps its last saved value.
        cancelTimer()
    }

    override fun onResume() {
        super.onResume()
        // On the first resume remainingTime is still zero, so the countdown starts only from the
        // first scroll.
        if (remainingTime > 0) {
            startTimer(remainingTime, timerListener)
        }
    }

    fun restartTimer() {
        if (remainingTime > 0) {
            startTimer(remainingTime, timerListener)
        }
    }

    internal companion object {
        private fun onScrollChanged(
            isScrolling: Ref.BooleanRef,
            tutorialContainer: FrameLayout,
            fragment: StayWebViewFragment,
            time: Int,
            webView: WebView,
            scrollX: Int,
            scrollY: Int,
            oldScrollX: Int,
            oldScrollY: Int
        ) {
            // 한번만 실행되도록 조건 확인
            if (scrollY != oldScrollY && !isScrolling.element) {
                // Setting this flag and removing the listener below both keep this code from
                // running twice. A purely horizontal scroll leaves scrollY unchanged and does not
                // start the timer.
                isScrolling.element = true
                tutorialContainer.visibility = View.GONE
                // time is the server's duration in milliseconds and goes to startTimer unchanged.
                val remainTime = time.toLong()
                val timerListener = fragment.timerListener
                fragment.startTimer(remainTime, timerListener)

                // Removing the listener ends scroll tracking for this page.
                webView.setOnScrollChangeListener(null)
            }
        }

        private fun removeScrollListener(
            webView: WebView,
            time: Int,
            isScrolling: Ref.BooleanRef,
            tutorialContainer: FrameLayout,
            fragment: StayWebViewFragment
        ) {
            if (webView.scrollY != time && !isScrolling.element) {
                isScrolling.element = true
                tutorialContainer.visibility = View.GONE
                fragment.scrollChangedListener?.let { listener ->
                    webView.viewTreeObserver.removeOnScrollChangedListener(
                        listener
                    )
                }
            }
        }
    }


}
