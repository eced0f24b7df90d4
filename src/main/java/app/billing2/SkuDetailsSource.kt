/*
 * Declares a Flow that emits lists of stored SkuDetailsTable rows.
 */
package app.billing2

import com.pelrorex.insider.data.repository.room.billing.SkuDetailsTable
import kotlinx.coroutines.flow.Flow

interface SkuDetailsSource {
    fun observeSkuDetails(): Flow<List<SkuDetailsTable>>
}
