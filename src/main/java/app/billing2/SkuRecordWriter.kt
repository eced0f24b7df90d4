/*
 * Declares inserting a SKU with its JSON, returning a Long.
 */
package app.billing2

interface SkuRecordWriter {
    fun insertRecord(sku: String, originalJson: String): Long
}
