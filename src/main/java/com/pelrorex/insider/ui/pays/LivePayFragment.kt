/*
 * Shows a two-plan subscription paywall: a weekly trial plan and a monthly plan, each with an
 * optional struck-through comparison price, and buys the chosen plan. SkuDetails come from a
 * one-off lookup when the view is created and from a flow of lists that is collected until the
 * view is destroyed. Both paths store them in the fields below and redraw the titles, prices,
 * trial hints and discount charts. Panel taps toggle monthSelected; a tap on the panel already
 * selected, or on the main button, buys that plan through the store billing flow or a cloud
 * payment dialog. Collectors on the subscription flow and on response codes leave the screen once
 * access is active or reopen the cloud dialog, and a timer that runs while RESUMED reloads prices
 * when a catalog entry expires.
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
import androidx.appcompat.widget.AppCompatButton
import androidx.fragment.app.Fragment
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.flowWithLifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import androidx.navigation.fragment.findNavController
import androidx.navigation.fragment.navArgs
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
import app.binding.LiveFragmentBinding
import app.data.BillingSource
import app.tariff.LiveTariffText
import app.tariff.StoreDescriptionText
import app.usecase.PriceFormatter
import app.util.PriceCatalog
import app.util.ViewUtils
import app.util2.getDrawable
import app.util2.loadImage
import app.util2.setBoldFrom
import app.util2.setRegularFont
import app.util2.setRegularGrayText
import app.webview.setOnSafeClickListener
import app.navigation.directions.Directions
import kotlinx.coroutines.flow.distinctUntilChanged
import billing.LivePayFragmentArgs
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach

/**
 * The binding is valid only between onCreateView and onDestroyView, so every renderer reads it
 * through a null check and does nothing once the view is gone.
 */
class LivePayFragment : Fragment(R.layout.sub_live_fragment) {

    // Признак выбора месячного плана для покупки
    private var monthSelected = false
    // Последний полученный список SkuDetails из Flow
    private var skuDetailsList: List<SkuDetails>? = null
    // Основной SkuDetails для уровня "week"
    private var weekDetails: SkuDetails? = null
    // Вариант SkuDetails с зачёркнутой ценой для уровня "week"
    private var weekStrikeDetails: SkuDetails? = null
    // Основной SkuDetails для уровня "month"
    private var monthDetails: SkuDetails? = null
    // Вариант SkuDetails с зачёркнутой ценой для уровня "month"
    private var monthStrikeDetails: SkuDetails? = null
    // Локализованная строка: "на неделю"
    private lateinit var inWeekText: String
    // Локализованная строка: "на месяц"
    private lateinit var inMonthText: String
    // Текст дней / цены для панели 1 (week)
    private var weekDaysText = ""
    // Текст дней / цены для панели 2 (month)
    private var monthDaysText = ""
    // Значение из аргументов навигации, передаётся при оплате
    private var payPlacement = -1

    /**
     * Non-null only while the view exists; it is cleared in onDestroyView, so late coroutine or
     * Glide callbacks find null and skip their view updates.
     */
    private var binding: LiveFragmentBinding? = null
    /**
     * Turns raw price strings into display text; its result may be null, which
     * applyPriceLabelsInternal replaces with a single space.
     */
    private val priceFormatter = PriceFormatter()
    /**
     * Resolved on first use rather than at construction, because requireActivity() throws before
     * the fragment is attached.
     */
    private val activityViewModel: MainViewModel by lazy {
        MainViewModel.getViewModelFrom(requireActivity())
    }
    /**
     * Lazy for the same reason as activityViewModel; it is first touched in onViewCreated.
     */
    private val billingViewModel: PayViewModel by lazy {
        PayViewModel.create(requireActivity())
    }
    /**
     * Parent of the SKU list collection; it is replaced on each observeSkuDetailsRoom call and
     * cancelled in onDestroyView, which stops that collection.
     */
    private var viewJob: Job? = null
    /**
     * Timer collection started in onStart and cancelled in onStop, so a new one is created on
     * every start.
     */
    private var onStartJob: Job? = null

