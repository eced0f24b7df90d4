package app.live.push

import android.content.Context
import app.data.LivesSource
import app.usecase.BaseNotifier
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import org.json.JSONObject
import org.koin.java.KoinJavaComponent

/**
 * Pushes of type "live": kept as a message of the live list (LivesSource), then shown as
 * LivePushNotifier shows the passed-live pushes.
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
        extractServerId(log)?.let { id ->
            CoroutineScope(Dispatchers.IO).launch {
                KoinJavaComponent.get<LivesSource>(LivesSource::class.java).insertLive(
                    id, (System.currentTimeMillis() / 1000).toInt(), "",
                    log.optString("title", title ?: ""), log.optString("body", content ?: ""), "", ""
                )
            }
        }
        // The notification id is taken from the arrival time, so two live pushes do not replace
        // each other.
        LivePushNotifier().handlePush(action, category, log, time, context, title, content, System.currentTimeMillis())
    }
}
