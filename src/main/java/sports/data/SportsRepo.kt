/*
 * Adapts SportsDao to EventDao. Observation emits copied lists and lookups and deletes pass
 * straight through. updateEntry upserts, so an unknown id is inserted rather than skipped.
 */
package sports.data

import app.events.EventDao
import app.model.SportEntity
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.map

class SportsRepo(
    private val sportsDao: SportsDao
) : EventDao {

    override fun observeAll(): Flow<List<SportEntity>> {
        // Each emitted list is copied, so callers get their own list.
        return sportsDao.getKindsFlow().map { it.toList() }
    }

    override fun findById(sportId: Int): SportEntity? = sportsDao.getKindById(sportId)

    /**
     * updatedAt is passed into upsert's itemPosterPath parameter.
     */
    override fun updateEntry(id: Int, kindName: String, updatedAt: String) = sportsDao.upsert(
        itemId = id,
        itemName = kindName,
        itemPosterPath = updatedAt
    )

    /**
     * The Int the DAO delete returns is discarded.
     */
    override fun delete(sportId: Int) { sportsDao.delete(sportId) }
}
