/*
 * Shows a paid-access screen. It reads the access type, SKU count and key from the navigation
 * args, sizes the header to the screen, loads the artwork and SKU details, and starts a purchase
 * through either the store purchase flow or a cloud payment dialog. Click listeners and the timer
 * are attached in onStart and dropped in onStop, while the flows collected with repeatOnLifecycle
 * and the three LiveData observers follow the view lifecycle. onDestroyView cancels the SKU job
 * and nulls the binding, so each later binding use goes through a null check. When the purchased
 * flow emits true, access is restored with the key and the app navigates to all predictions, while
 * billing codes 1, 3, 5 and 6 open the cloud payment dialog instead.
 */
package com.pelrorex.insider.ui.pays

import android.os.Bundle
import android.text.method.LinkMovementMethod
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.activity.OnBackPressedCallback
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.Observer
import androidx.lifecycle.flowWithLifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import androidx.navigation.fragment.findNavController
import androidx.navigation.fragment.navArgs
import app.tariff.DiamondTariffText
import app.tariff.StoreDescriptionText
import app.util.PayPlay
import app.util.ViewUtils
import app.util2.loadImage
import app.webview.setOnSafeClickListener
import app.navigation.directions.Directions
import billing.BillingArgs
import billing.BillingFragment
import com.pelrorex.insider.MyApp
import com.pelrorex.insider.R
import com.pelrorex.insider.ui.activities.MainViewModel
import app.binding.VipAccessFragmentBinding
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach

class VipAccessFragment : BillingFragment(R.layout.vip_access_fragment) {

    /**
     * Stays -1 until onViewCreated copies it from BillingArgs, and is then passed to both payment
     * paths.
     */
    private var accessType = -1
    /**
     * While this is 0, purchaseObserver never buys, so a LiveData update triggers buyCurrent only
     * if the args asked for at least one SKU.
     */
    private var skuCount = 0
    /**
     * Passed to restorePurchase once the purchased flow emits true, and may be null.
     */
    private var accessKey : String? = null
    private val activityViewModel by lazy {
        MainViewModel.getViewModelFrom(requireActivity()) }

    private val viewModel by lazy {
        PayViewModel.create(requireActivity()) }

    private val titleText: String by lazy { resources.getString(R.string.get_vip_access_to_behind) }

    /**
     * Job of the scope that collects SKU details, replaced on each observeSkuDetails call and
     * cancelled in onDestroyView.
     */
    private var observeJob: Job? = null
    /**
     * Set in onStart and cancelled in onStop, so only one timer collection runs per start.
     */
    private var timerJob: Job? = null

    /**
     * Non-null only between onCreateView and onDestroyView, which is why every access uses ?.
     */
    private var binding : VipAccessFragmentBinding? = null

    /**
     * Cancels any earlier collection before starting a new one, so a second call does not deliver
     * SKU lists twice. The scope has its own Job rather than the lifecycle's, so it stops only
     * when observeJob is cancelled.
     */
    private fun observeSkuDetails() {
        lifecycleScope.launch(Dispatchers.IO) {
            val skuSource = viewModel.analyticsTracker2
            observeJob?.cancel()
            observeJob = null
            val sjob = Job()
            observeJob = sjob
            val scope = CoroutineScope(Dispatchers.IO + sjob)
            skuSource.getSkuDetailsFlow()
                .distinctUntilChanged()
                .onEach {
                    // Because flowOn(Dispatchers.Main) follows it, this runs on the main thread,
                    // and distinctUntilChanged skips a list equal to the previous one.
                    setSkuList(it)
                }
                .flowOn(Dispatchers.Main)
                .catch { e ->
                    e.printStackTrace()
                }.launchIn(scope)
        }
    }

    /**
     * Shared by three LiveData sources. Null is ignored, and true buys only when skuCount > 0, so
     * with skuCount 0 a true value does nothing.
     */
    private val purchaseObserver = Observer<Boolean?> { b ->
        if (b == null) return@Observer
        if (b && skuCount > 0) viewModel.buyCurrent()
    }

