/*
 * Holds a team's name for one language string, defaulting to empty.
 */
package com.pelrorex.insider.repo.room.table.predictions

import androidx.annotation.Keep

@Keep
data class LangTeamsTable (

    var id: Int,

    var idTeam: Int,

    var lang: String,

    var name: String? = "",

    var dateTimeUpdate: Int = 0
)
