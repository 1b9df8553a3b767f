/*
 * Runs as a WorkManager job that posts one notification built from the "title" and "message" input
 * strings; tapping it opens MainActivity. On Android O and later, it first registers the
 * notification_channel channel, named after app_name, which the builder then targets.
 */
package com.brarorio.android.common.util

import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.os.Build
import androidx.core.app.NotificationCompat
import androidx.work.Worker
import androidx.work.WorkerParameters
import com.brarorio.android.R
import com.brarorio.android.activity.MainActivity

class NotificationWorker(context: Context, workerParams: WorkerParameters) : Worker(context, workerParams) {
    override fun doWork(): Result {
        val title = inputData.getString("title")
        val message = inputData.getString("message")

        val notificationManager = applicationContext.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
        // Creating a channel that already exists does not add a duplicate, so this call can run on
        // every job.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            notificationManager.createNotificationChannel(
                NotificationChannel("notification_channel", applicationContext.getString(R.string.app_name), NotificationManager.IMPORTANCE_DEFAULT)
            )
        }

        val appIntent = Intent(appContext, MainActivity::class.java)
        // Request code 0 with the same intent means repeated runs resolve to one matching
        // PendingIntent.
        val appPendingIntent = PendingIntent.getActivity(appContext, 0, appIntent, PendingIntent.FLAG_IMMUTABLE)

        val builder = NotificationCompat.Builder(applicationContext, "notification_channel")
            .setContentTitle(title)
            .setContentText(message)
            .setSmallIcon(R.drawable.small_ic_notification)
            .setPriority(NotificationCompat.PRIORITY_DEFAULT)
            .setAllowSystemGeneratedContextualActions(true)
            .setAutoCancel(true)
            .setContentIntent(appPendingIntent)

        val notification = builder.build()

        // The fixed id 1 means each new notification replaces the previous one instead of
        // stacking.
        notificationManager.notify(1, notification)

        // Success is returned unconditionally, so WorkManager never retries this job.
        return Result.success()
    }

    /**
     * Initialized at construction even though it is declared after doWork, so it is already set
     * when doWork runs.
     */
    private val appContext = context.applicationContext
}
