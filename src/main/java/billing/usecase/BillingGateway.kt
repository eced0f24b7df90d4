/*
 * Forwards each suspend query straight to the SubscriptionSource that Koin returns, resolving it
 * again on every property read, so the gateway keeps no state and no results of its own.
 */
package billing.usecase

import app.data.SubscriptionSource
import org.koin.java.KoinJavaComponent

class BillingGateway {
    private val billingService get() = KoinJavaComponent.get<SubscriptionSource>(SubscriptionSource::class.java)

    suspend fun getPurchases() = billingService.queryPurchases()
    suspend fun getProducts() = billingService.queryAllSkus()
    suspend fun getSubscriptions() = billingService.queryActiveSkus()
    suspend fun getHistory() = billingService.queryHistory()
    suspend fun getPrices() = billingService.queryPrices()
    suspend fun getOffers() = billingService.queryPendingPurchases()
    suspend fun getStatus() = billingService.queryExpiredSkus()

}
