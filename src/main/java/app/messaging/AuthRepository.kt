package app.messaging

import android.app.Activity
import android.app.ActivityManager
import android.content.Context
import androidx.core.app.NotificationManagerCompat
import app.prefs.PreferenceStore
import app.usecase.AliveUseCase
import com.pelrorex.insider.MyApp
import java.time.Instant
import org.koin.java.KoinJavaComponent

/**
 * The app's settings: the values the backend sends with the user (plan end times, forecasts
 * order, alternative payment), the user's own switches and choices, first-start and identify
 * state, and the remote-config numbers shown in the tariff texts.
 */
class AuthRepository {

    private val prefs: PreferenceStore get() = KoinJavaComponent.get(PreferenceStore::class.java)
    private val remoteConfig get() = RemoteConfigUseCase()

    // ——— start ———

    /**
     * True on the app's first start only; the first call records that the start has happened.
     */
    fun isFirstStart(): Boolean {
        if (prefs.getSettingsBoolean(KEY_STARTED, false)) return false
        prefs.putSettingsBoolean(KEY_STARTED, true)
        return true
    }

    suspend fun fetchRemoteConfig(): Boolean = remoteConfig.remoteConfigFetch()

    // Tells the backend this install is alive (PUT v10/isLive).
    suspend fun liveInfoPush() {
        AliveUseCase().callRoutIsLive()
    }

    fun getExpiryTime(): Long = prefs.getSettingsLong(KEY_EXPIRY, 0L)

    fun setExpiryTime(time: Long) = prefs.putSettingsLong(KEY_EXPIRY, time)

    // The identified device, or null before the first identify.
    fun getUser(): String? = if (getExpiryTime() > 0L) MyApp.uuid else null

    fun saveLastLaunch(time: Long) = prefs.putSettingsLong("lastLaunch", time)

    // Epoch seconds from the device clock.
    fun fetchServerTime(): Long = Instant.now().epochSecond

    // The plan ends identify stores (setExpress, setPremium, setVip) that MainViewModel's access
    // checks read: express, premium, VIP (both).
    fun getSupportTime(): Long = prefs.getUserLong("express", 0L)

    fun getAnnouncementTime(): Long = prefs.getUserLong("premium", 0L)

    fun getPushTime(): Long = prefs.getUserLong("vip", 0L)

    // ——— language ———

    /**
     * Stores a supported language as the user's choice and returns it; null for others.
     */
    fun resolveLanguage(language: String?): String? {
        if (language !in LANGUAGES) return null
        prefs.putSettingsString(KEY_LANGUAGE, language!!)
        return language
    }

    val defaultToken: String? get() = prefs.getSettingsString(KEY_LANGUAGE, null)

    // ——— values sent with the user ———

    // The live plan's end (epoch seconds) is the expiry that opens the live list (MyApp.hasValidExpiry).
    fun setLive(time: Long?) = prefs.putUserLong("live", time ?: 0L).also { MyApp.updateExpiry(time ?: 0L) }
    fun setPremium(time: Long?) = prefs.putUserLong("premium", time ?: 0L)
    fun setExpress(time: Long?) = prefs.putUserLong("express", time ?: 0L)
    fun setVip(time: Long?) = prefs.putUserLong("vip", time ?: 0L)

    val vipEndTime: Long get() = prefs.getUserLong("vip", 0L)
    val purchaseEndTime: Long get() = prefs.getUserLong("purchaseEndTime", 0L)
    val pushEndTime: Long get() = prefs.getUserLong("pushEndTime", 0L)

    fun setForecastsOrder(order: Int) = prefs.putUserInt(KEY_ORDER, order)
    fun currentSortId(): Int = prefs.getUserInt(KEY_ORDER, 0)

    fun getSavedPlan(): String? = prefs.getUserString("plan", null)

