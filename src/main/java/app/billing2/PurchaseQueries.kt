/*
 * Declares blocking access to SubscriptionSource prediction rows. Seven query methods return
 * nullable PredictionRows, and seven write methods each take one nullable PredictionEntity.
 */
package app.billing2

import app.data.SubscriptionSource

interface PurchaseQueries {
    fun queryAllSkus(): SubscriptionSource.PredictionRows?
    fun queryActiveSkus(): SubscriptionSource.PredictionRows?
    fun queryPurchases(): SubscriptionSource.PredictionRows?
    fun insertSku(entity: SubscriptionSource.PredictionEntity?)
    /**
     * Entity parameters here accept null, unlike those in SuspendBillingDao, so implementations
     * must handle a null argument.
     */
    fun updateSku(entity: SubscriptionSource.PredictionEntity?)
    fun queryPrices(): SubscriptionSource.PredictionRows?
    fun deleteSku(entity: SubscriptionSource.PredictionEntity?)
    fun upsertSku(entity: SubscriptionSource.PredictionEntity?)
    fun removeSku(entity: SubscriptionSource.PredictionEntity?)
    fun queryPendingPurchases(): SubscriptionSource.PredictionRows?
    fun replaceSku(entity: SubscriptionSource.PredictionEntity?)
    fun queryHistory(): SubscriptionSource.PredictionRows?
    fun saveSku(entity: SubscriptionSource.PredictionEntity?)
    fun queryExpiredSkus(): SubscriptionSource.PredictionRows?
}
