/*
 * Decodes an incoming Firebase message's data map into a JSONObject and passes it through a fixed
 * chain of abstract predicates, stopping at the first that returns true. The first four predicates
 * end processing by themselves. The next five each pair with a private helper that gathers the
 * click action, message id, expiry and notification texts for one abstract show method. Anything
 * unmatched goes to showRoutedNotification, and any exception along the way is reported to Sentry
 * rather than propagated.
 */
package app.messaging

import android.content.Context
import app.util2.secondsToMillis
import com.google.firebase.messaging.RemoteMessage
import io.sentry.Sentry
import java.time.Instant
import org.json.JSONObject

/**
 * Базовый обработчик сообщений
 */
abstract class BaseMessageHandler {

    /**
     * Парсит данные сообщения в JSONObject
     */
    private fun parseMessageData(message: RemoteMessage): JSONObject {
        // If the JSONObject constructor rejects the data map, the error goes to Sentry and an
        // empty object is returned, so every predicate still runs but finds no keys.
        return try {
            JSONObject(message.data)
        } catch (e: Exception) {
            Sentry.captureException(e)
            JSONObject()
        }
    }

    /**
     * Рассчитывает время жизни уведомления
     */
    private fun getExpiryMillis(message: RemoteMessage): Long {
        // A ttl of zero or below gives the default 4*7*24*60*60*1000 = 2,419,200,000 ms. Otherwise
        // the result is the time left from now until sentTime plus the ttl converted by
        // secondsToMillis. That value is negative once the moment has passed, and it is passed on
        // unchanged.
        return if (message.ttl <= 0) {
            // По умолчанию срок действия уведомления - 4 недели
            4 * 7 * 24 * 60 * 60 * 1000L
        } else {
            // Срок действия с указанного значения
            message.sentTime + message.ttl
                .secondsToMillis() - Instant.now().toEpochMilli()
        }
    }

    /**
     * Основной метод обработки полученного сообщения
     *
     * @param remoteMessage полученное сообщение от Firebase
     * @param context контекст приложения
     */
    fun onMessageReceived(remoteMessage: RemoteMessage, context: Context) {
        // Every step sits inside one try, so an exception from parsing, a predicate or a show
        // method is captured by Sentry and the message is dropped without rethrowing.
        try {
            val json = parseMessageData(remoteMessage)

            // Predicates run in this exact sequence and only the first that returns true acts.
            // Moving a check changes which handler wins for a payload that several would accept.
            if (tryHandleUpdate(json)) return

            if (tryHandleFeedback(json)) return

            if (tryHandleBetSettlement(json)) return

            if (tryHandleMatchAlert(json)) return

            // From here each match leads to a display helper. The pairing follows the code, not
            // the names: the bonus predicate leads to handleLiveMessage and the offer predicate to
            // handleBonusMessage.
            if (tryHandleDeal(json)) {
                handleActionMessage(remoteMessage, context, json)
                return
            }

            if (tryHandleLiveScore(json)) {
                handleSimpleMessage(remoteMessage, json)
                return
            }

            if (tryHandleChat(json)) {
                handleChatMessage(remoteMessage, context, json)
                return
            }

            if (tryHandleBonus(json)) {
                handleLiveMessage(remoteMessage, context, json)
                return
            }

            if (tryHandleOffer(json)) {
                handleBonusMessage(remoteMessage, context, json)
                return
            }

            // Reached only when no predicate claimed the message, so this is the default path.
            handleRoutedMessage(remoteMessage, context, json)
        } catch (e: Exception) {
            Sentry.captureException(e)
        }
    }

    /**
     * Попытка обработать пуш с опросом
     */
    abstract fun tryHandleFeedback(dataJsonObject: JSONObject): Boolean

    /**
     * Попытка обработать пуш с акцией
     */
    abstract fun tryHandleDeal(dataJsonObject: JSONObject): Boolean

    abstract fun tryHandleUpdate(dataJsonObject: JSONObject): Boolean

    /**
     * Попытка обработать пуш со списком BadSubs
     */
    abstract fun tryHandleBetSettlement(dataJsonObject: JSONObject): Boolean

    /**
     * Попытка обработать пуш с лайв счетом
     */
    abstract fun tryHandleLiveScore(dataJsonObject: JSONObject): Boolean

    /**
     * Попытка обработать пуш с акцией
     */
    abstract fun tryHandleOffer(dataJsonObject: JSONObject): Boolean

    abstract fun tryHandleMatchAlert(dataJsonObject: JSONObject): Boolean

    abstract fun tryHandleBonus(dataJsonObject: JSONObject): Boolean

