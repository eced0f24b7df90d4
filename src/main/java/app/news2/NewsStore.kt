/*
 * Synchronous news storage contract that NewsRoom resolves and wraps in suspend calls.
 */
package app.news2

import app.data.PictureSource.NewsItem

interface NewsStore {
    fun getAll(): List<NewsItem>?
    fun count(): Int?
    fun addAll(list: List<NewsItem>?): Int
    fun getById(id: Int): NewsItem?
    fun addOrUpdate(item: NewsItem): Long
}
