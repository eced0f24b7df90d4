package com.pelrorex.insider.repo.room.table.predictions

import androidx.annotation.Keep

// TABLE: Teams
@Keep
data class TeamsTable(
    var id: Int,
    var flag: String?
)
