/*
 * Implements NewsStore synchronously over NewsDao, turning each item save into an update when
 * findIdById returns a value above zero and into an insert otherwise.
 */
package app.news2

import app.data.PictureSource.NewsItem

class DaoNewsStore(private val newsDao: NewsDao) : NewsStore {
    override fun getAll(): List<NewsItem>? = newsDao.getAll()

    override fun count(): Int? = newsDao.count()

    override fun addAll(list: List<NewsItem>?): Int =
            list.orEmpty().toList().count {
                addOrUpdate(it) > 0
            }

    override fun getById(id: Int): NewsItem? = newsDao.getById(id)

    override fun addOrUpdate(newsData: NewsItem): Long {
        // A missing row and a stored value of 0 both fall through to the insert branch.
        val time: Int = newsDao.findIdById(newsData.id) ?: 0
        return if (time > 0) {
            // An item without text keeps the stored text
            if (newsData.text == null) {
                newsDao.updateWithoutText(newsData.id, newsData.dateTime, newsData.title.orEmpty(), newsData.picture)
            } else {
                // Null titles are written as empty strings in both updates and the insert, and the
                // update's row count is widened to match the insert's Long result.
                newsDao.updateWithText(newsData.id, newsData.dateTime, newsData.title.orEmpty(), newsData.picture, newsData.text)
            }.toLong()
        } else {
            newsDao.insertWithText(newsData.id, newsData.dateTime, newsData.title.orEmpty(), newsData.picture, newsData.text)
        }
    }
}
