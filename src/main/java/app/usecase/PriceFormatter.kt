package app.usecase

/**
 * Formats a store price string for display. The store already localises prices, so the string is
 * shown as it came; null stays null.
 */
class PriceFormatter {
    fun format(price: String?): String? = price
}
