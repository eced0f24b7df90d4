/*
 * Holds a user's profile, token, flags and subscriptions. express and premium are plain Ints, and
 * every other field is nullable.
 */
package app.purchase2

@Suppress("unused")
interface UserInfo {
    interface UserSubscriptions {
        val express: String?
        val live: String?
        val premium: String?
        val vip: String?
    }

    val alternativePayment: Int?
    val avatar: String?
    val badSubs: Int?
    val email: String?
    val express: Int
    val forecastsOrder: Int?
    val locale: String?
    val name: String?
    val needGoogleAuth: Int?
    val premium: Int
    val subscriptions: UserSubscriptions?
    val surname: String?
    val token: String?

}
