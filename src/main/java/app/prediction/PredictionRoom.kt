/*
 * Declares the storage contract for prediction data keyed by an Int id. Suspend members do
 * one-shot reads or writes. The three observe members return Flows that callers collect for
 * ongoing values. The interface also inherits UserAccess.
 */
package app.prediction

import kotlinx.coroutines.flow.Flow
import app.sports.model.DetailedEvent
import app.data.GameSource
import app.data.room.UserAccess

interface PredictionRoom: UserAccess {
    suspend fun setViewedForecast(id: Int): Int
    suspend fun meetingPrediction(id: Int): String?
    suspend fun updateOrder(id: Int, value: Boolean): Int
    suspend fun addMeetingPrediction(id: Int, pps: String)
    fun observeMeetingPrediction(id: Int): Flow<String?>
    fun observeFavorite(id: Int): Flow<Boolean?>
    suspend fun getOrder(id: Int): GameSource.GameOrder?
    fun observePrediction(id: Int): Flow<DetailedEvent?>
    suspend fun isSuccessOrderAfterPurchase(id: Int): Boolean
    /**
     * Writes one full record in a single call. Apart from id, hour is the only non-nullable value,
     * so every other field may be passed as null.
     */
    suspend fun addPrediction(id: Int, isFinished: Boolean?, event: String?, type: String?, location: String?, broadcasterAll: String?, sportKindEn: String?, isCustom: Boolean?, hour: Int, verdict: String?, updateDate: String?, ed: String?, homeTeamUrl: String?, matchDay: Int?, channelNamesAll: String?, broadcasterName: String?, homeTeamId: Int?, awayTeamId: Int?, streamId: Int?, charBonus: String?, country: String?, homeScore: Int?, awayScore: Int?, awayTeamUrl: Array<Int?>?, channelMap: String?)
    suspend fun changeFavorite(id: Int): Boolean
    suspend fun predictionView(id: Int): DetailedEvent?
}
