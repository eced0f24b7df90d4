package api

import app.purchase2.PricesInfo
import app.purchase2.PurchaseUserInfo

/**
 * Result of the identify and Google sign-in calls: the HTTP code, the server message (4xx), the
 * user and the prices. Built from a PurchaseUserInfo by [from].
 */
class AuthResponse(
    val code: Int,
    val message: String?,
    val user: AuthUser?,
    val prices: PricesInfo?
) {

    class AuthUser(
        val token: String?,
        val email: String?,
        val avatar: String?,
        val name: String?,
        val surname: String?,
        /** Bonus count of premium forecasts. */
        val userId: Int,
        /** Bonus count of express forecasts. */
        val status: Int,
        val authStatus: Int,
        val forecastsOrder: Int?,
        val alternativePayment: Int?,
        val badSubs: Int?,
        /** End times of the active subscriptions, null when none. */
        val live: Long?,
        val premium: Long?,
        val express: Long?,
        val vip: Long?
    )

    companion object {
        fun from(info: PurchaseUserInfo): AuthResponse = AuthResponse(
            code = info.statusCode,
            message = info.httpException?.msg4xx?.toJsonString(),
            user = info.user?.let { user ->
                AuthUser(
                    token = user.token,
                    email = user.email,
                    avatar = user.avatar,
                    name = user.name,
                    surname = user.surname,
                    userId = user.premium,
                    status = user.express,
                    authStatus = user.needGoogleAuth ?: 0,
                    forecastsOrder = user.forecastsOrder,
                    alternativePayment = user.alternativePayment,
                    badSubs = user.badSubs,
                    live = user.subscriptions?.live?.toLongOrNull(),
                    premium = user.subscriptions?.premium?.toLongOrNull(),
                    express = user.subscriptions?.express?.toLongOrNull(),
                    vip = user.subscriptions?.vip?.toLongOrNull()
                )
            },
            prices = info.prices
        )
    }
}
