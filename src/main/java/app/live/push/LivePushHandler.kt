package app.live.push

import android.content.Context
import app.usecase.BaseNotifier
import org.json.JSONObject

/**
 * Pushes of type "live": shown as LivePushNotifier shows the passed-live pushes.
 */
class LivePushHandler : BaseNotifier() {

    override fun getType(): String = "live"

    fun handlePush(
        action: String?,
        category: String?,
        log: JSONObject,
        time: Long,
        context: Context,
        title: String?,
        content: String?
    ) {
        // The notification id is taken from the arrival time, so two live pushes do not replace
        // each other.
        LivePushNotifier().handlePush(action, category, log, time, context, title, content, System.currentTimeMillis())
    }
}
