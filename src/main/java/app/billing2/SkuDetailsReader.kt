/*
 * Declares finding the stored SkuDetailsTable row for a SKU and counting its rows.
 */
package app.billing2

import com.pelrorex.insider.data.repository.room.billing.SkuDetailsTable

interface SkuDetailsReader {
    fun findSku(sku: String): SkuDetailsTable?
    fun countSku(sku: String): Int
}
