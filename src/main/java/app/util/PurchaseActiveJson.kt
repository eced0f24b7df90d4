/*
 * Serializes a list of active purchases into a JSON array string, with one object per purchase
 * carrying its Purchase fields, its SKU list and, when present, its account identifiers. Any
 * exception while building is reported through reportError with a toJson breadcrumb, and the
 * function then returns null, so callers must handle a null string.
 */
package app.util

import com.android.billingclient.api.Purchase
import io.sentry.Breadcrumb
import org.json.JSONArray
import org.json.JSONObject

internal fun PayPlay.purchaseActiveJson(purchases: List<Purchase>): String? {
    return try {
        val jsonArray = JSONArray()
        // map is used only for its side effect of filling jsonArray, and the mapped list is
        // discarded; an empty input yields "[]".
        purchases.map { purchase ->
            val jsonPurchase = JSONObject()
            jsonPurchase.put("developerPayload", purchase.developerPayload)
            jsonPurchase.put("orderId", purchase.orderId)
            jsonPurchase.put("originalJson", purchase.originalJson)
            jsonPurchase.put("packageName", purchase.packageName)
            jsonPurchase.put("purchaseToken", purchase.purchaseToken)
            jsonPurchase.put("signature", purchase.signature)
            jsonPurchase.put("isAcknowledged", purchase.isAcknowledged)
            jsonPurchase.put("isAutoRenewing", purchase.isAutoRenewing)
            jsonPurchase.put("purchaseState", purchase.purchaseState)
            jsonPurchase.put("quantity", purchase.quantity)
            jsonPurchase.put("purchaseTime", purchase.purchaseTime)
            val skus = purchase.skus
            val skusArray = JSONArray()
            skus.forEach { sku ->
                skusArray.put(sku)
            }
            jsonPurchase.put("skus", skusArray)
            // The accountIdentifiers key is added only when the purchase has identifiers, so
            // otherwise the object simply lacks that key.
            purchase.accountIdentifiers?.let { accountIdentifiers ->
                val jsonAccountIdentifiers = JSONObject()
                jsonAccountIdentifiers.put("obfuscatedAccountId" ,accountIdentifiers.obfuscatedAccountId)
                jsonAccountIdentifiers.put("obfuscatedProfileId" ,accountIdentifiers.obfuscatedProfileId)
                jsonPurchase.put("accountIdentifiers", jsonAccountIdentifiers)
            }
            jsonArray.put(jsonPurchase)
        }
        jsonArray.toString()

    } catch (e: Exception) {
        reportError(e, "purchaseActive", Breadcrumb("toJson"))
        null
    }
}
