/*
 * Stores each non-null price slot of a PricesInfo through the SubscriptionSource from Koin, each
 * slot through its own write method.
 */
package billing.usecase

import app.data.SubscriptionSource
import app.purchase2.PricesInfo
import org.koin.java.KoinJavaComponent

internal class SetupPriceUseCase {

    private val billingService get() = KoinJavaComponent.get<SubscriptionSource>(SubscriptionSource::class.java)

    suspend fun setupSkuIdsByIPricesData(prices: PricesInfo?) {
        // With null prices nothing is written, and values stored earlier stay as they are.
        if (prices == null) return
        // Each slot is written under the code PriceCatalog.refreshPrices reads it back from.
        with(billingService) {
            prices.diamond?.let { insertSku(it) }
            prices.premiumSubs?.let { removeSku(it) }
            prices.expressSubs?.let { deleteSku(it) }
            prices.premiumItem?.let { saveSku(it) }
            prices.expressItem?.let { replaceSku(it) }
            prices.liveWeek?.let { updateSku(it) }
            prices.liveMonth?.let { upsertSku(it) }
        }
    }
}
