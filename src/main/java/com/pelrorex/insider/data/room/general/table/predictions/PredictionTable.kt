package com.pelrorex.insider.data.room.general.table.predictions

/**
 * One row of table_prediction, the full forecast. The constructor follows the column order of the
 * table_prediction INSERT in PredictionDaoImpl.
 */
data class PredictionTable(
    val id: Int,
    val startTime: Int,
    val publication: Int,
    val type: Int,
    val status: String?,
    val imageBackground: String?,
    val odds: String?,
    val resultsIsViewed: Int,
    val analyticsFull: String?,
    val analyticsShort: String?,
    val league: String?,
    val forecasts: String?,
    val arrayKind: String?,
    val arrayPrediction: String?,
    val oddsForecast: String?,
    val forecast: String?,
    val teamHomeId: Int?,
    val teamGuestId: Int?,
    val teamHomeFlag: String?,
    val teamGuestFlag: String?,
    val teamHomeName: String?,
    val teamGuestName: String?,
    val scoreHome: Int?,
    val scoreGuest: Int?,
    val scoreHomeExtra: Int?,
    val scoreGuestExtra: Int?
)
