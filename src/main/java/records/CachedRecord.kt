/*
 * Read-only shape of a cached entry with key, value, count and creation time.
 */
package records

interface CachedRecord {
    val key: String
    val value: String
    val count: Int
    val createdAt: Int
}
