/*
 * A support_table row and its conversion into SupportData, the type SupportUseCase hands out.
 */
package com.pelrorex.insider.data.repository.room.support.dp.impl

import app.support3.SupportData

/**
 * One row of support_table (AppDatabase): dates are epoch seconds, text is the message.
 */
data class SupportTable(
    val id: Int,
    val remoteId: Int,
    val dateCreate: Int,
    val dateUpdate: Int,
    val stateRead: Int,
    val readDate: Int,
    val sendDate: Int,
    val operatorName: String?,
    val text: String?,
    val type: Int,
    val mime: String?,
    val content: String?
) {
    /**
     * Copies every field except remoteId, and text is passed on as message.
     */
    fun toSupportData() = SupportData(
        id = id,
        dateCreate = dateCreate,
        dateUpdate = dateUpdate,
        stateRead = stateRead,
        readDate = readDate,
        sendDate = sendDate,
        operatorName = operatorName,
        message = text,
        type = type,
        mime = mime,
        content = content
    )
}
