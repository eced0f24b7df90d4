package app.sports.model

/**
 * Merges event, team and score properties into one type.
 */
interface DetailedEvent: Event, Teams, Scores {

    // * Name of the competition/league that this event belongs to.
    val league: String

    // * String representation of the full analytics for this event.
    val analyticsFull: String

    // * String representation of the short analytics for this event.
    val analyticsShort: String
}
