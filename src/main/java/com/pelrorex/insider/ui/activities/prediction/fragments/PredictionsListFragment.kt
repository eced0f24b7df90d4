/*
 * Shows a paged list of predictions from a Room DAO and sends each item tap through access and
 * purchase checks before navigating. The view model's predictions LiveData is the only feed to the
 * adapter. It gets one initial DAO read, then every distinct emission of a DAO flow collected in
 * roomJob's scope. ScrollListener calls back into the fragment to load more pages, toggle the
 * scroll-to-top button and record banner impressions. View listeners and observers are attached in
 * onViewCreated and removed in onDestroyView, so binding is valid only between onCreateView and
 * onDestroyView.
 */
package com.pelrorex.insider.ui.activities.prediction.fragments

import adapters.DiffCallback
import adapters.PredictionsAdapter
import adapters.PredictionsListener
import android.os.Bundle
import android.util.Log
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.lifecycle.Observer
import androidx.lifecycle.lifecycleScope
import androidx.navigation.fragment.findNavController
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.pelrorex.insider.R
import com.pelrorex.insider.domain.usecase.MetricsUseCase
import com.pelrorex.insider.repo.room.table.predictions.PredictionsTable
import com.pelrorex.insider.ui.activities.prediction.viewModels.MainViewModel
import common.setOnSingleClickListener
import databinding.ListPredictionsBinding
import extensions.isInPast
import extensions.orFalse
import extensions.orZero
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import navigation.PredictionsListFragmentDirections
import utils.Analytics
import utils.ServiceLocator
import utils.SpacingItemDecoration
import utils.ViewVisibility
import java.util.ArrayList
import java.util.concurrent.atomic.AtomicBoolean

class PredictionsListFragment: Fragment(R.layout.list_predictions), PredictionsListener {
    private var binding: ListPredictionsBinding? = null
    /**
     * Throws if read before onCreateView or after onDestroyView has cleared binding.
     */
    private val requireBinding get() = binding!!

    /**
     * Created on first use through requireActivity, so the first access must happen while the
     * fragment is attached.
     */
    private val viewModelLazy = lazy {
        MainViewModel.create(requireActivity())
    }
    private val requireViewModel get() = viewModelLazy.value

    private val billingLazy = lazy {
        ServiceLocator.getBilling(requireActivity().applicationContext)
    }
    private val requireBilling get() = billingLazy.value

    /**
     * Set while a purchase verification is running, so repeated taps on a locked prediction start
     * only one check; that check's finally block resets it.
     */
    private val purchaseCheckRunning = AtomicBoolean(false)

    private var adapter: PredictionsAdapter? = null

    companion object {
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val emptyList: MutableList<PredictionsTable> = ArrayList<PredictionsTable>()
        // The adapter is created once per fragment instance and so outlives view recreation;
        // onDestroyView only detaches it from the RecyclerView.
        adapter = PredictionsAdapter(emptyList, this, DiffCallback())
    }

