package app.network.error

/**
 * The backend failed (5xx).
 */
class ServerException(message: String? = null, cause: Throwable? = null) : NetworkException(message, cause)
