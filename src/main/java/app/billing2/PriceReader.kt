/*
 * Declares lookups by integer code: a nullable Int and a nullable PricesTable row.
 */
package app.billing2

import com.pelrorex.insider.data.repository.room.billing.PricesTable

interface PriceReader {
    fun getPriceCode(code: Int): Int?
    fun getPrices(
        code: Int
    ): PricesTable?
}
