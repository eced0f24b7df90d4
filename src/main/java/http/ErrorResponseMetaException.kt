package http

import model.Meta

class ErrorResponseMetaException(exception: HttpErrorInfo?) :
    ErrorResponseException(exception), MetaHolder {
    /**
     * Always null; status and error info come from ErrorResponseException.
     */
    override val meta: Meta? = null
}
