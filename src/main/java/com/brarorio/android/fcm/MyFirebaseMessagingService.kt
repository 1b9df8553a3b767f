/*
 * Handles FCM messages and token refreshes. Every message builds an intent for DisplayPushAlert
 * carrying the title, body, goto url and pushIdx, then reports pushIdx through confirmPush. Parse
 * failures are logged to Crashlytics. A notification payload opens the alert activity. Data-only
 * messages whose title is setEventIcon or setDefaultIcon instead send package-scoped broadcasts to
 * swap or reset the launcher icon alias. A refreshed token is stored in AppPreferences under
 * FCM_TOKEN.
 */
package com.brarorio.android.fcm

import android.content.Intent

import com.google.firebase.crashlytics.FirebaseCrashlytics
import com.google.firebase.messaging.FirebaseMessagingService
import com.google.firebase.messaging.RemoteMessage
import com.brarorio.android.common.MainApplication
import com.brarorio.android.components.DisplayPushAlert

import app.ads2.ApiConfig
import app.ads2.AppPreferences
import app.ads2.PrefKey

import app.support.logging.SupportUtils

import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory

import api.ApiService

import util.CallUtils

class MyFirebaseMessagingService : FirebaseMessagingService() {
    companion object {
        const val defaultIndex = 0
    }
    /**
     * Each service instance builds one Retrofit client against ApiConfig.API.url, with Gson
     * converting request and response bodies.
     */
    val apiService: ApiService =
        Retrofit.Builder()
            .baseUrl(ApiConfig.API.url)
            .addConverterFactory(GsonConverterFactory.create())
            .build().create(ApiService::class.java)
    override fun onMessageReceived(remoteMessage: RemoteMessage) {
        SupportUtils.logDebug(javaClass.simpleName + ".onMessageReceived() From: "+ remoteMessage.from  + " Title: " + remoteMessage.notification?.title + " Msg: " + remoteMessage.notification?.body)
        SupportUtils.logDebug(remoteMessage.data)
        val intent = Intent(this, DisplayPushAlert::class.java)
        // NEW_TASK is required because the activity is started from a service context rather than
        // from an activity.
        intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
        intent.putExtra("title", remoteMessage.notification?.title)
        intent.putExtra("body", remoteMessage.notification?.body)
        intent.putExtra("url", remoteMessage.data["goto"])
        intent.putExtra("pushIdx", remoteMessage.data["pushIdx"])

        try {
            // A missing pushIdx fails at !! and a non-numeric one fails in parseLong; the catch
            // logs the error and skips confirmPush, but the alert below still runs. For example,
            // "42" confirms push 42, while an absent key throws.
            val pushIdx = java.lang.Long.parseLong(remoteMessage.data["pushIdx"]!!)
            SupportUtils.logDebug("remoteMessage.data[\"pushIdx\"] $pushIdx")

            // The confirmation is enqueued asynchronously, and both the success and failure
            // callbacks only log.
            CallUtils.enqueue(apiService.confirmPush(pushIdx),
                { SupportUtils.logDebug("confirmPush success $pushIdx") },
                { SupportUtils.logDebug("confirmPush failure $pushIdx") })
        } catch (e: Exception) {
            FirebaseCrashlytics.getInstance().log("MyFirebaseMessagingService.onMessageReceived() Exception $e")
        }

// Check if message contains a notification payload.

        if (remoteMessage.notification != null) {
            // A notification payload takes priority, so any icon command in the same message's
            // data is ignored.
            startActivity(intent)
        } else if (remoteMessage.data.isNotEmpty()) {

            // icon change push
            if ("setEventIcon" == remoteMessage.data["title"] && remoteMessage.data["body"]!!.isNotEmpty()) {
                // The icon swap is only requested while the app is in the background; in the
                // foreground this push does nothing. The data body is passed on as the alias name.
                if (!MainApplication.isInForeground) sendIconChangeBroadcast(
                    remoteMessage.data["body"]!!
                )
            } else if ("setDefaultIcon" == remoteMessage.data["title"]) {
                // 아이콘 초기화
                sendResetIconBroadcast()
            }
        }

// Check if message contains a data payload.

        if (remoteMessage.data.isNotEmpty()) {
            SupportUtils.logDebug(javaClass.simpleName + ".onMessageReceived() Message data payload: " + remoteMessage.data["goto"] + " " + remoteMessage.data["pushIdx"])
        }
    }

    /**
     * 이벤트 아이콘 변경 브로드 캐스팅
     */
    private fun sendIconChangeBroadcast(alias: String){
        SupportUtils.logDebug("sendIconChangeBroadcast $alias")
        val aliasName = applicationContext.packageName
        // The action is prefixed with the package name, and setPackage limits delivery to
        // receivers in this app.
        val aliasIntent = Intent("$aliasName.ACTION_CHANGE_ICON").apply {
            setPackage(aliasName)
            putExtra("targetComponent", alias)
        }
        applicationContext.sendBroadcast(aliasIntent)
    }

    /**
     * 아이콘 초기화 브로드 캐스팅
     */
    private fun sendResetIconBroadcast() {
        SupportUtils.logDebug("sendResetIconBroadcast")
        val aliasName = applicationContext.packageName
        // Only the action distinguishes this from the change broadcast, since it carries no
        // targetComponent extra.
        val aliasIntent = Intent("$aliasName.RESET_CHANGE_ICON").apply {
            setPackage(aliasName)
        }
        applicationContext.sendBroadcast(aliasIntent)
    }

    /**
     * Called when the FCM registration token is updated; stores the new token.
     */
    override fun onNewToken(token: String) {
        SupportUtils.logDebug(javaClass.simpleName + ".onNewToken() [" + token + "]")
        // Overwrites any earlier token; nothing is sent to the server here.
        AppPreferences.putString(PrefKey.FCM_TOKEN, token)
    }
}
