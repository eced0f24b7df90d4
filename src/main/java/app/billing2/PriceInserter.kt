/*
 * Declares inserting a price row under an integer code, returning a Long.
 */
package app.billing2

interface PriceInserter {
    fun insertPrice(code: Int, value1: String, value2: String?, value3: String, value4: String?): Long
}
