package app.types

/**
 * Reordering constants changes their ordinal values and any comparison that relies on them.
 */
@Suppress("unused")
enum class Variance {
    /** The type parameter is invariant. */
    INVARIANT,

    /** The type parameter is contravariant. */
    IN,

    /** The type parameter is covariant. */
    OUT
}
