/*
 * Declares setting kinds per match, deletions by match id or by day, and a per-match count.
 */
package app.prediction.dao

interface PredictionWriter {
    fun setKinds(matchId: Int, kinds: Array<Int?>)

    fun deletePreviews(matchId: Int)

    fun removeOld(day: Int)

    fun deletePredictions(day: Int)

    fun deleteByMatch(matchId: Int): Int

    fun countByMatch(matchId: Int): Int
}
