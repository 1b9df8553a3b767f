/*
 * Shows a news article in a WebView and rewards the reader once they have scrolled far enough and
 * then stayed a set number of seconds. onCreate parses two JSON intent extras into NewsItem and
 * NewsConfig, and closes the screen when either is missing or invalid or no user is stored. A
 * scroll listener starts a one-second timer that fills the progress bar. When it reaches
 * rewardSec, requestReward runs on the main thread and enqueues the reward call. ActionFunction
 * kind 2 routes a successful answer to rewardResponse, which stores the news and reward amount in
 * the activity's result. The timer is shared state, and closeActivity cancels it before finishing.
 */
package com.brarorio.android.activity

import android.annotation.SuppressLint
import android.app.Activity
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.os.Message
import android.webkit.WebView
import android.webkit.WebViewClient
import android.widget.ProgressBar
import android.widget.Toast
import androidx.appcompat.app.AppCompatActivity
import com.fasterxml.jackson.databind.DeserializationFeature
import com.fasterxml.jackson.databind.ObjectMapper
import com.brarorio.android.R
import com.brarorio.android.components.CommonWebView
import com.brarorio.android.dto.NewsConfig
import com.brarorio.android.dto.NewsItem
import api.ApiService
import app.ads2.ApiConfig
import app.ads2.AppPreferences
import app.support.logging.SupportUtils
import databinding.ActivityNewsBinding
import network.enqueueWith
import util.DateUtils
import util.getAdidHash
import retrofit2.Call
import retrofit2.Response
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory
import okhttp3.HttpUrl.Companion.toHttpUrlOrNull
import java.util.Timer
import java.util.TimerTask
import android.graphics.Bitmap

