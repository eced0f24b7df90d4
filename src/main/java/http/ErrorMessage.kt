package http

/**
 * The shape of a client-error message, exposed through HttpErrorInfo.msg4xx.
 */
interface ErrorMessage {
    fun toJsonString(): String
}
