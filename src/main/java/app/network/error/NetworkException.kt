package app.network.error

import java.io.IOException

/**
 * A failed exchange with the backend, checked with `is` next to the socket and SSL errors.
 */
open class NetworkException(message: String? = null, cause: Throwable? = null) : IOException(message, cause)
