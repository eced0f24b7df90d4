/*
 * Turns a push payload into a system notification that opens MainActivity. showPush records an
 * open event, reads the server id, and chooses the title and body: the payload value first, then
 * the caller's default, then an app string. It hands all of this to showNotification.
 * showNotification drops the push when the show time is zero or negative. Otherwise it builds the
 * content intent, posts the notification, saves the end time under the notification id and tracks
 * receipt.
 */
package app.push

import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import app.usecase.BaseNotifier
import com.pelrorex.insider.R
import com.pelrorex.insider.ui.activities.MainActivity
import org.json.JSONObject

class PushNotifier : BaseNotifier() {

    override suspend fun shouldShow(): Boolean {
        return true
    }

    override val channelId: String
        get() = "general"

    /**
     * JSONObject.getString throws when the key is missing. That exception is caught and mapped to
     * null, as is a null object, so a missing key falls through to the defaults.
     */
    private fun getStringOrNull(fromJSONObject: JSONObject?, key: String): String? {
        return try {
            fromJSONObject?.getString(key)
        } catch (e: Exception) {
            null
        }
    }

    private fun createContentIntent(
        dataJSONObject: JSONObject,
        context: Context,
        serverId: Int?,
        action: String
    ): PendingIntent? {
        val intent = Intent(context, MainActivity::class.java)
        intent.action = action
        // A null server id is sent as -1.
        intent.putExtra("push_id", serverId ?: -1)
        return createPendingActivity(intent, context)
    }

    private fun showNotification(
        dataJSONObject: JSONObject,
        serverId: Int?,
        notificationId: Int,
        pushType: String?,
        action: String,
        showTimeInMillis: Long,
        title: String,
        message: String,
        mContext: Context
    ) {
        // When this returns early, nothing is posted, saved or tracked as received.
        if (showTimeInMillis <= 0) {
            return
        }
        val pendingIntent: PendingIntent? = createContentIntent(
            dataJSONObject,
            mContext,
            serverId,
            action
        )
        postNotification(notificationId, pendingIntent, title, message, mContext)
        saveEndTime(showTimeInMillis, notificationId)
        trackPushReceived(pushType, action)
    }

    fun showPush(
        actionSourceName: String?,
        type: String?,
        json: JSONObject,
        showTimeInMillis: Long,
        context: Context,
        titleDef: String?,
        messageDef: String?,
        notificationId: Long
    ) {
        val action = actionSourceName ?: "OPEN_MAIN_ACTIVITY"
        // The open is tracked before the show-time check, so it is recorded even when
        // showNotification returns early.
        trackPushOpen(type, action)
        val serverId: Int? = getServerId(json)
        val message: String? =
            getStringOrNull(json, "body") ?: (messageDef ?: context.getString(
                R.string.notifications
            ))
        val title: String? = getStringOrNull(json, "title") ?: (titleDef
            ?: context.getString(
                R.string.app_name
            ))
        showNotification(
            json,
            serverId,
            notificationId.toInt(),
            type,
            action,
            showTimeInMillis,
            title ?: "",
            message ?: "",
            context
        )
    }

    companion object
}
