/*
 * Fetches purchase history records for subscriptions from PayPlay using the SUBS type.
 */
package app.util

import com.android.billingclient.api.BillingClient
import com.android.billingclient.api.PurchaseHistoryRecord

suspend fun PayPlay.getSubsHistory(): List<PurchaseHistoryRecord> {
    return getHistoryAsync(BillingClient.SkuType.SUBS)
}
