package app.prediction.dao

import com.pelrorex.insider.data.room.general.table.predictions.PredictionTable
import kotlinx.coroutines.flow.Flow
import predictions.PredictionPreview

/**
 * Flow counterparts of the PredictionQuery reads. tableFlow, textFlow and predictionFlow may emit
 * null.
 */
interface PredictionFlows {
    fun tableFlow(matchId: Int): Flow<PredictionTable?>

    fun textFlow(matchId: Int): Flow<String?>

    fun allFlow(): Flow<List<PredictionPreview>>

    fun countFlow(matchId: Int): Flow<Int>

    fun predictionFlow(matchId: Int): Flow<PredictionPreview?>

    fun byMatchFlow(matchId: Int): Flow<List<PredictionPreview>>

    fun pendingFlow(): Flow<List<PredictionPreview>>
}
