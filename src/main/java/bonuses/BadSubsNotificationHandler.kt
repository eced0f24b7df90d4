/*
 * Recognises push payloads whose notificationType is "badSubs" and stores their "ok" value as the
 * bad-subs flag through BonusBadSubs; handleNotification saves only on a match, and parse errors
 * go to Sentry instead of propagating.
 */
package bonuses

import io.sentry.Sentry
import org.json.JSONObject

class BadSubsNotificationHandler {

    companion object {
    }

    fun saveBadSubsCount(jsonObject: JSONObject) {
        try {
            // A missing or non-numeric "ok" becomes 0, and values outside 0..1 are ignored by
            // setBadSubs.
            val value = jsonObject.optString("ok", "0").toIntOrNull() ?: 0
            BonusBadSubs().setBadSubs(value)
        } catch (e: Exception) {
            Sentry.captureException(e)
        }
    }

    fun handleNotification(jsonObject: JSONObject?): Boolean {
        jsonObject ?: return false
        val isBadSubs = isBadSubsNotification(jsonObject)
        if (isBadSubs) {
            saveBadSubsCount(jsonObject)
        }
        return isBadSubs
    }

    fun isBadSubsNotification(jsonObject: JSONObject?): Boolean {
        jsonObject ?: return false
        return try {
            jsonObject.has("notificationType") && jsonObject.getString("notificationType") == "badSubs"
        } catch (e: Exception) {
            Sentry.captureException(e)
            false
        }
    }
}
