package app.network.error

/**
 * The backend refused the request (4xx).
 */
class ClientException(message: String? = null, cause: Throwable? = null) : NetworkException(message, cause)
