/*
 * Adapts a Retrofit HttpException to HttpExceptionSource, taking its code and response.
 */
package http

import retrofit2.HttpException
import retrofit2.Response

open class RetrofitHttpException(httpException: HttpException?) :
    BaseHttpException() {

    /**
     * A null exception gives -1 and a null httpException, the same as the BaseHttpException
     * defaults.
     */
    override val statusCode: Int = httpException?.code() ?: -1
    override val httpException: HttpErrorInfo? = httpException?.let {
        ResponseErrorInfo(
            it
        )
    }


    class ResponseErrorInfo: HttpErrorInfo {
        private val responseBody: String?
        override val response: Response<*>?
        override val msg4xx: ErrorMessage? = null

        constructor(httpException: HttpException) {
            this.response = httpException.response()
            // responseBody holds the response's message, or null when the exception carries no
            // response.
            this.responseBody = httpException.response()?.message()
        }
    }
}
