/*
 * Turns announcement pushes into Android notifications. handleAnnouncementPush parses the push id
 * and the announcement id, then enqueues announcement work and records a received event. It then
 * resolves the title and body with fallbacks and posts a notification that opens MainActivity.
 * Posting, delivery recording and logging come from BaseNotifier and happen only when the sent
 * timestamp is positive.
 */
package announcement

import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import app.usecase.BaseNotifier
import com.pelrorex.insider.R
import com.pelrorex.insider.ui.activities.MainActivity
import io.sentry.Sentry
import org.json.JSONObject

class AnnouncementPushNotifier : BaseNotifier() {

    companion object {}

    override val channelId: String get() = "Announcement"

    // No type is declared for announcements: a push is one when it carries the announcement_id read below.
    override fun canHandle(json: JSONObject?): Boolean = json?.has("announcement_id") == true

    override suspend fun isEnabled(): Boolean = true

    /**
     * The body is chosen in this order: the payload "body", then the caller's fallback, then
     * R.string.notifications. If reading throws, the resource string is used and the fallback is
     * skipped.
     */
    private fun resolveBody(raw: JSONObject, fallback: String?, ctx: Context): String {
        return try {
            val body = if (raw.has("body")) raw.getString("body") else null
            body ?: fallback ?: ctx.resources.getString(R.string.notifications)
        } catch (e: Exception) {
            Sentry.captureException(e)
            ctx.resources.getString(R.string.notifications)
        }
    }

    private fun resolveTitle(raw: JSONObject, fallback: String?, ctx: Context): String {
        return try {
            val title = if (raw.has("title")) raw.getString("title") else null
            title ?: fallback ?: ctx.resources.getString(R.string.app_name)
        } catch (e: Exception) {
            Sentry.captureException(e)
            ctx.resources.getString(R.string.app_name)
        }
    }

    private fun createContentIntent(ctx: Context, pushId: Int?): PendingIntent {
        val intent = Intent(ctx, MainActivity::class.java).apply {
            action = "OPEN_MAIN_ACTIVITY"
            // -1 marks a push whose id could not be parsed.
            putExtra("push_id", pushId ?: -1)
        }
        return buildPendingIntent(intent, ctx)
    }

    private fun showNotification(
        pushId: Int?, requestCode: Int, displayType: String?,
        ad: String?, sent: Long, title: String,
        body: String, ctx: Context
    ) {
        // Work enqueuing and the received event have already happened by this point, so a push
        // with sent <= 0 is still counted but never shown.
        if (sent <= 0) return
        postNotification(requestCode, createContentIntent(ctx, pushId), title, body, ctx)
        recordDelivery(sent, requestCode)
        logDelivery(displayType, ad)
    }

    fun handleAnnouncementPush(
        adId: String?, displayType: String?, raw: JSONObject,
        sent: Long, ctx: Context, requestCode: Long,
        fallbackTitle: String?, fallbackBody: String?
    ) {
        // With no adId, the action string stands in and is passed on to both registerAction and
        // logDelivery.
        val ad = adId ?: "OPEN_MAIN_ACTIVITY"
        registerAction(displayType, ad)

        val pushId = parsePushId(raw)
        // A missing or non-numeric id such as "12a" becomes 0, and 0 is still enqueued and
        // recorded.
        val adRef = raw.optString("announcement_id", "0").toIntOrNull() ?: 0

        AnnouncementUseCase().enqueueAnnouncementWork(adRef)

        // record that we received this announcement
        AnnouncementMetricsUseCase().addEventReceivedAnnouncement(adRef)

        val body = resolveBody(raw, fallbackBody, ctx)
        // toInt keeps only the low 32 bits of the request code, for example 4294967297 becomes 1.
        showNotification(
            pushId, requestCode.toInt(), displayType, ad, sent,
            resolveTitle(raw, fallbackTitle, ctx), body, ctx
        )
    }
}
