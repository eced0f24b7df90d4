/*
 * Sets one PayPlay flag from the purchase's first SKU, checking the catalog sets in order; a SKU
 * found in none of them changes nothing.
 */
package app.util

import com.android.billingclient.api.Purchase

internal fun Purchase.toLiveDataPurchaseHandler(payPlay: PayPlay) {
    when (skus[0]) {
        in PriceCatalog.PREMIUM_SUB_SKUS -> payPlay.trialActive = true
        in PriceCatalog.EXPRESS_SUB_SKUS -> payPlay.inAppOwned = true
        in PriceCatalog.DIAMOND_SKUS -> payPlay.subsOwned = true
        in PriceCatalog.TRIAL_LIVE_SKUS -> payPlay.liveActive = true
    }
}
