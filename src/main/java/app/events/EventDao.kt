/*
 * Room DAO over EventEntity: observeAll re-emits the whole table on every change, while the other
 * queries look up, delete or rewrite one row by id.
 */
package app.events

import androidx.room.Dao
import androidx.room.Query
import app.model.SportEntity
import kotlinx.coroutines.flow.Flow

@Dao
interface EventDao {
    @Query("SELECT * FROM EventEntity")
    fun observeAll(): Flow<List<SportEntity>>

    @Query("DELETE FROM EventEntity WHERE id = :id")
    fun delete(id: Int)

    /**
     * Returns null when no row has this id; it is not suspending, so it blocks the calling thread.
     */
    @Query("SELECT * FROM EventEntity WHERE id = :id")
    fun findById(id: Int): SportEntity?

    @Query("UPDATE EventEntity SET eventName=:name, eventData=:value WHERE id = :id")
    fun updateEntry(id: Int, name: String, value: String)
}
