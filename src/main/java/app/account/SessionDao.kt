/*
 * Declares session lookups by id or key and writes that save, insert or update a session.
 */
package app.account

import app.record.OrderRecord

interface SessionDao {

    fun getSessionById(id: Int): Int

    fun saveSession(
        key: String,
        id: Int
    ): Int

    fun insertSession(
        key: String,
        dateTime: String,
        id: Int
    ): Long

    fun getSessionByKey(key: String): Int

	fun getSessionInfo(id: Int): OrderRecord?

    fun updateSession(
        id: Int,
        key: Int
    ):Int
}
