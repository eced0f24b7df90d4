/*
 * Declares counting records for a SKU against two integer values.
 */
package app.billing2

interface PriceCounter {
    fun countRecords(sku: String, first: Int, second: Int): Int
}
