/*
 * Declares the storage contract for prediction previews. It holds request timestamps keyed by a
 * type string, and match items that are written field by field, read once by id or kind, or
 * observed as flows. It extends UserAccess.
 */
package app.preview.data

import app.data.room.UserAccess
import app.preview.model.PreviewRecord
import kotlinx.coroutines.flow.Flow
import app.data.ForecastSource.MatchItem

interface PreviewDao: UserAccess {

    /**
     * The type string selects which request the timestamp belongs to. getLastRequest reads it back
     * by the same string.
     */
    suspend fun setLastRequest(createdAt: Long, type: String)

    suspend fun getLastRequest(type: String): PreviewRecord?

    suspend fun setLastRequestWithTime(mirrorId: Long, createdAt: Long, type: String)


    /**
     * PreviewRoom forwards these values by position under different parameter names, so named
     * arguments bind by these names only when the call goes through the interface type.
     */
    suspend fun addPredictionPreview(
        id: Int,
        publication: Boolean?,
        startTime: String?,
        background: String?,
        purchased: Boolean?,
        type: Int,
        status: String?,
        coefficient: String?,
        forecast: String?,
        forecastTitle: String?,
        homeId: Int?,
        homeName: String?,
        homeFlag: String?,
        homeScore: Int?,
        homeScoreExtra: Int?,
        guestId: Int?,
        guestName: String?,
        guestFlag: String?,
        guestScore: Int?,
        guestScoreExtra: Int?,
        kindsOfSport: Array<Int?>?,
    )

    /**
     * This returns a Flow that re-emits as the data changes, unlike the one-shot suspend reads.
     */
    fun observePredictionsByKind(kind: Int): Flow<List<MatchItem>>

    suspend fun getFavoritePredictions(): List<MatchItem>
    suspend fun getPredictionPreviewById(id: Int): MatchItem?

    suspend fun isExistPreview(id: Int): Boolean
    suspend fun getPreviewPredictionByKind(type: Int): List<MatchItem>

    fun observeAllPredictions(): Flow<List<MatchItem>>

}