    // Alternative (cloud) payment mode from the backend; 0 = off.
    fun setAlternativePayment(mode: Int) = prefs.putUserInt(KEY_PAYMENT, mode)
    fun getPaymentMode(): Int = prefs.getUserInt(KEY_PAYMENT, 0)
    fun pendingCount(): Int = getPaymentMode()
    fun flagCount(): Int = getPaymentMode()
    val count: Int get() = getPaymentMode()

    // ——— the user's switches ———

    // Cloud payment priority (settings switch).
    fun setPushEnabled(enabled: Boolean) = prefs.putSettingsBoolean(KEY_CLOUD, enabled)
    fun isCloudPaymentEnabled(): Boolean = prefs.getSettingsBoolean(KEY_CLOUD, false)
    fun checkAuthorized(): Boolean = isCloudPaymentEnabled()
    fun isFlagActive(): Boolean = isCloudPaymentEnabled()
    val enabled: Boolean get() = isCloudPaymentEnabled()

    // Notifications about new forecasts (settings switch).
    suspend fun updatePushStatus(enabled: Boolean) = prefs.putSettingsBoolean(KEY_PUSH, enabled)
    fun isNewForecastPushEnabled(): Boolean = prefs.getSettingsBoolean(KEY_PUSH, true)

    // The user allows the app's notifications (system setting, POST_NOTIFICATIONS).
    fun isAuthorized(): Boolean =
        NotificationManagerCompat.from(KoinJavaComponent.get<Context>(Context::class.java)).areNotificationsEnabled()

    // Live notifications (settings switch, only with Play services).
    suspend fun pushStatus(enabled: Boolean): Boolean {
        prefs.putSettingsBoolean(KEY_LIVE_PUSH, enabled)
        return true
    }

    suspend fun isLivePushEnabled(): Boolean = prefs.getSettingsBoolean(KEY_LIVE_PUSH, false)

    fun isKeyShown(key: String): Boolean = prefs.getSettingsBoolean(key, false)
    fun markKeyShown(key: String) = prefs.putSettingsBoolean(key, true)

    // Clearing the app's data is offered when remote config enables it.
    fun isLoggedIn(): Boolean = remoteConfig.isClearDataEnabled()

    fun signIn(activity: Activity) =
        (activity.getSystemService(Context.ACTIVITY_SERVICE) as ActivityManager).clearApplicationUserData()

    // ——— remote config ———

    val canShowBanner: Boolean get() = remoteConfig.isBannerVipEnabled()

    fun getDiamondCount(): Long = remoteConfig.getDiamondMinCountMonth()
    fun getDiamondPercent(): Long = remoteConfig.getDiamondPassage()
    fun getExpressCount(): Long = remoteConfig.getExpressMinCountWeek()
    fun getExpressRate(): Double = remoteConfig.getMinOddsExpress()
    fun getExpressPercent(): Long = remoteConfig.getExpressPassage()
    fun getLivePercent(): Long = remoteConfig.getLivePassage()
    fun getPremiumCount(): Long = remoteConfig.getPremiumMinCountWeek()
    fun getPremiumRate(): Double = remoteConfig.getMinOddsPremium()
    fun getPremiumPercent(): Long = remoteConfig.getPremiumPassage()

    fun forecastCount(): Long = getPremiumCount()
    fun expressCount(): Long = getExpressCount()

    // Forecasts per day from the weekly minimum.
    fun expressDays(): Double = getExpressCount() / 7.0
    fun premiumDays(): Double = getPremiumCount() / 7.0

    private companion object {
        const val KEY_STARTED = "first_start_done"
        const val KEY_EXPIRY = "identify_expiry"
        const val KEY_LANGUAGE = "language"
        const val KEY_ORDER = "forecasts_order"
        const val KEY_PAYMENT = "alternative_payment"
        const val KEY_CLOUD = "cloud_payment_priority"
        const val KEY_PUSH = "push_new_predictions"
        const val KEY_LIVE_PUSH = "push_live"
        val LANGUAGES = setOf("ru", "en")
    }
}
