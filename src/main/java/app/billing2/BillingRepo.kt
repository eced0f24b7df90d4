/*
 * Caches Play Billing SkuDetails as raw JSON rows keyed by SKU, and rebuilds SkuDetails objects
 * from those rows. Writes go through saveDetails, which upserts one row per SKU. Reads parse the
 * stored JSON, either for one SKU or as a flow of all rows. Every access reaches storage through
 * getStore(), which returns the store passed to the constructor.
 */
package app.billing2

import app.data.BillingSource
import com.android.billingclient.api.SkuDetails
import com.pelrorex.insider.data.repository.room.billing.SkuDetailsTable
import io.sentry.IScope
import io.sentry.Sentry
import io.sentry.SentryLevel
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.map

class BillingRepo(private val billingDao: PriceBase) : PriceTracker(), BillingSource {

    /**
     * Breadcrumb text is the SKU followed directly by the raw JSON, or by "null" when no row was
     * read.
     */
    private fun reportSkuError(sku: String, tempForErr: String?, scope: IScope) {
        scope.addBreadcrumb(io.sentry.Breadcrumb(sku + tempForErr))
        scope.setTag("catch_fun", "getSkuDetails")
        scope.setLevel(SentryLevel.INFO)
    }

    fun saveDetails(details: SkuDetails?) {
        if (details == null) {
            return
        }
        // Count then write acts as an upsert: a count above zero replaces the stored JSON, and
        // zero inserts a new row.
        if (getStore().countSku(details.sku) > 0) {
            getStore().updateRecord(details.sku, details.originalJson)
        } else {
            getStore().insertRecord(details.sku, details.originalJson)
        }
    }

    override fun getSkuDetails(sku: String): SkuDetails? {
        var tempForErr: String? = null
        var details: SkuDetails? = null
        try {
            val table: SkuDetailsTable? = getStore().findSku(sku)
            if (table != null) {
                val jsonString = table.jsonString
                // Recorded before parsing so that a failed SkuDetails parse can report the JSON
                // that caused it.
                tempForErr = jsonString
                details =
                    SkuDetails(jsonString)
            }
            return details
        } catch (e1: Exception) {
            // Failures in the lookup or the parse are reported to Sentry and returned as null, the
            // same as a missing row.
            Sentry.captureException(e1) { scope ->
                reportSkuError(sku, tempForErr, scope)
            }
            return null
        }
    }

    // Stored JSON rows are turned back into SkuDetails objects
    override fun getSkuDetailsFlow(): Flow<List<SkuDetails>> = getStore().observeSkuDetails()
        .distinctUntilChanged()
        .map { list -> if (list.isNullOrEmpty()) emptyList() else list.filterNotNull() }
        .map { list -> list.map { table -> SkuDetails(table.jsonString) } }

    /**
     * A null list does nothing; each entry is upserted separately through saveDetails.
     */
    override fun updateSkuDetails(list: List<SkuDetails>?) {
        if (list != null) {
            for (details in list) {
                saveDetails(details)
            }
        }
    }

    override fun getStore(): PriceBase {
        return billingDao
    }
}
