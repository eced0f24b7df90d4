/*
 * Room entity whose only column, id, is the primary key, so each prediction id is stored at most
 * once.
 */
package com.pelrorex.insider.repo.room.table

import androidx.annotation.Keep
import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.PrimaryKey

@Entity
@Keep
data class NeedUpdateTable(
    @PrimaryKey(autoGenerate = false)
    @ColumnInfo(name = "id")
    var idPrediction: Int,
)
