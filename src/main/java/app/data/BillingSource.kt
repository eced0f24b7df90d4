/*
 * Extends purchase queries and scope tagging with Play Billing SKU details. The details can be
 * read as a flow, looked up by one SKU, or replaced through a nullable list.
 */
package app.data

import app.billing2.PurchaseQueries
import app.billing2.ScopeTagger
import com.android.billingclient.api.SkuDetails
import kotlinx.coroutines.flow.Flow

interface BillingSource : PurchaseQueries, ScopeTagger {
    fun getSkuDetailsFlow(): Flow<List<SkuDetails>>
    fun getSkuDetails(sku: String): SkuDetails?
    fun updateSkuDetails(list: List<SkuDetails>?)
}
