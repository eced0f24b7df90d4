/*
 * Pairs a SKU with its JSON text; it has no Room annotations, so it maps to no table.
 */
package com.pelrorex.insider.data.repository.room.billing

import androidx.annotation.Keep

@Keep
data class SkuDetailsTable(
    var sku: String,
    var jsonString: String
)
