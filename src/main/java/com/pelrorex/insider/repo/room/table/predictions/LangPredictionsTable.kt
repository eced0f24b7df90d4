/*
 * Holds one prediction's league name and full and short analytics for one language string.
 */
package com.pelrorex.insider.repo.room.table.predictions

import androidx.annotation.Keep

@Keep
data class LangPredictionsTable (

    var id: Int,

    var idPrediction: Int,

    var lang: String,

    var leagueName: String?,

    var analyticsFull: String?,

    var analyticsShort: String?,

    var dateTimeUpdate: Int = 0
)
