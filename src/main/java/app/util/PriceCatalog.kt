/*
 * Holds one current price row for each of seven products and also lists the fixed SKU strings of
 * the forecast and subscription groups. Rows come in through the public setters, either from
 * applyProductPrices, which maps a server price object, or from refreshPrices, which fetches from
 * BillingGateway on the IO dispatcher. Each setter passes its row to a private update function
 * that stores it in a nullable field. Each getter reads through a find function that falls back to
 * a row built by createPlaceholder, so reading before any price has arrived returns an expired row
 * with no price.
 */
package app.util

import app.data.SubscriptionSource.PredictionRows
import app.data.SubscriptionSource.PredictionEntity
import app.purchase2.PricesInfo
import com.pelrorex.insider.data.repository.room.billing.PricesTable
import billing.usecase.BillingGateway

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

object PriceCatalog {

    /**
     * One slot per product; each stays null until its setter runs, and a row built by
     * createPlaceholder is never stored by a getter.
     */
    private var expressForecast: PredictionRows? = null
    private var premForecast: PredictionRows? = null
    private var expressSub7Days: PredictionRows? = null
    private var premiumSub7Days: PredictionRows? = null
    private var diamondSubMonth: PredictionRows? = null
    private var trialLiveSub7Days: PredictionRows? = null
    private var liveSubMonth: PredictionRows? = null

    /**
     * Every setter takes a non-null row, so its update call always stores it; the fallback chain
     * inside update applies only if null is passed.
     */
    fun setExpressForecast(value: PredictionRows) { updateExpressForecast(value) }

    fun setPremForecast(value: PredictionRows) { updatePremForecast(value) }

    fun setExpressSub7Days(value: PredictionRows) { updateExpressSub7Days(value) }

    fun setPremiumSub7Days(value: PredictionRows) { updatePremiumSub7Days(value) }

    fun setDiamondSubMonth(value: PredictionRows) { updateDiamondSubMonth(value) }

    fun setLiveWeek(value: PredictionRows) { updateTrialLiveSub7Days(value) }

    fun setLiveMonth(value: PredictionRows) { updateLiveSubMonth(value) }

    /**
     * The non-null assertion cannot throw, because each find function returns either the stored
     * row or a new row from createPlaceholder.
     */
    fun getExpressForecast(): PredictionRows = findExpressForecast()!!

    fun getExpressSub7Days(): PredictionRows = findExpressSub7Days()!!

    fun getTrialLiveSub7Days(): PredictionRows = findTrialLiveSub7Days()!!

    fun getLiveSubMonth(): PredictionRows = findLiveSubMonth()!!

    fun getPremForecast(): PredictionRows = findPremForecast()!!

    fun getPremiumSub7Days(): PredictionRows = findPremiumSub7Days()!!

    fun getDiamondSubMonth(): PredictionRows = findDiamondSubMonth()!!

    /**
     * Premium SKUs come first, then express, giving six entries; each access builds a new list.
     */
    val forecastSkus: List<String>
        get() {
            val skus = mutableListOf<String>()
            skus.addAll(premForecastSkus)
            skus.addAll(expressForecastSkus)
            return skus.toList()
        }

    val premForecastSkus: List<String>
        get() {
            val skus = mutableListOf<String>()
            skus.add("1prem_forecast")
            skus.add("1prem_forecast_sale")
            skus.add("1prem_forecast_up")
            return skus.toList()
        }

    val expressForecastSkus: List<String>
        get() {
            val skus = mutableListOf<String>()
            skus.add("1express_forecast")
            skus.add("1express_forecast_sale")
            skus.add("1express_forecast_up")
            return skus.toList()
        }

    /**
     * Concatenates four groups into 11 SKUs (3 + 3 + 2 + 3); trialLiveSkus also carries the
     * monthly live SKU, so it is included here.
     */
    val allSubscriptionSkus: List<String>
        get() {
            val skus = mutableListOf<String>()
            skus += premiumSubSkus
            skus += expressSubSkus
            skus += diamondSkus
            skus += trialLiveSkus
            return skus.toList()
        }

    val premiumSubSkus: List<String>
        get() {
            return listOf(
                "premium_sub_7days",
                "sale_premium_sub_7days",
                "premium_sub_7days_up",
            )
        }

    val expressSubSkus: List<String>
        get() {
            return listOf(
                "express_sub_7days",
                "sale_express_sub_7days",
                "express_sub_7days_up",
            )
        }

    val diamondSkus: List<String>
        get() {
            return listOf(
                "diamond_sub_month",
                "diamond_sub_month_up",
            )
        }

    val trialLiveSkus: List<String>
        get() {
            return listOf(
                "trial_live_sub_7days",
                "live_sub_7days",
                "live_sub_month",
            )
        }

