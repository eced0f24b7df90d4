package com.pelrorex.insider.repo.room.table.predictions

import androidx.annotation.Keep

//  TABLE: Predictions
@Keep
data class PredictionsTable(
    var id: Int,
    var existRu: Int = 0,
    var existEn: Int = 0,
    var createDate: Int,
    var changeDate: Int? = createDate,
    var needDelete: Int? = 0,
    var resultsIsViewed: Int? = 0,                // 1 - is viewed, 0 - is not viewed
    var purchased: Int = 0,
    var priceType: String = "free",
    var purchaseType: Int = 0,
    var type: Int = 1,
    var startTime: Int,
    var status: String = "unknown",

    var homeTeam: Int?,
    var guestTeam: Int?,

    var scoreHome: Int?,
    var scoreGuest: Int?,

    var scoreHomeExtra: Int?,
    var scoreGuestExtra: Int?,

    var imageBackground: String?
)
