/*
 * Shows a refreshable, scrolling list of news items and opens one item's detail screen when the
 * adapter reports a selected index. In onStart it connects the view model's cache, loading and
 * news LiveData to observers and adds scroll and pull-to-refresh listeners. onStop removes them
 * again and saves the list's layout state in the view model, so each start and stop must stay
 * paired. Scroll events are passed to the view model, a true value from the cache LiveData starts
 * the next load, and the resulting news list is handed to the adapter.
 */
package com.pelrorex.insider.ui.news.fragment

import app.navigation.directions.Directions
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.Observer
import androidx.lifecycle.lifecycleScope
import androidx.navigation.fragment.findNavController
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import app.news.viewmodel.NewsViewModel
import app.binding.FragmentNewsBinding
import app.ui.base.BaseBindingFragment
import app.faq.FaqListener
import app.data.PictureSource
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import news.NewsAdapter
import java.util.concurrent.CancellationException

class NewsFragment: BaseBindingFragment<FragmentNewsBinding>(), FaqListener,
    SwipeRefreshLayout.OnRefreshListener {

    /**
     * Re-evaluated on every access, so each use calls NewsViewModel.create(this) again instead of
     * holding a stored reference.
     */
    private val viewModel: NewsViewModel
        get() = NewsViewModel.create(this)

    /**
     * Created in onCreate and dropped in onDestroy, so it outlives each view; onViewCreated
     * attaches it to the list and onDestroyView detaches it.
     */
    private var adapter: NewsAdapter? = null

    private val newsObserver = Observer<List<PictureSource.NewsItem>> {
        setNews(it)
    }

    private val refreshingObserver = Observer<Boolean> {
        setRefreshing(it)
    }

    private val loadingObserver = Observer<Boolean> {
        onLoadingChanged(it)
    }

    private val scrollListener = object: RecyclerView.OnScrollListener() {
        override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
            super.onScrolled(recyclerView, dx, dy)
            // Layout managers other than LinearLayoutManager are skipped, so the view model then
            // receives no scroll events.
            val layoutManager = (recyclerView.layoutManager as? LinearLayoutManager) ?: return
            // Passes the vertical delta, the last visible position and the total count; for
            // example, scrolling down 40px with items 0 to 19 of 20 visible sends (40, 19, 20).
            viewModel.onScrolled(dy, layoutManager.findLastVisibleItemPosition(), layoutManager.itemCount)
        }
    }

    private fun onLoadingChanged(needsLoading: Boolean?) {
        // Only an explicit true starts a load; false and null do nothing.
        if(needsLoading == true)
            viewModel.load()
    }

    override fun inflateBinding(inflater: LayoutInflater, parent: ViewGroup?): FragmentNewsBinding {
        return FragmentNewsBinding.inflate(inflater, parent, false)
    }

    private fun setNews(newsList: List<PictureSource.NewsItem>?) {
        // A null list leaves whatever the adapter already shows.
        newsList ?: return
        adapter?.apply {
            setNews(newsList)
        }
    }

    private fun setRefreshing(refreshing: Boolean) {
        // Skips the update once the fragment is no longer added to its activity.
        if(!isAdded) return
        binding?.refreshLayout?.isRefreshing = refreshing
    }

    override fun onRefresh() {
        // Pull-to-refresh passes true, unlike the cache-driven path in onLoadingChanged, which
        // calls load() without an argument.
        viewModel.load(true)
    }

    override fun onIndexSelected(index: Int?) {
        // A null index becomes 0 and, like any value at or below zero, causes no navigation; an
        // index of 5 opens news id 5.
        val nonNullIndex = index ?: 0
        if(nonNullIndex <= 0)
            return

        try {
            val directions =
                Directions.showNews().setNewsId(nonNullIndex)
            findNavController().navigate(directions)
        }
        catch (e: CancellationException) {
            // Ignored
        }
        catch (e: IllegalArgumentException) {
            // Ignored
        }
        catch (e: Exception) {
            // Other failures are only printed
            e.printStackTrace()
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        adapter = NewsAdapter()
    }

    override fun onDestroy() {
        super.onDestroy()
        adapter = null
    }

    override fun onDestroyView() {
        // The adapter lives longer than the view, so it is detached here and attached to the next
        // view in onViewCreated.
        binding?.list?.adapter = null
        binding?.refreshLayout?.isRefreshing = false
        super.onDestroyView()
    }

    override fun onActionClick(key: String?) {
        super.onActionClick(key)
    }

    override fun onPause() {
        super.onPause()
        // Refresh and item-selection callbacks are active only between onResume and onPause; both
        // are restored in onResume.
        binding?.refreshLayout?.isEnabled = false
        adapter?.clearListeners()
    }

    override fun onResume() {
        super.onResume()
        binding?.refreshLayout?.isEnabled = true
        adapter?.addListener(this@NewsFragment)
    }

    override fun onStart() {
        super.onStart()

        viewModel.onShown()
        // initCache must run before cache is read on the next line.
        viewModel.initCache(requireContext())
        // Observers and listeners added here are removed in onStop. If cache is null,
        // paging loads are never triggered.
        viewModel.cache?.observe(viewLifecycleOwner, loadingObserver)
        viewModel.loading.observe(viewLifecycleOwner, refreshingObserver)
        viewModel.newsItems.observe(viewLifecycleOwner, newsObserver)
        binding?.list?.addOnScrollListener(scrollListener)
        binding?.refreshLayout?.setOnRefreshListener(this)

        // Restore the saved scroll position after a short delay
        viewModel.savedState?.let { savedState ->
            lifecycleScope.launch(Dispatchers.Default) {
                // The pause runs off the main thread, and the restore then switches to Main
                // because the layout manager must be touched there.
                delay(10)
                withContext(Dispatchers.Main) {
                    // If the view is gone by this point, binding or the layout manager is null and
                    // nothing is restored.
                    val layoutManager = (binding?.list?.layoutManager as? LinearLayoutManager?)

                    layoutManager?.onRestoreInstanceState(savedState)
                }
            }
        }
    }

    override fun onStop() {
        super.onStop()

        val layoutManager = (binding?.list?.layoutManager as? LinearLayoutManager?)
        // Saved before the listeners are removed; the next onStart reads this value back to
        // restore the scroll position.
        viewModel.savedState = layoutManager?.onSaveInstanceState()
        viewModel.cache?.removeObserver(loadingObserver)
        viewModel.loading.removeObserver(refreshingObserver)
        viewModel.newsItems.removeObserver(newsObserver)
        binding?.list?.removeOnScrollListener(scrollListener)
        binding?.refreshLayout?.setOnRefreshListener(null)
        viewModel.onPause()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // Attaches the adapter created in onCreate to each newly created view.
        binding?.list?.adapter = adapter
    }
}
