package app.purchase2

import http.RetrofitHttpException
import network.Response

/**
 * Error built from a raw response; user and prices are always null.
 */
class DefaultPurchaseUser(response: Response<*>) : RetrofitHttpException(response), PurchaseUserInfo {
    override val user: UserInfo? = null
    override val prices: PricesInfo? = null
}
