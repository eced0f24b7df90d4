/*
 * Base for coroutine workers that can run as expedited work, supplying the notification
 * WorkManager shows while they run. getForegroundInfo pairs notificationId with
 * createNotification. createNotification finds, or on Android O and above first creates, a
 * high-importance silent channel. It then builds an ongoing message-style notification from
 * appName and contentText. Subclasses may override the texts, channel fields, id or the whole
 * builder. The companion offers the out-of-quota policy and the id offset, and
 * cancelForegroundNotification removes the notification by the same id.
 */
package com.pelrorex.insider.domain.workers

import android.annotation.SuppressLint
import android.app.Notification
import android.app.NotificationChannel
import android.app.NotificationManager
import android.content.Context
import android.os.Build
import androidx.core.app.NotificationCompat
import androidx.core.app.NotificationManagerCompat
import androidx.core.content.res.ResourcesCompat
import androidx.work.CoroutineWorker
import androidx.work.ForegroundInfo
import androidx.work.OutOfQuotaPolicy
import androidx.work.WorkerParameters
import com.pelrorex.insider.R

abstract class WorkerExpedited(context: Context, workerParams: WorkerParameters) : CoroutineWorker(context, workerParams) {

    open val appName: String = applicationContext.getString(R.string.app_name)
    open val contentText = applicationContext.getString(R.string.notifications)
    open val channelId: String = "ForegroundChannel"
    open val channelName: String = "Foreground Notification Channel"
    open val channelDescription: String = "Foreground Notification Channel"
    private val vibrationPattern = longArrayOf(0, 0, 0, 0, 0, 0, 0, 0)
    private val serviceTypeFlag = if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.P)
        0
    else
        1

    /**
     * Looked up again on every access from the application context.
     */
    private val notificationManager
        get() = NotificationManagerCompat.from(applicationContext)

    /**
     * Work requests that omit notificationIdForeground all share 500_500, which equals
     * offsetNotificationId(0).
     */
    open val notificationId: Int
        get() = inputData.getInt("notificationIdForeground", 500_500)

    @SuppressLint("WrongConstant")
    open fun createNotification(): Notification {

        // Channels exist only from API 26, so older versions keep null here and later use
        // channelId directly.
        val _channel: NotificationChannel? =
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O)
                notificationManager.getNotificationChannel(channelId)
            else
                null

        // Reuse the existing channel, or create it once on Android O and above
        val channel: NotificationChannel? =
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O && _channel == null)
                // The channel is created once; after that the system keeps its first sound,
                // vibration and importance, so changing these fields needs a new channelId.
                NotificationChannel(
                    channelId,
                    channelName,
                    NotificationManager.IMPORTANCE_HIGH
                ).apply {
                    enableVibration(false)
                    vibrationPattern = this@WorkerExpedited.vibrationPattern
                    setSound(null, null)
                    description = channelDescription
                    lockscreenVisibility = Notification.VISIBILITY_PUBLIC
                    enableLights(false)
                    notificationManager.createNotificationChannel(this)
                } else
                _channel


        // On API 26 and above channel is either the found or the newly created one, so the !!
        // cannot fail there.
        val builder = NotificationCompat.Builder(
            applicationContext,
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) channel!!.id else channelId
        )
        // Before O there are no channels, so defaults are set on the notification itself.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O)
            builder.setDefaults(Notification.DEFAULT_ALL)

        builder
            .setVibrate(vibrationPattern)
            .setSound(null)
            .setSmallIcon(R.drawable.ic_push)
            .setColor(
                ResourcesCompat.getColor(
                    applicationContext.resources,
                    R.color.colorAccent,
                    null
                )
            )
            .setPriority(
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O)
                    NotificationCompat.PRIORITY_HIGH
                else
                    NotificationCompat.PRIORITY_MAX
            )

        // Sets the same channel as the constructor on API 26 and above.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O)
            builder.setChannelId(channel!!.id)

        // setOngoing keeps the user from swiping it away while the work runs; auto-cancel acts
        // only when the notification is tapped.
        return builder
            .setStyle(NotificationCompat.BigTextStyle())
            .setCategory(NotificationCompat.CATEGORY_MESSAGE)
            .setContentTitle(appName)
            .setContentText(contentText)
            .setOngoing(true)
            .setAutoCancel(true)
            .build()
    }

    /**
     * Each call builds a fresh notification under notificationId.
     */
    override suspend fun getForegroundInfo(): ForegroundInfo =
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.Q)
            ForegroundInfo(notificationId, createNotification())
        else
            ForegroundInfo(notificationId, createNotification())

    /**
     * Uses the same notificationId as getForegroundInfo, so both depend on the same input value.
     */
    fun cancelForegroundNotification() =
        notificationManager.cancel(notificationId)


    companion object {

        // For callers passing to setExpedited: once the expedited quota is used up, the request
        // runs as ordinary work instead.
        val nonExpeditedPolicy: OutOfQuotaPolicy
            get() = OutOfQuotaPolicy.RUN_AS_NON_EXPEDITED_WORK_REQUEST

        // Shifts an item id above the default, e.g. id 7 gives 500_507.
        fun offsetNotificationId(id: Int): Int = 500_500 + id
    }
}
