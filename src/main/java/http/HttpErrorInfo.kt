/*
 * Describes an HTTP failure through its Retrofit response and an optional parsed message.
 */
package http

import retrofit2.Response

interface HttpErrorInfo {
    val response: Response<*>?
    val msg4xx: ErrorMessage?
}
