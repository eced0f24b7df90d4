package app.usecase

import android.app.Notification
import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.os.Build
import androidx.core.app.NotificationCompat
import androidx.core.content.res.ResourcesCompat
import androidx.work.WorkManager
import app.push.PushMetricsUseCase
import com.pelrorex.insider.R
import java.util.concurrent.TimeUnit
import org.json.JSONObject
import org.koin.java.KoinJavaComponent

/**
 * Base of the push handlers: which push type a handler takes, its notification channel, posting
 * the notification, hiding it when its lifetime ends, and the push metrics (received, shown,
 * clicked). The subclasses come from several versions and call the same parts under their own
 * names; those names are kept here as aliases of one member each.
 */
abstract class BaseNotifier {

    // The channel the notification is posted in: id, name, description.
    open fun getChannel(): Triple<String, String, String> = Triple("Push", "Notice", "General notice")
    open fun channel(): Triple<String, String, String> = getChannel()
    open fun getChannelInfo(): Triple<String, String, String> = channel()

    // The channel name the metrics report.
    open fun getCategory(): String = "general"
    open fun getGroup(): String = getCategory()
    open val channelId: String get() = getGroup()

    // The push type (json "notificationType") this handler takes; null takes none.
    open fun type(): String? = null
    open fun getType(): String? = type()
    open fun getTypeName(): String? = getType()

    open suspend fun shouldShow(): Boolean = true
    open suspend fun isEnabled(): Boolean = shouldShow()

    open fun canHandle(json: JSONObject?): Boolean {
        val type = getTypeName() ?: return false
        return json?.optString("notificationType") == type
    }

    fun matches(json: JSONObject?): Boolean = canHandle(json)

    /**
     * The server's id of the push, or null when the payload has none.
     */
    protected fun getServerId(json: JSONObject?): Int? =
        json?.takeIf { it.has("push_id") }?.optString("push_id")?.toIntOrNull()
    protected fun parsePushId(json: JSONObject?): Int? = getServerId(json)
    protected fun extractServerId(json: JSONObject?): Int? = getServerId(json)
    protected fun parseServerId(json: JSONObject?): Int? = getServerId(json)
    protected fun getPushId(json: JSONObject?): Int? = getServerId(json)

    /**
     * Each notification gets its own request code, so a later push with the same action does not
     * overwrite the extras of an earlier one.
     */
    protected fun createPendingActivity(intent: Intent, context: Context): PendingIntent =
        PendingIntent.getActivity(
            context, System.currentTimeMillis().toInt(), intent,
            PendingIntent.FLAG_ONE_SHOT or PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE
        )
    protected fun buildPendingIntent(intent: Intent, context: Context): PendingIntent = createPendingActivity(intent, context)
    protected fun createPendingIntent(intent: Intent, context: Context): PendingIntent = createPendingActivity(intent, context)
    protected fun Intent.toPendingIntent(context: Context): PendingIntent = createPendingActivity(this, context)

    /**
     * An activity PendingIntent by default; UpdatePushHandler sends a broadcast instead.
     */
    open fun buildBroadcast(intent: Intent, context: Context, pushId: Int?): PendingIntent =
        createPendingActivity(intent, context)
    protected fun pendingIntentFor(intent: Intent, context: Context): PendingIntent =
        buildBroadcast(intent, context, intent.getIntExtra("push_id", -1))

