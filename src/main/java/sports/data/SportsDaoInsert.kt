/*
 * Declares insertion of a sports row from an id and two strings, returning a Long.
 */
package sports.data

interface SportsDaoInsert {
    fun insert(sportsItemId: Int, sportsItemCategory: String, itemName: String): Long
}