    /**
     * A null argument changes nothing, and any product field that is null leaves the row stored
     * earlier in place.
     */
    fun applyProductPrices(products: PricesInfo?) {
        if (products == null) return

        // A server entry is kept as a price row of its own.
        fun rows(it: PredictionEntity): PredictionRows =
            it as? PredictionRows ?: PricesTable(0, it.type ?: "standard", it.currentPrice, it.standardPrice, it.endTime)

        // Entity and row map one to one in this order: premiumSubs to the 7-day premium row,
        // expressSubs to the 7-day express row, diamond to the monthly diamond row, then the two
        // forecast items, then the live week and month rows.
        products.premiumSubs?.let { setPremiumSub7Days(rows(it)) }

        products.expressSubs?.let { setExpressSub7Days(rows(it)) }

        products.diamond?.let { setDiamondSubMonth(rows(it)) }

        products.premiumItem?.let { setPremForecast(rows(it)) }

        products.expressItem?.let { setExpressForecast(rows(it)) }

        products.liveWeek?.let { setLiveWeek(rows(it)) }

        products.liveMonth?.let { setLiveMonth(rows(it)) }
    }

    /**
     * Returns at once, and the seven gateway calls then run in order on a new IO scope; a null
     * result skips that setter and keeps the previous row. A row set through applyProductPrices
     * can later be replaced by these results.
     */
    fun refreshPrices() {
        val gateway = BillingGateway()
        CoroutineScope(Dispatchers.IO).launch {
            gateway.getStatus()?.let { setPremiumSub7Days(it) }
            gateway.getSubscriptions()?.let { setExpressSub7Days(it) }
            gateway.getPurchases()?.let { setDiamondSubMonth(it) }
            gateway.getOffers()?.let { setPremForecast(it) }
            gateway.getProducts()?.let { setExpressForecast(it) }
            gateway.getPrices()?.let { setLiveWeek(it) }
            gateway.getHistory()?.let { setLiveMonth(it) }
        }
    }

    /**
     * Keeps the given row; if null, keeps the current one; if both are null, stores a new row for
     * this SKU. The six update functions below follow the same pattern.
     */
    private fun updatePremiumSub7Days(value: PredictionRows?) {
        premiumSub7Days = value ?: premiumSub7Days ?: createPlaceholder("premium_sub_7days")
    }

    private fun updateExpressSub7Days(value: PredictionRows?) {
        expressSub7Days = value ?: expressSub7Days ?: createPlaceholder("express_sub_7days")
    }

    private fun updateDiamondSubMonth(value: PredictionRows?) {
        diamondSubMonth = value ?: diamondSubMonth ?: createPlaceholder("diamond_sub_month")
    }

    private fun updateTrialLiveSub7Days(value: PredictionRows?) {
        trialLiveSub7Days = value ?: trialLiveSub7Days ?: createPlaceholder("trial_live_sub_7days")
    }

    private fun updateLiveSubMonth(value: PredictionRows?) {
        liveSubMonth = value ?: liveSubMonth ?: createPlaceholder("live_sub_month")
    }

    private fun updatePremForecast(value: PredictionRows?) {
        premForecast = value ?: premForecast ?: createPlaceholder("1prem_forecast")
    }

    private fun updateExpressForecast(value: PredictionRows?) {
        expressForecast = value ?: expressForecast ?: createPlaceholder("1express_forecast")
    }

    /**
     * Does not store the fallback, so each call while the slot is unset returns a new row object.
     */
    private fun findExpressForecast(): PredictionRows? = expressForecast ?: createPlaceholder("1express_forecast")

    private fun findExpressSub7Days(): PredictionRows? = expressSub7Days ?: createPlaceholder("express_sub_7days")

    private fun findTrialLiveSub7Days(): PredictionRows? = trialLiveSub7Days ?: createPlaceholder("trial_live_sub_7days")

    private fun findLiveSubMonth(): PredictionRows? = liveSubMonth ?: createPlaceholder("live_sub_month")

    private fun findPremForecast(): PredictionRows? = premForecast ?: createPlaceholder("1prem_forecast")

    private fun findDiamondSubMonth(): PredictionRows? = diamondSubMonth ?: createPlaceholder("diamond_sub_month")

    private fun findPremiumSub7Days(): PredictionRows? = premiumSub7Days ?: createPlaceholder("premium_sub_7days")

    private fun createPlaceholder(sku: String): PredictionRows = PlaceholderProduct(sku)

    // Stand-in product with only the SKU known; always reported as expired.
    private class PlaceholderProduct(
        override val standardPrice: String,
    ) : PredictionRows {
        // The constructor argument is the SKU string, returned by both sku and standardPrice;
        // currentPrice and skuStrike are null, and endTimeSecond is 0.
        override val sku: String get() = standardPrice
        override val skuStrike: String? get() = currentPrice
        override val currentPrice: String? get() = null
        override val endTime: String? get() = null
        override val type: String get() = "standard"
        override fun expired(): Boolean = true
        override fun endTimeSecond(): Long = 0L
    }
}
