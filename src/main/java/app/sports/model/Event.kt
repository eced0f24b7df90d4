package app.sports.model

/**
 * Base contract for events; DetailedEvent adds teams, scores, league and analytics.
 */
interface Event: HasForecast {

    // * Identifier of this event.
    val id: Int

    // * Numeric type of this event.
    val type: Int

    // * Start time of this event.
    val startTime: Int

    // * String representation of the event status.
    val status: String

    // * Background image for the event card.
    val imageBackground: String

    // * String representation of the odds for this event.
    val odds: String
}