    /**
     * Invoked directly by the close button and when navigation to the live screen throws; it is
     * removed when the view is destroyed.
     */
    private val backCallback = object : OnBackPressedCallback(true) {
        override fun handleOnBackPressed() {
            findNavController().navigateUp()
        }
    }

    /**
     * Forces the lazy navigation arguments and returns them; it is called once at the end of
     * onViewCreated to read placement.
     */
    private fun resolveViewModel(h: Lazy<LivePayFragmentArgs>) = h.value

    /**
     * A tap on the week panel while it is already selected buys it; otherwise the tap only selects
     * and redraws. Because monthSelected starts false, the first tap on the week panel starts a
     * purchase at once.
     */
    private fun selectWeekPlan() {
        if (!monthSelected) {
            startPurchase()
        }
        monthSelected = false
        updateWeekPanel()
    }

    /**
     * Mirror of selectWeekPlan: the first tap on the month panel only selects it, and a second tap
     * while it is selected buys it.
     */
    private fun selectMonthPlan() {
        if (monthSelected) {
            startPurchase()
        }
        monthSelected = true
        updateMonthPanel()
    }

    /**
     * Marks panel 1 as selected by showing its check icon and swapping the backgrounds, then
     * rewrites the week title and the shared trial hint. When weekDetails is still null, only the
     * icons and backgrounds change.
     */
    private fun updateWeekPanel() {
        val b = binding ?: return
        ViewUtils.showViews(b.panel1Icon)
        ViewUtils.makeViewsInvisible(b.panel2Icon)
        b.panel2.background =
            requireContext().getDrawable(billingViewModel.getUnselectBgRes(true))

        weekDetails?.let { sku ->
            val days =
                ViewUtils.parseDurationDays(sku.freeTrialPeriod) ?: 0
            // Example: a trial period parsed to 3 days gives the days-free title and a hint built
            // from the intro price (or the regular price if that string is empty), the currency
            // code, 3 and the week wording. A period that cannot be parsed counts as 0 and clears
            // the hint.
            if (days > 0) {
                binding?.titlePanelItem?.text = resources.getString(R.string.days3free_next, days)
                val priceStr = sku.introductoryPrice.let { it.ifEmpty { sku.price } }
                b.hintTrial.text = resources.getString(
                    R.string.trial_time_next_price,
                    priceStr, sku.priceCurrencyCode, days, inWeekText
                )
            } else {
                binding?.titlePanelItem?.text = resources.getString(R.string.forecast_week)
                b.hintTrial.text = ""
            }
        }
        b.panel1.background =
            requireContext().getDrawable(billingViewModel.getSelectBgRes(true))
    }

    /**
     * Same as updateWeekPanel for panel 2, using monthDetails, titlePanelSub and the month
     * wording. hintTrial is shared, so whichever panel was selected last owns its text.
     */
    private fun updateMonthPanel() {
        val b = binding ?: return
        ViewUtils.showViews(b.panel2Icon)
        ViewUtils.makeViewsInvisible(b.panel1Icon)
        b.panel2.background =
            requireContext().getDrawable(billingViewModel.getSelectBgRes(true))

        monthDetails?.let { sku ->
            val days =
                ViewUtils.parseDurationDays(sku.freeTrialPeriod) ?: 0
            if (days > 0) {
                binding?.titlePanelSub?.text = resources.getString(R.string.days3free_next, days)
                val priceStr = sku.introductoryPrice.let { it.ifEmpty { sku.price } }
                b.hintTrial.text = resources.getString(
                    R.string.trial_time_next_price,
                    priceStr, sku.priceCurrencyCode, days, inMonthText
                )
            } else {
                binding?.titlePanelSub?.text = resources.getString(R.string.forecast_month)
                b.hintTrial.text = ""
            }
        }
        b.panel1.background =
            requireContext().getDrawable(billingViewModel.getUnselectBgRes(true))
    }

