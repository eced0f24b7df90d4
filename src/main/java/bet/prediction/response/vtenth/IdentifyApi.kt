/*
 * Gson model of the user identification responses, combining the user profile and the store price
 * table behind PurchaseUserInfo. Gson fills userData and pricesData from the "user" and "prices"
 * keys. The user and prices getters return those same objects typed as UserInfo and PricesInfo.
 * statusCode comes from the attached HTTP error. map() copies the user, prices, code and error
 * into a detached PurchaseUserInfo at the call.
 */
package bet.prediction.response.vtenth

import app.client.FollowPredictionsViewModel
import app.purchase2.PricesInfo
import app.purchase2.PurchaseUserInfo
import app.purchase2.UserInfo
import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName
import http.HttpErrorInfo

/**
 * POST v10/user/identify, .../google and .../google/logout: {"user": {...}, "prices": {...}}.
 */
data class IdentifyApi(

    @SerializedName("user")
    val userData: User?,

    @SerializedName("prices")
    val pricesData: Prices?,

    @Expose(deserialize = false, serialize = false)
    override val httpException: HttpErrorInfo?

) : FollowPredictionsViewModel(), PurchaseUserInfo {

    // Getters, not fields: Gson would take fields named user/prices for a second "user"/"prices".
    override val user: UserInfo? get() = userData
    override val prices: PricesInfo? get() = pricesData

    /**
     * 200 when httpException is null or lacks a response; otherwise it is that response's code.
     */
    override val statusCode: Int = httpException?.response?.code() ?: 200

    /**
     * Values are read when map() runs, and the result holds the same User and Prices objects, not
     * copies of them.
     */
    override fun map(): PurchaseUserInfo = object : PurchaseUserInfo {
        override val user: UserInfo? = this@IdentifyApi.userData
        override val prices: PricesInfo? = this@IdentifyApi.pricesData
        override val statusCode: Int = this@IdentifyApi.httpException?.response?.code() ?: 200
        override val httpException: HttpErrorInfo? = this@IdentifyApi.httpException
    }

    /**
     * Only express and premium are non-null Ints; every other user field may be missing from the
     * JSON and stay null.
     */
    data class User(
        @SerializedName("alternativePayment")
        override val alternativePayment: Int?,
        @SerializedName("avatar")
        override val avatar: String?,
        @SerializedName("badSubs")
        override val badSubs: Int?,
        @SerializedName("email")
        override val email: String?,
        @SerializedName("express")
        override val express: Int,
        @SerializedName("forecastsOrder")
        override val forecastsOrder: Int?,
        @SerializedName("locale")
        override val locale: String?,
        @SerializedName("name")
        override val name: String?,
        @SerializedName("needGoogleAuth")
        override val needGoogleAuth: Int?,
        @SerializedName("premium")
        override val premium: Int,
        @SerializedName("subscriptions")
        override val subscriptions: Subscriptions?,
        @SerializedName("surname")
        override val surname: String?,
        @SerializedName("token")
        override val token: String?
    ) : UserInfo

    /**
     * Each subscription kind is a nullable string and is null when its key is absent.
     */
    data class Subscriptions(
        @SerializedName("express")
        override val express: String?,
        @SerializedName("live")
        override val live: String?,
        @SerializedName("premium")
        override val premium: String?,
        @SerializedName("vip")
        override val vip: String?
    ) : UserInfo.UserSubscriptions

    /**
     * One optional Price per product key; a product the server omits stays null.
     */
    data class Prices(
        @SerializedName("diamond")
        override val diamond: Price?,
        @SerializedName("expressItem")
        override val expressItem: Price?,
        @SerializedName("expressSubs")
        override val expressSubs: Price?,
        @SerializedName("liveMonth")
        override val liveMonth: Price?,
        @SerializedName("liveWeek")
        override val liveWeek: Price?,
        @SerializedName("premiumItem")
        override val premiumItem: Price?,
        @SerializedName("premiumSubs")
        override val premiumSubs: Price?
    ) : PricesInfo

    /**
     * All price fields stay strings as sent, including endtime; nothing here parses amounts or
     * times.
     */
    data class Price(
        @SerializedName("currentPrice")
        override val currentPrice: String?,
        @SerializedName("endtime")
        override val endtime: String?,
        @SerializedName("standardPrice")
        override val standardPrice: String?,
        @SerializedName("type")
        override val type: String?
    ) : PricesInfo.PriceItem
}
