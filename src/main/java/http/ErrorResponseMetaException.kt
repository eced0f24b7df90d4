/*
 * ErrorResponseException variant implementing MetaHolder, whose meta is always null.
 */
package http

import okhttp3.ResponseBody

class ErrorResponseMetaException(exception: HttpErrorInfo?) :
    ErrorResponseException(exception), MetaHolder {
    override val meta: ResponseBody? = null
}
