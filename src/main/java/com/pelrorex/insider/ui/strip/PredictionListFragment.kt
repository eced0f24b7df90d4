/*
 * Shows one page of predictions, filtered from a list held by a view model obtained from the host
 * activity, and sends taps on its rows to detail, payment, FAQ, VIP and live screens. The view
 * lives from onCreateView to onDestroyView. The adapter, list observer and fab click are set up in
 * onStart and removed in onStop, and the scroll and adapter listeners are attached only between
 * onResume and onPause. Each start observes the predictions LiveData and restores the scroll
 * position saved for this category, and each stop saves that position back. Taps are handled in
 * onPage, which uses the item type and MainViewModel flags to choose between details and the
 * purchase helpers.
 */
package com.pelrorex.insider.ui.strip

import ui.prediction.adapters.PredictionHeaderItem
import ui.prediction.adapters.PredictionLiveTargetItem
import ui.prediction.adapters.PredictionTableAdapter
import android.os.Bundle
import android.os.Parcelable
import android.os.TransactionTooLargeException
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.lifecycle.Observer
import androidx.lifecycle.lifecycleScope
import androidx.navigation.fragment.findNavController
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.push.DiamondBannerUseCase
import app.ui.callbacks.ActionCallback
import app.ui.callbacks.PageCallback
import com.pelrorex.insider.MyApp
import com.pelrorex.insider.R
import com.pelrorex.insider.ui.activities.MainViewModel
import app.data.ForecastSource
import app.data.ForecastSource.MatchItem
import app.binding.StripPredictionBinding
import org.koin.java.KoinJavaComponent
import app.util2.isPastMillis
import app.util2.isPositive
import app.util2.secondsToMillis
import java.util.concurrent.atomic.AtomicBoolean
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import app.webview.setOnSafeClickListener
import app.navigation.directions.ActionToFaqSearch
import app.navigation.directions.Directions
import app.live.push.LiveMetricsUseCase
import app.util.PayPlay
import app.util.ViewUtils

/**
 * A fragment that displays a list of predictions, optionally limited to one prediction type.
 * It handles RecyclerView setup, user interaction (clicks, purchases),
 * and state management for each list instance.
 *
 * @param category The prediction type to show (1..3); any other value shows all items.
 */
