/*
 * Maps SKU queries and writes onto the PriceBase store that subclasses supply through getStore.
 * Each write first records the SKU's standardPrice and currentPrice strings through one of the
 * tagging methods. Each tagging method upserts one history row per non-null string, using its own
 * fixed pair of numbers. The write then upserts a price row under a code fixed for that operation.
 * Each query reads the store with its own fixed code.
 */
package app.billing2

import app.data.SubscriptionSource.PredictionEntity
import app.data.SubscriptionSource.PredictionRows

abstract class PriceTracker : PurchaseQueries, ScopeTagger {
    // Updates the stored price when one exists for the code, inserts it otherwise.
    private fun updateItem(priceCode: Int, sku: PredictionEntity) {
        // A row counts as existing when getPriceCode echoes the same code back; any other result
        // leads to insertPrice. A null type is stored as "standard".
        if (getStore().getPriceCode(priceCode) == priceCode) {
            getStore().updatePrice(
                priceCode,
                sku.type ?: "standard",
                sku.currentPrice,
                sku.standardPrice!!,
                sku.endTime
            )
        } else {
            getStore().insertPrice(
                priceCode,
                sku.type ?: "standard",
                sku.currentPrice,
                sku.standardPrice!!,
                sku.endTime
            )
        }
    }

    /**
     * Uses the same upsert pattern as updateItem, but for history rows. If readJson(s) echoes s,
     * countRecords is called; otherwise insertHistory is called. i and i2 are passed through
     * unchanged.
     */
    private fun updateState(s: String, i: Int, i2: Int) {
        if (getStore().readJson(s) == s) {
            getStore().countRecords(s, i, i2)
        } else {
            getStore().insertHistory(s, i, i2)
        }
    }

    protected abstract fun getStore(): PriceBase

    override fun queryAllSkus(): PredictionRows? {
        return getStore().getPrices(7)
    }

    override fun queryActiveSkus(): PredictionRows? {
        return getStore().getPrices(3)
    }

    override fun queryPurchases(): PredictionRows? {
        return getStore().getPrices(5)
    }

    /**
     * For example, a SKU with standardPrice "a" and currentPrice null records "a" through
     * updateState("a", 3, 2), then writes its price row through updateItem(5, sku).
     */
    override fun insertSku(sku: PredictionEntity?) {
        if (sku == null) return
        addBreadcrumb(sku.standardPrice, sku.currentPrice)
        // The null check comes after tagging, so a SKU with only currentPrice still gets its
        // history row. The check also means updateItem's standardPrice!! is reached only with a
        // non-null value.
        if (sku.standardPrice == null) return
        updateItem(5, sku)
    }

    override fun updateSku(sku: PredictionEntity?) {
        if (sku == null) return
        setExtra(sku.standardPrice, sku.currentPrice)
        if (sku.standardPrice == null) return
        updateItem(1, sku)
    }

    override fun queryPrices(): PredictionRows? {
        return getStore().getPrices(1)
    }

    override fun deleteSku(sku: PredictionEntity?) {
        if (sku == null) return
        setTag(sku.standardPrice, sku.currentPrice)
        if (sku.standardPrice == null) return
        updateItem(3, sku)
    }

    override fun upsertSku(sku: PredictionEntity?) {
        if (sku == null) return
        setTags(sku.standardPrice, sku.currentPrice)
        if (sku.standardPrice == null) return
        updateItem(4, sku)
    }

    override fun removeSku(sku: PredictionEntity?) {
        if (sku == null) return
        setFingerprint(sku.standardPrice, sku.currentPrice)
        if (sku.standardPrice == null) return
        updateItem(6, sku)
    }

    override fun addBreadcrumb(vararg id: String?) {
        // filterNotNull drops null arguments, so a call whose arguments are all null touches no
        // row.
        for (s in id.filterNotNull()) {
            updateState(s, 3, 2)
        }
    }

    override fun setContext(vararg id: String?) {
        for (s in id.filterNotNull()) {
            updateState(s, 2, 0)
        }
    }

    override fun setExtra(vararg id: String?) {
        for (s in id.filterNotNull()) {
            updateState(s, 1, 0)
        }
    }

    override fun queryPendingPurchases(): PredictionRows? {
        return getStore().getPrices(2)
    }

    override fun replaceSku(sku: PredictionEntity?) {
        if (sku == null) return
        // replaceSku shares setFingerprint with removeSku; the two differ only in the price code,
        // 7 versus 6.
        setFingerprint(sku.standardPrice, sku.currentPrice)
        if (sku.standardPrice == null) return
        updateItem(7, sku)
    }

    override fun queryHistory(): PredictionRows? {
        return getStore().getPrices(4)
    }

    override fun saveSku(sku: PredictionEntity?) {
        if (sku == null) return
        setContext(sku.standardPrice, sku.currentPrice)
        if (sku.standardPrice == null) return
        updateItem(2, sku)
    }

    override fun setTag(vararg id: String?) {
        for (s in id.filterNotNull()) {
            updateState(s, 1, 2)
        }
    }

    override fun setTags(vararg id: String?) {
        for (s in id.filterNotNull()) {
            updateState(s, 2, 2)
        }
    }

    override fun queryExpiredSkus(): PredictionRows? {
        return getStore().getPrices(6)
    }

    override fun setFingerprint(vararg id: String?) {
        for (s in id.filterNotNull()) {
            updateState(s, 4, 2)
        }
    }

}
