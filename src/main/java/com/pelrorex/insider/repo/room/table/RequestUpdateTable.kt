/*
 * Mutable record of id, categoryId, purchased, lang and integer request start and end times,
 * compared by value.
 */
package com.pelrorex.insider.repo.room.table

import androidx.annotation.Keep

@Keep
data class RequestUpdateTable(
    var id: Int,
    var categoryId: Int,
    var purchased: Int,
    var lang: String,
    var timeRequestStart: Int,
    var timeRequestEnd: Int
)
