/*
 * Implements PreviewDao by moving every call onto Dispatchers.IO. Timestamp calls go to
 * userStore() from BaseUserRoom, and prediction calls go to a BonusDao fetched from Koin on each
 * use. Suspend methods switch context with withContext, while flow methods use flowOn so that the
 * upstream query runs on IO and collection stays on the caller's dispatcher.
 */
package app.preview.data

import app.bonus.BonusDao
import app.data.room.BaseUserRoom
import app.preview.model.PreviewRecord
import org.koin.java.KoinJavaComponent
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.withContext
import app.data.ForecastSource.MatchItem

class PreviewRoom: BaseUserRoom(), PreviewDao {


    override suspend fun setLastRequest(createdAt: Long, type: String): Unit =
        withContext(Dispatchers.IO) { userStore().saveTimestamp(createdAt, type) }

    override suspend fun getLastRequest(type: String): PreviewRecord? =
        withContext(Dispatchers.IO) { userStore().getPagingSource(type) }

    /**
     * Passes mirrorId through with the timestamp and type, using updateSession rather than
     * saveTimestamp.
     */
    override suspend fun setLastRequestWithTime(mirrorId: Long, createdAt: Long, type: String): Unit =
        withContext(Dispatchers.IO) { userStore().updateSession(mirrorId, createdAt, type) }


    override suspend fun getFavoritePredictions(): List<MatchItem> =
        withContext(Dispatchers.IO) { dao().getAllItems() }

    override suspend fun getPredictionPreviewById(id: Int): MatchItem? =
        withContext(Dispatchers.IO) { dao().getItemById(id) }

    override suspend fun isExistPreview(id: Int): Boolean =
        withContext(Dispatchers.IO) { dao().isPresent(id) }

    override suspend fun getPreviewPredictionByKind(type: Int): List<MatchItem> =
        withContext(Dispatchers.IO) { dao().getListByCategory(type) }

    /**
     * Nothing is queried until the flow is collected, and each collector triggers its own upstream
     * query on IO.
     */
    override fun observeAllPredictions(): Flow<List<MatchItem>> =
        dao().observeAll().flowOn(Dispatchers.IO)



    override fun observePredictionsByKind(kind: Int): Flow<List<MatchItem>> =
        dao().observeListById(kind).flowOn(Dispatchers.IO)

    /**
     * Parameter names differ from the interface, but values keep their order. For example, the
     * interface's first argument, id, arrives here as type and goes first to insertRecord.
     */
    override suspend fun addPredictionPreview(
        type: Int,
        favoriteLocal: Boolean?,
        name: String?,
        title: String?,
        favorite: Boolean?,
        priority: Int,
        first: String?,
        second: String?,
        third: String?,
        fourth: String?,
        corner: Int?,
        firstScore: String?,
        secondScore: String?,
        fifth: Int?,
        sixth: Int?,
        seventh: Int?,
        eighth: String?,
        side: String?,
        tenth: Int?,
        eleventh: Int?,
        twelfth: Array<Int?>?,
    ): Unit = withContext(Dispatchers.IO) {
        // The argument order must stay aligned with insertRecord's parameters, because every value
        // is positional.
        dao().insertRecord(
            type, favoriteLocal, name, title, favorite,
            priority, first, second, third, fourth,
            corner, firstScore, secondScore, fifth, sixth,
            seventh, eighth, side, tenth, eleventh,twelfth
        )
    }

    /**
     * A new lookup runs on each call with no caching. Koin throws if no BonusDao definition is
     * registered.
     */
    private fun dao(): BonusDao = KoinJavaComponent.get(BonusDao::class.java)
}
