/*
 * Joins the sports query, insert, update and delete contracts, adding upsert: count 0 inserts, any
 * positive count updates.
 */
package sports.data

abstract class SportsDao: SportsDaoInsert, SportsDaoQuery, SportsDaoKinds, SportsDaoUpdate, SportsDaoDelete {
    fun upsert(itemId: Int, itemName: String, itemPosterPath: String) {
        val count = countById(itemId)
        if (count > 0) update(itemId, itemName, itemPosterPath)
        else insert(itemId, itemName, itemPosterPath)
    }
}
