package app.data.room

/**
 * All members suspend, so they must be called from a coroutine.
 */
interface UserAccess {
    suspend fun updateAccess(s: String?)
    suspend fun resetAccess()
    suspend fun tokenAccess(): String?
    suspend fun deviceID(): String?
}
