/*
 * Handles a "consume" push on the Push/Notice channel. It posts a notification, applies the
 * payload through BaseNotifier, and when the JSON carries a purchaseToken it queues that token
 * with ConsumeUseCase.
 */
package app.purchase

import app.usecase.BaseNotifier

import org.json.JSONObject

class ConsumePushHandler : BaseNotifier() {
    override fun getType(): String = "consume"
    override fun getChannelInfo(): Triple<String, String, String> {
        return CHANNEL_INFO
    }

    fun handlePush(action: String?, title: String?, data: JSONObject) {
        // Because this is lazy, ConsumeUseCase is only constructed when a token is actually found.
        val useCase = lazy { ConsumeUseCase() }

        sendNotification(title, action ?: "OPEN_MAIN_ACTIVITY")
        applyData(data)
        val purchaseToken = getPurchaseToken(data)
        if (purchaseToken != null) {
            useCase.value.enqueueConsume(purchaseToken)
        }
    }

    private fun getPurchaseToken(json: JSONObject): String? {
        return try {
            // getString throws when the key is absent. This turns that into null so the consume
            // step is skipped.
            json.getString("purchaseToken")
        } catch (e: Exception) {
            null
        }
    }

    companion object {
        private val CHANNEL_INFO = Triple("Push", "Notice", "General notice")
    }
}
