/*
 * Pairs a prediction id with a kind id under its own id.
 */
package com.pelrorex.insider.repo.room.table.predictions

import androidx.annotation.Keep

@Keep
data class PredictionsKindTable (

    var id: Int,

    var idPrediction: Int,

    var idKind: Int
)
