/*
 * Displays a single news item chosen by the newsId navigation argument and supports
 * pull-to-refresh. onStart asks the view model to select that id and pops the back stack if
 * selection fails. Otherwise it observes the cache, loading and item LiveData, and onStop removes
 * those observers again. Each item received fills the date, title, text and background image and
 * records a view through the view model.
 */
package com.pelrorex.insider.ui.news.fragment


import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.lifecycle.Observer
import androidx.navigation.fragment.findNavController
import androidx.navigation.fragment.navArgs
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import app.news.viewmodel.ShowNewsViewModel
import com.pelrorex.insider.R
import app.binding.NewsReadFragmentBinding
import app.util2.clearImage
import app.util2.loadImage
import app.ui.base.BaseBindingFragment
import app.data.PictureSource
import java.time.format.DateTimeFormatter

class ShowNewsFragment: BaseBindingFragment<NewsReadFragmentBinding>(),
    SwipeRefreshLayout.OnRefreshListener {

    override fun inflateBinding(inflater: LayoutInflater, parent: ViewGroup?): NewsReadFragmentBinding {
        return NewsReadFragmentBinding.inflate(inflater, parent, false)
    }

    /**
     * Re-evaluated on every access, so each use calls ShowNewsViewModel.create(this) again.
     */
    private val viewModel: ShowNewsViewModel
        get() = ShowNewsViewModel.create(this)

    private val errorObserver = Observer<Boolean> {
        onLoadingChanged(it)
    }

    private fun onLoadingChanged(needsLoading: Boolean?) {
        // Loads only when the cache emits true and the view model also reports that a load is
        // needed.
        if(needsLoading == true && viewModel.needsLoad())
            viewModel.load()
    }

    private val refreshingObserver = Observer<Boolean> {
        onRefreshingChanged(it)
    }

    private val newsObserver = Observer<PictureSource.NewsItem?> {
        showNews(it)
    }

    private fun showNews(news: PictureSource.NewsItem?) {
        // A null item leaves the previous content on screen and is not tracked.
        news ?: return

        // ISO_LOCAL_DATE formats the date as year-month-day with no time part.
        binding?.dateText?.text = news.formatDate(DateTimeFormatter.ISO_LOCAL_DATE)
        binding?.titleText?.text = news.title
        binding?.contentText?.text = news.text

        binding?.backgroundImage?.let { target ->
            target.loadImage(news.picture, R.drawable.bg_prediction)
        }

        // Runs for every non-null item emitted, so each re-emission of the item records another
        // view.
        viewModel.trackView()
    }

    private fun onRefreshingChanged(value: Boolean) {
        binding?.swipeRefresh?.isRefreshing = value
    }

    override fun onRefresh() {
        viewModel.load(true)
    }

    override fun onDestroyView() {
        super.onDestroyView()
        binding?.backgroundImage?.let { target ->
            target.clearImage()
        }
        binding?.swipeRefresh?.isRefreshing = false
    }

    override fun onPause() {
        super.onPause()
        binding?.swipeRefresh?.isEnabled = false
    }

    override fun onResume() {
        super.onResume()
        binding?.swipeRefresh?.isEnabled = true
    }

    override fun onStart() {
        super.onStart()
        val args by navArgs<ShowNewsFragmentArgs>()
        viewModel.onShown()
        viewModel.initCache(requireContext())
        // When the id cannot be selected, the screen closes before any observer is attached; the
        // removals in onStop then have nothing to remove.
        if(!viewModel.selectNews(args.newsId)) {
            findNavController().popBackStack()
            return
        }
        viewModel.cache?.observe(viewLifecycleOwner, errorObserver)
        binding?.swipeRefresh?.setOnRefreshListener(this)
        // LiveData delivers its latest value to a newly active observer, so the spinner state is
        // set again after each start.
        viewModel.loading.observe(viewLifecycleOwner, refreshingObserver)
        viewModel.item.observe(viewLifecycleOwner, newsObserver)
    }

    override fun onStop() {
        super.onStop()
        viewModel.cache?.removeObserver(errorObserver)
        viewModel.loading.removeObserver(refreshingObserver)
        viewModel.item.removeObserver(newsObserver)
        binding?.swipeRefresh?.setOnRefreshListener(null)
        // The spinner is reset on stop; the loading observer added in the next onStart restores it
        // from the view model.
        binding?.swipeRefresh?.isRefreshing = false
        viewModel.onPause()
    }
}
