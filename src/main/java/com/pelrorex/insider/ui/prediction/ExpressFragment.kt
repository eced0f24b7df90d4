/*
 * Shows one express prediction by binding a view model's LiveData streams to the views, with one
 * observer per stream writing into the view binding. The observers are attached in onStart with
 * the view lifecycle owner and removed in onStop, where the view model's timers are also reset.
 * Swipe-to-refresh and the responsible-gaming button respond only between onResume and onPause.
 * The save menu item is cached in onPrepareMenu so the icon observer can update it, and tapping it
 * toggles the favorite through the view model. Delivered bet text and the responsible-gaming
 * button both navigate to FAQ screens.
 */
package com.pelrorex.insider.ui.prediction

import android.os.Bundle
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import androidx.activity.OnBackPressedCallback
import androidx.fragment.app.Fragment
import androidx.lifecycle.Observer
import androidx.navigation.NavArgsLazy
import androidx.navigation.fragment.findNavController
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import args.ExpressFragmentArgs
import app.ui.base.BaseMenuFragment
import app.ui.callbacks.TextCallback
import com.pelrorex.insider.R
import app.binding.ExpressFragmentBinding
import app.util2.clearImage
import app.util2.loadImage
import app.webview.setOnSafeClickListener
import app.navigation.directions.ActionToFaqSearch
import app.navigation.directions.Directions
import app.util.ViewUtils

