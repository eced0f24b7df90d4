package app.billing

import app.usecase.PriceFormatter

/**
 * Class information tariff.
 */
data class  InfoTariff(
    private var priceAmountMicros: Long?,
    private var introductoryPriceAmountMicros: Long?,
    private var freeTrialPeriod: String?,
    private var subscriptionPeriod: String?,
    private var price: String,
    private var introductoryPrice: String?
) {

    /** Period of the trial offer if it exists. */
    fun getFreeTrialPeriod(): String? {
        return freeTrialPeriod
    }

    /** Introductory price amount in micro-units, if any. */
    fun getIntroductoryPriceAmountMicros(): Long? {
        return introductoryPriceAmountMicros
    }

    /** Gets the introductory price if offer has. */
    fun getIntroductoryPrice(): String? {
        // introductoryPrice may be null. The raw string is formatted again on every call, with a
        // new formatter each time.
        return PriceFormatter().format(introductoryPrice)
    }

    /** Gets the price in micro-units. */
    fun getPriceAmountMicros(): Long? {
        return priceAmountMicros
    }

    /** Gets the formatted price of the item. */
    fun getPrice(): String? {
        // price itself is never null, yet the result is nullable because it is whatever the
        // formatter returns.
        return PriceFormatter().format(price)
    }

    /** Gets the subscription period. */
    fun getSubscriptionPeriod(): String? {
        return subscriptionPeriod
    }
}
