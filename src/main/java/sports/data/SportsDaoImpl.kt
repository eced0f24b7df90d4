package sports.data

import android.database.Cursor
import androidx.room.CoroutinesRoom
import androidx.room.RoomDatabase
import androidx.room.RoomSQLiteQuery
import androidx.room.util.query as dbQuery
import app.model.SportEntity
import java.util.concurrent.Callable
import kotlinx.coroutines.flow.Flow

/**
 * Data access for kind_table, the sports kinds: nameEn holds the kind's name and image its logo.
 */
class SportsDaoImpl(private val db: RoomDatabase) : SportsDao() {

    override fun insert(sportsItemId: Int, sportsItemCategory: String, itemName: String): Long {
        db.assertNotSuspendingTransaction()
        val stmt = db.compileStatement("INSERT OR REPLACE INTO kind_table (id, nameEn, image) VALUES (?, ?, ?)")
        stmt.bindLong(1, sportsItemId.toLong())
        stmt.bindString(2, sportsItemCategory)
        stmt.bindString(3, itemName)
        db.beginTransaction()
        try {
            val result = stmt.executeInsert()
            db.setTransactionSuccessful()
            return result
        } finally {
            db.endTransaction()
            stmt.close()
        }
    }

    override fun update(sportsCategoryId: Int, sportsServerId: String, categoryTitle: String): Int {
        db.assertNotSuspendingTransaction()
        val stmt = db.compileStatement("UPDATE kind_table SET nameEn = ?, image = ? WHERE id = ?")
        stmt.bindString(1, sportsServerId)
        stmt.bindString(2, categoryTitle)
        stmt.bindLong(3, sportsCategoryId.toLong())
        return stmt.use { execute { it.executeUpdateDelete() } }
    }

    override fun delete(sportsItemId: Int): Int {
        db.assertNotSuspendingTransaction()
        val stmt = db.compileStatement("DELETE FROM kind_table WHERE id = ?")
        stmt.bindLong(1, sportsItemId.toLong())
        return stmt.use { execute { it.executeUpdateDelete() } }
    }

    override fun countById(eventId: Int): Int {
        val statement = RoomSQLiteQuery.acquire("SELECT COUNT(*) FROM kind_table WHERE id = ?", 1)
        statement.bindLong(1, eventId.toLong())
        return read(statement) { if (it.moveToFirst()) it.getInt(0) else 0 }
    }

    override fun getKindById(eventId: Int): SportEntity? {
        val statement = RoomSQLiteQuery.acquire("SELECT id, nameEn, image FROM kind_table WHERE id = ?", 1)
        statement.bindLong(1, eventId.toLong())
        return read(statement) { if (it.moveToFirst()) it.toEntity() else null }
    }

    override fun getKindsFlow(): Flow<List<SportEntity>> {
        return CoroutinesRoom.createFlow(db, false, arrayOf("kind_table"), Callable {
            val statement = RoomSQLiteQuery.acquire("SELECT id, nameEn, image FROM kind_table", 0)
            val cursor = dbQuery(db, statement, false, null)
            try {
                val result = ArrayList<SportEntity>(cursor.count)
                while (cursor.moveToNext()) result.add(cursor.toEntity())
                result
            } finally {
                cursor.close()
                statement.release()
            }
        })
    }

    private fun <T> execute(block: () -> T): T {
        db.beginTransaction()
        try {
            val result = block()
            db.setTransactionSuccessful()
            return result
        } finally {
            db.endTransaction()
        }
    }

    private fun <T> read(statement: RoomSQLiteQuery, mapper: (Cursor) -> T): T {
        db.assertNotSuspendingTransaction()
        val cursor = dbQuery(db, statement, false, null)
        try {
            return mapper(cursor)
        } finally {
            cursor.close()
            statement.release()
        }
    }

    private fun Cursor.toEntity() = SportEntity(
        getInt(0),
        if (isNull(1)) null else getString(1),
        if (isNull(2)) null else getString(2)
    )
}
