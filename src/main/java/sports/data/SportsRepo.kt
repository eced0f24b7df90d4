package sports.data

import app.events.EventDao
import app.model.SportEntity
import kotlin.collections.o_2
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.map

class SportsRepo(
    private val sportsDao: SportsDao
) : EventDao {

    override fun getKindsFlow(): Flow<List<SportEntity>> {
        // Each emitted list is passed through o_2.O, so callers get its result.
        return sportsDao.getKindsFlow().map { o_2.O(it) }
    }

    override fun findById(sportId: Int): SportEntity? = sportsDao.getKindById(sportId)

    /**
     * updatedAt travels as upsert's itemPosterPath and reaches update or insert positionally.
     */
    override fun updateEntry(id: Int, kindName: String, updatedAt: String) = sportsDao.upsert(
        itemId = id,
        itemName = kindName,
        itemPosterPath = updatedAt
    )

    override fun delete(sportId: Int) { sportsDao.delete(sportId) }
}
