/*
 * Implements every predicate and display hook of BaseMessageHandler by creating a new helper
 * object on each call and delegating to it, so no state is held between messages. For most display
 * paths, the class asked in the predicate also shows the notification: AnnouncementPushNotifier,
 * ConsumePushHandler, LivePushHandler, SupportPushHandler and UpdatePushHandler each appear in
 * both roles. The routed fallback chooses among three more helpers by click action before a
 * generic notifier. Two public methods outside the dispatch register a push token and clear shown
 * notifications.
 */
package app.messaging

import android.content.Context
import androidx.core.app.NotificationManagerCompat
import announcement.AnnouncementPushNotifier
import app.bonus2.BonusUserCheck
import app.domain.follow.PreviewPushUseCase
import app.live.push.LivePushHandler
import app.live.push.LivePushNotifier
import app.push.PushMetricsUseCase
import app.push.PushNotifier
import app.push.PushTokenUseCase
import app.usecase.AliveUseCase
import app.push.news.NewsPushHandler
import app.purchase.ConsumePushHandler
import app.support2.SupportPushHandler
import app.update.UpdatePushHandler
import bonuses.BadSubsNotificationHandler
import org.json.JSONObject

// notification handler

class PushNotificationHandler : BaseMessageHandler() {
    /**
     * Not called from the dispatch chain; the token and context go straight to a fresh
     * PushTokenUseCase.
     */
    fun registerPushToken(pushToken: String, context: Context) {
        PushTokenUseCase().registerToken(pushToken, context)
    }

    /**
     * Each predicate returns the helper's answer unchanged, and a true result ends dispatch. These
     * checks therefore run in the base class order, not the order written here.
     */
    override fun tryHandleFeedback(dataJsonObject: JSONObject): Boolean {
        return AppsFlyerUseCase().hasUninstallTracking(dataJsonObject)
    }
    override fun tryHandleDeal(dataJsonObject: JSONObject): Boolean {
        return AnnouncementPushNotifier().canHandle(dataJsonObject)
    }

    override fun tryHandleUpdate(dataJsonObject: JSONObject): Boolean {
        return AliveUseCase().handleUninstall(dataJsonObject)
    }

    override fun tryHandleBetSettlement(dataJsonObject: JSONObject): Boolean {
        return BadSubsNotificationHandler().handleNotification(dataJsonObject)
    }

    override fun tryHandleLiveScore(dataJsonObject: JSONObject): Boolean {
        return ConsumePushHandler().canHandle(dataJsonObject)
    }

    override fun tryHandleOffer(dataJsonObject: JSONObject): Boolean {
        return LivePushHandler().canHandle(dataJsonObject)
    }

    override fun tryHandleMatchAlert(dataJsonObject: JSONObject): Boolean {
        return BonusUserCheck().handleUser(dataJsonObject)
    }

    override fun tryHandleBonus(dataJsonObject: JSONObject): Boolean {
        return SupportPushHandler().canHandle(dataJsonObject)
    }

    override fun tryHandleChat(dataJsonObject: JSONObject): Boolean {
        return UpdatePushHandler().canHandle(dataJsonObject)
    }

    override fun showAlertNotification(
        clickAction: String?,
        messageId: String?,
        expiryMillis: Long,
        context: Context,
        notificationJson: JSONObject,
        sentTime: Long,
        title: String?,
        body: String?,
    ) {
        // Arguments are positional and reordered relative to this override: notificationJson comes
        // before expiryMillis, and sentTime after context. Any edit must keep them in the order
        // the helper's parameters expect.
        AnnouncementPushNotifier().handleAnnouncementPush(
            clickAction, messageId, notificationJson, expiryMillis, context, sentTime, title, body
        )
    }

    override fun showFeedNotification(
        clickAction: String?,
        messageId: String?,
        notificationJson: JSONObject,
    ) {
        ConsumePushHandler().handlePush(clickAction, messageId, notificationJson)
    }

    override fun showBonusNotification(
        clickAction: String?,
        messageId: String?,
        notificationJson: JSONObject,
        expiryMillis: Long,
        context: Context,
        title: String?,
        body: String?,
    ) {
        LivePushHandler().handlePush(
            clickAction, messageId, notificationJson, expiryMillis, context, title, body
        )
    }

    override fun showChatNotification(
        clickAction: String?,
        messageId: String?,
        expiryMillis: Long,
        context: Context,
        notificationJson: JSONObject,
    ) {
        UpdatePushHandler().handlePush(
            clickAction, messageId, notificationJson, expiryMillis, context
        )
    }

    override fun showRoutedNotification(
        clickAction: String?,
        messageId: String?,
        notificationJson: JSONObject,
        expiryMillis: Long,
        context: Context,
        title: String?,
        body: String?,
        sentTime: Long,
    ) {
        // Click-action checks run in sequence and the first match handles the message and returns,
        // so an action accepted by more than one helper goes to the earliest. The check and the
        // handling each construct their own instance.
        if (NewsPushHandler().isOpenNewsAction(clickAction)) {
            NewsPushHandler().onPushReceived(
                clickAction,
                messageId,
                notificationJson,
                expiryMillis,
                context,
                title,
                body,
                sentTime
            )
            return
        }

        if (LivePushNotifier().isPassedPushAction(clickAction)) {
            LivePushNotifier().handlePush(
                clickAction, messageId, notificationJson, expiryMillis, context, title, body, sentTime
            )
            return
        }

        if (PreviewPushUseCase().isPurchaseAction(clickAction)) {
            PreviewPushUseCase().handlePush(
                clickAction, messageId, notificationJson, expiryMillis, context, title, body, sentTime
            )
            return
        }

        // Click actions not claimed above reach PushNotifier.
        return PushNotifier().showPush(
            clickAction, messageId, notificationJson, expiryMillis, context, title, body, sentTime
        )
    }

    override fun showLiveNotification(
        clickAction: String?,
        messageId: String?,
        expiryMillis: Long,
        context: Context,
        notificationJson: JSONObject,
    ) {
        SupportPushHandler().handlePush(
            clickAction, messageId, notificationJson, expiryMillis, context
        )
    }

    fun cancelAllNotifications(context: Context) {
        // Clears every notification this app has posted, then records the deletion through
        // PushMetricsUseCase.
        NotificationManagerCompat.from(context).cancelAll()
        PushMetricsUseCase().trackDeletedMessages()
    }
}
