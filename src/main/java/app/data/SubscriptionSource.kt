/*
 * Declares storage of purchasable SKUs with their prices and end times. PredictionEntity holds the
 * type, the prices and the end time. PredictionRows adds the SKU, a strike SKU, the end time in
 * seconds and an expiry check, and SkuSet groups one entity per offer. Writes take an entity and
 * return nothing, while every query returns a single nullable PredictionRows rather than a list.
 */
package app.data

@Suppress("unused")
interface SubscriptionSource {

    interface PredictionRows : PredictionEntity {
        val sku: String
        val skuStrike: String?
        fun endTimeSecond(): Long
        fun expired(): Boolean
    }

    interface PredictionEntity {
        val type: String?
        val standardPrice: String?
        val currentPrice: String?
        val endTime: String?
    }

    interface SkuSet {
        val liveWeek: PredictionEntity?
        val liveMonth: PredictionEntity?
        fun diamond(): PredictionEntity?
        fun premiumItem(): PredictionEntity?
        fun expressItem(): PredictionEntity?
        fun premiumSubs(): PredictionEntity?
        fun expressSubs(): PredictionEntity?
    }


    suspend fun removeSku(entity: PredictionEntity)
    suspend fun queryPurchases(): PredictionRows?
    suspend fun queryAllSkus(): PredictionRows?
    suspend fun saveSku(entity: PredictionEntity)
    suspend fun upsertSku(entity: PredictionEntity)
    suspend fun queryPrices(): PredictionRows?
    suspend fun queryActiveSkus(): PredictionRows?
    suspend fun insertSku(entity: PredictionEntity)
    suspend fun updateSku(entity: PredictionEntity)

    suspend fun deleteSku(entity: PredictionEntity)
    suspend fun replaceSku(entity: PredictionEntity)

    suspend fun queryHistory(): PredictionRows?
    suspend fun queryExpiredSkus(): PredictionRows?
    suspend fun queryPendingPurchases(): PredictionRows?
}
