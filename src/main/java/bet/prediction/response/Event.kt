/*
 * Mutable record of an event name, a value of any type and a Long creation time.
 */
package bet.prediction.response

import androidx.annotation.Keep

@Keep
data class Event(
    var event: String,
    var event_value: Any?,
    var created_at: Long
)
