/*
 * Common contract for exceptions that expose a status code and optional error info.
 */
package http

interface HttpExceptionSource {
    val statusCode: Int
    val httpException: HttpErrorInfo?
}