class PredictionListFragment(category: Int = 0) :
    Fragment(R.layout.strip_prediction),
    PageCallback,
    ActionCallback {

    // Kept in the arguments, so a page that the pager re-creates after a configuration change
    // keeps its category instead of the default 0.
    private val category: Int by lazy { requireArguments().getInt("category") }

    /**
     * Inside init the constructor parameter shadows the lazy property, so the value passed at
     * creation is the one stored under "category".
     */
    init {
        arguments = Bundle().apply { putInt("category", category) }
    }

    /**
     * Lazy because requireActivity fails until the fragment is attached; it is first read only
     * when a row is tapped.
     */
    private val mainActivity: MainViewModel by lazy { MainViewModel.getViewModelFrom(requireActivity()) }
    /**
     * Obtained from the host activity, so every page reads the same predictions LiveData, saved
     * list states and item decoration.
     */
    private val viewModel: PredictionsViewModel by lazy { PredictionsViewModel.forFragmentActivity(requireActivity()) }
    /**
     * A separate instance per fragment, used for the banner show and click events.
     */
    private val bannerViewModel: DiamondBannerUseCase by lazy { DiamondBannerUseCase() }

    /**
     * Replaced by a new adapter on every onStart, and null before the first start.
     */
    private var predictionAdapter: PredictionTableAdapter? = null
    /**
     * Non-null only between onCreateView and onDestroyView; callbacks use binding?. so they do
     * nothing once the view is gone.
     */
    private var binding: StripPredictionBinding? = null
    private var job: Job? = null

    /**
     * Kept in a field so the instance passed to observe in onStart is the same one removed in
     * onStop.
     */
    private val listObserver = Observer<List<Any>> { items ->
        onCategoryListChanged(items)
    }
    /**
     * Set while a payment check from handlePurchasedClick is running, so repeated taps do not
     * start a second check until the finally block clears it.
     */
    private val purchaseCheckRunning = AtomicBoolean(false)

    /**
     * Attached in onResume and removed in onPause, so it only reacts while the page is resumed.
     */
    private val scrollListener = object : RecyclerView.OnScrollListener() {
        override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
            super.onScrolled(recyclerView, dx, dy)
            val layoutManager = recyclerView.layoutManager as? LinearLayoutManager ?: return
            val firstVisibleItem = layoutManager.findFirstVisibleItemPosition()
            val lastVisibleItem = layoutManager.findLastVisibleItemPosition()
            val totalItemCount = layoutManager.itemCount
            // This call drives preview loading; the fab itself is handled just below.
            updateFabVisibility(dy, lastVisibleItem, totalItemCount)

            // The fab is hidden while the first row is visible and shown once that row scrolls
            // off: first visible 0 gives INVISIBLE, 3 gives VISIBLE.
            if (firstVisibleItem == 0) {
                // Writes the visibility only when it changes, because onScrolled fires on every
                // scroll step.
                if (binding?.fab?.visibility != View.INVISIBLE) {
                    binding?.fab?.visibility = View.INVISIBLE
                }
            } else {
                if (binding?.fab?.visibility != View.VISIBLE) {
                    binding?.fab?.visibility = View.VISIBLE
                }
            }

            // Check for banner event
            MainScope().launch {
                // Runs on the main dispatcher after onScrolled returns. Each mostly visible header
                // row in the captured range sends a banner show event, so one scroll step can send
                // several.
                for (i in firstVisibleItem..lastVisibleItem) {
                    val view = layoutManager.findViewByPosition(i)
                    if (view != null && ViewUtils.isMostlyVisible(view)) {
                        val item =
                            (recyclerView.adapter as? PredictionTableAdapter)?.getItemOrNull(i)
                        if (item is PredictionHeaderItem) {
                            bannerViewModel.onEventShowBanner()
                        }
                    }
                }
            }
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = StripPredictionBinding.inflate(inflater, container, false)
        return binding!!.root
    }

    override fun onDestroyView() {
        job?.cancel() // Cancel the job when the view is destroyed
        job = null
        binding = null // Clear binding
        super.onDestroyView()
    }

    override fun onPause() {
        super.onPause()
        binding?.predictionsRecyclerStrip?.removeOnScrollListener(scrollListener)
        // Also detaches this fragment from the adapter, so taps on a paused page are not handled.
        predictionAdapter?.setListener(null)
    }

    override fun onResume() {
        super.onResume()
        binding?.predictionsRecyclerStrip?.addOnScrollListener(scrollListener)
        // onResume follows onStart, so the listener goes onto the adapter just created there.
        predictionAdapter?.setListener(this)
    }

    override fun onStart() {
        super.onStart()
        binding?.fab?.apply {
            setOnSafeClickListener { scrollToTop() }
        }
        // A fresh adapter on each start; the one detached in onStop is dropped.
        predictionAdapter = PredictionTableAdapter()
        viewModel.refreshSortOrder()
        binding?.predictionsRecyclerStrip?.adapter = predictionAdapter

        // Bound to the view lifecycle; once that lifecycle is started, LiveData delivers the
        // current list to onCategoryListChanged.
        viewModel.predictionsLiveData.observe(viewLifecycleOwner, listObserver)
        // Uses its own scope, not the lifecycle one; binding?. turns the restore into a no-op if
        // the view is gone when it runs.
        CoroutineScope(Dispatchers.Main).launch {
            withContext(Dispatchers.Default) {
                // Wait briefly before restoring the saved scroll position
                delay(100L)
            }
            // State is kept per category, so each page gets back its own scroll position.
            val state = viewModel.getListState(category)
            if (state != null) {
                binding?.predictionsRecyclerStrip?.layoutManager?.onRestoreInstanceState(state)
            }
        }
    }

    override fun onStop() {
        super.onStop()
        // Saving can throw TransactionTooLargeException, and null is then saved for this category.
        val currentState: Parcelable? = try {
            binding?.predictionsRecyclerStrip?.layoutManager?.onSaveInstanceState()
        } catch (e: TransactionTooLargeException) {
            null
        }
        viewModel.saveListState(category, currentState)
        binding?.predictionsRecyclerStrip?.stopScroll()
        binding?.predictionsRecyclerStrip?.adapter = null

        // After the observer is removed, this page gets no list updates until onStart observes
        // again.
        viewModel.predictionsLiveData.removeObserver(listObserver)
        binding?.predictionsRecyclerStrip?.adapter = null
        // The click is set again in the next onStart.
        binding?.fab?.setOnClickListener(null)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // onViewCreated runs once per view, so the decoration below is added once per view and not
        // on every start.
        setHasOptionsMenu(true)

        // The item spacing comes from the shared view model, so every list instance uses the same
        // decoration.
        binding?.predictionsRecyclerStrip?.addItemDecoration(viewModel.itemCache)
    }

    override fun deliverText(betText: String) {
        // Empty or blank text such as "  " is ignored. Any other text becomes the search term of
        // the FAQ search screen, and navigation failures are swallowed.
        if (betText.isNotEmpty() && !betText.isBlank()) {
            val action = ActionToFaqSearch()
            action.setSearchBet(betText)
            try {
                findNavController().navigate(action)
            } catch (e: Exception) {
            }
        }
    }

    override fun onAction() {
        // The click is recorded before navigating, and the VIP screen gets the banner's name as
        // its event.
        bannerViewModel.onEventTargetClick()
        findNavController().navigate(
            Directions.vipAccess()
                .setEvent(DiamondBannerUseCase.getVipName())
        )
    }

    override fun onDismiss() {
        // The metric is sent first. The live screen opens when MyApp.hasValidExpiry() holds, and
        // the live payment screen opens otherwise.
        LiveMetricsUseCase().sendClickLiveBanner()
        try {
            when {
                MyApp.hasValidExpiry() -> {
                    findNavController().navigate(Directions.live())
                }
                else -> {
                    findNavController().navigate(Directions.livePay())

                }
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    override fun onPage(adapterPosition: Int, item: ForecastSource.MatchItem) {
        lifecycleScope.launch(Dispatchers.Main) {
            // Type 1 always opens details, types 2 and 3 check MainViewModel flags, and any other
            // type does nothing.
            when (item.type) {
                1 -> navigateToDetails(item.id, item.type)
                2 -> {
                    // The unpurchased path needs bonuses and prediction both not busy, and neither
                    // a support push nor an announcement due. Any one of these sends the tap to
                    // handlePurchasedClick.
                    if (!mainActivity.getBonusesBusy().get() && !mainActivity.getPredictionBusy().get() &&
                        !mainActivity.isSupportPushDue() && !mainActivity.isAnnouncementDue()
                    ) {
                        handleUnpurchasedClick(item)
                    } else {
                        handlePurchasedClick(item)
                    }
                }
                3 -> {
                    // Type 3 checks the push flag where type 2 checks bonuses, and the support
                    // message check where type 2 checks the announcement.
                    if (!mainActivity.getPushBusy().get() && !mainActivity.getPredictionBusy().get() &&
                        !mainActivity.isSupportPushDue() && !mainActivity.isSupportMessageValid()
                    ) {
                        handleUnpurchasedClick(item)
                    } else {
                        handlePurchasedClick(item)
                    }
                }
            }
        }
    }

    // --- Implementation of Reactive Pipeline Event Handlers ---

    /**
     * Called whenever the predictions LiveData emits a change.
     * Updates the empty state and hands the list, filtered by [category], to the adapter.
     */
    private fun onCategoryListChanged(sourceList: List<Any>?) {
        // 1. Evaluate empty state
        val isSourceEmpty = sourceList.isNullOrEmpty()
        // Uses the whole source list, so a null or empty list shows the empty view at once, before
        // any filtering.
        updateEmptyState(isSourceEmpty)

        // 2. Immediate exit if there is no list
        if (sourceList == null) return

        // The adapter is read when the coroutine runs, and nothing is refreshed if onStart has not
        // created one yet.
        lifecycleScope.launch {
            val adapter = predictionAdapter ?: return@launch

            // 3. Filter items by the selected category
            val categoriesRange = 1..3
            val inRange = category in categoriesRange
            // For a category in 1..3, only matches of that type and non-match rows are kept, and
            // live target rows are dropped; outside that range every item passes. Example:
            // category 2 with [header, match type 1, match type 2, live target] gives [header,
            // match type 2].
            val finalItems = sourceList
                .filter { item ->
                    !inRange || (item !is MatchItem || item.type == category)
                }
                .filter { item ->
                    !(inRange && item is PredictionLiveTargetItem)
                }

            // A category page with no match of its own type shows the empty view.
            updateEmptyState(isSourceEmpty || (inRange && finalItems.none { it is MatchItem }))

            // 4. Hand the filtered list to the adapter
            adapter.refreshAdapter(finalItems)
        }
    }

    private fun updateEmptyState(isEmpty: Boolean) {
        val currentBinding = binding ?: return
        if (isEmpty) {
            ViewUtils.showViews(currentBinding.emptySelection)
            ViewUtils.hideViews(currentBinding.predictionsRecyclerStrip)
            // Only the empty branch changes the fab; otherwise it keeps its state until the scroll
            // listener sets it.
            ViewUtils.makeViewsInvisible(currentBinding.fab)
        } else {
            ViewUtils.showViews(currentBinding.predictionsRecyclerStrip)
            ViewUtils.hideViews(currentBinding.emptySelection)
        }
    }

// --- Private Helper Methods for Navigation and Logic ---

    private fun navigateToDetails(predictionId: Int, dataType: Int) {
        try {
            // Type 2 opens premium, type 3 express, and any other type the prediction screen, each
            // with the item id.
            val action = when (dataType) {
                2 -> Directions.premium().setId(predictionId)
                3 -> Directions.express().setId(predictionId)
                else -> Directions.prediction().setId(predictionId)
            }
            findNavController().navigate(action)
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    private fun updateFabVisibility(dy: Int, lastVisibleItem: Int, totalItemCount: Int) {
        // Example: 40 items with last visible 36 leaves 4 < 5, so a downward scroll (dy 12) passes
        // true. Scrolling up or dy 0 passes false.
        val isApproachingEnd = totalItemCount - lastVisibleItem < 5
        val isScrollingDown = dy > 0
        viewModel.downloadPreview(isApproachingEnd && isScrollingDown)
    }

    /**
     * scrollToPosition jumps to the first row without animation.
     */
    private fun scrollToTop() {
        (binding?.predictionsRecyclerStrip?.layoutManager as? LinearLayoutManager)?.scrollToPosition(0)
    }

    private fun navigateToBetSlip(predictionId: Int, dataType: Int, announcementId: Int) {
        // Only types 2 and 3 reach the pay screen; other types return silently. onPage's path
        // passes -1 as announcementId.
        if (dataType == 2 || dataType == 3) {
            try {
                val action = Directions.pay().apply {
                    setId(predictionId)
                    setType(dataType)
                    setAnnouncementId(announcementId)
                }
                findNavController().navigate(action)
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
    }

    /**
     * Resolved from Koin on every call.
     */
    private fun getPaymentService(): PayPlay = KoinJavaComponent.get(PayPlay::class.java)

    private fun handlePurchasedClick(item: MatchItem) {
        // The test reduces to purchased not positive and status "unknown"; only that case runs the
        // payment check, and everything else opens details.
        if (!item.purchased.isPositive() && (item.purchased.isPositive() || item.status == "unknown")) {
            if (!purchaseCheckRunning.get()) {
                purchaseCheckRunning.set(true)
                // In order: show the verification message, call getIsPurchaseSUBS, refresh the
                // prediction, then open the subscription flow. Any exception silently ends the
                // sequence, and finally always clears the flag.
                lifecycleScope.launch(Dispatchers.Main) {
                    try {
                        MyApp.emitCode(R.string.payment_verification)
                        getPaymentService().getIsPurchaseSUBS(true, 1000L)
                        viewModel.updateActualPrediction()
                        getPaymentService().launchSubscriptionFlow(requireActivity())
                    } catch (e: Exception) {
                    } finally {
                        purchaseCheckRunning.set(false)
                    }
                }
            }
        } else {
            navigateToDetails(item.id, item.type)
        }
    }

    private fun handleUnpurchasedClick(item: MatchItem) {
        // Reduces to status "unknown" and purchased not positive, the same test
        // handlePurchasedClick makes.
        if (item.status == "unknown" && (item.status != "unknown" || !item.purchased.isPositive())) {
            // startTime is in seconds and is converted to millis before the past check, so a match
            // already under way only shows a message.
            if (item.startTime.secondsToMillis().isPastMillis()) {
                MyApp.emitCode(R.string.match_has_already_begun)
            } else {
                navigateToBetSlip(item.id, item.type, -1)
            }
        } else {
            navigateToDetails(item.id, item.type)
        }
    }
}
