package app.purchase2

@Suppress("unused")
interface PricesInfo {

    /**
     * Every price field is a nullable String, so null-check before parsing.
     */
    interface PriceItem {
        val currentPrice: String?
        val endtime: String?
        val standardPrice: String?
        val type: String?
    }

    val diamond: PriceItem?
    val expressItem: PriceItem?
    val expressSubs: PriceItem?
    val liveMonth: PriceItem?
    val liveWeek: PriceItem?
    val premiumItem: PriceItem?
    val premiumSubs: PriceItem?
}
