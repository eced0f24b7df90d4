package app.data

import app.billing.DiffItem
import java.time.format.DateTimeFormatter

interface PictureSource {
    interface NewsItem : DiffItem {
        val id: Int
        val picture: String?
        val title: String?
        val text: String?
        /**
         * Publication time in epoch seconds.
         */
        val dateTime: Int
        /**
         * The caller chooses the date pattern through the formatter; the result may be null.
         */
        fun formatDate(format: DateTimeFormatter): String?
    }

    /**
     * The first page, from the server when forced or stale, else from the store.
     */
    suspend fun articleLast(force: Boolean): List<NewsItem>?

    /**
     * The next page after the stored items.
     */
    suspend fun downloadOffsetArticles(): List<NewsItem>?

    /**
     * One article with its text, as a one-item list.
     */
    suspend fun article(id: Int, force: Boolean): List<NewsItem>?
}