class ExpressFragment :
    BaseMenuFragment<ExpressFragmentBinding>(),
    TextCallback,
    SwipeRefreshLayout.OnRefreshListener {

    /**
     * Set in onPrepareMenu; while it is still null, updateIcon changes nothing and the icon is
     * picked up from the LiveData value when the menu is prepared.
     */
    private var saveMenuItem: MenuItem? = null
    /**
     * Created on first access, which happens in onViewCreated when the styling values are read.
     */
    private val viewModel: ExpressViewModel by lazy {
        ExpressViewModel.obtain(this)
    }

    private val iconObserver = Observer<Int?> {
        updateIcon(it)
    }
    private val oddsObserver = Observer<Pair<String?, String?>?> {
        updateOdds(it)
    }
    private val textObserver = Observer<String?> {
        updateText(it)
    }
    private val visibilityObserver = Observer<Boolean?> {
        updateVisibility(it)
    }
    private val titleObserver = Observer<Pair<String?, String?>?> {
        updateTitle(it)
    }
    private val badgeObserver = Observer<String?> {
        updateBadge(it)
    }
    private val imageObserver = Observer<String?> {
        updateImage(it)
    }
    private val textsObserver = Observer<Pair<String?, String?>?> {
        updateTexts(it)
    }
    private val refreshingObserver = Observer<Boolean> {
        updateRefreshing(it)
    }
    /**
     * Enabled from construction; pressing back pops the navigation back stack instead of running
     * the activity's default back handling.
     */
    private val backCallback = object : OnBackPressedCallback(true) {
        override fun handleOnBackPressed() {
            findNavController().popBackStack()
        }
    }

    // Supplies the fragment's arguments for parsing the navigation args.
    private class ArgumentsProvider(
        private val fragment: Fragment
    ) : () -> Bundle {
        /**
         * Throws when the fragment has no arguments, so predictionId can be read only on a
         * fragment created with an arguments Bundle.
         */
        override fun invoke(): Bundle {
            return fragment.arguments
                ?: throw IllegalStateException("Fragment $fragment has null arguments")
        }
    }

    override fun inflateBinding(inflater: LayoutInflater, container: ViewGroup?): ExpressFragmentBinding {
        return ExpressFragmentBinding.inflate(inflater, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Bound to the view lifecycle, so the dispatcher drops the callback when the view is
        // destroyed; onDestroyView also removes it explicitly.
        requireActivity().onBackPressedDispatcher.addCallback(viewLifecycleOwner, backCallback)
        // Applies static styling taken from the view model; the gradient's alpha comes from
        // getAspectRatio before its image is loaded.
        binding?.apply {
            shadowLayout.setShadowColor(viewModel.getStatusColor())
            matchImage.loadImage(viewModel.getBackgroundRes())
            matchGradient.alpha = viewModel.getAspectRatio()
            matchGradient.loadImage(viewModel.getGradientRes())
        }
    }

    override fun onStart() {
        super.onStart()
        // predictionId re-parses the navigation arguments on every read, so this call throws if
        // the arguments are missing.
        viewModel.onStart(predictionId)
        binding?.swipeRefreshLayout?.setOnRefreshListener(this)
        // Observers are registered on every start and removed in onStop. Because an active
        // LiveData delivers its latest value on registration, the views catch up each time the
        // fragment becomes visible again.
        viewModel.loadingLive.observe(viewLifecycleOwner, refreshingObserver)
        viewModel.favoriteIconLive2.observe(viewLifecycleOwner, iconObserver)
        viewModel.forecastLive.observe(viewLifecycleOwner, oddsObserver)
        viewModel.analyticsLive.observe(viewLifecycleOwner, textsObserver)
        viewModel.imageBackgroundLive.observe(viewLifecycleOwner, imageObserver)
        viewModel.statusLive.observe(viewLifecycleOwner, badgeObserver)
        viewModel.startTimeLive.observe(viewLifecycleOwner, titleObserver)
        viewModel.startingSoonLive.observe(viewLifecycleOwner, visibilityObserver)
        viewModel.countdownLive.observe(viewLifecycleOwner, textObserver)
    }

    override fun onResume() {
        super.onResume()
        binding?.swipeRefreshLayout?.isEnabled = true
        // Registered in onResume and cleared in onPause, so the button reacts only while the
        // fragment is resumed.
        binding?.btnResponsibleGaming?.setOnSafeClickListener(500) {
            openResponsibleFaq()
        }
    }

    override fun onPause() {
        super.onPause()
        binding?.swipeRefreshLayout?.isEnabled = false
        binding?.btnResponsibleGaming?.setOnClickListener(null)
    }

    override fun onStop() {
        super.onStop()
        // Timers are reset before the observers are detached, so the countdown stops while the
        // fragment is not started.
        viewModel.resetTimers()
        binding?.swipeRefreshLayout?.setOnRefreshListener(null)
        viewModel.favoriteIconLive2.removeObserver(iconObserver)
        viewModel.forecastLive.removeObserver(oddsObserver)
        viewModel.analyticsLive.removeObserver(textsObserver)
        viewModel.imageBackgroundLive.removeObserver(imageObserver)
        viewModel.statusLive.removeObserver(badgeObserver)
        viewModel.startTimeLive.removeObserver(titleObserver)
        viewModel.startingSoonLive.removeObserver(visibilityObserver)
        viewModel.countdownLive.removeObserver(textObserver)
        viewModel.loadingLive.removeObserver(refreshingObserver)
    }

    override fun onCreateMenu(menu: Menu, menuInflater: MenuInflater) {
        menuInflater.inflate(R.menu.prediction_menu, menu)
    }

    override fun onPrepareMenu(menu: Menu) {
        super.onPrepareMenu(menu)
        val saveItem = menu.findItem(R.id.save_prediction)
        saveItem?.apply {
            // Before the favorite stream has emitted, its value is null, so the unsaved icon is
            // shown.
            setIcon(viewModel.favoriteIconLive2.value
                ?: viewModel.getUnsavedIconRes())
        }
        saveMenuItem = saveItem
    }

    /**
     * Returns true only for the save item, which marks it as handled; any other item returns
     * false.
     */
    override fun onMenuItemSelected(menuItem: MenuItem): Boolean {
        when (menuItem.itemId) {
            R.id.save_prediction -> {
                viewModel.onFavoriteChange()
                return true
            }
            else -> return false
        }
    }

    override fun deliverText(betText: String) {
        // Text that is empty or whitespace-only, such as "  ", does not navigate. Navigation
        // exceptions are printed instead of propagated.
        if (betText.isNotEmpty() && !betText.isBlank()) {
            try {
                findNavController().navigate(ActionToFaqSearch().apply {
                    setSearchBet(betText)
                })
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        binding?.apply {
            matchImage.clearImage()
            matchGradient.clearImage()
            icResponsibleGaming.clearImage()
            swipeRefreshLayout.setOnRefreshListener(null)
            // Stops any spinner still showing when the view is torn down mid-refresh.
            swipeRefreshLayout.isRefreshing = false
        }
        backCallback.remove()
    }

    override fun onRefresh() {
        // The spinner itself is driven by loadingLive through updateRefreshing, not set here.
        viewModel.reloadPrediction()
    }

    private fun openResponsibleFaq() {
        try {
            findNavController().navigate(Directions.faqContent().apply {
                setDestination("Responsible")
            })
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    private fun updateIcon(iconRes: Int?) {
        saveMenuItem?.setIcon(iconRes ?: viewModel.getUnsavedIconRes())
    }

    private fun updateOdds(forecast: Pair<String?, String?>?) {
        binding?.apply {
            // Only the second element is shown; for example, ("a", null) or a null pair produces
            // the odds label followed by ": -".
            val odds = forecast?.second ?: "-"
            expK.text = expK.resources.getString(R.string.odds) + ": " + odds
        }
    }

    /**
     * Builds a new NavArgsLazy on each access, so the Bundle is parsed every time and missing
     * arguments throw from ArgumentsProvider.
     */
    private val predictionId: Int
        get() {
            return NavArgsLazy(ExpressFragmentArgs::class, ArgumentsProvider(this)).value.predictionId
        }

    private fun updateImage(url: String?) {
        url?.let {
            binding?.matchImage?.loadImage(it)
        }
    }

    private fun updateTitle(startTime: Pair<String?, String?>?) {
        binding?.expMatchDay?.text = startTime?.second
    }

    /**
     * Only true shows both timer views; false and null both hide them.
     */
    private fun updateVisibility(show: Boolean?) {
        val timerViews = arrayOf(
            binding?.timerTitleExp, binding?.timerStrExp
        )
        when (show) {
            true -> ViewUtils.showViews(*timerViews)
            else -> ViewUtils.hideViews(*timerViews)
        }
    }

    private fun updateRefreshing(isRefreshing: Boolean) {
        // Guards against a loading emission that arrives while the fragment is not attached.
        if (isAdded) {
            binding?.swipeRefreshLayout?.isRefreshing = isRefreshing
        }
    }

    private fun updateText(text: String?) {
        // A null countdown clears the text instead of leaving the previous value.
        binding?.timerStrExp?.text = text ?: ""
    }

    private fun updateBadge(badge: String?) {
        binding?.newStatusText?.apply {
            // A null badge is passed on to the view model, which picks both the text and the
            // background resource.
            this.text = getString(viewModel.getStateTextRes(badge))
            setBackgroundResource(viewModel.getStateBackgroundRes(badge))
        }
    }

    /**
     * First is the short text and second the full text. For ("s", null), the full block is hidden
     * and the short and root blocks are shown. For a null pair, both flags are true, the texts are
     * left unchanged and the root is made invisible.
     */
    private fun updateTexts(texts: Pair<String?, String?>?) {
        val fullTextNull = texts?.second.isNullOrBlank()
        val shortTextNull = texts?.first.isNullOrBlank()
        texts?.let {
            binding?.analyticsFull?.text = it.second
            binding?.analyticsShort?.text = it.first
        }
        val fullTextViews = arrayOf(
            binding?.rootAnalyticsFull
        )
        when (fullTextNull) {
            true -> ViewUtils.hideViews(*fullTextViews)
            else -> ViewUtils.showViews(*fullTextViews)
        }
        val shortTextViews = arrayOf(
            binding?.rootAnalyticsShort
        )
        when (shortTextNull) {
            true -> ViewUtils.hideViews(*shortTextViews)
            else -> ViewUtils.showViews(*shortTextViews)
        }
        val views = arrayOf(
            binding?.rootAnalytics
        )
        // The root is shown when either text exists and uses makeViewsInvisible rather than
        // hideViews when both are blank.
        when (fullTextNull && shortTextNull) {
            true -> ViewUtils.makeViewsInvisible(*views)
            else -> ViewUtils.showViews(*views)
        }
    }
}
