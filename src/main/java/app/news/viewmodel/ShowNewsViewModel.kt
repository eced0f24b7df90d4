/*
 * Loads and holds one news item chosen by id. selectNews stores the id and calls load, which runs
 * a single job on the main dispatcher and publishes the first element of the returned page, or
 * null. needsLoad tells the screen whether that item still lacks text, and trackView reports the
 * stored id as read.
 */
package app.news.viewmodel

import android.content.Context
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.viewModelScope
import app.data.PictureSource
import app.push.news.NewsUseCase
import app.push.news.ReadNewsRequest
import app.util.NetworkStateLiveData
import app.util.ViewUtils
import com.pelrorex.insider.MyApp
import com.pelrorex.insider.R
import com.pelrorex.insider.ui.news.fragment.ShowNewsFragment
import java.util.concurrent.CancellationException
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch

class ShowNewsViewModel : ViewModel() {
    companion object Factory {
        fun create(fragment: ShowNewsFragment) =
            ViewModelProvider(fragment).get(ShowNewsViewModel::class.java)
    }

    private val repository by lazy { NewsUseCase() }
    private val currentItem: MutableLiveData<PictureSource.NewsItem?> = MutableLiveData(null)
    var cache: NetworkStateLiveData? = null
        private set

    private val loadingState: MutableLiveData<Boolean> = MutableLiveData(false)
    val loading: LiveData<Boolean> = loadingState

    /**
     * Zero means no item has been selected yet, because selectNews accepts only positive ids.
     */
    private var newsId: Int = 0

    val item: LiveData<PictureSource.NewsItem?> = currentItem
    private var loadJob: Job? = null

    fun initCache(context: Context) {
        cache = NetworkStateLiveData(context)
    }

    private fun releaseCache() {
        cache?.release()
        cache = null
    }

    fun trackView() {
        // Sends whatever id is stored, which is 0 until selectNews succeeds.
        ReadNewsRequest().readNews(newsId)
    }

    fun needsLoad(): Boolean {
        // With id 7 selected and no item loaded yet, this returns true. Once an item with text is
        // published, it returns false.
        return currentItem.value?.text == null && newsId > 0
    }

    fun onShown() {
    }

    fun onPause() {
        releaseCache()
    }

    private fun isJobActive(): Boolean {
        return ViewUtils.isJobActive(loadJob)
    }

    private suspend fun requestItem(newsId: Int, refresh: Boolean): List<PictureSource.NewsItem>? {
        return repository.loadNewsPage(newsId, refresh)
    }

    fun load(refresh: Boolean = false) {
        if (isJobActive()) {
            viewModelScope.launch {
                loadingState.value = false
            }

        } else {
            loadJob?.cancel()
            loadJob = null
            // The id is passed in when the job starts, so a later selectNews does not change a
            // request already running.
            loadJob = startLoad(newsId, refresh)
        }
    }

    private fun startLoad(newsId: Int, refresh: Boolean) =
        viewModelScope.launch(Dispatchers.Main) {
            var item: List<PictureSource.NewsItem>? = null
            try {
                item = requestItem(newsId = newsId, refresh)
                // A null or empty page clears the shown item.
                currentItem.value = item?.firstOrNull()
            } catch (e: CancellationException) {
                //ignore

            } catch (e: Exception) {
                MyApp.emitCode(R.string.error_loading_news, true)

            }
            // Runs after success and after either caught failure, so the flag never stays set
            // after this job.
            loadingState.value = false
        }

    fun selectNews(id: Int): Boolean {
        // Rejected ids leave the stored id and any loaded item unchanged.
        if (id <= 0) {
            MyApp.emitCode(R.string.error_loading_news, true)
            return false

        }
        newsId = id
        load()
        return true
    }

    override fun onCleared() {
        releaseCache()
        loadJob?.cancel()
        // postValue is used, so the null is published on the main thread rather than set
        // immediately.
        currentItem.postValue(null)

        loadJob = null
        super.onCleared()
    }
}
