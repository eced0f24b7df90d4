/*
 * Default exception source that reports status code -1 and no error info.
 */
package http

open class BaseHttpException : HttpExceptionSource {
    override val statusCode: Int = -1
    override val httpException: HttpErrorInfo? = null
}
