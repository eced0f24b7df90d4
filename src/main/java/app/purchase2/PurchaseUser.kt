/*
 * Wraps HTTP error info as a PurchaseUserInfo whose user and prices are always null.
 */
package app.purchase2

import http.ErrorResponseException
import http.HttpErrorInfo

class PurchaseUser(httpErrorInfo: HttpErrorInfo) : ErrorResponseException(httpErrorInfo), PurchaseUserInfo {
    override val user: UserInfo? = null
    override val prices: PricesInfo? = null
}
