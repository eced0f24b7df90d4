/*
 * Fetches current subscription purchases from PayPlay, filtered to the SUBS type.
 */
package app.util

import com.android.billingclient.api.BillingClient
import com.android.billingclient.api.Purchase

suspend fun PayPlay.getSubsPurchases(): List<Purchase> {
    return getPurchasesAsync(BillingClient.SkuType.SUBS)
}
