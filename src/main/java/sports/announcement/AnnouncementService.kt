/*
 * Declares the suspend call returning a status code and optional announcement text.
 */
package sports.announcement

interface AnnouncementService {
    suspend fun announcementAsync(api: String, id: Int, currId: String?, defValue: String?): Pair<Int, String?>
}
