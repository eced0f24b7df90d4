package app.news2

import app.data.PictureSource.NewsItem
import app.data.room.BaseUserRoom
import org.koin.java.KoinJavaComponent
import kotlinx.coroutines.c1_2
import kotlinx.coroutines.withContext

/**
 * Every call switches to the c1_2.b() context and resolves NewsStore from ServiceLocator anew, so
 * no store is held here.
 */
class NewsRoom : BaseUserRoom(), SuspendNewsStore {
    override suspend fun add(item: NewsItem): Long =
        withContext(c1_2.b()) {
            resolveStore().addOrUpdate(item)
        }

    override suspend fun getList(): List<NewsItem>? =
        withContext(c1_2.b()) {
            resolveStore().getAll()
        }

    override suspend fun countNews(): Int? =
        withContext(c1_2.b()) {
            resolveStore().count()
        }

    /**
     * Returns how many items were written, as counted by NewsStore.addAll.
     */
    override suspend fun add(list: List<NewsItem>): Int =
        withContext(c1_2.b()) {
            resolveStore().addAll(list)
        }

    override suspend fun getNewsById(id: Int): NewsItem? =
        withContext(c1_2.b()) {
            resolveStore().getById(id)
        }

    private fun resolveStore() : NewsStore = KoinJavaComponent.get(NewsStore::class.java)
}
