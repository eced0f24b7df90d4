/*
 * Wraps a Retrofit HttpException as a PurchaseUserInfo whose user and prices are always null.
 */
package app.purchase2

import http.RetrofitHttpException
import retrofit2.HttpException

class DefaultPurchaseUser(response: HttpException) : RetrofitHttpException(response), PurchaseUserInfo {
    override val user: UserInfo? = null
    override val prices: PricesInfo? = null
}
