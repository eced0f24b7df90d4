/*
 * Declares Flow observers keyed by match id for predictions, meeting JSON, favorites and previews,
 * plus published and favorite preview lists, mirroring most one-shot reads in PredictionQuery.
 */
package app.prediction.dao

import com.pelrorex.insider.data.room.general.table.predictions.PredictionTable
import kotlinx.coroutines.flow.Flow
import app.entity.PredictionPreview

interface PredictionFlows {
    fun observePrediction(matchId: Int): Flow<PredictionTable?>

    fun observeMeetingJson(matchId: Int): Flow<String?>

    fun observePublishedPreviews(): Flow<List<PredictionPreview>>

    fun observeFavorite(matchId: Int): Flow<Int?>

    fun observePreview(matchId: Int): Flow<PredictionPreview?>

    fun observePreviewsByKind(matchId: Int): Flow<List<PredictionPreview>>

    fun observeFavoritePreviews(): Flow<List<PredictionPreview>>
}
