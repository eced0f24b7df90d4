/*
 * Implements KindRepository over an EventDao taken from Koin. Reads and writes run on the IO
 * dispatcher. The observed list is filtered on the Default dispatcher, because each flowOn applies
 * only to the operators above it.
 */
package calrorel.data

import app.data.ListSource
import app.data.room.BaseUserRoom
import app.events.EventDao
import org.koin.java.KoinJavaComponent
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.flow.map

class CalroRelRoom : BaseUserRoom(),
    KindRepository {

    /**
     * Resolved through Koin on every read rather than cached in a field.
     */
    private val entryDao: EventDao
        get() = KoinJavaComponent.get(EventDao::class.java)

    // An empty list becomes null; kinds without a name are dropped.
    override fun observeKinds(language: String): Flow<List<ListSource.SportsTeam>?> =
        entryDao.observeAll()
            .flowOn(Dispatchers.IO)
            .map { value -> value.takeIf { it.isNotEmpty() }?.filterNot { it.name == null } }
            .flowOn(Dispatchers.Default)

    override suspend fun deleteKind(id: Int) = withContext(Dispatchers.IO) {
        entryDao.delete(id)
    }

    override suspend fun addKind(id: Int, sKey: String?, code: String?, valueKey: String) =
        withContext(Dispatchers.IO) {
            // A null sKey or code is written as an empty string, never as null.
            entryDao.updateEntry(id, sKey ?: "", code ?: "")
        }

    override suspend fun getKindById(id: Int): ListSource.SportsTeam? = withContext(Dispatchers.IO) {
        entryDao.findById(id)
    }
}
