/*
 * An HTTP exception source that can also carry user and price info.
 */
package app.purchase2

import http.HttpExceptionSource

interface PurchaseUserInfo : HttpExceptionSource {
    val user: UserInfo?
    val prices: PricesInfo?
}