    abstract fun tryHandleChat(dataJsonObject: JSONObject): Boolean

    abstract fun showAlertNotification(
        clickAction: String?,
        messageId: String?,
        expiryMillis: Long,
        context: Context,
        notificationJson: JSONObject,
        sentTime: Long,
        title: String?,
        body: String?,
    )

    abstract fun showFeedNotification(
        clickAction: String?,
        messageId: String?,
        notificationJson: JSONObject,
    )

    abstract fun showBonusNotification(
        clickAction: String?,
        messageId: String?,
        notificationJson: JSONObject,
        expiryMillis: Long,
        context: Context,
        title: String?,
        body: String?,
    )

    abstract fun showChatNotification(
        clickAction: String?,
        messageId: String?,
        expiryMillis: Long,
        context: Context,
        notificationJson: JSONObject,
    )

    /**
     * Обработка сообщения, которое нужно отобразить соответствующей страницей
     */
    abstract fun showRoutedNotification(
        clickAction: String?,
        messageId: String?,
        notificationJson: JSONObject,
        expiryMillis: Long,
        context: Context,
        title: String?,
        body: String?,
        sentTime: Long,
    )

    /**
     * Обработка live-сообщения
     */
    abstract fun showLiveNotification(
        clickAction: String?,
        messageId: String?,
        expiryMillis: Long,
        context: Context,
        notificationJson: JSONObject,
    )

    /**
     * Извлекает действие при клике из сообщения
     */
    private fun getClickAction(message: RemoteMessage, json: JSONObject): String? {
        return try {
            // With an empty data map the click action comes from the notification payload, and is
            // null when there is none. Otherwise it is read from the data key clickAction.
            if (message.data.isEmpty()) {
                message.notification?.clickAction
            } else {
                // getString throws when the key is absent, and the catch turns that into a null
                // click action.
                json.getString("clickAction")
            }
        } catch (e: Exception) {
            null
        }
    }

    /**
     * Обработка сообщений с действием
     */
    private fun handleActionMessage(message: RemoteMessage, context: Context, json: JSONObject) {
        // The alert path forwards every field, including sentTime and the notification title and
        // body.
        showAlertNotification(
            clickAction = getClickAction(message, json),
            messageId = message.messageId,
            expiryMillis = getExpiryMillis(message),
            context = context,
            notificationJson = json,
            sentTime = message.sentTime,
            title = message.notification?.title,
            body = message.notification?.body
        )
    }

    /**
     * Обработка обычных сообщений
     */
    private fun handleSimpleMessage(message: RemoteMessage, json: JSONObject) {
        // The feed path passes only the click action, message id and data, with no expiry, context
        // or texts.
        showFeedNotification(
            clickAction = getClickAction(message, json),
            messageId = message.messageId,
            notificationJson = json
        )
    }

    /**
     * Used for matches of tryHandleOffer; it forwards the title and body but not sentTime.
     */
    private fun handleBonusMessage(message: RemoteMessage, context: Context, json: JSONObject) {
        showBonusNotification(
            clickAction = getClickAction(message, json),
            messageId = message.messageId,
            notificationJson = json,
            expiryMillis = getExpiryMillis(message),
            context = context,
            title = message.notification?.title,
            body = message.notification?.body
        )
    }

    /**
     * Обработка сообщений чата
     */
    private fun handleChatMessage(message: RemoteMessage, context: Context, json: JSONObject) {
        // The chat and live paths forward expiry and context but no title, body or sentTime.
        showChatNotification(
            clickAction = getClickAction(message, json),
            messageId = message.messageId,
            expiryMillis = getExpiryMillis(message),
            context = context,
            notificationJson = json
        )
    }

    /**
     * Обработка live-сообщений
     */
    private fun handleLiveMessage(message: RemoteMessage, context: Context, json: JSONObject) {
        showLiveNotification(
            clickAction = getClickAction(message, json),
            messageId = message.messageId,
            expiryMillis = getExpiryMillis(message),
            context = context,
            notificationJson = json
        )
    }

    /**
     * Обработка сообщений, которые открывают соответствующую страницу
     */
    private fun handleRoutedMessage(message: RemoteMessage, context: Context, json: JSONObject) {
        // The fallback forwards every field, so its implementation can choose a destination from
        // the click action.
        showRoutedNotification(
            clickAction = getClickAction(message, json),
            messageId = message.messageId,
            notificationJson = json,
            expiryMillis = getExpiryMillis(message),
            context = context,
            title = message.notification?.title,
            body = message.notification?.body,
            sentTime = message.sentTime
        )
    }
}
