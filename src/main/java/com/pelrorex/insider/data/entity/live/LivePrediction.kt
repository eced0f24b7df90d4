/*
 * Holds a stored live message and renders its creation time as a short date.
 */
package com.pelrorex.insider.data.entity.live

import app.data.LivesSource
import java.time.Instant
import java.time.LocalDateTime
import java.time.ZoneId
import java.time.format.DateTimeFormatter

/**
 * One row of live_table. The constructor order is the one LiveDaoImpl reads: btnText before
 * btnUrl.
 */
data class LivePrediction(
    override val id: Int,
    override val createDate: Int,
    override val isViewed: Int?,
    override val imageUrl: String?,
    override val title: String?,
    override val message: String?,
    override val btnText: String?,
    override val btnUrl: String?
) : LivesSource.LiveMessage {
    /**
     * createDate counts epoch seconds: in a UTC zone with an English locale, 0 formats as 01 Jan
     * 70.
     */
    override fun toDdMmmYy(): String = createDate.toLong().let {
        // The device's time zone picks the shown day.
        LocalDateTime.ofInstant(Instant.ofEpochSecond(it), ZoneId.systemDefault())
            .format(DateTimeFormatter.ofPattern("dd MMM yy"))
    }
}
