/*
 * Turns a support reply push into a saved message and a notification. handlePush reads the message
 * id from the JSON and stops if it is negative. Otherwise it starts the background save and,
 * without waiting for it, builds and posts the notification. The tap intent carries the action
 * that isSupportClick checks, so a later tap is recognised and its push id passed to markClicked.
 */
package app.support2

import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import app.usecase.BaseNotifier
import com.pelrorex.insider.R
import com.pelrorex.insider.domain.usecase.support.SupportUseCase
import com.pelrorex.insider.ui.activities.MainActivity
import io.sentry.IScope
import io.sentry.Sentry
import io.sentry.SentryLevel
import java.time.ZoneId
import java.time.ZonedDateTime
import java.time.format.DateTimeFormatter
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import org.json.JSONObject

/**
 * Handles support chat reply pushes: saves the message and shows a notification.
 */
class SupportPushHandler : BaseNotifier() {

    companion object {
        /**
         * The first element also tags Sentry reports from this handler.
         */
        private val channelInfo = Triple(
            "SupportPush",
            "Support notice",
            "Support notice"
        )
    }

    override fun getTypeName() = "supportChatReply"

    override fun getChannelInfo(): Triple<String, String, String> = channelInfo

    override suspend fun isEnabled(): Boolean = true

    /**
     * Returns true if the [intent] is a support chat notification tap.
     * Marks the push as clicked as a side effect.
     */
    fun isSupportClick(intent: Intent?): Boolean {
        intent ?: return false
        if (intent.action != "SupportClickAction") return false
        // A missing push_id extra reaches markClicked as -1.
        markClicked(intent.getIntExtra("push_id", -1))
        return true
    }

    fun handlePush(
        action: String?,
        type: String?,
        json: JSONObject,
        id: Long,
        context: Context,
    ) {
        // A null action defaults to the tap action name; it is only passed on to the log calls.
        val act = action ?: "SupportClickAction"
        logReceived(type, act)
        val serverId = parseServerId(json)
        val operatorMessageId = parseMessageId(json)
        // A missing or non-numeric message_id gives -1, so such pushes are neither saved nor
        // shown.
        if (operatorMessageId < 0) return

        saveToRoom(json)
        // The save runs on its own coroutine, so the notification may be posted before the message
        // is stored.
        showNotification(json, serverId, operatorMessageId, type, act, id, getBody(json) ?: "", context)
    }

    /**
     * Example: "42" gives 42, while "abc" or an absent key gives -1.
     */
    private fun parseMessageId(json: JSONObject): Int =
        json.optString("message_id", "-1").toIntOrNull() ?: -1

    private fun getBody(json: JSONObject): String? {
        val raw = json.optString("body")
        // An empty body is saved as null; handlePush turns it back into an empty string for the
        // notification text.
        return if (raw.isNullOrEmpty()) null else raw
    }

    private fun createPendingIntent(
        json: JSONObject,
        ctx: Context,
        serverId: Int?,
    ): PendingIntent {
        val chatMessageId = parseMessageId(json)
        return Intent(ctx, MainActivity::class.java).apply {
            action = "SupportClickAction"
            putExtra("id",      chatMessageId)
            // Both extras default to -1; isSupportClick reads push_id back from this intent.
            putExtra("push_id", serverId ?: -1)
        }.let { buildPendingIntent(it, ctx) }
    }

    private fun showNotification(
        json: JSONObject,
        serverId: Int?,
        operatorMessageId: Int,
        type: String?,
        action: String,
        id: Long,
        body: String,
        ctx: Context,
    ) {
        // A non-positive id skips the notification, although the message has already been queued
        // for saving.
        if (id <= 0) return

        val title = ctx.getString(R.string.technical_support)

        postNotification(operatorMessageId, createPendingIntent(json, ctx, serverId), title, body, ctx)
        storeTimestamp(id, operatorMessageId)
        logShown(type, action)
    }

    // ── Room persistence ─────────────────────────────────────────────────────

    /**
     * Saves the operator's reply in the background; failures are reported to Sentry.
     */
    private fun saveToRoom(json: JSONObject) = CoroutineScope(Dispatchers.IO).launch {
        try {
            val messageId = parseMessageId(json)

            // Empty fields become null, except operator, which falls back to "Support".
            val mimeOrNull = json.optString("mime")
                .ifEmpty { null }

            val contents = json.optString("content")
                .takeIf { it.isNotEmpty() }

            val operator = json.optString("operator")
                .takeIf { it.isNotEmpty() } ?: "Support"

            val body = getBody(json)

            val dateTimeStr = json.optString("created_at", "nil")
            // Without created_at the current time in seconds is used; otherwise an ISO date-time
            // is parsed, and a parse failure lands in the catch below.
            val timestamp = if (dateTimeStr == "nil") {
                System.currentTimeMillis() / 1000
            } else {
                val zonedIncoming = ZonedDateTime.parse(dateTimeStr, DateTimeFormatter.ISO_DATE_TIME)
                // Changing the zone keeps the same instant, so the epoch seconds match the parsed
                // value.
                val zonedLocal = zonedIncoming.withZoneSameInstant(ZoneId.systemDefault())
                zonedLocal.toEpochSecond()
            }

            // The timestamp is narrowed to Int seconds for storage.
            SupportUseCase().save(
                id = messageId,
                operator = operator,
                mime = mimeOrNull,
                content = contents,
                create = timestamp.toInt(),
                body = body,
            )
        } catch (e: Exception) {
            reportException(e)
        }
    }

    private fun reportException(e: Throwable) {
        Sentry.captureException(e) { scope ->
            configureSentryScope(scope)
        }
    }

    private fun configureSentryScope(scope: IScope) {
        // Reports are tagged with "SupportPush" and sent at INFO level.
        scope.setTag("catch_fun", channelInfo.first)
        scope.setLevel(SentryLevel.INFO)
    }

}
