/*
 * Long helpers for epoch milliseconds: compare with the current clock, format as dates, convert to
 * and from seconds, and render a duration as hours:minutes:seconds.
 */
package app.util2

import java.time.Instant
import java.time.LocalDateTime
import java.time.ZoneId
import java.time.ZoneOffset
import java.time.ZonedDateTime
import java.time.format.DateTimeFormatter

/**
 * EPOCH milliseconds.
 */
fun Long.isFutureMillis(): Boolean {
    return this > System.currentTimeMillis()
}

fun Long.isPastMillis(): Boolean {
    // A value equal to now counts as past, so for one clock reading exactly one of the two checks
    // holds.
    return this <= System.currentTimeMillis()
}

/**
 * EPOCH milliseconds -> formatted date
 */
fun Long.formatMillis(dateFormat: String): String {
    // Truncates to whole seconds first, then formats in the device's default zone.
    return LocalDateTime.ofInstant(Instant.ofEpochSecond(millisToSeconds()), ZoneId.systemDefault())
        .format(DateTimeFormatter.ofPattern(dateFormat))
}

fun Long.formatMillisWith(dateFormat: DateTimeFormatter): String {
    // Unlike formatMillis, this formats in UTC whatever the device zone.
    return ZonedDateTime.ofInstant(Instant.ofEpochSecond(millisToSeconds()), ZoneOffset.UTC)
        .format(dateFormat)
}

/**
 * EPOCH milliseconds -> seconds.
 */
fun Long.millisToSeconds() = this / 1000L

/**
 * EPOCH seconds -> milliseconds.
 */
fun Long.secondsToMillis() = this * 1000L

/**
 * Milliseconds -> duration string. (xx:xx:xx)
 */
fun Long.formatDuration(): String {
    // Hours are not capped at 24, because whole days fold into the hour count. For example,
    // 90061000 ms (1 d 1 h 1 min 1 s) gives 25:01:01.
    val days = (this / 86400000).toInt()
    val totalHours = ((this % 86400000) / 3600000).toInt() + days * 24
    val totalMinutes = (this % 3600000) / 60000
    val seconds = (this % 60000) / 1000
    val sb = StringBuilder()
    if (totalHours < 10) sb.append(0)
    sb.append(totalHours)
    sb.append(":")
    if (totalMinutes < 10) sb.append(0)
    sb.append(totalMinutes.toInt())
    sb.append(":")
    if (seconds < 10) sb.append(0)
    sb.append(seconds.toInt())
    return sb.toString()
}

/**
 * Null counts as not positive.
 */
fun Long?.isPositive() = this != null && this > 0L
