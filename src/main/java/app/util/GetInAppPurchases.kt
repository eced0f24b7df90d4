/*
 * Fetches current in-app purchases from PayPlay, filtered to the INAPP product type.
 */
package app.util

import com.android.billingclient.api.BillingClient
import com.android.billingclient.api.Purchase

suspend fun PayPlay.getInAppPurchases(): List<Purchase> {
    return getPurchasesAsync(BillingClient.SkuType.INAPP)
}
