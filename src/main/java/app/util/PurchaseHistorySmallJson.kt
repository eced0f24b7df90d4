/*
 * Builds a reduced JSON array string from history records, keeping only the purchase time, token
 * and SKUs of each record. Errors are reported under purchaseHistorySmall and make the function
 * return null.
 */
package app.util

import com.android.billingclient.api.PurchaseHistoryRecord
import io.sentry.Breadcrumb
import org.json.JSONArray
import org.json.JSONObject

internal fun PayPlay.purchaseHistorySmallJson(purchaseItems: List<PurchaseHistoryRecord>): String? {
    return try {
        val jsonArray = JSONArray()
        purchaseItems.map { purchaseItem ->
            val jsonPurchaseItem = JSONObject()

            // Only these three keys are written, so readers of this string get no signature,
            // payload or quantity.
            jsonPurchaseItem.put("purchaseTime", purchaseItem.purchaseTime)
            jsonPurchaseItem.put("purchaseToken", purchaseItem.purchaseToken)
            val skus = purchaseItem.skus
            val skusArray = JSONArray()
            skus.forEach { sku ->
                skusArray.put(sku)
            }
            jsonPurchaseItem.put("skus", skusArray)
            jsonArray.put(jsonPurchaseItem)
        }
        jsonArray.toString()

    } catch (e: Exception) {
        reportError(e, "purchaseHistorySmall", Breadcrumb("toJson"))
        null
    }
}
