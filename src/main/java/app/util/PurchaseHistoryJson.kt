/*
 * Serializes purchase history records into a JSON array string, with one object per record holding
 * payload, original JSON, time, token, quantity, signature and SKUs. Failures are reported under
 * the purchaseHistory tag, and the function then returns null instead of a string.
 */
package app.util

import com.android.billingclient.api.PurchaseHistoryRecord
import io.sentry.Breadcrumb
import org.json.JSONArray
import org.json.JSONObject

internal fun PayPlay.purchaseHistoryJson(purchaseItems: List<PurchaseHistoryRecord>): String? {
    return try {
        val jsonArray = JSONArray()
        // Each record becomes one object in input order, so two records give a two-element array
        // and an empty list gives "[]".
        purchaseItems.map { purchaseItem ->
            val jsonPurchaseItem = JSONObject()
            jsonPurchaseItem.put("developerPayload", purchaseItem.developerPayload)
            jsonPurchaseItem.put("originalJson", purchaseItem.originalJson)
            jsonPurchaseItem.put("purchaseTime", purchaseItem.purchaseTime)
            jsonPurchaseItem.put("purchaseToken", purchaseItem.purchaseToken)
            jsonPurchaseItem.put("quantity", purchaseItem.quantity)
            jsonPurchaseItem.put("signature", purchaseItem.signature)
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
        reportError(e, "purchaseHistory", Breadcrumb("toJson"))
        null
    }
}
