/*
 * Holds a forecast text and coefficient for one prediction id and language string.
 */
package com.pelrorex.insider.repo.room.table.predictions

import androidx.annotation.Keep

@Keep
data class ForecastsTable(

    var id: Int,

    var idPrediction: Int,

    var lang: String,

    var forecast: String? = "",

    var coefficient: String? = "1",

    var own: Int? = 0,

    var dateTimeUpdate: Int = 0
)
