/*
 * User record whose profile fields are all nullable but whose token is required.
 */
package bet.prediction.response

import androidx.annotation.Keep

@Keep
data class Auth(
    val id: Int?,
    val email: String?,
    val name: String?,
    val surname: String?,
    val avatar: String?,
    val token: String
)
