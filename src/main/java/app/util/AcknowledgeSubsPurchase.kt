/*
 * Acknowledges a subscription purchase by handing it to the given PayPlay.
 */
package app.util

import com.android.billingclient.api.Purchase

suspend fun acknowledgeSubsPurchase(payPlay: PayPlay, purchase: Purchase) {
    payPlay.acknowledgePurchase(purchase)
}
