/*
 * Stores sports teams per language. fetchSports loads them and observeSports emits the list for a
 * language. Single teams are inserted or read by id, and deleteSports removes teams in bulk by an
 * id array.
 */
package app.data

import kotlinx.coroutines.flow.Flow

@Suppress("unused")
interface ListSource {

    interface SportsTeam {
        val id: Int
        val name: String?
        val logo: String?
    }

    fun observeSports(language: String): Flow<List<SportsTeam>?>
    /**
     * insertSportsTeam requires logo and language; the name may be null.
     */
    suspend fun insertSportsTeam(footballId: Int, footballName: String?, teamLogo: String, fl: String): Unit
    suspend fun deleteSports(ids: IntArray)
    suspend fun fetchSports(language: String): Unit
    suspend fun getSportsTeam(sportId: Int): SportsTeam?
}
