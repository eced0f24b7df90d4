/*
 * Keeps the list in step with LivesSource. While the fragment is started, collecting
 * observeLives() redraws the list, and pull to refresh reads lives() once. Each show() switches
 * the empty view, updates the adapter and queues unviewed ids in MainViewModel. Adapter clicks
 * open the button, image or link URL in another app. The click listener is set only between
 * onStart and onStop.
 */
package com.pelrorex.insider.ui.live

import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import app.binding.FragmentLiveListBinding
import app.data.LivesSource
import app.data.LivesSource.LiveMessage
import app.live.push.LiveMetricsUseCase
import app.livelist.LiveClickListener
import app.livelist.LivePredictionDiffCallback
import app.livelist.LivePredictionTableAdapter
import app.util.ViewUtils
import app.webview.setOnSafeClickListener
import com.pelrorex.insider.R
import com.pelrorex.insider.ui.activities.MainViewModel
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import org.koin.java.KoinJavaComponent

/**
 * Live list (destination liveFragment): the live messages stored from pushes, newest data from
 * LivesSource, with a date header per day. Shown messages are reported as viewed.
 */
class LiveFragment : Fragment(R.layout.fragment_live_list), LiveClickListener {

    /**
     * Set in onCreateView and cleared in onDestroyView, so null-checked callers skip their work
     * once the view is gone.
     */
    private var binding: FragmentLiveListBinding? = null
    /**
     * Created with the fragment, so it outlives each view, and onDestroyView detaches it from the
     * recycler.
     */
    private val adapter = LivePredictionTableAdapter(ArrayList(), LivePredictionDiffCallback(), null)
    /**
     * Lazy, so the activity is looked up on first use, after the fragment is attached.
     */
    private val mainViewModel: MainViewModel by lazy { MainViewModel.getViewModelFrom(requireActivity()) }
    /**
     * The running observation, kept so that onStop can cancel it.
     */
    private var job: Job? = null

    private fun livesSource(): LivesSource = KoinJavaComponent.get(LivesSource::class.java)

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        binding = FragmentLiveListBinding.inflate(inflater, container, false)
        return binding!!.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding?.apply {
            recycler.layoutManager = LinearLayoutManager(requireContext())
            recycler.adapter = adapter
            refreshLayout.setOnRefreshListener { reload() }
            fab.setOnSafeClickListener { recycler.scrollToPosition(0) }
        }
        LiveMetricsUseCase().logLiveScreenShow()
    }

    override fun onStart() {
        super.onStart()
        adapter.listener = this
        // Launched on the view lifecycle scope. onStop cancels it so nothing is collected while
        // stopped, and the next onStart starts a new collection.
        job = viewLifecycleOwner.lifecycleScope.launch {
            livesSource().observeLives().flowOn(Dispatchers.IO).collect { show(it) }
        }
    }

    override fun onStop() {
        super.onStop()
        job?.cancel()
        job = null
        adapter.listener = null
    }

    override fun onDestroyView() {
        // The adapter lives on with the fragment, so it is unhooked from the old recycler.
        binding?.recycler?.adapter = null
        binding = null
        super.onDestroyView()
    }

    private fun reload() {
        viewLifecycleOwner.lifecycleScope.launch {
            // lives() runs on IO, then show and the spinner reset run back on the main thread.
            show(withContext(Dispatchers.IO) { livesSource().lives() })
            binding?.refreshLayout?.isRefreshing = false
        }
    }

    private suspend fun show(list: List<LiveMessage>) {
        binding?.let {
            if (list.isEmpty()) {
                ViewUtils.showViews(it.emptySelection)
                ViewUtils.hideViews(it.recycler)
            } else {
                ViewUtils.showViews(it.recycler)
                ViewUtils.hideViews(it.emptySelection)
            }
        }
        adapter.refreshAdapter(list)
        // Messages not yet viewed are queued and sent as viewed by the activity's view model.
        list.filter { it.isViewed != 1 }.forEach { mainViewModel.getViewedIds().add(it.id) }
        mainViewModel.workViewedLive()
    }

    private fun openUrl(url: String?) {
        if (url.isNullOrEmpty()) return
        // Any failure to start the activity, for example when no app handles the URI, is printed
        // and ignored.
        try {
            startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(url)))
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    override fun onButtonClick(live: LiveMessage) = openUrl(live.btnUrl)

    override fun onUrlClick(url: String?) = openUrl(url)

    /**
     * A tap on the message itself opens its image URL.
     */
    override fun onLiveClick(live: LiveMessage) = openUrl(live.imageUrl)
}
