/*
 * Int counterparts of the epoch helpers, working on epoch seconds, plus a dp-to-pixel conversion
 * that truncates to whole pixels.
 */
package app.util2

import android.content.res.Resources
import java.time.Instant
import java.time.LocalDateTime
import java.time.ZoneId
import java.time.format.DateTimeFormatter

fun Int.dpToPxInt(): Int {
    // The result is truncated, so 5 dp at density 2.75 gives 13.75, which becomes 13.
    return (this * Resources.getSystem().displayMetrics.density).toInt()
}

/**
 * EPOCH time, seconds.
 */
fun Int.isInFuture(): Boolean {
    return this > Instant.now().epochSecond
}

/**
 * EPOCH time (in seconds) -> formatted date
 */
fun Int.formatEpochSeconds(dateFormat: String): String {
    return LocalDateTime.ofInstant(Instant.ofEpochSecond(this.toLong()), ZoneId.systemDefault())
        .format(DateTimeFormatter.ofPattern(dateFormat))
}

/**
 * EPOCH time, seconds -> milliseconds.
 */
fun Int.secondsToMillis() = this * 1000L

fun Int?.isPositive() = this != null && this > 0
