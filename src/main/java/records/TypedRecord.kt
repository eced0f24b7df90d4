/*
 * Read-only shape of a record with an id, a numeric type and a creation time.
 */
package records

interface TypedRecord {
    val id: Int
    val createdAt: Int
    val type: Int
}