    protected fun postNotification(id: Int, pendingIntent: PendingIntent?, title: String?, body: String?, context: Context) {
        val (channelId, channelName, channelDescription) = getChannelInfo()
        val notificationManager = context.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O && notificationManager.getNotificationChannel(channelId) == null) {
            notificationManager.createNotificationChannel(
                NotificationChannel(channelId, channelName, NotificationManager.IMPORTANCE_HIGH).apply {
                    description = channelDescription
                    lockscreenVisibility = Notification.VISIBILITY_PUBLIC
                }
            )
        }
        val notification = NotificationCompat.Builder(context, channelId)
            .setSmallIcon(R.drawable.ic_push)
            .setColor(ResourcesCompat.getColor(context.resources, R.color.colorAccent, null))
            .setContentTitle(title)
            .setContentText(body)
            .setStyle(NotificationCompat.BigTextStyle().bigText(body))
            .setPriority(NotificationCompat.PRIORITY_HIGH)
            .setContentIntent(pendingIntent)
            .setAutoCancel(true)
            .build()
        notificationManager.notify(id, notification)
    }
    protected fun show(id: Int, pendingIntent: PendingIntent?, title: String?, body: String?, context: Context) =
        postNotification(id, pendingIntent, title, body, context)
    protected fun showNotification(id: Int, pendingIntent: PendingIntent?, title: String?, body: String?, context: Context) =
        postNotification(id, pendingIntent, title, body, context)

    protected fun getWorkManager(): WorkManager = KoinJavaComponent.get(WorkManager::class.java)

    /**
     * Hides the notification when its lifetime (ms) is over.
     */
    protected fun saveEndTime(lifetimeMillis: Long, notificationId: Int) =
        PushHideScheduler().schedule(lifetimeMillis, TimeUnit.MILLISECONDS, notificationId)
    protected fun setLastPushId(lifetimeMillis: Long, notificationId: Int) = saveEndTime(lifetimeMillis, notificationId)
    protected fun scheduleWork(lifetimeMillis: Long, notificationId: Int) = saveEndTime(lifetimeMillis, notificationId)
    protected fun saveTimestamp(lifetimeMillis: Long, notificationId: Int) = saveEndTime(lifetimeMillis, notificationId)
    protected fun recordDelivery(lifetimeMillis: Long, notificationId: Int) = saveEndTime(lifetimeMillis, notificationId)
    protected fun storeTimestamp(lifetimeMillis: Long, notificationId: Int) = saveEndTime(lifetimeMillis, notificationId)
    protected fun recordLeftTime(lifetimeMillis: Long, notificationId: Int) = saveEndTime(lifetimeMillis, notificationId)

    /**
     * A push arrived (counted before the handler decides whether to show it).
     */
    protected fun trackPushOpen(topic: String?, action: String?) {
        PushMetricsUseCase().onMessageReceived(topic, channelId, action.orEmpty())
    }
    protected fun trackOpen(topic: String?, action: String?) = trackPushOpen(topic, action)
    protected fun logEvent(topic: String?, action: String?) = trackPushOpen(topic, action)
    protected fun trackPush(topic: String?, action: String?) = trackPushOpen(topic, action)
    protected fun registerAction(topic: String?, action: String?) = trackPushOpen(topic, action)
    protected fun logReceived(topic: String?, action: String?) = trackPushOpen(topic, action)
    protected fun recordPush(topic: String?, action: String?) = trackPushOpen(topic, action)
    protected fun sendNotification(topic: String?, action: String?) = trackPushOpen(topic, action)

    /**
     * A notification was shown.
     */
    protected fun trackPushReceived(topic: String?, action: String?) {
        PushMetricsUseCase().onMessageShow(topic, channelId, action.orEmpty())
    }
    protected fun trackDelivery(topic: String?, action: String?) = trackPushReceived(topic, action)
    protected fun saveNotification(topic: String?, action: String?) = trackPushReceived(topic, action)
    protected fun trackNotification(topic: String?, action: String?) = trackPushReceived(topic, action)
    protected fun logDelivery(topic: String?, action: String?) = trackPushReceived(topic, action)
    protected fun logShown(topic: String?, action: String?) = trackPushReceived(topic, action)
    protected fun recordTopic(topic: String?, action: String?) = trackPushReceived(topic, action)

    /**
     * A notification was clicked: its server id is counted (type 1, as OpenMarketService does).
     */
    protected fun dismissPush(pushId: Int) {
        PushMetricsUseCase().addEventPush(pushId, 1)
    }
    protected fun markClicked(pushId: Int) = dismissPush(pushId)
    protected fun recordPushId(pushId: Int) = dismissPush(pushId)
    protected fun openNews(pushId: Int) = dismissPush(pushId)

    /**
     * A push handled without a notification of its own: its server id is counted as received.
     */
    protected fun handle(json: JSONObject) {
        getServerId(json)?.let { PushMetricsUseCase().addEventPush(it, 0) }
    }
    protected fun applyData(json: JSONObject) = handle(json)
}
