/*
 * Tracks one announcement: its id, its text and whether it was read. updateAnnouncement takes a
 * new id and returns an Int.
 */
package app.data

interface SyncSource {
    suspend fun getAnnouncementId(): Int
    suspend fun setAnnouncementRead()
    suspend fun updateAnnouncement(id: Int): Int
    suspend fun getAnnouncement(): String?
    suspend fun isAnnouncementRead(): Boolean
}
