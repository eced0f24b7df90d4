/*
 * Data access the news store calls: reads, a count, an id lookup used to choose the insert or one
 * of two updates, which differ in whether text is written.
 */
package app.news2

import app.news.NewsData

interface NewsDao {
    fun getAll(): List<NewsData>?

    fun count(): Int?

    fun findIdById(id: Int): Int?

    fun getById(id: Int): NewsData?

    fun insertWithText(id: Int, dateTime: Int, title: String?, picture: String?, text: String?) : Long

    fun updateWithoutText(id: Int, dateTime: Int, title: String?, picture: String?) : Int

    fun updateWithText(id: Int, dateTime: Int, title: String?, picture: String?, text: String?) : Int
}
