/*
 * Reaches live messages through the LiveRepository of the Koin AppDatabase, running each call on
 * the IO dispatcher.
 */
package app.live.push

import app.live.LiveRepository
import com.pelrorex.insider.repo.room.AppDatabase
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import org.koin.java.KoinJavaComponent

/**
 * The viewed flag of the live messages in live_table.
 */
class LiveSource {

    /**
     * Looked up from Koin on every access, never cached.
     */
    private val liveDao: LiveRepository
        get() = KoinJavaComponent.get<AppDatabase>(AppDatabase::class.java).getLiveDao()

    suspend fun markViewed(id: Int) = withContext(Dispatchers.IO) {
        liveDao.getPoints(id)
    }

    suspend fun isViewed(id: Int): Boolean = withContext(Dispatchers.IO) {
        // A count above zero means viewed.
        liveDao.getPendingCount(id) > 0
    }
}
