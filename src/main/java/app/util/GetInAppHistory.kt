/*
 * Fetches purchase history records for in-app products by asking PayPlay for the INAPP type.
 */
package app.util

import com.android.billingclient.api.BillingClient
import com.android.billingclient.api.PurchaseHistoryRecord

suspend fun PayPlay.getInAppHistory(): List<PurchaseHistoryRecord> {
    return getHistoryAsync(BillingClient.SkuType.INAPP)
}
