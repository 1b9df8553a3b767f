/*
 * Runs the launch screen: on create it fetches ad and display settings from the server, records
 * push extras from the launching intent, and gathers ad consent before moving on to LoginActivity.
 * Display settings decide whether an event splash image applies; when it does, the image is
 * downloaded on an IO coroutine, saved to internal storage, and its path written to preferences
 * before it is shown in the banner view. Stored splash info, the saved image path and the banner
 * view are kept consistent through clearEventSplashState and clearEventBannerView. The Mobile Ads
 * SDK is started at most once, whichever consent path reaches it first.
 */
package com.brarorio.android.activity

import android.annotation.SuppressLint
import android.content.Intent
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.util.Log
import android.view.View
import androidx.appcompat.app.AppCompatActivity
import com.google.android.gms.ads.MobileAds
import com.google.gson.Gson
import com.brarorio.android.common.MainApplication
import com.brarorio.android.dto.AppAdsSetting
import com.brarorio.android.dto.AppDisplaySetting
import com.brarorio.android.dto.SplashInfo
import com.squareup.picasso.MemoryPolicy
import com.squareup.picasso.NetworkPolicy
import com.squareup.picasso.Picasso
import java.io.File
import java.io.FileOutputStream
import java.util.UUID
import java.util.concurrent.atomic.AtomicBoolean
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import retrofit2.Call
import retrofit2.Response
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory
import android.graphics.Bitmap
import api.ApiService
import app.ads2.ApiConfig
import app.ads2.AppPreferences
import app.ads2.ConsentManager
import app.ads2.PrefKey
import databinding.ActivitySplashBinding
import util.CallUtils
import app.support.logging.SupportUtils
import util.AppUtils

@SuppressLint("CustomSplashScreen")
class SplashActivity : AppCompatActivity() {
    private lateinit var binding: ActivitySplashBinding

    /**
     * Set to true by the first initializeMobileAdsSdk call, so later calls return early.
     */
    private val isMobileAdsInitializeCalled = AtomicBoolean(false)
    private lateinit var googleMobileAdsConsentManager: ConsentManager
    /**
     * Nothing in this class changes this from 0, so the check in the consent callback passes every
     * time the callback runs.
     */
    private var secondsRemaining: Long = 0L

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        binding = ActivitySplashBinding.inflate(layoutInflater)
        // Hides the banner and cancels any pending Picasso load before the layout is shown, so the
        // event image appears only after loadEventSplashImage succeeds.
        clearEventBannerView()
        setContentView(binding?.root)

        // The device token is generated once and then reused on later launches.
        if (AppPreferences.deviceToken == null)
            AppPreferences.deviceToken = UUID.randomUUID().toString()

        // Both settings requests are handed to CallUtils.enqueue, and their handlers update
        // preferences and the banner independently of the consent flow below.
        getAdsSetting()
        getDisplaySetting()
// intent에서 다양한 데이터 받기
        intent?.let { intent ->
            val gotoValue = intent.getStringExtra("goto")
            val pushIdx = intent.getStringExtra("pushIdx")
            
            // goto 데이터 처리
            gotoValue?.let { gotoUrl ->
                SupportUtils.logDebug("PUSH_DATA_URL goto: $gotoUrl")
                // The goto value is only stored here; this class does not read it back.
                AppPreferences.putString(PrefKey.PUSH_DATA_URL, gotoUrl)
            }
            
            // pushIdx 처리
            pushIdx?.let { idx ->
                SupportUtils.logDebug("PUSH_DATA_URL pushIdx: $idx")
                openPush(idx)
            }
        }

        // Create a ConsentManager and start gathering information about the user's consent status.
        googleMobileAdsConsentManager = ConsentManager.getInstance(applicationContext)
        // The callback receives a non-null error when consent was not obtained, but it still
        // continues on to ads initialization and navigation.
        googleMobileAdsConsentManager.gatherConsent(this) { consentError ->
            if (consentError != null) {
                // Consent not obtained in current session.
                Log.w("MY1PICK-LOG", String.format("%s: %s",
                    consentError.errorCode,
                    consentError.message))
            }

            // Initialization can be reached both here and in the direct check after gatherConsent;
            // the atomic flag lets only the first call proceed.
            if (googleMobileAdsConsentManager.canRequestAds) {
                initializeMobileAdsSdk()
            }

            if (secondsRemaining <= 0) {
                startMainActivity()
            }
        }

