/*
 * Mutable record pairing a sku string with its jsonString text; equality compares both fields.
 */
package com.pelrorex.insider.repo.room.table

import androidx.annotation.Keep

@Keep
data class SkuDetailsTable(
    var sku: String,
    var jsonString: String
)
