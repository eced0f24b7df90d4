/*
 * Runs a payment screen with two purchase panels, a normal order (panel1) and an express order
 * (panel2), showing their prices, trial text, discount badges and a sale countdown, and starting
 * the matching purchase flow. onCreateView inflates the binding, onViewCreated copies the
 * navigation arguments into the pay view model, builds the views with setupViews, and starts
 * collecting billing response codes. onStart registers the back callback, the timer, the
 * SKU-details and prediction flows, the purchase observers and the click listeners, and onStop
 * tears all of them down again. isOrderExpress holds the current selection, profit is computed in
 * updateUIPrice, and paymentState is set by updateUIPrice and read by applyOrder.
 */
package com.pelrorex.insider.ui.pays

import android.graphics.Bitmap
import android.os.Bundle
import android.text.method.LinkMovementMethod
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.activity.OnBackPressedCallback
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.Fragment
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.Observer
import androidx.lifecycle.flowWithLifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import androidx.lifecycle.whenStarted
import androidx.navigation.fragment.findNavController
import androidx.navigation.fragment.navArgs
import com.android.billingclient.api.Purchase
import com.android.billingclient.api.SkuDetails
import com.bumptech.glide.Glide
import com.bumptech.glide.load.DataSource
import com.bumptech.glide.load.engine.GlideException
import com.bumptech.glide.request.RequestListener
import com.bumptech.glide.request.target.Target
import com.pelrorex.insider.MyApp
import com.pelrorex.insider.R
import com.pelrorex.insider.ui.activities.MainViewModel
import com.pelrorex.insider.ui.views.RoundHedgehog
import app.util.PriceCatalog
import app.util.ViewUtils
import app.data.SubscriptionSource
import app.binding.PayFragmentBinding
import app.navigation.directions.Directions
import app.util2.formatDuration
import app.util2.getDrawable
import app.util2.loadImage
import app.util2.secondsToMillis
import app.util2.setBoldFrom
import app.util2.setRegularFont
import app.util2.setRegularGrayText
import app.util2.setTextResource
import app.usecase.PriceFormatter
import app.model.ResultStatus
import navargs.PayArgs
import app.tariff.RiskProfitTariffText
import app.tariff.StoreDescriptionText
import app.webview.setOnSafeClickListener
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class PayFragment : Fragment(R.layout.pay_fragment) {

    /**
     * One observer is shared by the three activity LiveData sources registered in onViewCreated.
     * Only a true value refreshes purchases; false and null are ignored. It is removed from all
     * three in onDestroyView.
     */
    private val boolObserver = Observer<Boolean?> { value ->
        if (value == true) {
            payFragmentViewModel.refreshPurchases()
        }
    }

    /**
     * Each read fetches the view model again through requireActivity(), which throws
     * IllegalStateException if the fragment is not attached to an activity.
     */
    private val activityViewModel: MainViewModel
        get() = MainViewModel.getViewModelFrom(requireActivity())

    /**
     * Each read calls create with the host activity, so this is usable only while the fragment is
     * attached. Values written here, such as payType and purchaseCount, are read back later
     * through this same getter.
     */
    private val payFragmentViewModel: PayViewModel
        get() = PayViewModel.create(requireActivity())

    /**
     * A non-null purchase calls onPurchased, deferred by launchWhenStarted until the fragment is
     * at least STARTED; null emissions do nothing. In premium mode onStart attaches this observer
     * to two purchase sources.
     */
    private val obPurchaseItemFull = Observer<Purchase?> { purchase ->
        lifecycleScope.launchWhenStarted {
            if (purchase != null) {
                payFragmentViewModel.onPurchased()
            }
        }
    }

    /**
     * false means panel1 (normal) is selected and true means panel2 (express). This choice drives
     * the backgrounds, the button text, trial visibility, the SKU that applyOrder buys and the SKU
     * the response-code collector uses.
     */
    private var isOrderExpress = false
    /**
     * Assigned in onCreateView and cleared in onDestroyView. Every use goes through a safe call,
     * so callbacks that arrive after the view is gone change nothing.
     */
    private var binding: PayFragmentBinding? = null
    /**
     * The timer collection started in onStart; onStop cancels it and sets it to null.
     */
    private var startJob: Job? = null
    /**
     * Job behind the odds flow in subsRoomPrediction; it is replaced on every call and cancelled
     * in onStop.
     */
    private var predictionJob: Job? = null
    /**
     * Job behind the SKU-details flow in observerRoomSkuDetails; it is replaced on every call and
     * cancelled in onStop.
     */
    private var subscriptionJob: Job? = null
    /**
     * These lateinit strings are assigned in setupViews, so reading them before setupViews runs
     * throws UninitializedPropertyAccessException.
     */
    private lateinit var freeText: String
    private lateinit var oneBonusText: String
    private lateinit var inWeekString: String
    private lateinit var inMonthString: String

    /**
     * Compares two ratios through calculateDiscount: the second SKU's price times remainingCount
     * against the third SKU's price, and the first SKU's price times remainingCount against the
     * third SKU's price. It returns the larger result truncated toward zero, so discounts of 33.7
     * and 20.0 give 33. Missing SKUs reach calculateDiscount as null.
     */
    private fun calculateProfit(
        weeklyDetails: SkuDetails?,
        monthlyDetails: SkuDetails?,
        yearlyDetails: SkuDetails?
    ): Int {
        val individualYearlyDiscount = payFragmentViewModel.calculateDiscount(
            monthlyDetails?.priceAmountMicros?.toDouble()?.times(payFragmentViewModel.remainingCount),
            yearlyDetails?.priceAmountMicros?.toDouble()
        )
        val combinedYearlyDiscount = payFragmentViewModel.calculateDiscount(
            weeklyDetails?.priceAmountMicros?.toDouble()?.times(payFragmentViewModel.remainingCount),
            yearlyDetails?.priceAmountMicros?.toDouble()
        )
        // On a tie the first value is returned, which equals the second anyway.
        return (if (individualYearlyDiscount >= combinedYearlyDiscount) individualYearlyDiscount
        else combinedYearlyDiscount).toInt()
    }

    /**
     * Created enabled. onStart adds it with the view lifecycle owner and onStop removes it, so it
     * handles back presses only between those calls.
     */
    private val backPressedCallback: OnBackPressedCallback =
        object : OnBackPressedCallback(true) {
            override fun handleOnBackPressed() {
                this@PayFragment.findNavController().popBackStack()
            }
        }

    /**
     * Starts at 0 and is recomputed only in updateUIPrice. The refreshBackgrounds call inside
     * setupViews runs before updateUIPrice, so the first profit list it builds uses 0.
     */
    private var profit = 0

    /**
     * Re-evaluated on every read. When payType is 3 it uses the 7-day express entry; otherwise it
     * uses the forecast entry.
     */
    private val forecastSubscription: SubscriptionSource.PredictionRows
        get() =
            if (payFragmentViewModel.payType == 3) PriceCatalog.getExpressSub7Days()
            else PriceCatalog.getPremForecast()

    /**
     * Same payType switch as forecastSubscription: the 7-day premium entry when payType is 3, the
     * monthly diamond entry otherwise.
     */
    private val diamondSubscription: SubscriptionSource.PredictionRows
        get() =
            if (payFragmentViewModel.payType == 3) PriceCatalog.getPremiumSub7Days()
            else PriceCatalog.getDiamondSubMonth()

    /**
     * Shown in setupViews; replaced when the prediction flow emits.
     */
    private var odds = "-"

    private var priceFormatter = PriceFormatter()

    /**
     * Written only by the started-state block in updateUIPrice. applyOrder reads it to choose
     * between the bonus launch and the pay launch for a normal order.
     */
    private var paymentState = ResultStatus.UNDEFINED

    /**
     * -1 until onViewCreated copies the navigation position. It is passed to express billing and
     * to the cloud payment dialog.
     */
    private var selectedPosition: Int = -1

    /**
     * Picks which sale deadline to count down. When both entries have expired the timer view is
     * hidden; when exactly one is live, its remaining time is shown; when both are live, the
     * earlier one is shown. For example, deadlines 2 h and 30 min away display 30 min.
     */
    private fun updateTimer() {

        val forecast = forecastSubscription
        val diamond = diamondSubscription

        if (forecast.expired() && diamond.expired()) {
            ViewUtils.hideViews(binding?.timerSaleTv)
            return
        }

        if (!forecast.expired() && diamond.expired()) {
            val timeLeft =
                forecast.endTimeSecond().secondsToMillis() - System.currentTimeMillis()
            updateTimerText(timeLeft)
            ViewUtils.showViews(binding?.timerSaleTv)
            return
        }

        if (forecast.expired() && !diamond.expired()) {
            val timeLeft =
                diamond.endTimeSecond().secondsToMillis() - System.currentTimeMillis()
            updateTimerText(timeLeft)
            ViewUtils.showViews(binding?.timerSaleTv)
            return
        }

        val forecastExpiry =
            forecast.endTimeSecond().secondsToMillis() - System.currentTimeMillis()
        val diamondExpiry =
            diamond.endTimeSecond().secondsToMillis() - System.currentTimeMillis()

        // When both values are equal the diamond value is used, which is the same number.
        val earliestExpiry = if (forecastExpiry < diamondExpiry) forecastExpiry else diamondExpiry
        updateTimerText(earliestExpiry)
        ViewUtils.showViews(binding?.timerSaleTv)
    }

    private fun updateTimerText(timeLeft: Long) {
        // If the binding is gone there is no view to update, so nothing happens.
        val view = binding?.timerSaleTv ?: return

        // With premiumDayText set, the text is that prefix, a space, then the formatted duration;
        // without it, only the duration is shown, replacing the static text set in setupViews.
        val timerText = payFragmentViewModel.premiumDayText?.let {
            "$it ${timeLeft.formatDuration()}"
        } ?: timeLeft.formatDuration()

        view.text = timerText
    }

    // A click on the panel that is already selected starts the purchase.
    private fun selectNormalOrder() {
        // applyOrder runs before the flag changes, so it buys the selection that was already
        // active.
        if (!isOrderExpress) {
            applyOrder()
        }
        // Clicking the other panel only switches the selection, restyles the panels and updates
        // the profit view's order state.
        isOrderExpress = false
        refreshBackgrounds()
        binding?.profits?.setOrder(isOrderExpress)
    }

    private fun selectExpressOrder() {
        // Mirror of selectNormalOrder: a click on panel2 while express is already selected
        // purchases the express option.
        if (isOrderExpress) {
            applyOrder()
        }
        isOrderExpress = true
        refreshBackgrounds()
        binding?.profits?.setOrder(isOrderExpress)
    }

    /**
     * Also bound directly to the main button. A normal order sets selectedItem to purchaseCount,
     * then uses the bonus launch when paymentState is SUCCESS_FOR_BONUSES and the pay launch in
     * every other state. An express order starts billing with the navigation position.
     */
    private fun applyOrder() {
        val viewModel = payFragmentViewModel
        if (!isOrderExpress) {
            viewModel.selectedItem = viewModel.purchaseCount
            when (paymentState) {
                ResultStatus.SUCCESS_FOR_BONUSES ->
                    viewModel.launchBonusItemCurrent()

                else ->
                    viewModel.launchPayItemCurrent()
            }
        } else {
            viewModel.launchBillingFlowPay(true, selectedPosition)
        }
    }

    private fun setupViews() {

        // The description can contain links, which become clickable through LinkMovementMethod on
        // the next line.
        binding?.titleText?.text = StoreDescriptionText().buildStoreDescription()

        binding?.titleText?.movementMethod = LinkMovementMethod.getInstance()
        // These strings must be ready before refreshBackgrounds (reads inWeekString) and before
        // the started-state block of updateUIPrice (reads freeText and oneBonusText), both of
        // which run later in this method.
        freeText = getString(R.string.paid)
        oneBonusText = getString(R.string.one_bonus)
        inWeekString = (resources.getString(R.string.in_week))
        inMonthString = (resources.getString(R.string.in_month))

        // Without a day prefix, the static limited-offer text stays until updateTimerText first
        // writes a duration.
        if (payFragmentViewModel.premiumDayText == null) {
            binding?.timerSaleTv?.text = getString(R.string.offer_is_limited)
        }

        binding?.btnVip?.text = resources.getString(R.string.title_vip_screenP)
        binding?.timerSaleTv?.setTextColor(payFragmentViewModel.accentColor)
        binding?.apply {
            backgroundImage.loadImage(payFragmentViewModel.headImageRes)
            btnClose.setOnSafeClickListener { findNavController().popBackStack() }
        }

        binding?.apply {
            odds.text = this@PayFragment.odds

            // Premium mode shows the single-prediction hint with the express count; any other mode
            // shows the express hint with the forecast count.
            if (payFragmentViewModel.isPremiumMode) {
                hintTrial.setTextResource(R.string.one_prediction)
                hintGoogle.text = payFragmentViewModel.expressCountText
            } else {
                hintTrial.setTextResource(R.string.one_express)
                hintGoogle.text = payFragmentViewModel.forecastCountText
            }
        }

        // The status-bar spacer gets the status bar height and the top image gets 1.5 times that,
        // truncated; for example, 75 px gives 112 px. Any exception ends the block, which also
        // skips loading the VIP image.
        try {
            val context = requireContext()
            val statusBarHeight = with(ViewUtils) { context.getStatusBarHeight() }
            val lp1 = binding?.statusSpacePays?.layoutParams as? ConstraintLayout.LayoutParams
            if (lp1 != null) {
                lp1.height = statusBarHeight
                binding?.statusSpacePays?.layoutParams = lp1;
            }
            val defH = (statusBarHeight * 1.5f).toInt()
            val lp2 = binding?.topImage?.layoutParams as? ConstraintLayout.LayoutParams
            if (lp2 != null) {
                lp2.height = defH
                binding?.topImage?.layoutParams = lp2;
            }

            binding?.topImage?.loadImage(payFragmentViewModel.vipImageRes)
        } catch (_: Exception) {
        }

        try {
            // Loads the hedgehog icon as a 100 × 100 bitmap with no view target. Both listener
            // methods return true, which in Glide marks the result as handled by the listener. The
            // callbacks post the work to the fragment view so the image views are touched on the
            // UI thread; if the view is null by then, nothing is posted.
            Glide.with(requireContext()).asBitmap().override(100, 100)
                .listener(object : RequestListener<Bitmap> {
                    override fun onResourceReady(
                        resource: Bitmap,
                        model: Any,
                        target: Target<Bitmap>?,
                        dataSource: DataSource,
                        isFirstResource: Boolean
                    ): Boolean {
                        view?.post {
                            binding?.panel2SaleIc?.setImage(resource)
                            binding?.panel1SaleIc?.setImage(resource)
                        }
                        return true
                    }

                    override fun onLoadFailed(
                        e: GlideException?,
                        model: Any?,
                        target: Target<Bitmap>,
                        isFirstResource: Boolean
                    ): Boolean {
                        view?.post {
                            // On a failed load both badges receive a null image.
                            binding?.panel2SaleIc?.setImage(null)
                            binding?.panel1SaleIc?.setImage(null)
                        }
                        return true
                    }
                })
                .load(payFragmentViewModel.getHedgehogIcon())
                .submit()
        } catch (_: Exception) {
        }

        binding?.apply {
            // Gives the bottom spacer the navigation bar height reported for the activity.
            spaceNav.layoutParams.height = ViewUtils.getNavBarHeightIfPresent(requireActivity())

            val defaultIcon = payFragmentViewModel.getFlagIcon()
            // Both saved markers and both panel check icons start with the view model's icons;
            // refreshBackgrounds controls which of them are visible.
            icSavedForOne.setImageResource(defaultIcon)
            icSavedForAll.setImageResource(defaultIcon)

            val usedIcon = payFragmentViewModel.getOkIcon()
            panel2Ic.setImageResource(usedIcon)
            panel1Ic.setImageResource(usedIcon)

            btn.background = requireContext().getDrawable(payFragmentViewModel.rectangleRes)

            titlePanelSub.setTextResource(
                if (payFragmentViewModel.isPremiumMode) R.string.premium_prediction
                else R.string.express_prediction
            )
        }

        // The order matters: the selection starts as normal, the panels are styled, then
        // updateUIPrice computes profit, so the profit list rebuilt below uses the computed value
        // and not 0.
        isOrderExpress = false
        refreshBackgrounds()
        updateUIPrice()
        payFragmentViewModel.loadExpress()

        binding?.profits?.setColorIcOk(RiskProfitTariffText().colorFor(payFragmentViewModel.payType))
        binding?.profits?.setOrder(isOrderExpress)
        binding?.profits?.setListProfit(
            RiskProfitTariffText().buildItems(
                profit,
                payFragmentViewModel.payType
            )
        )

    }

    private fun observerRoomSkuDetails() {
        // Each call cancels the previous collection before starting a new one, so only one
        // SKU-details collector runs at a time.
        subscriptionJob?.cancel()
        val job = SupervisorJob()
        subscriptionJob = job
        // The outer coroutine returns right after launchIn. The collection lives in a separate
        // scope tied to subscriptionJob, so it ends when onStop cancels that job, not when the
        // outer coroutine finishes.
        lifecycleScope.launch(Dispatchers.IO) {
            val scope = CoroutineScope(Dispatchers.IO + job)

            // distinctUntilChanged skips a list equal to the previous one. flowOn(Main) makes
            // everything above it, including onSkuDetailsLoaded, run on the main thread. catch
            // logs an error and ends the collection.
            payFragmentViewModel.analyticsTracker2.getSkuDetailsFlow()
                .distinctUntilChanged()
                .onEach(::onSkuDetailsLoaded)
                .flowOn(Dispatchers.Main)
                .catch { it.printStackTrace() }
                .launchIn(scope)
        }
    }

    /**
     * Stores the list, recomputes the view model's SKUs, and refreshes prices only when the
     * fragment lifecycle is CREATED or later, which excludes INITIALIZED and DESTROYED.
     */
    fun onSkuDetailsLoaded(skuDetailsList: List<SkuDetails>) {
        payFragmentViewModel.setSkuDetails(skuDetailsList)
        payFragmentViewModel.updateSkuDetails()
        when (lifecycle.currentState) {
            Lifecycle.State.CREATED,
            Lifecycle.State.STARTED,
            Lifecycle.State.RESUMED ->
                updateUIPrice()

            else -> {}
        }
    }

    /**
     * Gives the selected panel the selected drawable and the other panel the unselected one. The
     * express selection uses the view model's button text string and shows the title text; the
     * normal selection uses the button text resource and makes the title invisible. Each call also
     * rebuilds the profit list with the current profit and refreshes the trial line with the
     * weekly period string.
     */
    fun refreshBackgrounds() {
        val selectedBackground =
            requireContext().getDrawable(payFragmentViewModel.getSelectBgRes())
        val panelBackground =
            requireContext().getDrawable(payFragmentViewModel.getUnselectBgRes())
        binding?.apply {
            panel2.background = if (isOrderExpress) selectedBackground else panelBackground
            panel1.background = if (isOrderExpress) panelBackground else selectedBackground
            if (isOrderExpress) {
                btn.text = payFragmentViewModel.buttonText
                ViewUtils.showViews(icSavedForOne, panel1Ic)
                ViewUtils.makeViewsInvisible(icSavedForAll, panel2Ic)
                ViewUtils.showViews(titleText)
            } else {
                btn.setTextResource(payFragmentViewModel.buttonTextRes)
                ViewUtils.makeViewsInvisible(icSavedForOne, panel1Ic)
                ViewUtils.showViews(icSavedForAll, panel2Ic)
                ViewUtils.makeViewsInvisible(titleText)
            }
            binding?.profits?.setListProfit(
                RiskProfitTariffText().buildItems(
                    profit,
                    payFragmentViewModel.payType
                )
            )
            setTrialText(inWeekString, payFragmentViewModel.getPremiumSku(), binding?.trialText)
        }
    }

    private fun checkSaleExpiration() {
        // Called on every timer tick. Each expired catalog entry triggers its own SKU
        // recomputation and price refresh, so two expired entries refresh twice in one tick, and
        // this repeats on later ticks while they stay expired.
        if (payFragmentViewModel.payType == 3) {
            if (PriceCatalog.getExpressSub7Days().expired()) {
                payFragmentViewModel.updateSkuDetails()
                updateUIPrice()
            }
            if (PriceCatalog.getPremiumSub7Days().expired()) {
                payFragmentViewModel.updateSkuDetails()
                updateUIPrice()
            }
        } else {
            if (PriceCatalog.getDiamondSubMonth().expired()) {
                payFragmentViewModel.updateSkuDetails()
                updateUIPrice()
            }
            if (PriceCatalog.getPremForecast().expired()) {
                payFragmentViewModel.updateSkuDetails()
                updateUIPrice()
            }
        }
        // Runs on every tick, expired or not, so the countdown text advances.
        updateTimer()
    }

    // Shows the current price; when an old price is known it is appended and struck through.
    private fun setPrice(details: SkuDetails?, oldDetails: SkuDetails?, view: TextView?) {
        // With no details the view is left exactly as it was.
        if (details == null) {
            return
        }
        // An empty introductory price falls back to the regular price. A null formatted result
        // shows a single space.
        val price = priceFormatter.format(details.introductoryPrice.ifEmpty { details.price })
        if (view != null) {
            view.text = price ?: " "
            if (oldDetails == null) {
                view.setBoldFrom(0)
            } else {
                val oldPrice = priceFormatter.format(oldDetails.price)
                val styledView = view.setRegularFont()?.setBoldFrom(0)
                if (styledView != null && oldPrice != null) {
                    // start is taken before the text grows; +1 skips the separating space. For
                    // example, "$4.99" plus old price "$9.99" gives "$4.99 $9.99", with the gray
                    // style starting at index 6.
                    val start = styledView.text.length + 1
                    styledView.text = "${styledView.text} $oldPrice"
                    styledView.setRegularGrayText(start)
                }
            }
        }
    }

    private fun subsRoomPrediction(predictionId: Int) {
        // An id of 0 pops this screen off the back stack.
        if (predictionId == 0) {
            findNavController().popBackStack()
        }
        // Cancels any earlier odds collection so only one runs.
        predictionJob?.cancel()
        predictionJob = null
        predictionJob = SupervisorJob()
        val scope = CoroutineScope(Dispatchers.IO + predictionJob!!)
        // A missing prediction maps to null, which pops the screen. Null or empty odds map to "-".
        // The mapping runs on Default and the view update on Main, because each flowOn applies to
        // the operators above it.
        payFragmentViewModel.analyticsTracker.observeItemById(predictionId)
            .map { prediction ->
                prediction?.let { if (it.odds.isNullOrEmpty()) "-" else it.odds }
            }
            .flowOn(Dispatchers.Default)
            .onEach { value ->
                if (value != null) {
                    odds = value
                    binding?.odds?.text = odds
                } else {
                    findNavController().popBackStack()
                }
            }
            .flowOn(Dispatchers.Main)
            .catch { it.printStackTrace() }
            .launchIn(scope)
    }

    private fun setTrialText(period: String, details: SkuDetails?, view: TextView?) {
        if (details == null) {
            ViewUtils.hideViews(view)
            return
        }
        // A trial period that cannot be parsed counts as 0 days.
        val daysFree = ViewUtils.parseDurationDays(details.freeTrialPeriod) ?: 0
        // For example, a 3-day trial formats the trial string with the introductory price (or the
        // regular price when that is empty), the currency code, 3 and the period string. Without a
        // trial the text is empty.
        val text = if (daysFree > 0)
            resources.getString(
                R.string.trial_time_next_price,
                details.introductoryPrice.ifEmpty { details.price },
                details.priceCurrencyCode,
                daysFree,
                period
            )
        else ""
        view?.text = text
        // With a trial, express shows the line and normal makes it invisible. Without a trial the
        // line is hidden in both cases.
        if (isOrderExpress) {
            if (daysFree > 0) ViewUtils.showViews(view) else ViewUtils.hideViews(view)
        } else {
            if (daysFree > 0) ViewUtils.makeViewsInvisible(view) else ViewUtils.hideViews(view)
        }
    }

    /**
     * Refreshes the SKUs, then fills panel2 with the premium price and old price, its trial days,
     * the discount badges, the profit value and the profit list. panel1's price is set afterwards,
     * once the view lifecycle is at least STARTED.
     */
    private fun updateUIPrice() {
        payFragmentViewModel.updateSkuDetails()
        setPrice(
            payFragmentViewModel.getPremiumSku(),
            payFragmentViewModel.getStrikeSku(),
            binding?.panel2Price
        )
        setTrialDays(payFragmentViewModel.getPremiumSku(), binding?.panel2Trial)
        // The current SKU and its strike SKU feed the price badge. The premium SKU and its strike
        // SKU compete with them for the sale badge.
        setSaleInfo(
            payFragmentViewModel.currentSku,
            payFragmentViewModel.currentStrikeSku,
            payFragmentViewModel.getPremiumSku(),
            payFragmentViewModel.getStrikeSku(),
            binding?.panel2SaleIc,
            binding?.panel1SaleIc
        )
        profit = calculateProfit(
            payFragmentViewModel.currentSku,
            payFragmentViewModel.currentStrikeSku,
            payFragmentViewModel.getPremiumSku()
        )
        binding?.profits?.setOrder(isOrderExpress)
        binding?.profits?.setListProfit(
            RiskProfitTariffText().buildItems(
                profit,
                payFragmentViewModel.payType
            )
        )
        lifecycleScope.launch {
            viewLifecycleOwner.whenStarted {
                // The block can resume after the view was destroyed; with no binding it exits.
                if (binding == null) {
                    return@whenStarted
                }
                // The checks run in order: a paid subscription shows the bonus text and selects
                // the bonus launch; otherwise unconsumed purchases show the free text; otherwise
                // panel1 shows the current price. Each branch also records the matching
                // paymentState for applyOrder.
                if (payFragmentViewModel.hasPaidSubscription()) {
                    binding?.panel1Price?.let { priceView ->
                        priceView.text = oneBonusText
                        priceView.setRegularFont()?.setBoldFrom(0)
                    }
                    paymentState = ResultStatus.SUCCESS_FOR_BONUSES
                    return@whenStarted
                }
                if (payFragmentViewModel.existNotConsumedPurchases()) {
                    binding?.panel1Price?.let { priceView ->
                        priceView.text = freeText
                        priceView.setRegularFont()
                    }
                    paymentState = ResultStatus.SUCCESS
                } else {
                    setPrice(
                        payFragmentViewModel.currentSku,
                        payFragmentViewModel.currentStrikeSku,
                        binding?.panel1Price
                    )
                    paymentState = ResultStatus.UNDEFINED
                }
            }
        }
    }

    /**
     * The price badge gets the first two SKU prices, or 0 if either is missing. The sale badge
     * shows whichever of three discounts is strictly greater than both others.
     */
    private fun setSaleInfo(
        weeklyDetails: SkuDetails?,
        monthlyDetails: SkuDetails?,
        yearlyDetails: SkuDetails?,
        yearlyOldDetails: SkuDetails?,
        priceHedgehog: RoundHedgehog?,
        saleHedgehog: RoundHedgehog?
    ) {
        if (weeklyDetails != null && monthlyDetails != null) {
            priceHedgehog?.setValues(weeklyDetails.priceAmountMicros.toDouble(), monthlyDetails.priceAmountMicros.toDouble())
        } else {
            priceHedgehog?.setPercentValue(0)
        }
        val yearlyDiscount = payFragmentViewModel.calculateDiscount(
            yearlyDetails?.priceAmountMicros?.toDouble(),
            yearlyOldDetails?.priceAmountMicros?.toDouble()
        )
        val monthlyDiscount = payFragmentViewModel.calculateDiscount(
            monthlyDetails?.priceAmountMicros?.toDouble()?.times(payFragmentViewModel.remainingCount),
            yearlyDetails?.priceAmountMicros?.toDouble()
        )
        val weeklyDiscount = payFragmentViewModel.calculateDiscount(
            weeklyDetails?.priceAmountMicros?.toDouble()?.times(payFragmentViewModel.remainingCount),
            yearlyDetails?.priceAmountMicros?.toDouble()
        )
        // Ties leave no strict maximum: with yearly 40, monthly 40 and weekly 10, the sale badge
        // is set to 0.
        if (yearlyDiscount > monthlyDiscount && yearlyDiscount > weeklyDiscount) {
            saleHedgehog?.setPercent(yearlyDiscount)
        } else if (monthlyDiscount > yearlyDiscount && monthlyDiscount > weeklyDiscount) {
            saleHedgehog?.setPercent(monthlyDiscount)
        } else if (weeklyDiscount > yearlyDiscount && weeklyDiscount > monthlyDiscount) {
            saleHedgehog?.setPercent(weeklyDiscount)
        } else {
            saleHedgehog?.setPercentValue(0)
        }
    }

    private fun setTrialDays(details: SkuDetails?, view: TextView?) {
        // With no details, or with a trial that parses to 0 days, the view is hidden. This method
        // never shows the view; it only sets the text.
        if (details == null) {
            ViewUtils.hideViews(view)
        } else {
            val daysFree = ViewUtils.parseDurationDays(details.freeTrialPeriod) ?: 0
            if (daysFree > 0) {
                view?.text = resources.getString(
                    R.string.days3_for_free,
                    ViewUtils.formatDuration(details.freeTrialPeriod, resources)
                )
            } else {
                ViewUtils.hideViews(view)
            }
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // The binding is inflated here instead of from the constructor's layout id. It uses the
        // fragment itself as its lifecycle owner and the pay view model as its variable.
        val dataBinding = PayFragmentBinding.inflate(inflater, container, false)
        dataBinding.lifecycleOwner = this
        dataBinding.viewModel = payFragmentViewModel
        binding = dataBinding
        return dataBinding.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Removes the shared observer from the three sources added in onViewCreated, before the
        // binding is cleared.
        with(activityViewModel) {
            bonusesLive.removeObserver(boolObserver)
            predictionLive.removeObserver(boolObserver)
            ratingLive.removeObserver(boolObserver)
        }
        binding = null
    }

    override fun onStart() {
        super.onStart()
        // Tied to the view lifecycle owner as well; onStop also removes it explicitly.
        requireActivity().onBackPressedDispatcher.apply {
            addCallback(viewLifecycleOwner, backPressedCallback)
        }

        // flowWithLifecycle collects timer ticks only while the fragment is RESUMED. Each tick
        // switches to Main and checks sale expiry only in CREATED, STARTED or RESUMED.
        startJob = lifecycleScope.launch(Dispatchers.Default) {
            MyApp.timerFlow()
                .flowWithLifecycle(lifecycle, Lifecycle.State.RESUMED)
                .catch { it.printStackTrace() }
                .collect {
                    withContext(Dispatchers.Main) {
                        when (lifecycle.currentState) {
                            Lifecycle.State.CREATED,
                            Lifecycle.State.STARTED,
                            Lifecycle.State.RESUMED ->
                                checkSaleExpiration()

                            else -> {}
                        }
                    }
                }
        }

        observerRoomSkuDetails()
        // purchaseCount, set in onViewCreated from the pending order id, is used as the prediction
        // id here.
        subsRoomPrediction(payFragmentViewModel.purchaseCount)
        if (payFragmentViewModel.isPremiumMode) {
            // Premium mode listens for the express subscription purchase and the express single,
            // any other mode for the non-subscription one.
            payFragmentViewModel.purchaseService.expressSubPurchase
                .observe(viewLifecycleOwner, obPurchaseItemFull)
            // getExpert() is also observed with the same purchase observer.
            payFragmentViewModel.purchaseService.getExpert()
                .observe(viewLifecycleOwner, obPurchaseItemFull)
        } else {
            payFragmentViewModel.purchaseService.nonSubsPurchase
                .observe(viewLifecycleOwner, obPurchaseItemFull)
        }

        // Listeners are installed on every start and cleared in onStop.
        binding?.apply {
            panel1.setOnSafeClickListener { selectNormalOrder() }
            panel2.setOnSafeClickListener { selectExpressOrder() }
            btn.setOnSafeClickListener { applyOrder() }

            btnVip.setOnSafeClickListener {
                // A navigation failure is only logged, and the screen stays open.
                try {
                    findNavController().navigate(
                        Directions.vipAccess()
                    )
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }
        }
    }

    override fun onStop() {
        super.onStop()
        // Cancels the collections started in onStart, so each start begins again from scratch.
        startJob?.cancel()
        startJob = null
        subscriptionJob?.cancel()
        subscriptionJob = null
        payFragmentViewModel.apply {
            // removeObservers with the view lifecycle owner removes every observer tied to that
            // owner on these sources, including ones added elsewhere with the same owner.
            purchaseService.expressSubPurchase.removeObservers(viewLifecycleOwner)
            purchaseService.nonSubsPurchase.removeObservers(viewLifecycleOwner)
            purchaseService.getExpert().removeObservers(viewLifecycleOwner)
        }
        binding?.apply {
            panel1.setOnClickListener(null)
            panel2.setOnClickListener(null)
            btn.setOnClickListener(null)
            btnVip.setOnClickListener(null)
        }
        backPressedCallback.remove()
        predictionJob?.cancel()
        predictionJob = null
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // The arguments must be copied before setupViews, which reads payType, purchaseCount and
        // selectedPosition through the view model and the order logic.
        val args: PayArgs by navArgs()
        selectedPosition = args.position
        payFragmentViewModel.purchaseCount = args.pendingOrderId

        payFragmentViewModel.payType = args.payType
        // Reset for each new view; applyOrder overwrites it for normal orders.
        payFragmentViewModel.selectedItem = 0

        setupViews()

        with(activityViewModel) {
            bonusesLive.observe(viewLifecycleOwner, boolObserver)
            predictionLive.observe(viewLifecycleOwner, boolObserver)
            ratingLive.observe(viewLifecycleOwner, boolObserver)
        }

        // Reset before collecting so an earlier code is not handled again. The collector resets it
        // to -1 each time it handles a code.
        payFragmentViewModel.purchaseService.responseCode = -1

        lifecycleScope.launch {
            // Collection restarts on every resume and stops when the view leaves RESUMED.
            viewLifecycleOwner.repeatOnLifecycle(Lifecycle.State.RESUMED) {
                payFragmentViewModel.purchaseService.responseCodeFlow.collect { state ->
                    if (state == 1 || state == 3 || state == 5 || state == 6) {
                        payFragmentViewModel.purchaseService.responseCode = -1
                        val details = if (isOrderExpress) payFragmentViewModel.getPremiumSku()
                        else payFragmentViewModel.currentSku
                        val sku = details?.sku ?: return@collect
                        val bonusId = if (!isOrderExpress) payFragmentViewModel.purchaseCount else -1
                        lifecycleScope.launch(Dispatchers.Main) {
                            payFragmentViewModel.view.toDialogCloudPayment(sku, bonusId, selectedPosition, details.priceAmountMicros, details.priceCurrencyCode)
                        }
                    }
                }
            }
        }
    }
}
