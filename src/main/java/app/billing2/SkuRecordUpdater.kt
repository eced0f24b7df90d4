/*
 * Declares replacing the stored JSON for a SKU, returning an Int.
 */
package app.billing2

interface SkuRecordUpdater {
    fun updateRecord(sku: String, originalJson: String): Int
}
