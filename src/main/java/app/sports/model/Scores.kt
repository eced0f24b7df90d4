package app.sports.model

/**
 * Every score is nullable, so callers must handle null for each value.
 */
interface Scores {

    // * Result of the home team for this event.
    val scoreHome: Int?

    // * Supplemental result of the home team for this event.
    val scoreHomeExtra: Int?

    // * Result of the guest team for this event.
    val scoreGuest: Int?

    // * Supplemental result of the guest team for this event.
    val scoreGuestExtra: Int?
}