    override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {
        inflater.inflate(R.menu.option_main_menu, menu)
        super.onCreateOptionsMenu(menu, inflater)
        // Returning true marks the settings click as consumed after navigating.
        menu.findItem(R.id.settings)?.setOnMenuItemClickListener { item ->
            findNavController().navigate(
                PredictionsListFragmentDirections.actionToSettings()
            )
            true
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?
    ): View {
        binding = ListPredictionsBinding.inflate(inflater, container, false)
        return requireBinding.root
    }

    override fun onDestroyView() {
        // Listeners and observers are cleared before binding is nulled, because observers such as
        // refreshObserver read requireBinding and would throw afterwards.
        requireBinding.swipeRefresh.setOnRefreshListener(null)
        requireBinding.swipeRefresh.isRefreshing = false
        requireBinding.predictionsRecycler.t()
        requireBinding.predictionsRecycler.adapter = null
        requireViewModel.predictions().removeObserver(predictionsObserver)
        requireViewModel.refreshing().removeObserver(refreshObserver)
        requireViewModel.purchaseUpdated().removeObserver(paymentObserver)
        binding = null
        super.onDestroyView()
    }

    override fun onPause() {
        super.onPause()
        // Swipe refresh is disabled while paused and re-enabled in onResume, so a refresh can only
        // start while the fragment is resumed.
        requireBinding.swipeRefresh.isEnabled = false
    }

    override fun onLiveBannerClick() {
        Analytics.logEvent("banner_live_click")
        // The metric write runs on IO and is not awaited, so the navigation below happens
        // immediately.
        lifecycleScope.launch(Dispatchers.IO) {
            val metricsUseCase = requireViewModel.metricsUseCase()
            metricsUseCase.addEventBannerClick(MetricsUseCase.Companion.BannerType.Live)
        }
        if (requireViewModel.hasSubscription().get()) {
            requireViewModel.navigator().openLive()
        } else {
            requireViewModel.navigator().openLiveOffer()
        }
    }

    override fun onResume() {
        super.onResume()
        requireBinding.swipeRefresh.isEnabled = true
    }

    override fun onPredictionLayoutClick(itemType: Int, item: PredictionsTable) {
        lifecycleScope.launch(Dispatchers.Main) {
            // Type 1 opens directly. Types 2 and 3 go to the purchase check when their own access
            // flag or full access is set, and to the access check otherwise. Any other type does
            // nothing.
            when (item.type) {
                1 -> {
                    // Open directly without any access check
                    requireViewModel.navigator().openPrediction(item.id, item.type)
                }

                2 -> {
                    if (requireViewModel.secondTypeAccess().get() || requireViewModel.fullAccess().get()) {
                        checkPurchaseForPrediction(item)
                    } else {
                        checkPredictionAccess(item)
                    }
                }

                3 -> {
                    if (requireViewModel.thirdTypeAccess().get() || requireViewModel.fullAccess().get()) {
                        checkPurchaseForPrediction(item)
                    } else {
                        checkPredictionAccess(item)
                    }
                }
            }
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val manager: LinearLayoutManager =
            LinearLayoutManager(view.context, LinearLayoutManager.VERTICAL, false)
        requireBinding.predictionsRecycler.layoutManager = manager
        requireBinding.predictionsRecycler.addOnScrollListener(ScrollListener(manager, this))
        setHasOptionsMenu(true)
        val spacing = ViewVisibility.dpToPx(15)
        requireBinding.predictionsRecycler.addItemDecoration(SpacingItemDecoration(spacing))
        requireBinding.predictionsRecycler.adapter = adapter
        requireBinding.swipeRefresh.setOnRefreshListener {
            onRefresh()
        }
        requireViewModel.predictions().observe(viewLifecycleOwner, predictionsObserver)
        requireViewModel.refreshing().observe(viewLifecycleOwner, refreshObserver)
        observeRoomPredictions()
        // This one-shot read fills the list at once. On a DAO error it logs and posts null, which
        // the observer shows as the empty state without touching the adapter.
        lifecycleScope.launch(Dispatchers.Main) {
            val rez = withContext(Dispatchers.IO) {
                try {
                    requireViewModel.predictionsDao()
                        .getPredictions(MainViewModel.filter().get(), MainViewModel.limit())
                } catch (e: Exception) {
                    Log.e("PredictionsListF", e.message.toString())
                    null
                }
            }
            requireViewModel.predictions().value = rez?.toList()
        }
        requireViewModel.purchaseUpdated().observe(viewLifecycleOwner, paymentObserver)
        // A single-click listener smoothly scrolls the list back to position 0.
        requireBinding.fab.setOnSingleClickListener {
            val lmanager =
                requireBinding.predictionsRecycler.layoutManager as? LinearLayoutManager
            lmanager?.smoothScrollToPosition(requireBinding.predictionsRecycler, null, 0)
        }
    }

    override fun onBetSelected(betText: String) {
        // Empty or blank bet text is ignored, so no navigation happens.
        if (betText.length > 0 && betText.isNotBlank()) {
            val action = PredictionsListFragmentDirections.actionToBet().apply {
                setBetText(betText)
            }
            findNavController().navigate(action)
        }
    }

    override fun onVipBannerClick() {
        Analytics.logEvent("banner_vip_click")
        lifecycleScope.launch(Dispatchers.IO) {
            val metricsUseCase = requireViewModel.metricsUseCase()
            metricsUseCase.addEventBannerClick(MetricsUseCase.Companion.BannerType.Vip)
        }
        // Only an empty history opens the subscription screen, tagged with the Vip event. A null
        // history, or one with purchases, refreshes the adapter's banners instead.
        val purchasesList = requireBilling.purchaseHistory()
        if (purchasesList?.isEmpty() == true) {
            val bundle = Bundle().apply {
                putString("event", MetricsUseCase.Companion.BannerType.Vip.value)
            }
            requireViewModel.navigator().openSubscription(bundle)
        } else {
            adapter?.updateBanners(!requireViewModel.hasSubscription().get(), false)
        }
    }

    private fun toggleEmptyState(isEmpty: Boolean) {
        val shownView = if (isEmpty) requireBinding.emptySelection else requireBinding.predictionsRecycler
        ViewVisibility.show(shownView)

        val hiddenView = if (isEmpty) requireBinding.predictionsRecycler else requireBinding.emptySelection
        ViewVisibility.hide(hiddenView)
        // The fab is hidden only in the empty case; ScrollListener shows it again once the first
        // visible position moves past 0.
        if (isEmpty) ViewVisibility.invisible(requireBinding.fab)
    }

    private fun checkPurchaseForPrediction(item: PredictionsTable) {
        // Taken only when the item is not purchased (null counts as not purchased) and its status
        // is "unknown". In that case a verification runs instead of opening; otherwise the
        // prediction opens.
        if (!item.purchased.orFalse() && (item.purchased.orFalse() || item.status == "unknown")) {
            if (purchaseCheckRunning.get()) return
            purchaseCheckRunning.set(true)
            lifecycleScope.launch(Dispatchers.Main) {
                try {
                    requireViewModel.navigator().showToast(R.string.payment_verification)
                    // Passes true and 3000L. A forced reload is requested only after this returns,
                    // so any exception skips the reload.
                    requireBilling.awaitPurchaseUpdate(true, 3000L)
                    requireViewModel.setForceReload(true)
                } catch (e: Exception) {
                    // Verification failures are ignored; the flag is reset below
                } finally {
                    purchaseCheckRunning.set(false)
                }
            }
        } else {
            requireViewModel.navigator().openPrediction(item.id, item.type)
        }
    }

    private fun checkPredictionAccess(item: PredictionsTable) {
        // Entered only for status "unknown" with purchased false or null. If startTime (null read
        // as zero) is in the past, a toast is shown; otherwise the purchase screen opens.
        if (item.status == "unknown" && (item.status != "unknown" || !item.purchased.orFalse())) {
            val isLiveEvent = item.startTime.orZero().isInPast()
            if (isLiveEvent) {
                requireViewModel.navigator().showToast(R.string.match_has_already_begun)
            } else {
                requireViewModel.navigator().openPurchase(item.id, item.type)
            }
        } else {
            requireViewModel.navigator().openPrediction(item.id, item.type)
        }
    }

    /**
     * A null or empty list shows the empty state. Only a non-null list reaches the adapter, along
     * with whether the user lacks a subscription and whether the purchase history is empty; a null
     * history counts as not empty.
     */
    private val predictionsObserver = Observer<List<PredictionsTable>> { value ->
        toggleEmptyState(value.isNullOrEmpty())
        if (value != null) {
            adapter?.setItems(
                value,
                true,
                !requireViewModel.hasSubscription().get(),
                requireBilling.purchaseHistory()?.isEmpty() == true
            )
        }
    }

    private fun observeRoomPredictions() {
        lifecycleScope.launch {
            val dao = requireViewModel.predictionsDao()
            // Any earlier collection is cancelled before a new one starts, so after a payment only
            // one flow writes to the predictions LiveData.
            roomJob?.cancel()
            roomJob = null
            roomJob = SupervisorJob()
            // The scope is tied to roomJob, not to the lifecycle, so collection continues until
            // roomJob is cancelled here or in paymentObserver.
            val scope = CoroutineScope(Dispatchers.IO + roomJob!!)
            dao.observePredictions(MainViewModel.filter().get(), MainViewModel.limit())
                .distinctUntilChanged()
                .onEach { list ->
                    // LiveData must be updated on the main thread
                    lifecycleScope.launch(Dispatchers.Main) {
                        requireViewModel.predictions().value = list.toList()
                    }
                }
                .catch {
                    // An error is printed and ends this collection; nothing restarts it until
                    // observeRoomPredictions is called again.
                    it.printStackTrace()
                }
                .launchIn(scope)
        }
    }

    private fun onRefresh() {
        // A user swipe refresh clears the force-reload flag before refreshing, while a finished
        // purchase verification sets it to true.
        requireViewModel.setForceReload(false)
        requireViewModel.refresh()
    }

    private val refreshObserver = Observer<Boolean> { isRefreshing ->
        if (isAdded) requireBinding.swipeRefresh.isRefreshing = isRefreshing
    }

    private var roomJob: Job? = null

    private fun notifyScrolled(
        dy: Int,
        lastItemPosition: Int, itemCount: Int
    ) {
        requireViewModel.onListScrolled()
        // The next page loads only when scrolling down, not on the last page, not already loading,
        // and with fewer than 5 items past the last visible one. With 20 items, last visible 16
        // gives 4 and loads; last visible 14 gives 6 and does not.
        if (!MainViewModel.isLastPage() && dy > 0 && !requireViewModel.isLoading() && itemCount - lastItemPosition < 5) {
            requireViewModel.loadMore()
        }
    }

    private val paymentObserver = Observer<Boolean> { paid ->
        if (paid) {
            // The flag is reset first so each true value is handled once; otherwise LiveData would
            // redeliver it to the observer registered when the view is recreated.
            requireViewModel.purchaseUpdated().value = false
            roomJob?.cancel()
            roomJob = null
            // Removing and re-adding the observer around the restart registers it again with the
            // current viewLifecycleOwner.
            requireViewModel.predictions().removeObserver(predictionsObserver)
            observeRoomPredictions()
            requireViewModel.predictions().observe(viewLifecycleOwner, predictionsObserver)
        }
    }

    private class ScrollListener(
        private val manager: LinearLayoutManager, private val fragment: PredictionsListFragment
    ) : RecyclerView.OnScrollListener() {

        override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
            super.onScrolled(recyclerView, dx, dy)
            val firstVisibleItemPosition = manager.findFirstVisibleItemPosition()
            val lastVisibleItemPosition = manager.findLastVisibleItemPosition()
            fragment.notifyScrolled(
                dy,
                manager.findLastVisibleItemPosition(),
                manager.itemCount
            )

            // At position 0 the scroll-to-top fab is hidden; at any other position it is shown.
            // The checks skip setting a visibility that is already in place.
            if (firstVisibleItemPosition == 0) {
                if (fragment.requireBinding.fab.visibility != 4) {
                    fragment.requireBinding.fab.visibility = View.INVISIBLE
                }
            } else {
                if (fragment.requireBinding.fab.visibility != View.VISIBLE) {
                    fragment.requireBinding.fab.visibility = View.VISIBLE
                }
            }

            MainScope().launch {
                // Each visible position whose view is on screen and whose adapter item is a
                // BannerItem records one Vip banner show. A banner that stays visible is therefore
                // counted again on every scroll callback.
                for (i in firstVisibleItemPosition..lastVisibleItemPosition) {
                    val view = manager.findViewByPosition(i)
                    if (view != null && ViewVisibility.isVisibleOnScreen(view)) {
                        val adapterItem = fragment.adapter?.itemAt(i)
                        if (adapterItem is PredictionsAdapter.BannerItem) {
                            fragment.requireViewModel.metricsUseCase()
                                .addEventShowBanner(MetricsUseCase.Companion.BannerType.Vip)
                        }
                    }
                }
            }

        }
    }
}
