/*
 * Holds one prediction's full detail row with its text columns nullable, and exposes them through
 * DetailedEvent as non-null strings. The constructor fields keep the stored values. The overriding
 * getters turn each null into an empty string on every read. As a result, status, image, odds,
 * forecast, team names, league and analytics never reach a screen as null. Ids, times, flags and
 * scores pass through unchanged.
 */
package app.entity

import app.sports.model.DetailedEvent

/**
 * A table_prediction row as the forecast screen reads it. Texts the row lacks are read as "".
 */
data class PredictionDetail(
    override val id: Int,
    override val startTime: Int,
    val publication: Int,
    override val type: Int,
    val statusText: String?,
    val imageBackgroundUrl: String?,
    val oddsText: String?,
    val resultsIsViewed: Int,
    val analyticsFullText: String?,
    val analyticsShortText: String?,
    val leagueName: String?,
    val forecasts: String?,
    val arrayKind: String?,
    val arrayPrediction: String?,
    val oddsForecast: String?,
    val forecastText: String?,
    val teamHomeId: Int?,
    val teamGuestId: Int?,
    override val teamHomeFlag: String?,
    override val teamGuestFlag: String?,
    val teamHomeNameText: String?,
    val teamGuestNameText: String?,
    override val scoreHome: Int?,
    override val scoreGuest: Int?,
    override val scoreHomeExtra: Int?,
    override val scoreGuestExtra: Int?
) : DetailedEvent {
    /**
     * This getter is computed on each access, not stored, so copy(), equals() and hashCode() still
     * work from statusText.
     */
    override val status: String get() = statusText ?: ""
    override val imageBackground: String get() = imageBackgroundUrl ?: ""
    override val odds: String get() = oddsText ?: ""
    override val forecast: String get() = forecastText ?: ""
    override val teamHomeName: String get() = teamHomeNameText ?: ""
    override val teamGuestName: String get() = teamGuestNameText ?: ""
    override val league: String get() = leagueName ?: ""
    override val analyticsFull: String get() = analyticsFullText ?: ""
    override val analyticsShort: String get() = analyticsShortText ?: ""
}
