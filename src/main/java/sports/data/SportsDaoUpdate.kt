/*
 * Declares an update of a sports row by id with two strings, returning an Int.
 */
package sports.data

interface SportsDaoUpdate {
    fun update(sportsCategoryId: Int, sportsServerId: String, categoryTitle: String): Int
}
