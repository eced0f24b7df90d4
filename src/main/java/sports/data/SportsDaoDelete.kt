/*
 * Declares deletion of a sports row by id, returning an Int.
 */
package sports.data

interface SportsDaoDelete {
    fun delete(sportsItemId: Int): Int
}
