/*
 * Acts as the process-wide Application: it exposes itself through a static instance, tracks
 * process foreground state, and remembers a recently started activity. onCreate registers this
 * object for activity and process lifecycle events and creates the AppOpenAdManager. It then
 * starts three startup jobs, an IP lookup over Retrofit and two IO coroutines, without waiting for
 * any of them. When the process moves to the background, onMoveToBackground checks the stored user
 * index, the remembered activity, the ad flow state and the stored icon settings. It then
 * broadcasts either an icon change or an icon reset to this package, using the actions
 * IconChangeReceiver compares against.
 */
package com.brarorio.android.common

import android.app.Activity
import android.app.Application
import android.content.Context
import android.content.Intent
import android.os.Build
import android.os.Bundle
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.OnLifecycleEvent
import androidx.lifecycle.ProcessLifecycleOwner
import app.ads2.AppOpenAdManager
import app.ads2.AppPreferences
import app.ads2.EdgeToEdgeLifecycleCallbacks
import app.support.logging.SupportUtils
import com.google.gson.Gson
import com.brarorio.android.activity.MainActivity
import com.brarorio.android.dto.IconInfo
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import retrofit2.Retrofit
import retrofit2.converter.scalars.ScalarsConverterFactory
import startup.IpApi
import startup.IpLookupCallback
import startup.IpLookupErrorCallback
import startup.ScheduledTask
import startup.refreshAds
import startup.reportUsage
import network.enqueueWith
import util.AppUtils
import app.config.ServerUrls

/** Application class that tracks the current activity and the app's foreground state. */
class MainApplication : Application(), Application.ActivityLifecycleCallbacks, LifecycleObserver {

    /**
     * instance is set in the init block, so it is non-null from construction onward, before
     * onCreate runs. isInForeground starts false, and only the process ON_START and ON_STOP
     * handlers below change it.
     */
    companion object {
        var instance: MainApplication? = null
            private set
        
        // 앱이 포그라운드에 있는지 여부
        var isInForeground = false
            private set
    }

    // 현재 액티비티 추적
    var currentActivity: Activity? = null
        private set

    /**
     * Must be assigned before any activity starts, because onActivityStarted reads ready. onCreate
     * assigns it, and reading it any earlier throws UninitializedPropertyAccessException.
     */
    public lateinit var appOpenAdManager: AppOpenAdManager

    init {
        instance = this
    }

    override fun onCreate() {
        SupportUtils.logDebug("=======================================================")
        SupportUtils.logDebug("                     _                      __         ")
        SupportUtils.logDebug("                   /' \\          __        /\\ \\        ")
        SupportUtils.logDebug("  ___ ___   __  __/\\_, \\  _____ /\\_\\    ___\\ \\ \\/'\\    ")
        SupportUtils.logDebug("/' __` __`\\/\\ \\/\\ \\/_/\\ \\/\\ '__`\\/\\ \\  /'___\\ \\ , <    ")
        SupportUtils.logDebug("/\\ \\/\\ \\/\\ \\ \\ \\_\\ \\ \\ \\ \\ \\ \\L\\ \\ \\ \\/\\ \\__/\\ \\ \\\\`\\  ")
        SupportUtils.logDebug("\\ \\_\\ \\_\\ \\_\\/`____ \\ \\ \\_\\ \\ ,__/\\ \\_\\ \\____\\\\ \\_\\ \\_\\")
        SupportUtils.logDebug(" \\/_/\\/_/\\/_/`/___/> \\ \\/_/\\ \\ \\/  \\/_/\\/____/ \\/_/\\/_/")
        SupportUtils.logDebug("                /\\___/      \\ \\_\\                      ")
        SupportUtils.logDebug("                \\/__/        \\/_/                      ")
        SupportUtils.logDebug("=======================================================")
        
        // Register ActivityLifecycleCallbacks to track current activity
        registerActivityLifecycleCallbacks(this)
        
        // Register ProcessLifecycleObserver to detect background transitions
        ProcessLifecycleOwner.get().lifecycle.addObserver(this)
        
        appOpenAdManager = AppOpenAdManager(this)

        super.onCreate()

        // VANILLA_ICE_CREAM is API 35, so older releases get no EdgeToEdgeLifecycleCallbacks
        // registration.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.VANILLA_ICE_CREAM) {
            registerActivityLifecycleCallbacks(EdgeToEdgeLifecycleCallbacks())
        }

        // The list order only sets the order in which the jobs are started. Each job runs
        // asynchronously, so none waits for another.
        val scheduledTasks = listOf(
            ScheduledTask.IP_UPDATE,
            ScheduledTask.ADS_RELOAD,
            ScheduledTask.USAGE_REPORT
        )

