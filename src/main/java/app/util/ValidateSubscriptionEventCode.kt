/*
 * Registers the subscription with the betting API and returns its status code, or logs any
 * exception and returns the code that errorHandler maps it to.
 */
package app.util

import billing.usecase.CheckSubscribeUseCase
import com.pelrorex.insider.MyApp

internal suspend fun ValidateSubscription.validateSubscriptionEventCode(payPlay: PayPlay): Int {
    return try {
        val bettingApi = PayPlay.createBettingApi(
            MyApp.languageOrDefault,
            MyApp.countryOrDefault
        )

        val validationResult = bettingApi.registerUser(
                uuid,
                sku,
                null,
                purchase.purchaseToken
        )
        validationResult.statusCode
    } catch (e: Exception) {
        payPlay.metricsUseCase.logException(e)
        errorHandler.mapErrorCode(e)
    } finally {
        // This runs in finally, so the subscription check is enqueued whether registration
        // succeeded or failed.
        CheckSubscribeUseCase().enqueueWork(purchase.skus[0], null, purchase.purchaseToken)
    }
}
