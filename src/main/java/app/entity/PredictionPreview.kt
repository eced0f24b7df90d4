package app.entity

import app.data.ForecastSource

/**
 * One row of table_prediction_preview, a forecast as the lists show it. The constructor follows
 * the order PredictionDaoImpl reads it in: odds before imageBackground, scores before the teams.
 */
data class PredictionPreview(
    override val id: Int,
    override val startTime: Int,
    override val publication: Int,
    override val type: Int,
    override val status: String?,
    override val odds: String?,
    override val imageBackground: String?,
    val oddsForecast: String?,
    override val forecast: String?,
    override val purchased: Int,
    val arrayKind: String?,
    val forecasts: String?,
    override val scoreHome: Int?,
    override val scoreGuest: Int?,
    override val scoreHomeExtra: Int?,
    override val scoreGuestExtra: Int?,
    val teamHomeId: Int?,
    val teamGuestId: Int?,
    override val teamHomeFlag: String?,
    override val teamGuestFlag: String?,
    override val teamHomeName: String?,
    override val teamGuestName: String?
) : ForecastSource.MatchItem {

    override fun summary(): String? = forecasts

    override fun homeScore(): Int? = scoreHome

    override fun guestScore(): Int? = scoreGuest
}
