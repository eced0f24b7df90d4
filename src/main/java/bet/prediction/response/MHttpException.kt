/*
 * Wraps a Retrofit HttpException with an optional parsed ErrorMessage and the raw error body text,
 * exposing both through HttpErrorInfo.
 */
package bet.prediction.response

import com.google.gson.annotations.Expose
import http.ErrorMessage
import http.HttpErrorInfo
import retrofit2.HttpException
import retrofit2.Response

class MHttpException(
    @Expose(deserialize = false, serialize = false)
    override val response: Response<*>,
    override val msg4xx: ErrorMessage? = null,
    val errorBody: String? = null
) : HttpException(response), HttpErrorInfo
