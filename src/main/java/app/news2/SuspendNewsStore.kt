/*
 * Suspend counterpart of NewsStore's reads and saves that also carries the UserAccess contract.
 */
package app.news2

import app.data.PictureSource.NewsItem
import app.data.room.UserAccess

interface SuspendNewsStore : UserAccess {
    suspend fun getList(): List<NewsItem>?

    suspend fun countNews(): Int?

    suspend fun add(list: List<NewsItem>): Int

    suspend fun getNewsById(id: Int): NewsItem?

    suspend fun add(item: NewsItem): Long
}
