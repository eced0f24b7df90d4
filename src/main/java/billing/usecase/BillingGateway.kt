package billing.usecase

import app.data.SubscriptionSource
import org.koin.java.KoinJavaComponent

class BillingGateway {
    /**
     * Looked up on each call, so every method delegates to the currently registered
     * SubscriptionSource.
     */
    private val billingService get() = KoinJavaComponent.get(SubscriptionSource::class.java)

    suspend fun getPurchases() = billingService.fetchPurchases()
    suspend fun getProducts() = billingService.fetchProducts()
    suspend fun getSubscriptions() = billingService.fetchSubscriptions()
    suspend fun getHistory() = billingService.fetchHistory()
    suspend fun getPrices() = billingService.fetchPrices()
    suspend fun getOffers() = billingService.fetchOffers()
    suspend fun getStatus() = billingService.fetchStatus()

}
