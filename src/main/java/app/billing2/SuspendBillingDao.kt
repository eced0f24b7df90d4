/*
 * Suspend counterpart of PurchaseQueries, with the same fourteen method names: seven row queries
 * and seven entity writes over SubscriptionSource types. It can be called only from coroutines or
 * other suspend functions.
 */
package app.billing2

import app.data.SubscriptionSource

interface SuspendBillingDao {
    /**
     * Entity parameters are non-null here, so callers holding a nullable entity must check it
     * before calling, while query results can still be null.
     */
    suspend fun insertSku(entity: SubscriptionSource.PredictionEntity)

    suspend fun queryAllSkus(): SubscriptionSource.PredictionRows?

    suspend fun updateSku(entity: SubscriptionSource.PredictionEntity)

    suspend fun deleteSku(entity: SubscriptionSource.PredictionEntity)

    suspend fun queryActiveSkus(): SubscriptionSource.PredictionRows?

    suspend fun queryPurchases(): SubscriptionSource.PredictionRows?

    suspend fun queryPrices(): SubscriptionSource.PredictionRows?

    suspend fun queryPendingPurchases(): SubscriptionSource.PredictionRows?

    suspend fun queryHistory(): SubscriptionSource.PredictionRows?

    suspend fun upsertSku(entity: SubscriptionSource.PredictionEntity)

    suspend fun replaceSku(entity: SubscriptionSource.PredictionEntity)

    suspend fun removeSku(entity: SubscriptionSource.PredictionEntity)

    suspend fun saveSku(entity: SubscriptionSource.PredictionEntity)

    suspend fun queryExpiredSkus(): SubscriptionSource.PredictionRows?
}
