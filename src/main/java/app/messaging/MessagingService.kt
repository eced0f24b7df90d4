package app.messaging

import com.google.firebase.messaging.FirebaseMessagingService
import com.google.firebase.messaging.RemoteMessage

/**
 * FCM entry: each push goes to PushNotificationHandler, each new token to the token use case.
 */
class MessagingService : FirebaseMessagingService() {

    private val handler = PushNotificationHandler()

    override fun onMessageReceived(message: RemoteMessage) {
        handler.onMessageReceived(message, applicationContext)
    }

    override fun onNewToken(token: String) {
        handler.registerPushToken(token, applicationContext)
    }
}
