package com.pelrorex.insider.data.repository.room.support.dp.impl

/**
 * A stored frequent question (id and text only).
 */
data class FrequentQuestionsTable(val id: Int, val question: String)