    /**
     * Nothing is bought while MyApp reports a valid expiry or the view model refuses payment.
     * Otherwise the SKU of the selected panel is used, and launchBillingFlow drops a null SKU.
     */
    private fun startPurchase() {
        if (MyApp.hasValidExpiry()) return
        if (!billingViewModel.checkCanPay(true)) return
        val selected = if (monthSelected) monthDetails else weekDetails
        launchBillingFlow(selected)
    }

    private fun launchBillingFlow(sku: SkuDetails?) {
        sku ?: return

        // Cloud payment is used only when the payment mode is positive and cloud payment is
        // enabled; otherwise the store purchase flow runs with the navigation placement.
        if (activityViewModel.settings.getPaymentMode() > 0 &&
            activityViewModel.settings.isCloudPaymentEnabled()
        ) {
            lifecycleScope.launch(Dispatchers.Main) {
                // The amount is passed in micros: the intro amount unless it is 0, then the
                // regular amount. For example, intro 0 and price 4990000 pass 4990000.
                activityViewModel.getMainActivity().toDialogCloudPayment(
                    sku.sku,
                    -1,
                    payPlacement,
                    if (sku.introductoryPriceAmountMicros == 0L) sku.priceAmountMicros else sku.introductoryPriceAmountMicros,
                    sku.priceCurrencyCode
                )
            }
        } else {
            billingViewModel.purchaseService
                .launchPurchaseFlow(requireActivity(), sku, payPlacement)
        }
    }

    /**
     * Resets the selection to week and rebinds both panels and the buy button. Existing listeners
     * are cleared first, so each view keeps only the safe-click handler set here.
     */
    private fun setupPanelClicks() {
        monthSelected = false
        val b = binding ?: return
        b.panel1.setOnClickListener(null)
        b.panel2.setOnClickListener(null)
        b.panel1.setOnSafeClickListener { selectWeekPlan() }
        b.panel2.setOnSafeClickListener { selectMonthPlan() }
        b.button.setOnClickListener(null)
        b.button.setOnSafeClickListener { startPurchase() }
    }

    /**
     * Caches the trial hint for one plan in weekDaysText or monthDaysText so updateDaysLabel can
     * show it later. A null SKU leaves the cached text as it is, and a plan without a trial caches
     * an empty string.
     */
    private fun buildDaysText(text: String, skuDetails: SkuDetails?, week: Boolean) {
        skuDetails ?: return
        val days =
            ViewUtils.parseDurationDays(skuDetails.freeTrialPeriod) ?: 0
        val result = if (days > 0) {
            val priceStr = skuDetails.introductoryPrice.let {
                it.ifEmpty { skuDetails.price }
            }
            resources.getString(
                R.string.trial_time_next_price,
                priceStr, skuDetails.priceCurrencyCode, days, text
            )
        } else {
            ""
        }
        if (week) weekDaysText = result else monthDaysText = result
    }

    /**
     * Restarts collection of the SKU list flow under a fresh Job and cancels the previous one, so
     * only one collector runs. The collector runs on IO in a scope bound to that Job rather than
     * to lifecycleScope, so it lasts until viewJob is cancelled.
     */
    private fun observeSkuDetailsRoom() {
        viewJob?.cancel()
        val newJob = Job()
        viewJob = newJob
        lifecycleScope.launch(Dispatchers.IO) {
            val api: BillingSource = billingViewModel.analyticsTracker2
            val scope = CoroutineScope(Dispatchers.IO + newJob)
            // distinctUntilChanged drops a list equal to the previous one, so a redraw happens
            // only on change. Each list is handed to the main thread because refreshPrices writes
            // to views, and an error is printed and ends the collection.
            api.getSkuDetailsFlow().distinctUntilChanged()
                .onEach { list ->
                    lifecycleScope.launch(Dispatchers.Main) {
                        updateSkuDetails(list)
                    }
                }
                .catch { it.printStackTrace() }
                .launchIn(scope)
        }
    }

