/*
 * Lists one optional price item per offer. PriceItem maps onto PredictionEntity, and its endTime
 * reads through to the endtime field.
 */
package app.purchase2

import app.data.SubscriptionSource

@Suppress("unused")
interface PricesInfo {

    interface PriceItem : SubscriptionSource.PredictionEntity {
        override val currentPrice: String?
        val endtime: String?
        override val standardPrice: String?
        override val type: String?
        override val endTime: String? get() = endtime
    }

    val diamond: PriceItem?
    val expressItem: PriceItem?
    val expressSubs: PriceItem?
    val liveMonth: PriceItem?
    val liveWeek: PriceItem?
    val premiumItem: PriceItem?
    val premiumSubs: PriceItem?
}
