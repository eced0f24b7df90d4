package billing.usecase

import app.data.SubscriptionSource
import org.koin.java.KoinJavaComponent

internal class SetupPriceUseCase {

    private val billingService get() = KoinJavaComponent.get(SubscriptionSource::class.java)

    /**
     * Hands each period's prices from one PriceData to the billing service.
     */
    suspend fun setupSkuIdsByIPricesData(prices: SubscriptionSource.PriceData?) {
        // Null price data leaves all previously set prices unchanged.
        if (prices == null) return
        with(billingService) {
            setDailyPrices(prices.daily)
            setWeeklyPrices(prices.weekly)
            setMonthlyPrices(prices.monthly)
            setLiveWeekPrices(prices.liveWeek)
            setLiveMonthPrices(prices.liveMonth)
            setYearlyPrices(prices.yearly)
            setLifetimePrices(prices.lifetime)
        }
    }
}
