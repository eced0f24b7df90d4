/*
 * Joins the five prediction DAO interfaces; addAllKinds inserts each kind for a match and skips
 * null entries.
 */
package app.prediction.dao

abstract class PredictionRepository :
    PredictionInserter, PredictionQuery, PredictionFlows,
    PredictionUpdater, PredictionWriter {

    fun addAllKinds(matchId: Int, kinds: Array<Int?>) {
        kinds.forEach { insertKind(matchId, it ?: return@forEach) }
    }
}
