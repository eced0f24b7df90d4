/*
 * Declares suspend operations that read, update and delete SportsTeam entries by integer id, plus
 * a Flow of the whole list.
 */
package calrorel.data

import app.data.ListSource
import app.data.room.UserAccess
import kotlinx.coroutines.flow.Flow

interface KindRepository : UserAccess {
    fun observeKinds(language: String): Flow<List<ListSource.SportsTeam>?>
    suspend fun deleteKind(id: Int)
    suspend fun addKind(id: Int, sKey: String?, code: String?, valueKey: String)
    suspend fun getKindById(id: Int): ListSource.SportsTeam?

}
