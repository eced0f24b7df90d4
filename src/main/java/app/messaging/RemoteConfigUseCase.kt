package app.messaging

import org.koin.java.KoinJavaComponent
import app.remoteconfig.RemoteConfigSource
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class RemoteConfigUseCase {
    companion object

    /**
     * Возвращает экземпляр удаленной конфигурации
     *
     * @return [RemoteConfigSource] — экземпляр для работы с настройками
     */
    private fun getRemoteConfig(): RemoteConfigSource {
        // The source is looked up again on every call rather than kept, so each getter reads from
        // the instance the locator holds at that moment.
        return KoinJavaComponent.get(RemoteConfigSource::class.java)
    }

    /**
     * Проверяет, включена ли функция баннера VIP
     *
     * @return [Boolean] — true, если баннер включен, false в противном случае
     */
    fun isBannerVipEnabled(): Boolean = getRemoteConfig().getBoolean("enable_banner_vip")

    /**
     * Проверяет, включена ли функция очистки данных
     *
     * @return [Boolean] — true, если функция очистки данных включена, false в противном случае
     */
    fun isClearDataEnabled(): Boolean {
        return getRemoteConfig().getBoolean("enable_clear_data")
    }

    /**
     * Проверяет флаг enable_expedited
     *
     * @return [Boolean] — true, если флаг включен, false в противном случае
     */
    fun isExpeditedEnabled(): Boolean {
        return getRemoteConfig().getBoolean("enable_expedited")
    }

    /**
     * Проверяет, включена ли поддержка чата
     *
     * @return [Boolean] — true, если чат поддержки включен, false в противном случае
     */
    fun isSupportChatEnabled(): Boolean {
        return getRemoteConfig().getBoolean("enable_support_chat")
    }

    /**
     * Возвращает значение rc_express_passage
     *
     * @return [Long] — соответствующее значение
     */
    fun getExpressPassage(): Long {
        return getRemoteConfig().getLong("rc_express_passage")
    }

    /**
     * Возвращает JSON-строку SKU
     *
     * @return [String] — JSON-строка с данными SKU
     */
    fun getSkuJson(): String {
        return getRemoteConfig().getString("rc_sku_json")
    }

    /**
     * Возвращает значение rc_diamond_min_count_month
     *
     * @return [Long] — соотвествующее значение
     */
    fun getDiamondMinCountMonth(): Long {
        return getRemoteConfig().getLong("rc_diamond_min_count_month")
    }

    /**
     * These weekly and monthly minimums are read fresh on every call. Call sites never see a
     * cached value, even within one screen.
     */
    fun getExpressMinCountWeek(): Long {
        return getRemoteConfig().getLong("rc_express_min_count_week")
    }

    fun getPremiumMinCountWeek(): Long {
        return getRemoteConfig().getLong("rc_premium_min_count_week")
    }

    /**
     * The odds thresholds are read as Double, not Long, so their config keys must hold numeric
     * values that allow fractions.
     */
    fun getMinOddsExpress(): Double {
        return getRemoteConfig().getDouble("min_odds_express")
    }

    fun getMinOddsPremium(): Double {
        return getRemoteConfig().getDouble("min_odds_premium")
    }

    /**
     * Возвращает значение rc_diamond_passage
     *
     * @return [Long] — соответствующее значение
     */
    fun getDiamondPassage(): Long {
        return getRemoteConfig().getLong("rc_diamond_passage")
    }

    /**
     * Возвращает значение rc_live_passage
     *
     * @return [Long] — соответствующее значение
     */
    fun getLivePassage(): Long {
        return getRemoteConfig().getLong("rc_live_passage")
    }

    /**
     * Возвращает значение rc_premium_passage
     *
     * @return [Long] — соответствующее значение
     */
    fun getPremiumPassage(): Long {
        return getRemoteConfig().getLong("rc_premium_passage")
    }

    /**
     * Возвращает значение rc_roi_live
     *
     * @return [Long] — соответствующее значение
     */
    fun getRoiLive(): Long {
        return getRemoteConfig().getLong("rc_roi_live")
    }

    /**
     * Асинхронно загружает удаленную конфигурацию
     *
     * @return [Boolean] — true, если загрузка конфигурации прошла успешно, false в противном случае
     */
    suspend fun remoteConfigFetch(): Boolean = withContext(Dispatchers.IO) {
        // The first successful fetch returns true. A failure is only logged here and falls through
        // to fetchLast.
        try {
            getRemoteConfig().fetch(RemoteConfigSource.RemoteConfigDefaults.defaults)
            return@withContext true
        } catch (e: Exception) {
            getRemoteConfig().logError(
                e, "remoteConfigFetch"
            )
        }
        // This runs only after fetch threw. Both attempts receive the same defaults, so the
        // fallback behaves the same way apart from the fetch method.
        try {
            // Запасная попытка после неудачной загрузки
            getRemoteConfig().fetchLast(RemoteConfigSource.RemoteConfigDefaults.defaults)
            return@withContext true
        } catch (e: Exception) {
            getRemoteConfig().logError(
                e, "remoteConfigFetchLast"
            )
        }
        // This is reached only when both attempts threw. Each failure has already been logged
        // under its own tag, so callers can tell which step failed.
        false
    }
}
