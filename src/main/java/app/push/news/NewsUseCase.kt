/*
 * Fetches articles through a PictureSource looked up from Koin on every access. The latest-article
 * and offset loads return null on any exception, but page loads let exceptions propagate.
 */
package app.push.news

import app.data.PictureSource
import org.koin.java.KoinJavaComponent

class NewsUseCase {
    private val newsService: PictureSource
        get() = KoinJavaComponent.get(PictureSource::class.java)

    suspend fun loadNews(background: Boolean) = try {
        newsService.articleLast(background)
    } catch (e: Exception) {
        null
    }

    suspend fun loadNewsOffset() = try {
        // lastListEmpty changes only on a non-null result and is shared by all instances through
        // the companion.
        newsService.downloadOffsetArticles().also { if (it != null) lastListEmpty = it.isEmpty() }
    } catch (e: Exception) {
        null
    }

    suspend fun loadNewsPage(index: Int, background: Boolean) = newsService.article(index, background)

    companion object {
        // Whether the last offset load returned no items
        @Volatile
        var lastListEmpty: Boolean = false

            private set
    }
}
