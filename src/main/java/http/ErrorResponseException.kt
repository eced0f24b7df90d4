/*
 * Takes the status code from the wrapped response, falling back to -1 when either is null.
 */
package http

open class ErrorResponseException(httpException: HttpErrorInfo?) :
    BaseHttpException() {

    override val statusCode: Int = httpException?.response?.code() ?: -1
    override val httpException: HttpErrorInfo? = httpException


}