        // Attempt to load ads using consent obtained in a previous session.
        if (googleMobileAdsConsentManager.canRequestAds) {
            initializeMobileAdsSdk()
        }
    }

    /**
     * Opens the LoginActivity after a short delay.
     */
    private fun startMainActivity() {
        // Waits 1000 ms on the main looper, then opens LoginActivity without a transition and
        // finishes the splash so back does not return to it.
        Handler(Looper.getMainLooper()).postDelayed({
            val intent = Intent(applicationContext, LoginActivity::class.java)
            intent.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION)
            startActivity(intent)
            finish()
        }, 1000)
    }

    /** Initialize the Mobile Ads SDK if necessary.  */
    private fun initializeMobileAdsSdk() {
        // getAndSet returns the previous value, so true means another call already started
        // initialization.
        if (isMobileAdsInitializeCalled.getAndSet(true)) {
            return
        }

        // Initialize the Google Mobile Ads SDK.
        CoroutineScope(Dispatchers.Main).launch {
            MobileAds.initialize(this@SplashActivity) {
                val statusMap = it.adapterStatusMap
                for (adapterClass in statusMap.keys) {
                    statusMap[adapterClass]
                }
                // The app-open ad is requested only after MobileAds reports its initialization
                // complete.
                val appOpenAdManager = (application as MainApplication).appOpenAdManager
                appOpenAdManager.loadAd(this@SplashActivity)
            }
        }
    }

    private fun changeIcon(iconName: String) {
        SupportUtils.logDebug("changeIcon $iconName")
        val context = applicationContext
        // 아이콘 변경 브로드캐스트 전송
        SupportUtils.logDebug("sendIconChangeBroadcast $iconName")
        // Sends an explicit broadcast limited to this app's own package, with the action built
        // from the package name and the target component passed as an extra.
        val intent = Intent(context.packageName + ".ACTION_CHANGE_ICON")
        intent.setPackage(context.packageName)
        intent.putExtra("targetComponent", iconName)
        context.sendBroadcast(intent)
    }

    private fun getAdsSetting() {
        val retrofit = Retrofit.Builder()
            .baseUrl(ApiConfig.API.url)
            .addConverterFactory(GsonConverterFactory.create())
            .build()
        val service = retrofit.create(ApiService::class.java)
        val call = service.adsSetting()
        // The call was just created, so isExecuted is false and no cancel happens.
        if (call.isExecuted) call.cancel()
        CallUtils.enqueue(call, {call, response -> onAdsSettingSuccess(call, response)}, {call, t -> onAdsSettingFailure(call, t)})
    }

    private fun onAdsSettingFailure(call: Call<AppAdsSetting?>, t: Throwable) {
        // A failed request sets closeAdsSetting to true.
        AppPreferences.closeAdsSetting = true
    }

    private fun onAdsSettingSuccess(call: Call<AppAdsSetting?>, response: Response<AppAdsSetting?>) {
        val info = response.body()

        // Only closeInterAds == 1 yields true; a null body, a null field or any other value such
        // as 0 or 2 yields false.
        val closeAdsSetting = when(info?.closeInterAds) {
            1 -> true
            else -> false
        }
        SupportUtils.logDebug("getAdsSetting info $info")
        AppPreferences.closeAdsSetting = closeAdsSetting
    }

    private fun getDisplaySetting() {
        val retrofit = Retrofit.Builder()
            .baseUrl(ApiConfig.API.url)
            .addConverterFactory(GsonConverterFactory.create())
            .build()
        val service = retrofit.create(ApiService::class.java)
        val call = service.displaySetting()
        if (call.isExecuted) call.cancel()
        CallUtils.enqueue(call, {call, response -> onDisplaySettingSuccess(call, response)}, {call, t -> onDisplaySettingFailure(call, t)})
    }

    private fun onDisplaySettingFailure(call: Call<AppDisplaySetting?>, t: Throwable) {
        SupportUtils.logDebug("getDisplaySetting error $t")
    }

    /**
     * The icon info is stored as JSON whenever present, even if the splash handling below returns
     * early.
     */
    private fun onDisplaySettingSuccess(call: Call<AppDisplaySetting?>, response: Response<AppDisplaySetting?>) {
        val info = response.body()
        SupportUtils.logDebug("getDisplaySetting info $info")
        val iconInfo = info?.iconInfo
        if (iconInfo != null) {
            val iconInfoJson = AppUtils.mapper.writeValueAsString(iconInfo)
            AppPreferences.putString(PrefKey.DISPLAY_SETTING_ICON_INFO, iconInfoJson)
        }

        // 이벤트 스플래시 이미지 처리
        val splashInfo = info?.splashInfo

        // Without splash info, the saved image, its path and the stored splash JSON are all
        // cleared.
        if (splashInfo == null) {
            // 이벤트가 없는 경우: splashInfo 데이터도 제거
            clearEventSplashState(true)
            return
        }

        val jsonString = Gson().toJson(splashInfo)
        // The splash JSON is saved before the download, because loadEventSplashImage re-reads it
        // from preferences instead of using this object.
        AppPreferences.putString(PrefKey.DISPLAY_SETTING_SPLASH_INFO, jsonString)

        val isEventPeriod = AppUtils.isEventPeriod(splashInfo.startDate, splashInfo.endDate)
        // Downloads only when the current date falls within start and end and a path exists; the
        // full URL is the image base URL followed by that path.
        if (isEventPeriod && !splashInfo.eventSplashPath.isNullOrEmpty()) {
            downloadEventSplashImage(ApiConfig.IMAGE.url + splashInfo.eventSplashPath)
        } else {
            // 기간이 아니면 splashInfo 데이터도 제거, 기간 안이지만 이미지 경로가 없으면 이미지만 제거
            clearEventSplashState(!isEventPeriod)
        }
    }

    /**
     * Deletes the saved image file and blanks its stored path; clearSplashInfo also blanks the
     * stored splash JSON, and false keeps it.
     */
    private fun clearEventSplashState(clearSplashInfo: Boolean) {
        val previousPath = AppPreferences.prefs.getString("EVENT_SPLASH_IMAGE_PATH", null)
        if (!previousPath.isNullOrEmpty()) {
            try {
                val previousFile = File(previousPath)
                if (previousFile.exists()) previousFile.delete()
            } catch (e: Exception) {
                SupportUtils.logDebug("clearEventSplashState delete error: ${e.message}")
            }
        }

        AppPreferences.putString(PrefKey.EVENT_SPLASH_IMAGE_PATH, "")
        if (clearSplashInfo) {
            AppPreferences.putString(PrefKey.DISPLAY_SETTING_SPLASH_INFO, "")
        }

        // This method is also called from the IO coroutine in downloadEventSplashImage, so the
        // view change is posted to the main dispatcher.
        CoroutineScope(Dispatchers.Main).launch {
            clearEventBannerView()
        }
    }

    private fun clearEventBannerView() {
        // Cancelling the Picasso request keeps a load still in flight from filling the view after
        // it is hidden.
        Picasso.get().cancelRequest(binding.eventBannerItem)
        binding.eventBannerItem.setImageDrawable(null)
        binding.eventBannerItem.visibility = View.GONE
    }

    private fun downloadEventSplashImage(imageUrl: String?) {
        SupportUtils.logDebug("downloadEventSplashImage: imageUrl $imageUrl")
        if (imageUrl.isNullOrEmpty()) {
            SupportUtils.logDebug("downloadEventSplashImage: imageUrl is null or empty")
            return
        }
        CoroutineScope(Dispatchers.IO).launch {
            try {
                val fileName = imageUrl.substringBefore("?").substringAfterLast("/")
                val file = File(applicationContext.filesDir, fileName)
                // Cache-buster 추가
                val urlWithTimestamp = if (imageUrl.contains("?")) "$imageUrl&t=${System.currentTimeMillis()}" else "$imageUrl?t=${System.currentTimeMillis()}"
                
                // 기존 저장 경로 조회
                val oldPath = AppPreferences.prefs.getString("EVENT_SPLASH_IMAGE_PATH", null)
                val oldFile = if (!oldPath.isNullOrEmpty()) File(oldPath) else null
                
                // 기존 파일이 있고, 새로 저장할 파일과 경로가 다른 경우 삭제
                if (oldFile != null && oldFile.exists() && oldFile.absolutePath != file.absolutePath) {
                    try {
                        if (oldFile.delete()) {
                            SupportUtils.logDebug("downloadEventSplashImage: deleted old file - ${oldFile.name}")
                        } else {
                            SupportUtils.logDebug("downloadEventSplashImage: failed to delete old file - ${oldFile.name}")
                        }
                    } catch (e: Exception) {
                        SupportUtils.logDebug("downloadEventSplashImage: error deleting old file - ${e.message}")
                    }
                }
                
                // Picasso's get() loads synchronously and must not run on the main thread, which
                // is why this runs on Dispatchers.IO; both cache policies make it fetch fresh and
                // store nothing.
                val bitmap = Picasso.get()
                    .load(urlWithTimestamp)
                    .memoryPolicy(MemoryPolicy.NO_CACHE, MemoryPolicy.NO_STORE)
                    .networkPolicy(NetworkPolicy.NO_CACHE, NetworkPolicy.NO_STORE)
                    .get()
                // The bitmap is always written as JPEG at quality 90, whatever extension the file
                // name has.
                FileOutputStream(file).use { out ->
                    bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out)
                }
                val savedPath = file.absolutePath
                // The path is stored only after the file is fully written, so loadEventSplashImage
                // never finds a path pointing to a partial write.
                AppPreferences.putString(PrefKey.EVENT_SPLASH_IMAGE_PATH, savedPath)
                SupportUtils.logDebug("downloadEventSplashImage success: $savedPath")
                CoroutineScope(Dispatchers.Main).launch {
                    loadEventSplashImage()
                }
            } catch (e: Exception) {
                SupportUtils.logDebug("downloadEventSplashImage error: $e")
                // On failure the image and path are cleared, but the splash JSON is kept.
                clearEventSplashState(false)
            }
        }
    }

    private fun loadEventSplashImage() {
        try {
            clearEventBannerView()

            // Reads the splash JSON and the image path through AppPreferences.prefs with literal
            // key strings, while writes in this class go through PrefKey constants.
            val splashInfoJson = AppPreferences.prefs.getString("DISPLAY_SETTING_SPLASH_INFO", null)
            if (splashInfoJson.isNullOrEmpty()) {
                return
            }

            val splashInfo = Gson().fromJson(splashInfoJson, SplashInfo::class.java)

            val eventSplashPath = splashInfo.eventSplashPath
            // With no image path in the splash info, only the image is cleared; the splash JSON
            // stays.
            if (eventSplashPath.isNullOrEmpty()) {
                clearEventSplashState(false)
                return
            }

            // 날짜 유효성 확인
            if (!AppUtils.isEventPeriod(splashInfo.startDate, splashInfo.endDate)) {
                // Outside the event period the image and splash JSON are both cleared, because the
                // settings no longer apply.
                clearEventSplashState(true)
                return
            }

            // 저장된 파일 경로로 이미지 로드
            val eventSplashImagePath = AppPreferences.prefs.getString("EVENT_SPLASH_IMAGE_PATH", null)
            if (eventSplashImagePath.isNullOrEmpty()) {
                return
            }

            val file = File(eventSplashImagePath)
            if (!file.exists()) {
                // A stored path whose file is gone is blanked, so the next launch does not try it
                // again.
                AppPreferences.putString(PrefKey.EVENT_SPLASH_IMAGE_PATH, "")
                return
            }

            Picasso.get()
                .load(file)
                .into(binding.eventBannerItem)

            // The view is made visible right after the load is queued, not when the image finishes
            // decoding.
            binding.eventBannerItem.visibility = View.VISIBLE
            SupportUtils.logDebug("loadEventSplashImage success: $eventSplashImagePath")
        } catch (e: Exception) {
            // Any exception here, including malformed splash JSON from Gson, ends with the banner
            // hidden.
            SupportUtils.logDebug("loadEventSplashImage error: $e")
            clearEventBannerView()
        }
    }

    private fun openPush(idx: String) {
        val retrofit = Retrofit.Builder()
            .baseUrl(ApiConfig.API.url)
            .addConverterFactory(GsonConverterFactory.create())
            .build()
        val service = retrofit.create(ApiService::class.java)
        // idx must parse as a Long; toLong throws NumberFormatException for non-numeric text, e.g.
        // "12a".
        val call = service.pushInfo(idx.toLong())
        // The failure handler is null, so errors from the push info request are not handled here.
        CallUtils.enqueue(call, {call, response -> onOpenPushSuccess(idx, call, response)}, null)
    }

    private fun onOpenPushSuccess(idx: String, call: Call<Any?>, response: Response<Any?>) {
        // The response is only logged; its body is not used.
        SupportUtils.logDebug("openPush idx $idx call $call response $response")
    }
}
