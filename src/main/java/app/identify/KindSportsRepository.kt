/*
 * Links a local kind store with a remote sports API. Reads, inserts and deletes go straight to the
 * store. fetchSports gets the list from the API using a stored token and writes each team back
 * into the store under the requested language.
 */
package app.identify

import app.data.ListSource
import app.sports.SportsApi2
import app.sports.SportsApi
import com.pelrorex.insider.MyApp
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.withContext
import calrorel.data.KindRepository
import calrorel.data.CalroRelRoom

class KindSportsRepository : ListSource {
    /**
     * A new SportsApi is built on each access, so each fetchSports call uses a fresh client.
     */
    private val api: SportsApi2
        get() = SportsApi()

    /**
     * Also rebuilt on every access, so each call gets a new CalroRelRoom.
     */
    private val kindDao: KindRepository
        get() = CalroRelRoom()

    override fun observeSports(language: String): Flow<List<ListSource.SportsTeam>?> {
        return kindDao.observeKinds(language)
    }

    override suspend fun getSportsTeam(kindId: Int): ListSource.SportsTeam? = withContext(Dispatchers.Default) {
        kindDao.getKindById(kindId)
    }

    /**
     * Deletes one id at a time; an empty array makes no store calls.
     */
    override suspend fun deleteSports(ids: IntArray) = withContext(Dispatchers.Default) {
        for (id in ids) {
            kindDao.deleteKind(id)
        }
    }

    override suspend fun fetchSports(language: String) = withContext(Dispatchers.IO) {
        // With no stored token, the fetch ends quietly and no request is made.
        val token = kindDao.fetchAccessToken() ?: return@withContext
        val response = api.getSportsAsync(language, MyApp.countryOrDefault, token)
        // Only 200 and 401 are handled; any other status leaves the store unchanged.
        if (response.statusCode == 200) {
            handleList(response.mapCategory, language)
        } else if (response.statusCode == 401) {
            // Unauthorized: drop the stored access
            kindDao.resetAccess()
        }
    }

    override suspend fun insertSportsTeam(id: Int, name: String?, logo: String, language: String) = withContext(Dispatchers.Default) {
        kindDao.addKind(id, name, logo, language)
    }

    /**
     * Each team is stored under the caller's language, not one taken from the response; a null
     * list writes nothing.
     */
    private suspend fun handleList(list: List<ListSource.SportsTeam>?, language: String) {
        if (list == null) return
        withContext(Dispatchers.Default) {
            for (item in list) {
                kindDao.addKind(item.id, item.name, item.logo, language)
            }
        }
    }
}
