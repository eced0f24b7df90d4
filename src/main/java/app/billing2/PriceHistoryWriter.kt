/*
 * Declares inserting a history entry for a SKU, returning a Long.
 */
package app.billing2

interface PriceHistoryWriter {
    fun insertHistory(sku: String, first: Int, second: Int): Long
}
