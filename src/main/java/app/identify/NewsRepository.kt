/*
 * Serves news items from a local store, falling back to a remote API and saving successful remote
 * results back into that store. Each public method first reads an access token from the store and
 * returns null if none can be read. Network calls run on the IO dispatcher, nested inside a
 * Default-dispatcher block. A 401 reply calls resetAccess on the store. The companion object keeps
 * an hour-granular last-sync time shared by all instances, and articleLast uses it to decide
 * whether to call the network.
 */
package app.identify

import app.data.PictureSource
import app.data.PictureSource.NewsItem
import app.news2.NewsRoom
import app.news2.SuspendNewsStore
import com.pelrorex.insider.MyApp
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import app.network.error.NetworkException
import news.api.NewsApi
import news.api.NewsApiImpl
import java.time.LocalDateTime
import java.time.ZoneOffset
import java.time.temporal.ChronoUnit

class NewsRepository : PictureSource {

    private fun createRemoteApi(): NewsApi =
        NewsApiImpl()

    private fun createLocalDao(): SuspendNewsStore =
        NewsRoom()

    // A fresh instance is created on every access.
    private val remoteApi: NewsApi get() = createRemoteApi()
    private val localDao: SuspendNewsStore get() = createLocalDao()

    override suspend fun article(id: Int, force: Boolean): List<NewsItem>? = withContext(Dispatchers.Default) {

        val token = try {
            localDao.fetchAccessToken()
        } catch (e: Exception) {
            null
        } ?: return@withContext null

        val daoList = localDao
            .getNewsById(id)
            .let(::listOfNotNull)

        // A cached entry with null text counts as incomplete, so it is fetched again even when
        // force is false.
        if (daoList.isNotEmpty() && daoList[0].text != null && !force)
            return@withContext daoList

        // If the request throws or yields null, the cached list is returned instead, which may be
        // empty.
        val result = withContext(Dispatchers.IO) {
            try {
                remoteApi.getPostNews(token, id, MyApp.languageOrDefault, MyApp.countryOrDefault)
            } catch (e: NetworkException) {
                null
            } catch (e: Exception) {
                e.printStackTrace()
                null
            }
        } ?: return@withContext daoList

        when (result.codeHttp) {
            // A 200 reply with null postsNews falls back to the cached list.
            200 -> result.postsNews?.also { localDao.add(it) } ?: daoList
            401 -> {
                localDao.resetAccess()
                daoList
            }
            else -> daoList
        }
    }

    override suspend fun articleLast(force: Boolean): List<NewsItem>? = withContext(Dispatchers.Default) {

        val token = try {
            localDao.fetchAccessToken()
        } catch (e: Exception) {
            null
        } ?: return@withContext null

        val result = withContext(Dispatchers.IO) {
            try {
                // This return leaves only the inner IO block, so the elvis below serves the stored
                // list without any network call.
                if (!isStale() && !force) return@withContext null
                val resp = remoteApi.getPostsNews(token, 0, 20, MyApp.languageOrDefault, MyApp.countryOrDefault)
                // The sync is marked only after getPostsNews returns without throwing, even if its
                // status code is not 200.
                markSynced()
                resp
            } catch (e: NetworkException) {
                null
            } catch (e: Exception) {
                e.printStackTrace()
                null
            }
        } ?: return@withContext localDao.getList()?.toList() ?: emptyList()

        // Unlike the network-failure path, any non-200 reply yields null rather than the stored
        // list.
        when (result.codeHttp) {
            200 -> result.postsNews?.forEach { localDao.add(it) }
            401 -> {
                localDao.resetAccess()
                return@withContext null
            }
            else -> return@withContext null
        }

        localDao.getList()?.toList() ?: emptyList()
    }

    override suspend fun downloadOffsetArticles(): List<NewsItem>? = withContext(Dispatchers.Default) {

        val token = try {
            localDao.fetchAccessToken()
        } catch (e: Exception) {
            null
        } ?: return@withContext null

        // The page starts after the items already stored, or at 20 when the count is null; each
        // page asks for 20 items.
        val offset = localDao.countNews() ?: 20

        val result = withContext(Dispatchers.IO) {
            try {
                remoteApi.getPostsNews(token, offset, 20, MyApp.languageOrDefault, MyApp.countryOrDefault)
            } catch (e: NetworkException) {
                null
            } catch (e: Exception) {
                e.printStackTrace()
                null
            }
        } ?: return@withContext null

        when (result.codeHttp) {
            200 -> result.postsNews?.also { localDao.add(it) }
            // 204 and 404 give an empty list, which differs from null, the result for errors.
            204, 404 -> emptyList()
            401 -> { localDao.resetAccess(); null }
            else -> null
        }
    }

    companion object {
        /**
         * Holds UTC epoch seconds truncated to the hour; the initial 0 makes the first isStale
         * call true.
         */
        @Volatile private var lastSyncEpoch: Long = 0L

        // Stores the given epoch second truncated to the hour.
        private fun saveHour(l: Long) {
            lastSyncEpoch = LocalDateTime
                .ofEpochSecond(l, 0, ZoneOffset.UTC)
                .truncatedTo(ChronoUnit.HOURS)
                .toEpochSecond(ZoneOffset.UTC)
        }

        private fun readSavedHour(): Long = LocalDateTime
            .ofEpochSecond(lastSyncEpoch, 0, ZoneOffset.UTC)
            .truncatedTo(ChronoUnit.HOURS)
            .toEpochSecond(ZoneOffset.UTC)

        /**
         * Example: a sync at 10:45 saves 10:00, so this stays false until 11:00, when it turns
         * true.
         */
        fun isStale(): Boolean = LocalDateTime
            .now()
            .truncatedTo(ChronoUnit.HOURS)
            .toEpochSecond(ZoneOffset.UTC)
            .let { it > readSavedHour() }

        /**
         * Local wall-clock time is read as UTC here and in isStale alike, so both sides of the
         * comparison use the same clock.
         */
        fun markSynced(): Unit =
            saveHour(LocalDateTime.now().toEpochSecond(ZoneOffset.UTC))
    }
}
