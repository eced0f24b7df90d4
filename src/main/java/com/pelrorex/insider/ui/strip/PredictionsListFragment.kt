/*
 * Hosts the prediction pages in a ViewPager2, with tabs taken from the activity's TabLayout, a
 * swipe-to-refresh that works only on the first page, and a settings menu item. An activity-scoped
 * PredictionsViewModel supplies the sort order, loading state and refresh calls. onViewCreated
 * builds the pager adapter and wires refresh and loading. onStart attaches the adapter and tab
 * mediator and requests a refresh. onResume and onPause add and remove the tab and page listeners.
 * onStop detaches the mediator, and onDestroyView clears the refresh state before the binding is
 * dropped.
 */
package com.pelrorex.insider.ui.strip

import ui.prediction.adapters.PredictionPagerAdapter
import android.os.Bundle
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.lifecycle.Observer
import androidx.navigation.fragment.findNavController
import androidx.viewpager2.widget.ViewPager2
import com.google.android.material.tabs.TabLayout
import com.google.android.material.tabs.TabLayoutMediator
import com.pelrorex.insider.R
import app.binding.StripPredictionsBinding
import app.navigation.directions.Directions

class PredictionsListFragment : Fragment(R.layout.strip_predictions), TabLayout.OnTabSelectedListener {

    private var binding: StripPredictionsBinding? = null
    private var pagerAdapter: PredictionPagerAdapter? = null
    private var tabLayout: TabLayout? = null
    /**
     * Resolved lazily on first use in onViewCreated, when the fragment is already attached to its
     * activity.
     */
    private val viewModel : PredictionsViewModel by lazy {
        PredictionsViewModel.forFragmentActivity(requireActivity()) }
    private var optionsMenu : Menu? = null
    private var tabMediator : TabLayoutMediator? = null
    /**
     * Swipe-to-refresh is enabled only on page 0. Moving to page 2 (premium) disables it, and
     * returning to page 0 enables it again.
     */
    private val pageChangeListener = object : ViewPager2.OnPageChangeCallback() {

        override fun onPageSelected(position: Int) {
            binding?.swipeRefresh?.isEnabled = position == 0
        }
    }

    /**
     * Returns without attaching if there is no pager view or the activity has no tab layout, which
     * leaves tabMediator null and no tabs linked.
     */
    private fun attachTabLayout(){
        val pagerView = binding?.viewPager ?: return
        val tabLayoutMediator = findTabLayout()?.also { tabLayout = it }?.let {
            TabLayoutMediator(it, pagerView) { tab, position ->
                tab.text = when (position) {
                    0 -> getString(R.string.all_forecasts)
                    1 -> getString(R.string.Express)
                    2 -> getString(R.string.premium)
                    3 -> getString(R.string.free_prediction)
                    else -> throw IllegalStateException("Init tab layout mediator with any position")
                }
            }
        } ?: return
        tabMediator = tabLayoutMediator
        tabLayoutMediator.attach()
    }

    // The tab layout belongs to the hosting activity.
    private fun findTabLayout(): TabLayout? = try {
        requireActivity().findViewById<TabLayout>(R.id.tabLayoutView)
    } catch (e: Exception) {
        null
    }

    override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {
        inflater.inflate(R.menu.option_main_menu, menu)
        super.onCreateOptionsMenu(menu, inflater)
        // The listener returns true to mark the click as handled after navigating to settings.
        menu.findItem(R.id.settings)?.setOnMenuItemClickListener {
            findNavController().navigate(Directions.settings())
            true
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = StripPredictionsBinding.inflate(inflater, container, false)
        return binding?.root!!
    }

    override fun onDestroyView() {
        // The refresh listener and spinner are reset while the binding still exists. The loading
        // observer is removed explicitly rather than waiting for the view lifecycle.
        binding?.swipeRefresh?.setOnRefreshListener(null)
        binding?.swipeRefresh?.isRefreshing = false
        viewModel.previewLoadingLiveData.removeObserver(previewLoadingObserver)
        binding = null
        super.onDestroyView()
    }

    override fun onTabReselected(tab: TabLayout.Tab?) {}

    override fun onPause() {
        super.onPause()
        // Kept off while paused; onResume re-enables it based on the current page.
        binding?.swipeRefresh?.isEnabled = false
        tabLayout?.removeOnTabSelectedListener(this)
        binding?.viewPager?.unregisterOnPageChangeCallback(pageChangeListener)
    }

    override fun onPrepareOptionsMenu(menu: Menu) {
        super.onPrepareOptionsMenu(menu)
        optionsMenu = menu
    }

    override fun onResume() {
        super.onResume()
        tabLayout?.addOnTabSelectedListener(this)
        binding?.viewPager?.registerOnPageChangeCallback(pageChangeListener)
        // With no pager the item falls back to 0, which enables refresh.
        binding?.swipeRefresh?.isEnabled = (binding?.viewPager?.currentItem ?: 0) == 0
    }

    override fun onTabUnselected(tab: TabLayout.Tab?) {}

    override fun onTabSelected(tab: TabLayout.Tab?) {
        // Null tabs are ignored; otherwise the tab at the same position in the activity's layout
        // is selected.
        if (tab == null) return
        tabLayout?.getTabAt(tab.position)?.select()
    }

    override fun onStart() {
        super.onStart()
        val adapter = binding?.viewPager?.adapter
        // The adapter is attached only if the pager has none. pagerAdapter is rebuilt in
        // onViewCreated, so a recreated view gets a fresh adapter.
        if (adapter == null) {
            binding?.viewPager?.adapter = pagerAdapter
        }
        attachTabLayout()
        // Every start asks the view model to refresh, including when returning from another
        // screen.
        viewModel.onRefreshRequested()
    }

    override fun onStop() {
        super.onStop()
        viewModel.cancelRefreshObserving()
        // Each onStart runs attachTabLayout again, setting tabLayout and a new mediator before
        // onResume adds the tab listener.
        tabLayout = null
        tabMediator?.detach()
        tabMediator = null
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setHasOptionsMenu(true)
        // The view can be created before the activity reads the stored sort, so it is read here.
        viewModel.refreshSortOrder()
        // The sort flag is read first, then passed to the adapter. It also decides whether the
        // user can swipe between pages; otherwise pages change only through the tabs.
        pagerAdapter = PredictionPagerAdapter(
            this, viewModel.isSortTimeDescending()
        )
        binding?.viewPager?.isUserInputEnabled = viewModel.isSortTimeDescending()
        // A manual pull passes true to refreshPreview and also records a predictions-view event.
        binding?.swipeRefresh?.setOnRefreshListener {
            viewModel.refreshPreview(true)
            viewModel.trackPredictionsView()
        }
        viewModel.previewLoadingLiveData.observe(viewLifecycleOwner, previewLoadingObserver)
    }

    private val previewLoadingObserver = Observer<Boolean> { isLoading ->
        if (isAdded)
        binding?.swipeRefresh?.isRefreshing = isLoading
    }
}