    /**
     * Runs on the main thread on each timer tick. Each catalog entry that reports expired triggers
     * its own reload and a redraw from the current list.
     */
    private fun checkSubscriptionExpiry() {
        if (PriceCatalog.getTrialLiveSub7Days().expired()) {
            billingViewModel.loadExpress()
            refreshPrices()
        }
        if (PriceCatalog.getLiveSubMonth().expired()) {
            billingViewModel.loadExpress()
            refreshPrices()
        }
    }

    /**
     * Fills one panel's title and price. The price is the intro price, or the regular price when
     * that string is empty, passed through priceFormatter. The title is the free-days text when a
     * trial exists, otherwise the fallback string. A null main SKU leaves both views untouched.
     */
    private fun applyPriceLabelsInternal(
        mainSku: SkuDetails?,
        strikeSku: SkuDetails?,
        titleView: TextView?,
        priceView: TextView?,
        fallbackRes: Int
    ) {
        mainSku ?: return

        val priceStr = mainSku.introductoryPrice.let { it.ifEmpty { mainSku.price } }
        val priceText = priceFormatter.format(priceStr)
        val days =
            ViewUtils.parseDurationDays(mainSku.freeTrialPeriod) ?: 0
        val dateText = if (days > 0) {
            resources.getString(R.string.days3free_next, days)
        } else {
            resources.getString(fallbackRes)
        }

        priceView?.let { outer ->
            outer.text = priceText ?: " "
            // Without a strike SKU, only bolding from index 1 is applied.
            if (strikeSku == null) {
                outer.setBoldFrom(1)
            } else {
                val strikePriceStr = strikeSku.price
                val strikePriceText = priceFormatter.format(strikePriceStr)
                // Each step of this chain can yield null; in that case the strike price is not
                // appended and the view keeps only the main price.
                outer.setRegularFont()?.let { inner ->
                    inner.setBoldFrom(1)?.let { boldView ->
                        strikePriceText?.let { strike ->
                            val boldEnd = boldView.text.length
                            val separator = " "
                            // Example: the main text "$4" (length 2) becomes "$4 $9", and gray
                            // styling starts at index 3, the first character of the strike price.
                            boldView.text =
                                boldView.text.toString() + separator + strike
                            boldView.setRegularGrayText(boldEnd + 1)
                        }
                    }
                }
            }
        }

        // The title is set even when priceView is null.
        titleView?.text = dateText
    }

    /**
     * Shows the cached text for the selected plan. It reflects the last buildDaysText call, so
     * that call must run first.
     */
    private fun updateDaysLabel(hintTrial: TextView?, isMonth: Boolean) {
        hintTrial?.text = if (isMonth) monthDaysText else weekDaysText
    }

    /**
     * Panel 1's chart compares the week price with its strike price, or is reset to 0 when either
     * is missing. Panel 2 shows the largest of three discounts: month against month strike, four
     * week-strike prices against month, and four week prices against month.
     */
    private fun updateProfitCharts(
        week: SkuDetails?, weekStrike: SkuDetails?,
        month: SkuDetails?, monthStrike: SkuDetails?,
        panel1Chart: RoundHedgehog?, panel2Chart: RoundHedgehog?
    ) {
        if (week != null && weekStrike != null) {
            panel1Chart?.setValues(week.priceAmountMicros.toDouble(), weekStrike.priceAmountMicros.toDouble())
        } else {
            panel1Chart?.setPercentValue(0)
        }

        val d1 = billingViewModel.calculateDiscount(
            month?.priceAmountMicros?.toDouble(),
            monthStrike?.priceAmountMicros?.toDouble()
        )
        val d2 = billingViewModel.calculateDiscount(
            weekStrike?.priceAmountMicros?.let { it.toDouble() * 4 },
            month?.priceAmountMicros?.toDouble()
        )
        val d3 = billingViewModel.calculateDiscount(
            week?.priceAmountMicros?.let { it.toDouble() * 4 },
            month?.priceAmountMicros?.toDouble()
        )

        // Only a strictly largest value is shown. A tie at the top, such as d1 = 20, d2 = 20, d3 =
        // 10, falls to the else branch and sets 0.
        when {
            d1 > d2 && d1 > d3 -> panel2Chart?.setPercent(d1)
            d2 > d1 && d2 > d3 -> panel2Chart?.setPercent(d2)
            d3 > d1 && d3 > d2 -> panel2Chart?.setPercent(d3)
            else -> panel2Chart?.setPercentValue(0)
        }
    }

