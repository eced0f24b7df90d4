/*
 * Turns an incoming news push into a system notification and later recognises the intent that
 * opens it. onPushReceived defaults the action and calls trackOpen. It takes the title and body
 * from the JSON payload, falling back to resource strings, and passes them to showNotification.
 * The notification's tap intent targets MainActivity with the OPEN_NEWS action and a push_id
 * extra. A positive news id also adds an args bundle holding newsId. isOpenNewsAction, getNewsArgs
 * and handleIntent read these same keys back.
 */
package app.push.news

import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.os.Bundle
import app.usecase.BaseNotifier
import com.pelrorex.insider.R
import com.pelrorex.insider.ui.activities.MainActivity
import io.sentry.Sentry
import org.json.JSONObject

class NewsPushHandler : BaseNotifier() {
    override val channelId: String get() = "general"
    override suspend fun isEnabled() = true

    fun isOpenNewsAction(action: String?) = action == "OPEN_NEWS"
    fun getNewsArgs(intent: Intent?): Bundle? {
        val args = intent?.getBundleExtra("args") ?: return null
        // Null comes back whenever newsId is absent, which happens when buildContentIntent saw a
        // news id that was not positive.
        return if (args.isEmpty || !args.containsKey("newsId")) null else args
    }

    fun handleIntent(intent: Intent?): Boolean {
        if (intent == null) return false
        if (intent.action == "OPEN_NEWS") {
            // push_id is -1 when buildContentIntent had no server id.
            openNews(intent.getIntExtra("push_id", -1)); return true
        }
        return false
    }

    fun onPushReceived(
        action: String?,
        pictureUrl: String?,
        data: JSONObject,
        rawId: Long,
        context: Context,
        title: String?,
        body: String?,
        uid: Long
    ) {
        // A null action becomes OPEN_NEWS, so trackOpen and trackDelivery receive that value as
        // well.
        val action = action ?: "OPEN_NEWS"
        trackOpen(pictureUrl, action)
        val pushId = getServerId(data)
        val finalBody = resolveBody(data, body, context)
        showNotification(
            data,
            pushId,
            uid.toInt(),
            pictureUrl,
            action,
            rawId,
            resolveTitle(data, title, context),
            finalBody,
            context
        )
    }

    // Falls back to the generic news text when neither the payload nor the caller gives a body
    private fun resolveBody(data: JSONObject, body: String?, context: Context): String = try {
        if (data.has("body")) data.optString("body", body ?: context.resources.getString(R.string.news))
        else body ?: context.resources.getString(R.string.news)
    } catch (e: Exception) {
        // Any failure while reading is sent to Sentry, and the caller's body or the generic news
        // text is used instead.
        Sentry.captureException(e); body ?: context.resources.getString(R.string.news)
    }

    private fun resolveTitle(data: JSONObject, title: String?, context: Context): String = try {
        // getString can throw on an unreadable value. The catch path then uses only the app name,
        // not the caller's title.
        if (data.has("title")) data.getString("title")
        else title ?: context.resources.getString(R.string.app_name)
    } catch (e: Exception) {
        Sentry.captureException(e); context.resources.getString(R.string.app_name)
    }

    /**
     * A missing or non-numeric news_id gives -1: "42" gives 42, "12a" gives -1.
     */
    private fun parseNewsId(data: JSONObject): Int =
        data.optString("news_id", "-1").toIntOrNull() ?: -1

    private fun buildContentIntent(data: JSONObject, context: Context, pushId: Int?): PendingIntent {
        val intent = Intent(context, MainActivity::class.java).apply {
            action = "OPEN_NEWS"
            putExtra("push_id", pushId ?: -1)
            val newsId = parseNewsId(data)
            // Only a positive id adds args, so getNewsArgs later returns null for such taps.
            if (newsId > 0) putExtra("args", Bundle().apply { putInt("newsId", newsId) })
        }
        return buildPendingIntent(intent, context)
    }

    private fun showNotification(
        data: JSONObject,
        pushId: Int?,
        uid: Int,
        pictureUrl: String?,
        action: String?,
        rawId: Long,
        title: String,
        body: String,
        context: Context
    ) {
        // A raw id of zero or below skips the notification, setLastPushId and trackDelivery
        // together.
        if (rawId <= 0L) return
        show(uid, buildContentIntent(data, context, pushId), title, body, context)
        setLastPushId(rawId, uid)
        trackDelivery(pictureUrl, action)
    }

    companion object
}
