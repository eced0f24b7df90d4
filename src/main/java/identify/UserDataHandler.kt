/*
 * Copies a server user record and price data into local stores. handleUserData writes the auth
 * status, ordering and payment settings, plan flags and email, and handlePrice passes prices to
 * the catalog and SKU setup before sending the saved plan. Only the AuthRepository behind prefs is
 * kept: it is created on first use and shared by both methods, while every other store is built
 * fresh on each call.
 */
package identify

import api.AuthResponse
import app.purchase2.PricesInfo
import app.util.PriceCatalog
import auth.AuthScreenTestUseCase
import billing.usecase.PredictionsViewModel
import billing.usecase.SetupPriceUseCase
import bonuses.BonusBadSubs
import app.messaging.AppsFlyerUseCase
import app.messaging.AuthRepository

class UserDataHandler {

    private val lazyStore = lazy { AuthRepository() }

    private fun createEmailStore() = AppsFlyerUseCase()

    private fun createSessionStore() = AuthScreenTestUseCase()

    private fun createUserCache() = BonusBadSubs()

    private fun createRemoteSource() = SetupPriceUseCase()
    private fun createSender() = PredictionsViewModel()
    private val prefs get() = lazyStore.value


    private fun applyPlanFlags(user: AuthResponse.AuthUser) {
        prefs.setLive(user.live)
        prefs.setPremium(user.premium)
        prefs.setExpress(user.express)
        prefs.setVip(user.vip)
    }

    private fun applyProfile(authStatus: Int, email: String?) {
        createSessionStore().setNeedsAuth(authStatus)
        // The session store gets setPressedClose only when an email is present, and each create
        // call builds a new store instance.
        email?.let { createSessionStore().setPressedClose() }
    }
    suspend fun handlePrice(prices: app.purchase2.PricesInfo?) {
        PriceCatalog.applyProductPrices(prices)
        createRemoteSource().setupSkuIdsByIPricesData(prices)
        createSender().sendPlan(prefs.getSavedPlan())
    }



    suspend fun handleUserData(user: AuthResponse.AuthUser?) {
        // A null user returns before any store is written.
        user ?: return

        createUserCache().applyResponse(user)

        applyProfile(user.authStatus, user.email)
        // A missing value is stored as 0.
        prefs.setForecastsOrder(user.forecastsOrder ?: 0)
        prefs.setAlternativePayment(user.alternativePayment ?: 0)

        applyPlanFlags(user)
        user.email?.let { createEmailStore().setEmailToAppsFlyer(it) }
    }



}
