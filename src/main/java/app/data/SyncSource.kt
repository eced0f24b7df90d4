package app.data

/**
 * Every member suspends, so call them from a coroutine.
 */
interface SyncSource {
    suspend fun pendingCount(): Int
    suspend fun sync()
    suspend fun countFor(id: Int): Int
    suspend fun currentToken(): String?
    suspend fun isSynced(): Boolean
}
