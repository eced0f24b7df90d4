/*
 * Tracks a VIP banner and a VIP push notification. It logs clicks to analytics, records click,
 * show and purchase events through repository, and decides whether the banner may be shown. Click
 * and purchase handlers start a new Dispatchers.Default coroutine and return without waiting for
 * it, while onEventShowBanner suspends until it finishes. Every expiry check and stored flag is
 * read from a fresh AuthRepository. Show and purchase events are skipped when their key is already
 * marked as shown.
 */
package app.push

import android.content.Intent
import android.os.Bundle
import app.messaging.AuthRepository
import app.usecase.BaseMetricsUseCase
import java.time.Instant
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class DiamondBannerUseCase: BaseMetricsUseCase()  {

    companion object {
        /**
         * Each value is used as an event name in repository calls and push bundles, and as the
         * suffix of the once-only keys.
         */
        enum class BannerType(val value: String) {
            Vip("vip"),
            PushVip("push_vip")
        }

        fun getVipName(): String {
            return BannerType.Vip.value
        }

        fun getPushVipName(): String {
            return BannerType.PushVip.value
        }
    }

    // ——— helper проверки активности ———
    private fun isNotExpired(endTime: Long): Boolean =
        endTime != 0L && Instant.now().epochSecond < endTime

    /**
     * Each read builds a new AuthRepository and gets an end time in epoch seconds. isNotExpired
     * treats 0 as never set, so 0 counts as inactive.
     */
    private val vipEndTime: Long get() = newStorage().vipEndTime
    private val isVipActive: Boolean get() = isNotExpired(vipEndTime)

    private val purchaseEndTime: Long get() = newStorage().purchaseEndTime
    private val isPurchaseActive: Boolean get() = isNotExpired(purchaseEndTime)

    private val pushEndTime: Long get() = newStorage().pushEndTime
    private val isPushActive: Boolean get() = isNotExpired(pushEndTime)

    private fun newStorage() = AuthRepository()

    // call when banner clicked
    fun onEventTargetClick(): Job = CoroutineScope(Dispatchers.Default).launch {
        trackVipClick()
        addEventBannerClick(BannerType.Vip)
    }

    private fun trackVipClick() {
        analytics.logEvent("banner_vip_click")
    }

    /**
     * The "event" extra is "push_vip", the value that onEventPurchaseDiamondByBanner matches as
     * BannerType.PushVip.
     */
    fun createPushBundle(): Bundle {
        val bundle = Bundle()
        bundle.putString("event", getPushVipName())
        return bundle
    }

    // tracks a click on the VIP push
    private fun sendClickVipPush(): Job = CoroutineScope(Dispatchers.Default).launch {
        analytics.logEvent("push_vip_click")
        addEventBannerClick(BannerType.PushVip)
    }

    // handle incoming push in receiving component
    fun handlePushIntent(intent: Intent?): Boolean {
        if (intent == null) return false
        // Only the "diamond_banner" action is handled. If "push_id" is missing, -1 is recorded.
        if (intent.action == "diamond_banner") {
            sendClickVipPush()
            val pushId = intent.getIntExtra("push_id", -1)
            addEventPush(pushId, 1)
            return true
        }
        return false
    }

    // show banner gate — false if a purchase is active or both vip and push_vip are active
    fun shouldShowBanner(): Boolean {
        // An active purchase always hides the banner. If vip is active but push has expired, the
        // check falls through to the stored canShowBanner flag.
        if (isPurchaseActive || (isVipActive && isPushActive)) {
            return false
        }
        return newStorage().canShowBanner
    }

    // central call when user purchases by a banner, keyed by the banner's event name
    fun onEventPurchaseDiamondByBanner(eventName: String?) {
        // A null name returns at once. A name matching neither banner launches a coroutine that
        // does nothing.
        if (eventName == null) return
        CoroutineScope(Dispatchers.Default).launch {
            if (eventName == BannerType.Vip.value) {
                addEventPurchaseByBanner(BannerType.Vip)
            } else if (eventName == BannerType.PushVip.value) {
                addEventPurchaseByBanner(BannerType.PushVip)
            }
        }
    }

    // ——— suspend helpers for coroutine calls (they inner-run on Dispatchers.Default) ———
    private suspend fun addEventBannerClick(banner: BannerType): Long = withContext(Dispatchers.Default) {
        return@withContext repository.addEvent("clickBanner", banner.value)
    }

    private suspend fun addEventPurchaseByBanner(banner: BannerType): Unit = withContext(Dispatchers.Default) {
        // For Vip the key is "purchaseBannervip". The event is added first and the key marked
        // after, so a later call for the same banner records nothing.
        val key = "purchaseBanner" + banner.value
        if (newStorage().isKeyShown(key)) return@withContext
        repository.addEvent("purchaseBanner", banner.value)
        newStorage().markKeyShown(key)
    }
    suspend fun onEventShowBanner(): Unit = withContext(Dispatchers.Default) {
        // Uses the same once-per-key pattern as purchases, but always with the Vip type and the
        // key "showBannervip".
        val key = "showBanner" + BannerType.Vip.value
        if (newStorage().isKeyShown(key)) return@withContext
        repository.addEvent("showBanner", BannerType.Vip.value)
        newStorage().markKeyShown(key)
    }
}
