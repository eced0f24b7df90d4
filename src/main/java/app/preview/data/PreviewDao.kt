package app.preview.data

import app.data.room.UserAccess
import entity.PreviewRecord
import kotlinx.coroutines.flow.Flow
import model.ListItem.MatchItem

/**
 * Suspend members are meant to be called from coroutines, and the Flow members return cold
 * streams.
 */
interface PreviewDao: UserAccess {

    suspend fun setLastRequest(createdAt: Long, type: String)

    suspend fun getLastRequest(type: String): PreviewRecord?

    suspend fun setLastRequestWithTime(mirrorId: Long, createdAt: Long, type: String)


    /**
     * Many neighbouring parameters share a type (String?, Int?), so a swapped argument still
     * compiles. Keep this order identical to the implementation's insert call.
     */
    suspend fun addPredictionPreview(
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
    )

    fun observePredictionsByKind(kind: Int): Flow<List<MatchItem>>

    suspend fun getFavoritePredictions(): List<MatchItem>
    suspend fun getPredictionPreviewById(id: Int): MatchItem?

    suspend fun isExistPreview(id: Int): Boolean
    suspend fun getPreviewPredictionByKind(type: Int): List<MatchItem>

    fun observeAllPredictions(): Flow<List<MatchItem>>

}
