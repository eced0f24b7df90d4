/*
 * Declares lookups by id: a row count and a nullable single entity.
 */
package sports.data

import app.model.SportEntity

interface SportsDaoQuery {
    fun countById(eventId: Int): Int

    fun getKindById(eventId: Int): SportEntity?
}