    /**
     * Picks the four SKUs out of the last list by the catalog's sku and skuStrike ids, then
     * rebuilds hints, labels and charts in that order. Main SKUs are replaced only when found,
     * otherwise the previous value is kept, while strike SKUs are overwritten and become null when
     * absent. It reads the lateinit texts, so it must not run before onViewCreated sets them.
     */
    private fun refreshPrices() {
        skuDetailsList
            ?.firstOrNull { it.sku == PriceCatalog.getTrialLiveSub7Days().sku }
            ?.let { weekDetails = it }

        weekStrikeDetails = skuDetailsList?.firstOrNull {
            it.sku == PriceCatalog.getTrialLiveSub7Days().skuStrike
        }

        skuDetailsList
            ?.firstOrNull { it.sku == PriceCatalog.getLiveSubMonth().sku }
            ?.let { monthDetails = it }

        monthStrikeDetails = skuDetailsList?.firstOrNull {
            it.sku == PriceCatalog.getLiveSubMonth().skuStrike
        }

        // Hints are rebuilt here because updateDaysLabel below reads them.
        buildDaysText(inWeekText, weekDetails, true)
        buildDaysText(inMonthText, monthDetails, false)

        applyPriceLabelsInternal(
            weekDetails, weekStrikeDetails,
            binding?.titlePanelItem,
            binding?.pricePremiumPrediction,
            R.string.forecast_week
        )
        applyPriceLabelsInternal(
            monthDetails, monthStrikeDetails,
            binding?.titlePanelSub,
            binding?.pricePremiumPredictions,
            R.string.forecast_month
        )

        updateDaysLabel(binding?.hintTrial, monthSelected)

        updateProfitCharts(
            weekDetails, weekStrikeDetails,
            monthDetails, monthStrikeDetails,
            binding?.panel1SaleIcon, binding?.panel2SaleIcon
        )
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = LiveFragmentBinding.inflate(inflater, container, false)
        return binding!!.root
    }

    /**
     * Cancels the SKU list collector and drops the back callback and the binding. Work launched on
     * lifecycleScope that is not tied to the view lifecycle is not cancelled here, which is why
     * view updates go through the nullable binding.
     */
    override fun onDestroyView() {
        super.onDestroyView()
        viewJob?.cancel()
        viewJob = null
        backCallback.remove()
        binding = null
    }

    /**
     * Called on the main thread for each new list from the flow; it stores the list before
     * refreshPrices reads it.
     */
    suspend fun updateSkuDetails(list: List<SkuDetails>) {
        skuDetailsList = list
        refreshPrices()
    }

    /**
     * The timer emits only while RESUMED because of flowWithLifecycle, and each tick switches to
     * the main thread. onStart follows onViewCreated, so the lateinit texts are set before any
     * tick.
     */
    override fun onStart() {
        super.onStart()
        onStartJob = lifecycleScope.launch(Dispatchers.Default) {
            MyApp.timerFlow()
                .flowWithLifecycle(lifecycle, Lifecycle.State.RESUMED)
                .catch { it.printStackTrace() }
                .collect { _ ->
                    withContext(Dispatchers.Main) {
                        checkSubscriptionExpiry()
                    }
                }
        }
    }

