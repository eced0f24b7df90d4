package app.sports.model

/**
 * Team names are never null; only the flags can be null.
 */
interface Teams {

    // * String representation of the home team for this event.
    val teamHomeName: String

    // * Flag of the home team, if any.
    val teamHomeFlag: String?

    // * String representation of the guest team for this event.
    val teamGuestName: String

    // * Flag of the guest team, if any.
    val teamGuestFlag: String?
}
