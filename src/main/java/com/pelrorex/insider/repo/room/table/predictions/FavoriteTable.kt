/*
 * Wraps one prediction id; data-class equality and hashing compare only that id.
 */
package com.pelrorex.insider.repo.room.table.predictions

import androidx.annotation.Keep

@Keep
data class FavoriteTable (

    var idPrediction: Int
)