    override fun onStop() {
        super.onStop()
        onStartJob?.cancel()
        onStartJob = null
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        billingViewModel.showPaymentInfo()
        billingViewModel.showInfo(view.context)

        // Image loading failures are swallowed so the paywall still opens.
        try {
            binding?.panelVipIcon?.loadImage(billingViewModel.vipImageRes)
            binding?.headerImage?.loadImage(billingViewModel.backgroundRes)
        } catch (e: Exception) {
        }

        inWeekText = resources.getString(R.string.in_week)
        inMonthText = resources.getString(R.string.in_month)

        binding?.let { b ->
            b.statusSpaceLive.layoutParams.height = with(ViewUtils) { view.context.getStatusBarHeight() }
            b.spaceNavLive.layoutParams.height =
                ViewUtils.getTopInset(requireActivity())

            b.panel1Icon.setImageResource(billingViewModel.getOkIcon(true))
            b.panel2Icon.setImageResource(billingViewModel.getOkIcon(true))

            // For a fresh fragment no details are loaded yet, so panel 1 starts at 0. The fields
            // can still hold values from an earlier view of the same fragment instance.
            updateProfitCharts(
                weekDetails, weekStrikeDetails,
                monthDetails, monthStrikeDetails,
                binding?.panel1SaleIcon, binding?.panel2SaleIcon
            )

            // Week is the initial selection, which matches monthSelected being reset in
            // setupPanelClicks.
            b.panel2.background =
                requireContext().getDrawable(billingViewModel.getUnselectBgRes(true))
            b.panel1.background =
                requireContext().getDrawable(billingViewModel.getSelectBgRes(true))
        }

        // Loads the hedgehog icon as a 100x100 bitmap for both sale charts. Returning true from
        // both callbacks tells Glide the event is handled. The bitmap is applied through
        // view.post, and a failure clears both images.
        try {
            Glide.with(view.context).asBitmap()
                .override(100, 100)
                .listener(object : RequestListener<Bitmap> {
                    override fun onResourceReady(
                        resource: Bitmap,
                        model: Any,
                        target: Target<Bitmap>?,
                        dataSource: DataSource,
                        isFirstResource: Boolean
                    ): Boolean {
                        view.post {
                            binding?.panel1SaleIcon?.setImage(resource)
                            binding?.panel2SaleIcon?.setImage(resource)
                        }
                        return true
                    }

                    override fun onLoadFailed(
                        e: GlideException?,
                        model: Any?,
                        target: Target<Bitmap>,
                        isFirstResource: Boolean
                    ): Boolean {
                        view.post {
                            binding?.panel1SaleIcon?.setImage(null)
                            binding?.panel2SaleIcon?.setImage(null)
                        }
                        return true
                    }
                })
                .load(billingViewModel.getHedgehogIcon(true))
                .submit()
        } catch (_: Exception) {
        }

        // The button is looked up by id rather than through the binding, so a layout without it is
        // skipped.
        requireView().findViewById<AppCompatButton?>(R.id.btn)?.let(
            {
                it.background = requireContext().getDrawable(R.drawable.btn_premium)
            }
        )

        binding?.profits?.setListProfit(LiveTariffText().buildItems())

        // One-off load on view creation: the four SKUs are fetched one after another on IO, and
        // strike SKUs are fetched only when the catalog defines a strike id. If week or month is
        // missing, a full SKU query is requested.
        lifecycleScope.launch(Dispatchers.Main) {
            val skuWeek = withContext(Dispatchers.IO) {
                billingViewModel.analyticsTracker2
                    .getSkuDetails(PriceCatalog.getTrialLiveSub7Days().sku)
            }

            val skuWeekStrike = PriceCatalog.getTrialLiveSub7Days().skuStrike
                ?.let { strikeSku ->
                    withContext(Dispatchers.IO) {
                        billingViewModel.analyticsTracker2.getSkuDetails(strikeSku)
                    }
                }

            val skuMonth = withContext(Dispatchers.IO) {
                billingViewModel.analyticsTracker2
                    .getSkuDetails(PriceCatalog.getLiveSubMonth().sku)
            }

            val skuMonthStrike = PriceCatalog.getLiveSubMonth().skuStrike
                ?.let { strikeSku ->
                    withContext(Dispatchers.IO) {
                        billingViewModel.analyticsTracker2.getSkuDetails(strikeSku)
                    }
                }

            if (skuWeek == null || skuMonth == null) {
                billingViewModel.purchaseService.queryAllSkuDetails()
            }

            // Unlike refreshPrices, these assignments also write null, so a missing SKU clears any
            // earlier value.
            weekStrikeDetails = skuWeekStrike
            weekDetails = skuWeek
            monthStrikeDetails = skuMonthStrike
            monthDetails = skuMonth

            buildDaysText(inWeekText, weekDetails, true)
            buildDaysText(inMonthText, monthDetails, false)

            applyPriceLabelsInternal(
                weekDetails, weekStrikeDetails,
                binding?.titlePanelItem,
                binding?.pricePremiumPrediction,
                R.string.forecast_week
            )
            applyPriceLabelsInternal(
                monthDetails, monthStrikeDetails,
                binding?.titlePanelSub,
                binding?.pricePremiumPredictions,
                R.string.forecast_month
            )

            updateDaysLabel(binding?.hintTrial, monthSelected)

            updateProfitCharts(
                weekDetails, weekStrikeDetails,
                monthDetails, monthStrikeDetails,
                binding?.panel1SaleIcon, binding?.panel2SaleIcon
            )
        }

        // While the view is at least STARTED, each subscription value updates MyApp's flag. Once
        // MyApp reports a valid expiry or the value is true, the fragment moves to the live
        // screen, and if that navigation throws it navigates up instead.
        lifecycleScope.launch {
            viewLifecycleOwner.repeatOnLifecycle(Lifecycle.State.STARTED) {
                billingViewModel.purchaseService.getLiveFlow().collect { isSubscribed ->
                    MyApp.updateFlag(isSubscribed)
                    if (MyApp.hasValidExpiry()) {
                        try {
                            findNavController().navigate(Directions.live())
                        } catch (e: Exception) {
                            e.printStackTrace()
                            backCallback.handleOnBackPressed()
                        }
                    } else if (isSubscribed) {
                        MyApp.updateFlag(true)
                        try {
                            findNavController().navigate(Directions.live())
                        } catch (e: Exception) {
                            e.printStackTrace()
                            backCallback.handleOnBackPressed()
                        }
                    }
                }
            }
        }

        // Cleared before the collector below starts; the same field is cleared again each time a
        // handled code arrives.
        billingViewModel.purchaseService.responseCode = -1

        lifecycleScope.launch {
            // Only while RESUMED: for codes 1, 3, 5 or 6 the cloud payment dialog opens for the
            // selected plan, using the same micros rule as launchBillingFlow. Other codes are
            // ignored, and a missing SKU or id skips only that emission.
            viewLifecycleOwner.repeatOnLifecycle(Lifecycle.State.RESUMED) {
                billingViewModel.purchaseService.responseCodeFlow
                    .collect { responseCode ->
                        when (responseCode) {
                            1, 3, 5, 6 -> {
                                billingViewModel.purchaseService.responseCode = -1
                                val target = if (monthSelected) monthDetails else weekDetails
                                val sku = target ?: return@collect
                                val skuId = sku.sku ?: return@collect
                                lifecycleScope.launch(Dispatchers.Main) {
                                    activityViewModel.getMainActivity().toDialogCloudPayment(
                                        skuId,
                                        -1,
                                        payPlacement,
                                        if (sku.introductoryPriceAmountMicros == 0L) sku.priceAmountMicros else sku.introductoryPriceAmountMicros,
                                        sku.priceCurrencyCode
                                    )
                                }
                            }
                        }
                    }
            }
        }

        // Close goes through the back callback, which navigates up.
        binding?.closeButton?.setOnSafeClickListener(onSafeClick = { backCallback.handleOnBackPressed() })
        setupPanelClicks()
        // Started after the one-off load above; both write the same fields, and whichever renders
        // last decides what is shown.
        observeSkuDetailsRoom()

        // Assigned at the end of onViewCreated; purchases and the response-code dialog read it
        // only from later callbacks.
        val args = resolveViewModel(navArgs<LivePayFragmentArgs>())
        payPlacement = args.placement
        // LinkMovementMethod makes link spans in the built store text clickable.
        binding?.hintGoogle?.text = StoreDescriptionText().buildStoreDescription()
        binding?.hintGoogle?.movementMethod = LinkMovementMethod.getInstance()
    }
}
