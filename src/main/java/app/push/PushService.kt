package app.push

import app.remoteconfig.await
import com.google.firebase.messaging.FirebaseMessaging

/**
 * Firebase Cloud Messaging: the device's push token and topic subscriptions.
 */
class PushService {

    suspend fun fetchToken(): String? = FirebaseMessaging.getInstance().token.await()

    // Registers the token with FCM again (auto-init on); true when FCM holds the same token.
    suspend fun updateToken(token: String?): Boolean {
        if (token == null) return false
        FirebaseMessaging.getInstance().isAutoInitEnabled = true
        return fetchToken() == token
    }

    suspend fun subscribeToTopic(topic: String?): Boolean {
        if (topic == null) return false
        FirebaseMessaging.getInstance().subscribeToTopic(topic).await()
        return true
    }
}
