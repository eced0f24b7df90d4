/*
 * Implements PredictionRoom by passing each member straight to a BonusDao call with the same id.
 * Suspend members run that call on Dispatchers.IO through withContext and return its result. The
 * observe members return the DAO's Flow directly, without switching context.
 */
package app.prediction

import app.bonus.BonusDao
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import org.koin.java.KoinJavaComponent
import app.data.room.BaseUserRoom

class PredictionRoomImpl: BaseUserRoom(), PredictionRoom {

    /**
     * Looks up BonusDao from Koin's global context on every call instead of keeping it in a field.
     * Koin must therefore be started with a BonusDao definition before any member runs, or the
     * lookup throws.
     */
    private fun dao(): BonusDao = KoinJavaComponent.get(BonusDao::class.java)

    override suspend fun setViewedForecast(id: Int) = withContext(Dispatchers.IO) {
        dao().getCountById(id)
    }


    override suspend fun meetingPrediction(id: Int) = withContext(Dispatchers.IO) {
        dao().getNameById(id)
    }

    override suspend fun updateOrder(id: Int, value: Boolean) = withContext(Dispatchers.IO) {
        dao().countByFlag(id, value)
    }


    /**
     * The block body discards withContext's result, so this returns Unit as the interface
     * declares.
     */
    override suspend fun addMeetingPrediction(id: Int, pps: String) {
        withContext(Dispatchers.IO) {
            dao().setValueById(id, pps)
        }
    }


    override fun observeMeetingPrediction(id: Int) = dao().observeNameById(id)

    override fun observeFavorite(id: Int) = dao().observeFlag(id)

    override suspend fun getOrder(id: Int) = withContext(Dispatchers.IO) {
        dao().getStatusById(id)
    }


    override fun observePrediction(id: Int) = dao().observeById(id)

    override suspend fun isSuccessOrderAfterPurchase(id: Int) = withContext(Dispatchers.IO) {
        dao().existsById(id)
    }

    /**
     * Arguments go to insertFullRecord by position in declared order. Reordering either parameter
     * list would silently swap same-typed values such as homeTeamId and awayTeamId.
     */
    override suspend fun addPrediction(id: Int, isFinished: Boolean?, event: String?, type: String?, location: String?, broadcasterAll: String?, sportKindEn: String?, isCustom: Boolean?, hour: Int, verdict: String?, updateDate: String?, ed: String?, homeTeamUrl: String?, matchDay: Int?, channelNamesAll: String?, broadcasterName: String?, homeTeamId: Int?, awayTeamId: Int?, streamId: Int?, charBonus: String?, country: String?, homeScore: Int?, awayScore: Int?, awayTeamUrl: Array<Int?>?, channelMap: String?) {
        withContext(Dispatchers.IO) {
            dao().insertFullRecord(id, isFinished, event, type, location, broadcasterAll, sportKindEn, isCustom, hour, verdict, updateDate, ed, homeTeamUrl, matchDay, channelNamesAll, broadcasterName, homeTeamId, awayTeamId, streamId, charBonus, country, homeScore, awayScore, awayTeamUrl, channelMap)
        }
    }

    override suspend fun changeFavorite(id: Int) = withContext(Dispatchers.IO) {
        dao().hasRecord(id)
    }


    override suspend fun predictionView(id: Int) = withContext(Dispatchers.IO) {
        dao().getEntryById(id)
    }

}
