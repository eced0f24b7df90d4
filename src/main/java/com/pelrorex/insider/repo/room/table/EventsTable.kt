/*
 * Room entity for one stored event row keyed by id, with optional content and a creation time
 * defaulting to 0.
 */
package com.pelrorex.insider.repo.room.table

import androidx.annotation.Keep
import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.PrimaryKey
import model.EventEntity

@Entity
@Keep
data class EventsTable(
    @PrimaryKey
    @ColumnInfo(name = "id")
    var id: Int,

    @ColumnInfo(name = "name")
    var name: String,

    @ColumnInfo(name = "content")
    var content: String? = null,

    @ColumnInfo(name = "dateCreate")
    var dateCreate: Int = 0
) {
    /**
     * Arguments are passed by position, so their order must match the EventEntity constructor's
     * parameters.
     */
    fun toEventData() =
        EventEntity(
            id,
            name,
            content,
            dateCreate,
        )
}
