/*
 * Keeps the latest announcement text, its id and a read flag in a preference store looked up
 * through Koin, and refreshes them from a remote service. updateAnnouncement gets an access token
 * and calls the service with the app's language and country. A 200 reply stores the text under the
 * requested id and marks it unread, and a 404 reply clears the text and id. The getters and the
 * read-flag setter run on Dispatchers.IO, and every storage access looks the store up again.
 */
package app.identify

import app.data.SyncSource
import app.data.room.UserAccess
import app.data.room.UserAccessImpl
import app.prefs.PreferenceStore
import org.koin.java.KoinJavaComponent
import com.pelrorex.insider.MyApp
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import sports.announcement.AnnouncementApi
import sports.announcement.AnnouncementService

class AnnouncementRepository : SyncSource {
    companion object {
        private fun getStorage(repo: AnnouncementRepository) = repo.resolveStorage()
    }

    private fun resolveStorage() = KoinJavaComponent.get<PreferenceStore>(PreferenceStore::class.java)
    private fun createApi(): AnnouncementService = AnnouncementApi()
    private fun createSessionSource(): UserAccess = UserAccessImpl()

    /**
     * Text and id go in as user values but the read flag is a settings value; every save resets
     * the flag to false, so a fresh announcement reads as unread.
     */
    private fun saveAnnouncement(s: String?, i: Int) {
        resolveStorage().putUserString("announcement", s)
        resolveStorage().putUserInt("announcementId", i)
        resolveStorage().putSettingsBoolean("announcementIsRead", false)
    }

    /**
     * Returns 0 when no id has been stored.
     */
    override suspend fun getAnnouncementId(): Int =
        withContext(Dispatchers.IO) { getStorage(this@AnnouncementRepository).getUserInt("announcementId", 0) }

    override suspend fun setAnnouncementRead() = withContext(Dispatchers.IO) {
        getStorage(this@AnnouncementRepository).putSettingsBoolean("announcementIsRead", true)
    }
    
    override suspend fun getAnnouncement(): String? =
        withContext(Dispatchers.IO) { getStorage(this@AnnouncementRepository).getUserString("announcement", null) }

    override suspend fun updateAnnouncement(id: Int): Int {
        // Any exception while reading the token is treated the same as a missing token.
        val s: String? = try {
            createSessionSource().fetchAccessToken()
        } catch (e: Exception) {
            null
        }
        // Returns 401 without calling the service.
        if (s == null) return 401
        val (first, second) = createApi().announcementAsync(s, id, MyApp.languageOrDefault, MyApp.countryOrDefault)
        // Stored access is reset on 401, and the code is still returned to the caller.
        if (first == 401) createSessionSource().resetAccess()
        when (first) {
            200 -> saveAnnouncement(second, id)
            // A 404 writes null text and id 0, the same values the getters return when nothing is
            // stored; any other code leaves storage unchanged.
            404 -> saveAnnouncement(null, 0)
        }
        return first
    }

    override suspend fun isAnnouncementRead(): Boolean =
        withContext(Dispatchers.IO) { getStorage(this@AnnouncementRepository).getSettingsBoolean("announcementIsRead", false) }
}
