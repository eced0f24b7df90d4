/*
 * Room entity keeping per-prediction state: a time value plus three integer flags defaulting to 0.
 * id_prediction is the primary key and is also indexed.
 */
package com.pelrorex.insider.repo.room.table

import androidx.annotation.Keep
import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.PrimaryKey

@Keep
@Entity
data class OpPredictionTable(
        @PrimaryKey(autoGenerate = false)
    @ColumnInfo(index = true, name = "id_prediction")
        var idPrediction: Int = 0,

    @ColumnInfo(name = "time")
        var time: Int,

    @ColumnInfo(name = "isLoaded")
        var isLoaded: Int = 0,

    @ColumnInfo(name = "need_update")
        var needUpdate: Int = 0,

    @ColumnInfo(name = "need_open")
        var needOpened: Int = 0,
)
