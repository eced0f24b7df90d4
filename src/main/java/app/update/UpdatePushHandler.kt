package app.update

import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.os.Build
import app.usecase.BaseNotifier
import com.pelrorex.insider.R
import com.pelrorex.insider.util.OpenMarketService
import org.json.JSONObject

/**
 * Handles push notifications related to app updates.
 *
 * This handler processes push messages with type "needUpdate" that indicate when a new version of
 * the app is available or required. It manages creating appropriate notifications with deep links
 * to the market service, tracking notification metrics, and saving update information to
 * preferences for use throughout the app.
 */
class UpdatePushHandler: BaseNotifier() {

    /**
     * One channel triple is shared by every instance, so all update notifications post to the same
     * channel.
     */
    companion object {
        /**
         * Notification channel configuration for update events: channel ID, channel name and
         * channel description.
         */
        private val warningChannel = Triple("Warning Push", "Warning notice", "Warning notice")
    }

    /**
     * Reads the "body" field from the JSON message payload.
     *
     * @param json The JSON object containing the push message data
     * @return The body text of the message, or null if an error occurs or if the field is missing
     */
    private fun parseBody(json: JSONObject): String? = try { json.getString("body") } catch (_: Exception) { null }

    /**
     * Parses version code from the JSON message payload.
     *
     * @param json The JSON object containing push notification data
     * @return The parsed version code, or 1 if parsing fails
     */
    private fun parseVersion(json: JSONObject): Int {
        // optString turns a numeric JSON value into text, and a missing field yields "1".
        val version = json.optString("version", "1")
        // Non-integer text such as "7.2" or "abc" falls back to 1. handlePush then drops it as not
        // newer than 72.
        return version.toIntOrNull() ?: 1
    }

    /**
     * Creates a PendingIntent for the notification.
     *
     * @param json The JSON object used to extract version information
     * @param context The android content context required to create the pending intent
     * @param pushId Optional identifier of the push notification; if null, -1 is used
     * @return A PendingIntent targeting the OpenMarketService with version info
     */
    private fun createPendingIntent(json: JSONObject, context: Context, pushId: Int?): PendingIntent {
        val version = parseVersion(json)
        val intent = Intent(context, OpenMarketService::class.java)
            .putExtra("version", version)
            .putExtra("push_id", pushId ?: -1)

        return pendingIntentFor(intent, context)
    }

    /**
     * Displays the update notification, saves the timestamp with the version code and tracks
     * the notification.
     *
     * Nothing happens if [timestamp] is not positive.
     *
     * @param json JSON object containing all push notification data
     * @param pushId Optional identifier of the push notification
     * @param version The version code of the app update, also used as notification id
     * @param label Value passed on to notification tracking
     * @param action Action passed on to notification tracking
     * @param timestamp Timestamp of the push
     * @param body Optional message text (falls back to a string resource)
     * @param context Android context needed for system operations like notification display
     */
    private fun showNotification(json: JSONObject, pushId: Int?, version: Int, label: String?, action: String?, timestamp: Long, body: String?, context: Context) {
        // This check comes first, so a push without a positive timestamp posts, saves and tracks
        // nothing.
        if (timestamp <= 0) return
        val title = context.getString(R.string.app_name)
        val message = body ?: context.getString(R.string.app_need_update)
        val pendingIntent = createPendingIntent(json, context, pushId)
        // The version is the notification id, so a later push for the same version replaces the
        // shown notification instead of adding another.
        postNotification(version, pendingIntent, title, message, context)
        saveTimestamp(timestamp, version)
        trackNotification(label, action)
    }

    /**
     * Request code 0 with FLAG_UPDATE_CURRENT makes every broadcast share one PendingIntent, whose
     * extras are replaced by the newest intent. FLAG_ONE_SHOT lets it fire once. API 31 and later
     * require an explicit mutability flag.
     */
    override fun buildBroadcast(intent: Intent, context: Context, pushId: Int?): PendingIntent =
        PendingIntent.getBroadcast(context, 0, intent, if (Build.VERSION.SDK_INT >= 31) PendingIntent.FLAG_ONE_SHOT or PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_MUTABLE else PendingIntent.FLAG_ONE_SHOT or PendingIntent.FLAG_UPDATE_CURRENT)

    override fun channel(): Triple<String, String, String> = warningChannel

    /**
     * Returns the message type used for routing the push notification.
     *
     * @return The string "needUpdate" indicating this handler processes notifications about app version
     */
    override fun type(): String = "needUpdate"

    /**
     * Check whether this handler is enabled. Always `true` for "needUpdate".
     *
     * @return `true` unconditionally.
     */
    suspend override fun isEnabled(): Boolean = true

    // ---- Update-specific methods ----

    /**
     * Processes broadcast intents for update notifications.
     *
     * If the intent has the "needUpdate" action, the app is marked as deprecated and the push
     * with the intent's "push_id" is dismissed.
     *
     * @param intent The broadcast intent received from the system
     * @return true if the intent was handled; false otherwise
     */
    fun isUpdateIntent(intent: Intent?): Boolean {
        if (intent == null) return false
        return if (intent.action == type()) {
            UpdateUseCase().setDeprecatedApp()
            // Uses the same -1 default as createPendingIntent for intents without a push id.
            dismissPush(intent.getIntExtra("push_id", -1))
            true
        } else {
            false
        }
    }

    /**
     * Processes incoming push notifications related to app updates.
     *
     * Tracks the received push, and if the version from the JSON payload is newer than 72, stores
     * it as minimum version and shows a notification with a deep link to the market service.
     *
     * @param action The push action; "OPEN_MAIN_ACTIVITY" if null
     * @param label Value passed on to push tracking
     * @param json JSON object containing all push data including any custom payload fields
     * @param timestamp Timestamp of the push
     * @param context Android context needed for creating notifications, intents, and accessing system services
     */
    fun handlePush(action: String?, label: String?, json: JSONObject, timestamp: Long, context: Context) {
        val resolvedAction = action ?: "OPEN_MAIN_ACTIVITY"
        // Tracking happens before the version filter, so pushes that are dropped are still
        // counted.
        trackPush(label, resolvedAction)

        val pushId = parsePushId(json)
        val version = parseVersion(json)

        // Only versions above 72 are stored or shown. This also drops payloads whose version fell
        // back to 1.
        if (version <= 72) return

        // This is written before the notification step, so it is stored even when showNotification
        // returns early on the timestamp.
        UpdateUseCase().setMinVersion(version)
        showNotification(json, pushId, version, label, resolvedAction, timestamp, parseBody(json), context)
    }
}
