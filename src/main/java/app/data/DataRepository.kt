/*
 * Declares suspending fetches of counts and a token, plus flows of purchase metrics and the user
 * profile. The shapes of the metrics and the profile are the nested interfaces.
 */
package app.data

import kotlinx.coroutines.flow.Flow

interface DataRepository {

    suspend fun fetchFavoriteCount(gameId: Int): Int
    suspend fun fetchToken(): String?
    fun queryPurchases(): Flow<Metric>
    fun observeUsers(): Flow<UserProfile2?>
    suspend fun fetchCount(eventId: Int): Int

    interface UserProfile2 {
        val name: String?
        val surname: String?
        val avatar: String?
        val email: String?
    }


    interface Metric {
        fun count(): Int
        fun total(): Int
    }
}
