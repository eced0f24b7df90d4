/*
 * Declares one-shot reads matching most PredictionFlows observers, plus Int counts per match id of
 * favorites, meetings, predictions and previews.
 */
package app.prediction.dao

import com.pelrorex.insider.data.room.general.table.predictions.PredictionTable
import app.entity.PredictionPreview

interface PredictionQuery {
    fun getMeetingJson(matchId: Int): String?

    fun getPrediction(matchId: Int): PredictionTable?

    fun getPublishedPreviews(): List<PredictionPreview>

    fun getFavoritePreviews(): List<PredictionPreview>

    fun countFavorite(matchId: Int): Int

    fun countMeeting(matchId: Int): Int

    fun countPrediction(matchId: Int): Int

    fun countPreview(matchId: Int): Int

    /**
     * Keyed by a parameter named id rather than matchId.
     */
    fun getPreview(id: Int): PredictionPreview?

    fun getPreviewsByKind(matchId: Int): List<PredictionPreview>
}