class NewsActivity : AppCompatActivity() {
    /**
     * Unknown JSON properties are ignored, so extra fields in the extras do not make parsing throw
     * and close the screen.
     */
    private val objectMapper = ObjectMapper().configure(DeserializationFeature.FAIL_ON_UNKNOWN_PROPERTIES, false)
    private lateinit var binding: ActivityNewsBinding
    private lateinit var webView: CommonWebView
    private lateinit var progress: ProgressBar
    private lateinit var timer: Timer

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityNewsBinding.inflate(layoutInflater)
        setContentView(binding.root)
        webView = binding.webView
        progress = binding.progress
        // The timer is created before any early close, so closeActivity can cancel it without
        // hitting an uninitialized lateinit property.
        timer = Timer()
        val newsData = intent.getStringExtra("com.brarorio.android.extra.NEWS_DATA")
        val newsConfig = intent.getStringExtra("com.brarorio.android.extra.NEWS_CONFIG")
        val userIdx = AppPreferences.userIdx
        when {
            // A stored userIdx of 0 is treated as having no user.
            newsData == null || newsConfig == null || userIdx == 0L -> closeActivity()
           else -> {
               var news: NewsItem? = null
               var config: NewsConfig? = null
               try {
                   // A parse failure is only logged and leaves the value null, which the check
                   // below turns into a close.
                   news = objectMapper.readValue(newsData, NewsItem::class.java)
                   config = objectMapper.readValue(newsConfig, NewsConfig::class.java)
               } catch (e: Exception) {
                   SupportUtils.logException(e)
               }
               when {
                   // A rewardSec of 0 is rejected here, and rewardSec is also the divisor of the
                   // progress calculation.
                   news == null || config == null || news.idx == 0L || news.link == null || config.rewardSec == 0 -> closeActivity()
                   else -> {
                       val rewardSec = config.rewardSec
                       val title = news.title ?: getString(R.string.question)
                       binding.title.text = title
                       binding.close.setOnClickListener { closeActivity() }
                       webView.onCreateWindow = { view, isDialog, isUserGesture, resultMsg ->
                           createWindow(this, view, isDialog, isUserGesture, resultMsg)
                       }
                       // Both variables are captured by the scroll listener and the timer task,
                       // and the task runs on the Timer's own thread.
                       var currentSec = 0
                       var isTimerTriggered = false
                       // The reward countdown starts once the page is scrolled far enough
                       webView.setOnScrollChangeListener { _, _, scrollY, _, _ ->
                           val screenPercent = ((scrollY * 100)/webView.height).toDouble()
                           // With a height of 1000, a scrollY of 700 gives 70, which starts the
                           // countdown. A scrollY of 665 gives 66 after integer division, which
                           // does not.
                           if (isTimerTriggered || screenPercent < NEWS_REWARD_SCREEN_PERCENT) return@setOnScrollChangeListener
                           // The flag is set before scheduling, so later scroll events never
                           // schedule a second countdown.
                           isTimerTriggered = true
                           timer.scheduleAtFixedRate(object: TimerTask() {
                               override fun run() {
                                   currentSec++
                                   progress.progress = (currentSec*100)/rewardSec
                                   if (currentSec == rewardSec) {
                                       // Cancelling stops further ticks. The request is then
                                       // posted to the main looper instead of running on the timer
                                       // thread.
                                       timer.cancel()
                                       Handler(Looper.getMainLooper()).post(object: Runnable {
                                           override fun run() { requestReward(userIdx, news) }
                                       })
                                   }
                               }
                           }, 1000, 1000)
                       }
                       val orgLink = news.link
                       if (orgLink != null) {
                           // Partner links get the package name and advertising id appended
                           val link = if (news.partner?.code != "nyoot") orgLink else
                               orgLink.toHttpUrlOrNull()?.newBuilder()
                                   ?.addQueryParameter("packagename", packageName)
                                   ?.addQueryParameter("adid", getAdidHash(this))
                                   ?.build()
                                   ?.toUrl()
                                   .toString()
                           webView.loadUrl(link)
                       }
                   }
               }
           }
        }
    }

    /**
     * Timer.cancel may be called more than once, so closing after the countdown has already
     * finished does not throw.
     */
    private fun closeActivity() { timer.cancel(); finish() }

    /**
     * Every finish, including closeActivity and the system's, gets the slide-out transition.
     */
    override fun finish() {
        super.finish()
        overridePendingTransition(R.anim.anim_slide_out_left, R.anim.anim_slide_out_right)
    }

    /**
     * The slide-in transition is applied on each start, including when the screen returns from the
     * background.
     */
    override fun onStart() {
        super.onStart()
        overridePendingTransition(R.anim.anim_slide_in_right, R.anim.anim_slide_out_left)
    }

    /**
     * Back presses go through closeActivity instead of super, so the countdown is stopped as well.
     */
    @Deprecated("Deprecated in Java")
    @SuppressLint("MissingSuperCall")
    override fun onBackPressed() { closeActivity() }

    private fun requestReward(userIdx: Long, news: NewsItem) {
        // A new Retrofit instance is built for each request. ActionFunction(2, this, news) later
        // passes this activity and the news along with the call and response to rewardResponse.
        Retrofit.Builder().baseUrl(ApiConfig.API.url).addConverterFactory(GsonConverterFactory.create()).build()
            .create(ApiService::class.java).reward(userIdx, news.idx, userIdx).enqueueWith(
                success = ActionFunction(2, this, news),
                failure = FailureFunction(this, 2)
            )
    }

    companion object {
        private const val NEWS_REWARD_SCREEN_PERCENT = 66.6

        @JvmStatic
        fun rewardResponse(activity: NewsActivity, news: NewsItem, call: Call<*>, response: Response<*>) {
            // This message stays when the body is null, 0 or a negative value other than -1.
            var message = activity.getString(2131952066)
            val reward = response.body() as Long? ?: 0L
            // For example, a reward of 5 stores the news and 5 in the intent, and the message
            // becomes 5 followed by the second string.
            if (reward > 0L) {
                val intent = activity.intent
                intent.putExtra("com.brarorio.android.extra.EXTRA_NEWS_DATA_SERIALIZABLE", news)
                intent.putExtra("com.brarorio.android.extra.EXTRA_NEWS_REWARD_HEART", reward)
                // Only the result is set, and the screen stays open until the user closes it.
                activity.setResult(Activity.RESULT_OK, activity.intent)
                message = "$reward ${activity.getString(2131952067)}"
            } else if (reward == -1L) {
                message = activity.getString(2131952065)
            }
            Toast.makeText(activity, message, Toast.LENGTH_SHORT).show()
        }

        @JvmStatic
        fun rewardFailure(activity: NewsActivity, call: Call<*>, t: Throwable) {
            // The toast uses the same string as rewardResponse's default message, and the
            // throwable is logged.
            Toast.makeText(activity, 2131952066, Toast.LENGTH_SHORT).show()
            SupportUtils.logException(t)
        }

        // Pages that open a new window are handed to a throwaway WebView
        @JvmStatic
        fun createWindow(activity: NewsActivity, view: WebView?, isDialog: Boolean, isUserGesture: Boolean, resultMsg: Message?): Boolean {
            // The popup WebView is never added to a layout, and only its client is used.
            val popupView = WebView(activity.baseContext)
            popupView.webViewClient = object : WebViewClient() {
                // Any page the popup starts loading is passed as a URL to DateUtils.openBrowser.
                override fun onPageStarted(view: WebView?, url: String?, favicon: Bitmap?) {
                    DateUtils.openBrowser(activity, url)
                    super.onPageStarted(view, url, favicon)
                }
            }
            // The popup is handed back through the message's WebViewTransport and sent to its
            // target. Returning true reports that a window was created.
            val transport = resultMsg?.obj as WebView.WebViewTransport?
            transport?.webView = popupView
            resultMsg?.sendToTarget()
            return true
        }
    }
}
