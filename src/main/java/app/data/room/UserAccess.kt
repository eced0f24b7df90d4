/*
 * Suspending contract, implemented by BaseUserRoom, for updating, resetting and reading stored
 * access values.
 */
package app.data.room

interface UserAccess {
    suspend fun updateAccess(s: String?)
    suspend fun resetAccess()
    suspend fun fetchAccessToken(): String?
    suspend fun fetchDeviceId(): String?
}