    /**
     * Base-class hook that here only asks the view model to load express data.
     */
    override fun onExpired() {
        viewModel.loadExpress()
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        val bnd = VipAccessFragmentBinding.inflate(inflater, container, false)
        binding = bnd
        return bnd.root
    }

    /**
     * Enabled from construction and removed in onDestroyView, and the close button calls
     * handleOnBackPressed directly to pop the back stack.
     */
    private val backCallback = object : OnBackPressedCallback(true) {
        override fun handleOnBackPressed() {
            findNavController().popBackStack()
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        observeJob?.cancel()
        observeJob = null
        backCallback.remove()
        // The same observer instance is removed from each of the three sources it was registered
        // on.
        activityViewModel.bonusesLive.removeObserver(purchaseObserver)
        activityViewModel.predictionLive.removeObserver(purchaseObserver)
        activityViewModel.ratingLive.removeObserver(purchaseObserver)
        binding = null
    }

    override fun onStart() {
        super.onStart()
        binding?.run {
            btnClose.setOnSafeClickListener {
                backCallback.handleOnBackPressed()
            }

            // Stops if checkCanPay(true) fails. When settings has at least one flag and it is
            // active, the cloud payment dialog opens, or nothing happens if no SKU is selected.
            // Otherwise the store purchase flow is launched with the selected SKU and accessType.
            tvPrice.setOnSafeClickListener {
                if (!viewModel.checkCanPay(true)) return@setOnSafeClickListener
                if (activityViewModel.settings.flagCount() > 0 && activityViewModel.settings.isFlagActive())
                    lifecycleScope.launch(Dispatchers.Main) {
                        val skuId = getSelectedSkuId() ?: return@launch
                        activityViewModel.getMainActivity().toDialogCloudPayment(skuId,
                            skuCount, accessType, getPriceAmount(), getSelectedSku()?.priceCurrencyCode)
                    } else viewModel.purchaseService.launchPurchaseFlow(requireActivity(), getSelectedSku(), accessType)

            }
        }

        // flowWithLifecycle passes ticks only while RESUMED, and each tick switches to the main
        // thread before calling refreshIfExpired.
        timerJob = lifecycleScope.launch(Dispatchers.Default) {
            MyApp.timerFlow().flowWithLifecycle(lifecycle, Lifecycle.State.RESUMED)
                .catch {
                    it.printStackTrace()
                }
                .collect {
                    withContext(Dispatchers.Main) {
                        refreshIfExpired()
                    }
                }
        }

    }

    override fun onStop() {
        super.onStop()

        timerJob?.cancel()
        timerJob = null


        // Clears the listeners set in onStart so that a later onStart sets them afresh.
        binding?.run {
            btnClose.setOnClickListener(null)
            tvPrice.setOnClickListener(null)
        }
    }

    /**
     * Gives BillingFragment the purchase service of this screen's view model.
     */
    override fun getPayPlay(): PayPlay = viewModel.purchaseService

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        viewModel.showInfo(view.context)
        // Values from the fragment arguments replace the -1 and 0 defaults of accessType and
        // skuCount.
        val args: BillingArgs by navArgs()
        accessType = args.accessType
        skuCount = args.skuCount
        // The prediction to open once the purchase is registered.
        viewModel.purchaseCount = skuCount
        accessKey = args.accessKey


        val pixel2HiddenHeight = with(ViewUtils) { requireContext().getStatusBarHeight() }
        val cfg = resources.configuration
        val screenWidth = ViewUtils.getScreenSizeDp(cfg).first
        // header height scales with the screen width: 178.5 per 360
        val proportionalH = screenWidth.toDouble() * 178.5 / 360

        (binding?.head?.layoutParams as? ConstraintLayout.LayoutParams)?.let { params ->
            binding?.head?.layoutParams = params.apply {
                // The status bar height is added to the width-based height, e.g. a width of 411
                // gives 411 * 178.5 / 360 = 203.79, truncated to 203, plus the status bar height.
                height = proportionalH.toInt() + pixel2HiddenHeight
            }
        }
        (binding?.statusSpaceDiamond?.layoutParams as? ConstraintLayout.LayoutParams)?.let { params ->
            params.height = pixel2HiddenHeight
            // This spacer is exactly the status bar height.
            binding?.statusSpaceDiamond?.layoutParams = params
        }
        (binding?.spaceNav?.layoutParams as? ConstraintLayout.LayoutParams)?.let { params ->
            binding?.spaceNav?.layoutParams = params.apply {
                // The nav spacer takes the top inset reported by ViewUtils.
                height = ViewUtils.getTopInset(requireActivity())
            }
        }

        viewModel.confirmPurchases()

        try {
            binding?.run {
                panelVip.loadImage(viewModel.vipImageRes)
                appCompatImageView.loadImage(viewModel.backgroundRes)
                shadowLightBtBackground.loadImage(viewModel.rectangleRes)
            }
        } catch (e: Exception) {
        }

        // Fills the profit list with the items built by DiamondTariffText.
        binding?.profits?.setListProfit(DiamondTariffText().buildItems())

        lifecycleScope.launch(Dispatchers.Main) {
            // Loads the SKUs on the main thread, separately from the flow started by
            // observeSkuDetails.
            reloadSkus()
        }

        lifecycleScope.launch {
            viewLifecycleOwner.repeatOnLifecycle(Lifecycle.State.STARTED) {
                viewModel.purchaseService.purchasedFlow.collect {purchased ->
                    if (purchased) {
                        // Access is restored with the key before navigating, and a failed navigate
                        // is only printed, so collection continues.
                        viewModel.restorePurchase(accessKey)
                        try {
                            findNavController().navigate(Directions.allPredictions())
                        } catch (e: Exception) {
                            e.printStackTrace()
                        }
                    }
                }
            }
        }

        // Set to -1 before the collector below starts, and -1 is not one of the codes it acts on.
        viewModel.purchaseService.responseCode = -1

        lifecycleScope.launch {
            viewLifecycleOwner.repeatOnLifecycle(Lifecycle.State.RESUMED) {
                viewModel.purchaseService.responseCodeFlow
                    .collect {
                        // user canceled, billing unavailable, developer error or error: offer the cloud payment
                        if (it == 1 || it == 3 || it == 5 || it == 6) {
                            // Set back to -1 once one of the listed codes has been handled.
                            viewModel.purchaseService.responseCode = -1
                            // Without a selected SKU, no dialog is shown.
                            val skuIdSelected = getSelectedSkuId() ?: return@collect
                            lifecycleScope.launch(Dispatchers.Main) {
                                activityViewModel.getMainActivity().toDialogCloudPayment(skuIdSelected,
                                    skuCount, accessType, getPriceAmount(), getSelectedSku()?.priceCurrencyCode)
                            }
                        }
                    }
            }
        }

        activityViewModel.bonusesLive.observe(viewLifecycleOwner, purchaseObserver)
        activityViewModel.predictionLive.observe(viewLifecycleOwner, purchaseObserver)
        activityViewModel.ratingLive.observe(viewLifecycleOwner, purchaseObserver)
        // Started after the observers are registered and cancelled only in onDestroyView.
        observeSkuDetails()

        binding?.hintGoogle?.apply {
            text = StoreDescriptionText().buildStoreDescription()
            // LinkMovementMethod makes the links in the store description respond to taps.
            movementMethod = LinkMovementMethod.getInstance()
        }
    }

    /**
     * Null once the view is destroyed, because the binding is cleared.
     */
    override fun getPriceView(): TextView? = binding?.tvPrice

    /**
     * Read from resources on first use and then reused.
     */
    override fun getPriceFormat(): String = titleText

}
