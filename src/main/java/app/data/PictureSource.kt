package app.data

import app.billing.DiffItem
import java.time.format.DateTimeFormatter

interface PictureSource {
    interface NewsItem : DiffItem {
        val id: Int
        fun position(): Int
        val picture: String
        val title: String?
        val text: String
        /**
         * The caller chooses the date pattern through the formatter; the result may be null.
         */
        fun formatDate(format: DateTimeFormatter): String?
    }

    suspend fun getNews(
        lng: Int,
        update: Boolean
    ): List<NewsItem>

    suspend fun allNews(): List<NewsItem>
    suspend fun newsByFlag(key: Boolean): List<NewsItem>
}