        scheduledTasks.forEach { task ->
            when (task) {
                ScheduledTask.ADS_RELOAD -> {
                    // Each coroutine gets a new scope on Dispatchers.IO that nothing holds or
                    // cancels, so it runs independently of any activity.
                    CoroutineScope(Dispatchers.IO).launch {
                        refreshAds(1)
                    }
                }
                ScheduledTask.USAGE_REPORT -> {
                    CoroutineScope(Dispatchers.IO).launch {
                        reportUsage(1)
                    }
                }
                ScheduledTask.IP_UPDATE -> {
                    // Captured before the request is made and handed to IpLookupCallback together
                    // with 0.
                    val startTime = System.currentTimeMillis()

                    // The scalars converter returns IpApi responses as plain strings or primitives
                    // rather than parsed objects.
                    val retrofit = Retrofit.Builder()
                        .baseUrl(ServerUrls.resolve("https://api.ip.pe.kr/"))
                        .addConverterFactory(ScalarsConverterFactory.create())
                        .build()
                    val api = retrofit.create(IpApi::class.java)

                    // The call goes to enqueueWith with a success callback and an error callback.
                    // onCreate reads no result here.
                    api.fetchIp().enqueueWith(
                        IpLookupCallback(startTime, 0),
                        IpLookupErrorCallback()
                    )
                }
            }
        }
    }

    override fun onActivityCreated(activity: Activity, bundle: Bundle?) {}

    override fun onActivityDestroyed(activity: Activity) {}

    override fun onActivityPaused(activity: Activity) {}

    override fun onActivityResumed(activity: Activity) {}

    override fun onActivitySaveInstanceState(activity: Activity, bundle: Bundle) {}

    /**
     * currentActivity changes only here, and only while appOpenAdManager.ready is false. The other
     * activity callbacks are empty, so it keeps the last activity started under that condition,
     * even after that activity stops.
     */
    override fun onActivityStarted(activity: Activity) {
        if (!appOpenAdManager.ready) {
            currentActivity = activity
        }
    }

    override fun onActivityStopped(activity: Activity) {}

    /**
     * ProcessLifecycleOwner sends ON_STOP once for the whole process after its last visible
     * activity stops, not once per activity.
     */
    @OnLifecycleEvent(Lifecycle.Event.ON_STOP)
    fun onMoveToBackground() {
        isInForeground = false
        
        // 백그라운드 전환 시 아이콘 변경 브로드캐스트 전송
        try {
            // 조건 1: USER_IDX 값이 0인 경우 진행하지 않음
            val userIdx = AppPreferences.userIdx
            // The guards run in order and each returns early, so a broadcast is sent only when all
            // of them pass. A stored user index of 0 ends the check first.
            if (userIdx == 0L) {
                SupportUtils.logDebug("onMoveToBackground: Skip icon broadcast - user not logged in (USER_IDX=0)")
                return
            }
            
            // 조건 2: 현재 액티비티가 MainActivity가 아닌 경우
            val activity = currentActivity
            if (activity == null) {
                SupportUtils.logDebug("onMoveToBackground: Skip icon broadcast - currentActivity is null")
                return
            }
            // The is-check smart-casts activity to MainActivity so that isAdFlowActive can be
            // called. A remembered activity of any other type stops here.
            if (activity !is MainActivity) {
                SupportUtils.logDebug("onMoveToBackground: Skip icon broadcast - currentActivity is not MainActivity")
                return
            }
            
            // 조건 3: ad/offerwall 흐름 진행 중인 경우
            if (activity.isAdFlowActive()) {
                SupportUtils.logDebug("onMoveToBackground: Skip icon broadcast - ad/offerwall flow active")
                return
            }
            
            // 아이콘 설정 기반으로 브로드캐스트 전송
            // - 날짜 범위 내: 아이콘 변경
            // - 날짜 범위 밖: 기본 아이콘으로 초기화
            val iconInfoJson = AppPreferences.prefs.getString("DISPLAY_SETTING_ICON_INFO", null)
            // Missing or empty stored JSON stops here, so no reset is sent either.
            if (iconInfoJson.isNullOrEmpty()) {
                SupportUtils.logDebug("onMoveToBackground: Skip icon broadcast - no icon info")
                return
            }
            
            // Malformed JSON makes Gson throw. The catch below logs it, and no broadcast is sent.
            val iconInfo = Gson().fromJson(iconInfoJson, IconInfo::class.java)
            
            // 아이콘 변경 조건 (날짜 범위)
            val isIconValid = AppUtils.isEventPeriod(
                iconInfo.startDate,
                iconInfo.endDate
            )
            
            // Inside the date range a change is sent, and outside it a reset is sent. This means a
            // reset goes out on each background transition outside the range, as long as the
            // earlier checks pass. A null iconName makes !! throw, which is caught below with no
            // broadcast.
            if (isIconValid) {
                // 조건 충족: 아이콘 변경
                applicationContext.sendIconChangeBroadcast(iconInfo.iconName!!)
                SupportUtils.logDebug("onMoveToBackground: Icon broadcast sent - ${iconInfo.iconName}")
            } else {
                // 조건 미충족: 기본 아이콘으로 초기화
                applicationContext.sendResetIconBroadcast()
                SupportUtils.logDebug("onMoveToBackground: Skip icon broadcast - outside date range")
            }
        } catch (e: Exception) {
            // Any Exception from the checks, the parsing or the sending ends here as a log line
            // instead of leaving the lifecycle callback.
            SupportUtils.logDebug("onMoveToBackground error: $e")
        }
    }

    /**
     * Runs when the process's first activity starts, paired with the ON_STOP handler above.
     */
    @OnLifecycleEvent(Lifecycle.Event.ON_START)
    fun onMoveToForeground() {
        isInForeground = true
    }

    /**
     * setPackage limits delivery to receivers in this app, and the action string matches the one
     * IconChangeReceiver compares against.
     */
    private fun Context.sendIconChangeBroadcast(iconName: String) {
        SupportUtils.logDebug("sendIconChangeBroadcast $iconName")
        val intent = Intent("$packageName.ACTION_CHANGE_ICON")
        intent.setPackage(packageName)
        intent.putExtra("targetComponent", iconName)
        sendBroadcast(intent)
    }

    /**
     * Carries no extra, because the reset path reads only the shortcut_name resource.
     */
    private fun Context.sendResetIconBroadcast() {
        SupportUtils.logDebug("sendResetIconBroadcast")
        val intent = Intent("$packageName.RESET_CHANGE_ICON")
        intent.setPackage(packageName)
        sendBroadcast(intent)
    }
}
