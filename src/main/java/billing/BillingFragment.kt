/*
 * Base fragment that keeps a cached list of Play Billing SkuDetails and picks the monthly diamond
 * subscription SKU and its strike-through SKU by the ids in PriceCatalog. It renders their prices
 * into a view, format string and PayPlay supplied by the subclass. `setSkuList` fills the cache
 * and binds it. `reloadSkus` and `refreshIfExpired` reapply the cache and request a new query when
 * nothing is selected.
 */
package billing

import android.widget.TextView
import androidx.fragment.app.Fragment
import com.android.billingclient.api.SkuDetails
import app.usecase.PriceFormatter
import app.util.PayPlay
import app.util.PriceCatalog
import app.util2.setRegularGrayText

abstract class BillingFragment(layoutId: Int) : Fragment(layoutId) {
    /**
     * Stays null until `setSkuList` runs, and until then the reload paths find no match.
     */
    private var skuList: List<SkuDetails>? = null
    private var strikeSku: SkuDetails? = null
    /**
     * Assigned only when a match is found, so an earlier selection survives a list that lacks the
     * main SKU.
     */
    private var selectedSku: SkuDetails? = null
    private var priceFormatter = PriceFormatter()

    abstract fun getPriceView(): TextView?
    abstract fun getPriceFormat(): String
    abstract fun getPayPlay(): PayPlay
    abstract fun onExpired()

    /**
     * Apart from the expiry check and the `onExpired` callback, this does the same steps as
     * `reloadSkus`.
     */
    suspend fun refreshIfExpired() {
        if (PriceCatalog.getDiamondSubMonth().expired()) {
            onExpired()
            skuList?.firstOrNull { it.sku == PriceCatalog.getDiamondSubMonth().sku }?.let {
                selectedSku = it
            }
            if (selectedSku == null) {
                getPayPlay().queryAllSkuDetails()
            }
            strikeSku = skuList?.firstOrNull { it.sku == PriceCatalog.getDiamondSubMonth().skuStrike }
            bindPrices(selectedSku, strikeSku, getPriceView())
        }
    }

    /** Applique la liste de SKUs en cache à l'UI et relance la requête si le SKU principal manque. */
    suspend fun reloadSkus() {
        skuList?.firstOrNull { it.sku == PriceCatalog.getDiamondSubMonth().sku }?.let {
            selectedSku = it
        }
        // The query is requested only when no SKU was ever selected. Binding still runs below and
        // returns early on a null selection.
        if (selectedSku == null) {
            getPayPlay().queryAllSkuDetails()
        }
        strikeSku = skuList?.firstOrNull { it.sku == PriceCatalog.getDiamondSubMonth().skuStrike }
        bindPrices(selectedSku, strikeSku, getPriceView())
    }

    fun setSkuList(skuList: List<SkuDetails>) {
        this.skuList = skuList
        skuList.firstOrNull { it.sku == PriceCatalog.getDiamondSubMonth().sku }?.let {
            selectedSku = it
        }
        strikeSku = this.skuList?.firstOrNull { it.sku == PriceCatalog.getDiamondSubMonth().skuStrike }
        bindPrices(selectedSku, strikeSku, getPriceView())
    }

    /**
     * The value is in micros, for example 4990000 for a price of 4.99. It is 0 when no SKU is
     * selected.
     */
    fun getPriceAmount(): Long =
        selectedSku?.priceAmountMicros ?: selectedSku?.originalPriceAmountMicros ?: 0L

    fun getSelectedSkuTitle(): String? = selectedSku?.title

    fun getSelectedSkuId(): String? = selectedSku?.sku

    fun getSelectedSku(): SkuDetails? = selectedSku

    private fun bindPrices(sku: SkuDetails?, strikeSku: SkuDetails?, priceView: TextView?) {
        val skuPrice = sku ?: return
        skuPrice.run {
            // An empty price falls back to originalPrice. If formatting yields null, the format
            // string receives a single space.
            val price = priceFormatter.format(if (price.isEmpty()) originalPrice else price)
            if (priceView != null) {
                priceView.text =
                    String.format(getPriceFormat(), price ?: " ")
                if (strikeSku != null) {
                    priceFormatter.format(strikeSku.originalPrice)?.let { price ->
                        val startIndex = priceView.text.length + 1
                        priceView.text = "${priceView.text} $price"
                        priceView.setRegularGrayText(startIndex)
                    }
                }
            }
        }
    }
}
