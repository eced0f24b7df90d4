package app.data

import kotlinx.coroutines.flow.Flow

@Suppress("unused")
interface ListSource {

    interface SportsTeam {
        val id: Int
        val name: String?
        val logo: String?
    }

    fun observeTeams(searchQuery: String?): Flow<List<SportsTeam>>
    /**
     * updateTeam requires name, logo and logoHash; none of them may be null.
     */
    suspend fun updateTeam(id: Int, name: String, logo: String, logoHash: String): Unit
    suspend fun removeTeams(ids: IntArray)
    suspend fun deleteByName(name: String): Unit
    suspend fun findTeam(id: Int): SportsTeam?
}
