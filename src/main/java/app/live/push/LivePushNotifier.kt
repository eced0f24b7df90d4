/*
 * Turns a live-info push into a notification whose tap reopens MainActivity with the action
 * "LivePassedPushClick", and recognizes that action later. handlePush logs the event, picks the
 * title and body, then hands off to showLiveNotification, which shows the notification, schedules
 * work and saves a record, in that order. The tap intent carries the server id as "push_id".
 */
package app.live.push

import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import app.usecase.BaseNotifier
import com.pelrorex.insider.R
import com.pelrorex.insider.ui.activities.MainActivity
import org.json.JSONObject

class LivePushNotifier : BaseNotifier() {

    companion object {
        private val channelInfo = Triple("LiveInfoPush", "Live info notice", "Live info notice")
    }

    override fun getChannel(): Triple<String, String, String> = channelInfo

    override fun getCategory(): String = "general"

    override suspend fun isEnabled(): Boolean = true

    /**
     * Only compares the action string and records no metric, unlike isPassedClickIntent.
     */
    fun isPassedPushAction(action: String?) = action == "LivePassedPushClick"

    fun isPassedClickIntent(intent: Intent?): Boolean {
        // Each matching intent records a click metric, so calling this twice for one intent counts
        // two clicks.
        return if (intent?.action == "LivePassedPushClick") {
            LiveStatusMetricsUseCase().addEventPushLiveClick("LivePassedPushClick")
            true
        } else false
    }

    /**
     * Gives null instead of throwing when json is null or the key is missing, so callers can fall
     * back with ?:.
     */
    private fun optString(
        json: JSONObject?,
        key: String
    ): String? = try {
        json?.getString(key)
    } catch (_: Exception) {
        null
    }

    private fun showLiveNotification(
        log: JSONObject,
        id: Int?,
        requestCode: Int,
        category: String?,
        action: String,
        time: Long,
        title: String,
        content: String,
        context: Context,
    ) {
        // A time of zero or less stops here, so no notification, work or saved record is made.
        if (time <= 0) return
        showNotification(
            requestCode,
            buildPassedClickIntent(log, context, id),
            title,
            content,
            context
        )
        scheduleWork(time, requestCode)
        saveNotification(category, action)
    }

    private fun buildPassedClickIntent(
        log: JSONObject,
        context: Context,
        id: Int?
    ): PendingIntent {
        val intent = Intent(context, MainActivity::class.java)
        intent.action = "LivePassedPushClick"
        // A null server id is stored as -1.
        intent.putExtra("push_id", id ?: -1)
        return createPendingIntent(intent, context)
    }

    fun handlePush(
        action: String?,
        category: String?,
        log: JSONObject,
        time: Long,
        context: Context,
        title: String?,
        content: String?,
        id: Long
    ) {
        // A null action becomes "LivePassedPushClick" here and again for the notification, so both
        // use the same value.
        logEvent(category, action ?: "LivePassedPushClick")
        val pushId = extractServerId(log)
        // Text from the push payload wins, then the caller's text, then the default resource
        val message = optString(log, "body") ?: content ?: context.getString(R.string.live_it_is)
        val header = optString(log, "title") ?: title ?: context.getString(R.string.live_dash_predictions)
        showLiveNotification(
            log,
            pushId,
            id.toInt(),
            category,
            action ?: "LivePassedPushClick",
            time,
            header,
            message,
            context,
        )
    }
}
