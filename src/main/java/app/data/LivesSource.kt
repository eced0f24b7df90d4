/*
 * Keeps live messages. insertLive writes one from plain fields, observeLives streams the list, and
 * lives reads it directly, with payload defaulting to 0. The count calls are plain calls, not
 * suspending ones, so they return on the caller's thread.
 */
package app.data

import kotlinx.coroutines.flow.Flow

@Suppress("unused")
interface LivesSource {
    fun countByType(type: Int): Int
    fun insertLive(
        idLive: Int, live: Int, status: String, title: String, text: String,
        action: String, attachment: String
    ): Unit

    interface LiveMessage {
        val id: Int
        val title: String?
        val message: String?
        val btnUrl: String?
        val btnText: String?
        val imageUrl: String?
        val createDate: Int

        val isViewed: Int?

        fun toDdMmmYy(): String?
    }

    fun observeLives(): Flow<List<LiveMessage>>
    fun lives(payload: Int = 0): List<LiveMessage>
    fun countViewed(idLive: Int): Int
}
