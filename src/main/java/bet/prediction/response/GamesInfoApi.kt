/*
 * Response wrapper with nullable status, error message and games data; status defaults to -1 when
 * omitted in constructor calls.
 */
package bet.prediction.response

import androidx.annotation.Keep

@Keep
data class GamesInfoApi(
	val status: Int? = -1,
	val errMessage: String?,
	val data: GamesInfoData?
)
