package app.billing2

import app.data.SubscriptionSource

/**
 * Suspending reads and writes over PredictionEntity rows. They can only be called from a coroutine
 * or another suspend function. Writes take one entity.
 */
interface SuspendBillingDao {
    suspend fun insertSku(entity: SubscriptionSource.PredictionEntity)

    suspend fun getAllSkus(): SubscriptionSource.PredictionRows

    suspend fun updateSku(entity: SubscriptionSource.PredictionEntity)

    suspend fun deleteSku(entity: SubscriptionSource.PredictionEntity)

    suspend fun getActiveSkus(): SubscriptionSource.PredictionRows

    suspend fun getPurchases(): SubscriptionSource.PredictionRows

    suspend fun getPrices(): SubscriptionSource.PredictionRows

    suspend fun getPendingPurchases(): SubscriptionSource.PredictionRows

    suspend fun getHistory(): SubscriptionSource.PredictionRows

    suspend fun upsertSku(entity: SubscriptionSource.PredictionEntity)

    suspend fun replaceSku(entity: SubscriptionSource.PredictionEntity)

    suspend fun removeSku(entity: SubscriptionSource.PredictionEntity)

    suspend fun saveSku(entity: SubscriptionSource.PredictionEntity)

    suspend fun getExpiredSkus(): SubscriptionSource.PredictionRows
}
