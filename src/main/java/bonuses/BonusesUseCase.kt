/*
 * Holds premium and express bonus counts in companion fields shared by every instance and forwards
 * changes to the data repository. updateBonuses sets both counts; each consume method lowers one
 * count by one, never below zero, then passes the new value to the repository. The getters and
 * has-checks only read the cached values.
 */
package bonuses

import android.util.Log
import app.data.DataRepository
import org.koin.java.KoinJavaComponent
import io.sentry.Sentry
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flowOn

private const val TAG = "BonusesUseCase"

class BonusesUseCase {

    companion object {
        /**
         * Volatile so a count written on one thread is read fresh on others.
         */
        @Volatile
        private var premiumBonuses = 0
        @Volatile
        private var expressBonuses = 0
    }

    private val bonusRepository: DataRepository
        get() = KoinJavaComponent.get(DataRepository::class.java)

    private val metricsUseCase: BonusesMetricsUseCase
        get() = BonusesMetricsUseCase()

    fun getBonusFlow(): Flow<DataRepository.Metric> {
        return bonusRepository.queryPurchases().flowOn(Dispatchers.IO)
    }

    suspend fun consumeExpressBonus() {
        // The count is lowered first so the repository receives the post-consume value, e.g. 2
        // becomes 1 and 1 is sent.
        decrementExpress()
        bonusRepository.fetchFavoriteCount(expressBonuses)
        Log.d(TAG, "consumeExpressBonusSet:${expressBonuses}")
    }

    suspend fun consumePremiumBonus() {
        decrementPremium()
        bonusRepository.fetchCount(premiumBonuses)
        Log.d(TAG, "consumePremiumBonusSet:${premiumBonuses}")
    }

    fun getExpressBonuses(): Int = expressBonuses

    fun hasExpressBonus(): Boolean = expressBonuses > 0

    fun hasPremiumBonus(): Boolean = premiumBonuses > 0

    fun trackBonusClick() {
        metricsUseCase.logBonusClick()
    }

    fun getPremiumBonuses(): Int = premiumBonuses

    fun updateBonuses(premiumCount: Int, expressCount: Int) {
        try {
            premiumBonuses = premiumCount
            expressBonuses = expressCount
        } catch (e: Exception) {
            Log.d(TAG, "updateFieldBonuses:${premiumCount},${expressCount}", e)
            Sentry.captureException(e)
        }
    }

    private fun decrementExpress() {
        // Clamps at zero: consuming with 0 left stores and sends 0.
        expressBonuses--
        if (expressBonuses < 0) expressBonuses = 0
        Log.d(TAG, "decrementExpress:${expressBonuses}")
    }

    private fun decrementPremium() {
        premiumBonuses--
        if (premiumBonuses < 0) premiumBonuses = 0
        Log.d(TAG, "decrementPremium:${premiumBonuses}")
    }
}
