/*
 * Exposes the news store as suspend functions for coroutine callers, each running the blocking
 * store call on Dispatchers.IO and returning its result unchanged.
 */
package app.news2

import app.data.PictureSource.NewsItem
import app.data.room.BaseUserRoom
import org.koin.java.KoinJavaComponent
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * Every call switches to the Dispatchers.IO context and resolves NewsStore from ServiceLocator anew, so
 * no store is held here.
 */
class NewsRoom : BaseUserRoom(), SuspendNewsStore {
    override suspend fun add(item: NewsItem): Long =
        withContext(Dispatchers.IO) {
            resolveStore().addOrUpdate(item)
        }

    override suspend fun getList(): List<NewsItem>? =
        withContext(Dispatchers.IO) {
            resolveStore().getAll()
        }

    override suspend fun countNews(): Int? =
        withContext(Dispatchers.IO) {
            resolveStore().count()
        }

    /**
     * Unlike the store's addAll, this list parameter cannot be null.
     */
    override suspend fun add(list: List<NewsItem>): Int =
        withContext(Dispatchers.IO) {
            resolveStore().addAll(list)
        }

    override suspend fun getNewsById(id: Int): NewsItem? =
        withContext(Dispatchers.IO) {
            resolveStore().getById(id)
        }

    /**
     * Looks the store up in Koin's global context on every call, so a NewsStore definition must be
     * registered before any method here runs.
     */
    private fun resolveStore() : NewsStore = KoinJavaComponent.get(NewsStore::class.java)
}
