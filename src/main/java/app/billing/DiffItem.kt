package app.billing

/**
 * Lets list items be compared with one another.
 */
interface DiffItem {
    /**
     * Returns true if parameter item represents the object being compared.
     */
    fun isSameItem(other: Any): Boolean

    /**
     * Returns true if parameter item contains the same content.
     */
    fun areContentsEqual(other: Any): Boolean
}
