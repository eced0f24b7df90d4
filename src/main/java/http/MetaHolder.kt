/*
 * Extends HttpExceptionSource with an optional OkHttp response body named meta.
 */
package http

import okhttp3.ResponseBody

interface MetaHolder : HttpExceptionSource {
    val meta: ResponseBody?
}
