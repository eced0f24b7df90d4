package app.prediction.dao

import com.pelrorex.insider.data.room.general.table.predictions.PredictionTable
import predictions.PredictionPreview

interface PredictionQuery {
    fun textFor(matchId: Int): String

    /**
     * The result is nullable, unlike textFor, which always returns a String.
     */
    fun tableFor(matchId: Int): PredictionTable?

    fun all(): List<PredictionPreview>

    fun pending(): List<PredictionPreview>

    fun countUnread(matchId: Int): Int

    fun countActive(matchId: Int): Int

    fun countByKind(matchId: Int): Int

    fun countByDay(matchId: Int): Int

    /**
     * Takes a prediction id, not a match id. The result may be null.
     */
    fun byId(id: Int): PredictionPreview?

    fun byMatch(matchId: Int): List<PredictionPreview>
}
