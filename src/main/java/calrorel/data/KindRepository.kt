package calrorel.data

import app.data.ListSource
import app.data.room.UserAccess
import kotlinx.coroutines.flow.Flow

interface KindRepository : UserAccess {
    /**
     * Emits null rather than an empty list when no kinds are stored.
     */
    fun kindsFlow(language: String): Flow<List<ListSource.SportsTeam>?>
    suspend fun delete(id: Int)
    suspend fun addKind(id: Int, sKey: String, code: String, valueKey: String)
    suspend fun kindById(id: Int): ListSource.SportsTeam

}
