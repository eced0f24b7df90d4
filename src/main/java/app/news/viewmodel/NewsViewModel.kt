/*
 * Keeps a paged news list for a list screen and exposes it and a loading flag as LiveData. load
 * fetches the first page through NewsUseCase in viewModelScope, and onScrolled appends further
 * pages as the user nears the end of the list. Only one load job and one page load run at a time.
 * The network-state cache is built by initCache and released on pause and on clear, so the screen
 * must call initCache again after onPause.
 */
package app.news.viewmodel

import android.content.Context
import android.os.Parcelable
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.viewModelScope
import app.data.PictureSource
import app.push.news.NewsUseCase
import app.util.NetworkStateLiveData
import app.util.ViewUtils
import com.pelrorex.insider.MyApp
import com.pelrorex.insider.R
import com.pelrorex.insider.ui.news.fragment.NewsFragment
import io.sentry.Sentry
import java.util.concurrent.CancellationException
import java.util.concurrent.atomic.AtomicBoolean
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class NewsViewModel : ViewModel() {
    companion object Factory {
        fun create(fragment: NewsFragment) =
            ViewModelProvider(fragment).get(NewsViewModel::class.java)
    }

    private val repository by lazy { NewsUseCase() }
    private val newsList: MutableLiveData<List<PictureSource.NewsItem>> = MutableLiveData(listOf())

    var cache: NetworkStateLiveData? = null
        private set
    private val loadingState: MutableLiveData<Boolean> = MutableLiveData(false)
    val loading: LiveData<Boolean> = loadingState
    var savedState: Parcelable? = null
    val newsItems: LiveData<List<PictureSource.NewsItem>> = newsList
    private var loadJob: Job? = null
    /**
     * True while a page load is running, so that scroll events arriving meanwhile do not start a
     * second page request.
     */
    private val offsetLoading = AtomicBoolean(false)

    fun initCache(context: Context) {
        cache = NetworkStateLiveData(context)
    }

    private fun releaseCache() {
        cache?.release()
        cache = null
    }

    fun onShown() {
    }

    fun onPause() {
        releaseCache()
    }

    fun load(refresh: Boolean = false) {
        // While the previous load is still running, no new request starts and only the loading
        // flag is cleared on the main thread.
        if (ViewUtils.isJobActive(loadJob)) {
            viewModelScope.launch {
                loadingState.value = false
            }

        } else {
            loadJob?.cancel()
            loadJob = startLoad(refresh)
        }
    }

    private fun startLoad(refresh: Boolean) =
        viewModelScope.launch(Dispatchers.Main) {

            try {
                val list = repository.loadNews(refresh)
                // A null or empty result leaves the list already shown in place.
                if (list?.isNotEmpty() == true) {
                    newsList.value = list
                }
            } catch (e: CancellationException) {
                // ignore
            } catch (e: Exception) {
                MyApp.emitCode(R.string.error_loading_news, true)
                Sentry.captureException(e)
            } finally {
                loadingState.value = false
            }
        }

    fun onScrolled(firstItem: Int, lastItem: Int, itemCount: Int) {
        // A page is requested only once the list holds at least 20 items and is scrolled past its
        // first item. The last visible item must also be fewer than 5 from the end: with itemCount
        // 40, lastItem 36 gives 4 and loads, while lastItem 35 gives 5 and does not.
        if (!NewsUseCase.lastListEmpty &&
            itemCount >= 20 &&
            firstItem > 0 && !offsetLoading.get() && itemCount - lastItem < 5
        ) {
            // The flag is set before the launch and cleared in the finally block, so it is reset
            // on success, failure and cancellation.
            offsetLoading.set(true)
            loadNewsOffset()
        }
    }

    private fun loadNewsOffset() = viewModelScope.launch(Dispatchers.Main) {
        try {
            loadingState.value = true
            val items = repository.loadNewsOffset() ?: listOf()
            if (items.isNotEmpty()) {
                // The copy fixes the current list before work moves to another dispatcher. New
                // items are added after it without removing duplicates.
                val current = newsList.value?.toList() ?: listOf()
                // merge off the main thread, publish the result on it
                val nList = withContext(Dispatchers.Default) {
                    val merged = ArrayList<PictureSource.NewsItem>()
                    merged.addAll(current)
                    merged.addAll(items)
                    merged.toList()
                }
                newsList.value = nList
            }
            loadingState.value = false
        } catch (_: CancellationException) {
            //ignore
        } catch (e: Exception) {
            Sentry.captureException(e)
            loadingState.value = false
            MyApp.emitCode(R.string.error_loading_news)
        } finally {
            offsetLoading.set(false)
        }
    }

    /**
     * Releases the cache and cancels the first-page job, dropping the saved scroll state with the
     * model.
     */
    override fun onCleared() {
        releaseCache()
        loadJob?.cancel()
        loadJob = null
        savedState = null
        super.onCleared()
    }
}
