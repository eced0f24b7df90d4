/*
 * Shows the subscription plan screen: five tariff cards, each filled with store product details
 * and started into a purchase when tapped. Prices reach the cards two ways: initFirstPrice fetches
 * each catalog product and its strike-through counterpart into fields that refreshCardViews draws,
 * and a flow collected while resumed stores every emitted product list in skuDetailsMap, which
 * taps read, then reruns initFirstPrice. Taps go through startBilling, which either opens a cloud
 * payment dialog or launches the store purchase flow. Click listeners, LiveData observers and the
 * flow collection are attached in onResume and removed in onPause, so taps and redraws act only
 * while the screen is resumed.
 */
package com.pelrorex.insider.ui.subs

import android.graphics.Color
import android.os.Bundle
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.TextPaint
import android.text.method.LinkMovementMethod
import android.text.style.ClickableSpan
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.text.toSpannable
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.Observer
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import androidx.navigation.fragment.navArgs
import app.billing.InfoTariff
import app.binding.PriceListSubsBinding
import app.messaging.AppsFlyerUseCase
import app.messaging.MetricsUseCase
import app.navargs.ListSubsFragmentArgs
import app.ui.base.BaseBindingFragment
import app.usecase.UrlRouter
import app.util.PriceCatalog
import app.webview.setOnSafeClickListener
import com.android.billingclient.api.PurchaseHistoryRecord
import com.android.billingclient.api.SkuDetails
import com.pelrorex.insider.MyApp
import com.pelrorex.insider.R
import com.pelrorex.insider.ui.activities.MainViewModel
import com.pelrorex.insider.ui.pays.PayViewModel
import com.pelrorex.insider.ui.views.FrameGradientWithHead
import java.util.HashMap
import java.util.HashSet
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach

class ListSubsFragment : BaseBindingFragment<PriceListSubsBinding>() {
    private val activityVm: MainViewModel by lazy {
        MainViewModel.getViewModelFrom(requireActivity())
    }
    private val paysVm: PayViewModel by lazy {
        PayViewModel.create(requireActivity())
    }
    /**
     * Product id of the last card passed to startBilling. It is kept even when checkCanPay then
     * refuses, and the response code handler uses it to reopen the payment dialog.
     */
    private var selectedSku: String? = null
    /**
     * Stays -1 until onViewCreated copies the navigation argument in; passed unchanged to both
     * payment paths.
     */
    private var selectedIndex: Int = -1
    /**
     * Filled only by storeSkuDetails and keyed by product id; a later list with the same id
     * overwrites the entry. Taps look products up here, not in the card fields.
     */
    private val skuDetailsMap = HashMap<String, SkuDetails>()
    /**
     * Holds the SupervisorJob whose scope collects the product flow; cancelling it stops that
     * collection.
     */
    private var observeJob: Job? = null

    /**
     * One shared instance is registered on three LiveData sources in onResume and removed in
     * onPause, so it is attached once per resume; any emitted value just redraws all cards.
     */
    private val billingObserver = Observer<Boolean?> {
        refreshCardViews()
    }

    /**
     * Card fields written by initFirstPrice. Go by the assignments there, not the names:
     * premiumSku feeds the live month card, weeklySku the diamond card, monthlySku the express
     * card, yearlySku the premium card and lifetimeSku the live week card; each Strike field feeds
     * the same card's crossed-out price.
     */
    private var premiumSku: SkuDetails? = null
    private var weeklySku: SkuDetails? = null
    private var monthlySku: SkuDetails? = null
    private var yearlySku: SkuDetails? = null
    private var lifetimeSku: SkuDetails? = null
    private var premiumSkuStrike: SkuDetails? = null
    private var weeklySkuStrike: SkuDetails? = null
    private var monthlySkuStrike: SkuDetails? = null
    private var yearlySkuStrike: SkuDetails? = null
    private var lifetimeSkuStrike: SkuDetails? = null
    private var purchaseHistory: HashSet<PurchaseHistoryRecord>? = null

    // A missing key throws, which triggers a fresh query for that sku
    private fun findSkuDetailsInMap(sk: String): SkuDetails? {
        // Returns null after starting the query, so startBilling drops the tap that asked for it;
        // a later tap can succeed only after a list containing the id has passed through
        // storeSkuDetails.
        return try {
            skuDetailsMap.getValue(sk)
        } catch (_: Exception) {
            paysVm.purchaseService.queryProductDetails(sk)
            null
        }
    }

    /**
     * Click target for the store hint text: when checkCanPay(false) passes, it opens the store
     * entry for this app's own package via UrlRouter.
     */
    private val linkSpan = object : ClickableSpan() {
        override fun onClick(view: View) {
            if (!paysVm.checkCanPay(false)) {
                return
            }
            val intent = UrlRouter(
            ).buildStoreIntent(view.context.packageName, null)
            startActivity(intent)
        }

        // Keeps the superclass's link styling and only overrides the colour to white.
        override fun updateDrawState(ds: TextPaint) {
            super.updateDrawState(ds)
            ds.color = Color.WHITE
        }
    }

    private fun buildLinkText(txt: String): CharSequence {
        val spannable = SpannableStringBuilder(txt)
        // The single span covers the whole string, so a tap anywhere on the text opens the store;
        // the LinkMovementMethod set in onViewCreated is what routes taps to the span.
        spannable.setSpan(linkSpan, 0, txt.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
        return spannable.toSpannable()
    }

    override fun inflateBinding(inflater: LayoutInflater, container: ViewGroup?) =
        PriceListSubsBinding.inflate(inflater, container, false)

    override fun onDestroyView() {
        super.onDestroyView()
    }


    /**
     * Everything is attached again on each resume because onPause removes it all;
     * observeRoomSkuDetails restarts the product flow collection.
     */
    override fun onResume() {
        super.onResume()
        binding?.premiumFrame?.setOnSafeClickListener {
            // The premium, express and diamond checks mirror the isFestival flags refreshCardViews
            // uses for the same cards. Express and premium taps are also blocked by
            // isSupportPushDue and predictionBusy.
            if (!activityVm.bonusesBusy.get() && !activityVm.isAnnouncementDue() && !activityVm.isSupportPushDue() && !activityVm.predictionBusy.get()
            ) {
                startBilling(findSkuDetailsInMap(PriceCatalog.getPremiumSub7Days().sku))
            }
        }
        binding?.expressFrame?.setOnSafeClickListener {
            if (!activityVm.pushBusy.get() && !activityVm.isSupportMessageValid() && !activityVm.isSupportPushDue() && !activityVm.predictionBusy.get()
            ) {
                startBilling(findSkuDetailsInMap(PriceCatalog.getExpressSub7Days().sku))
            }
        }
        binding?.diamondFrame?.setOnSafeClickListener {
            if (!activityVm.predictionBusy.get() && !activityVm.isSupportPushDue() && !(activityVm.isAnnouncementDue() && activityVm.isSupportMessageValid())
            ) {
                startBilling(findSkuDetailsInMap(PriceCatalog.getDiamondSubMonth().sku))
            }
        }
        binding?.liveFrameWeek?.setOnSafeClickListener {
            // With a valid expiry the tap does nothing; otherwise MyApp.getFlag() chooses between
            // showing the bottom bar and billing.
            if (!MyApp.hasValidExpiry()) {
                if (MyApp.getFlag()) {
                    activityVm.mainActivity.setBottomBarVisible(true)
                } else {
                    startBilling(findSkuDetailsInMap(PriceCatalog.getTrialLiveSub7Days().sku))
                }
            }
        }
        binding?.liveFrameMonth?.setOnSafeClickListener {
            // Same rule as the week card, for the monthly live product.
            if (!MyApp.hasValidExpiry()) {
                if (MyApp.getFlag()) {
                    activityVm.mainActivity.setBottomBarVisible(true)
                } else {
                    startBilling(findSkuDetailsInMap(PriceCatalog.getLiveSubMonth().sku))
                }
            }
        }
        activityVm.bonusesLive.observe(viewLifecycleOwner, billingObserver)

        activityVm.predictionLive.observe(viewLifecycleOwner, billingObserver)

        activityVm.ratingLive.observe(viewLifecycleOwner, billingObserver)
        observeRoomSkuDetails()
    }

    override fun onPause() {
        super.onPause()
        activityVm.bonusesLive.removeObserver(billingObserver)
        activityVm.predictionLive.removeObserver(billingObserver)
        activityVm.ratingLive.removeObserver(billingObserver)
        // Stops the collection started in observeRoomSkuDetails; onResume starts a new one.
        observeJob?.cancel()
        observeJob = null
        // With the listeners cleared, taps do nothing between pause and the next resume.
        binding?.let {
            it.premiumFrame.setOnClickListener(null)
            it.expressFrame.setOnClickListener(null)
            it.diamondFrame.setOnClickListener(null)
            it.liveFrameMonth.setOnClickListener(null)
            it.liveFrameWeek.setOnClickListener(null)
        }

    }

    private suspend fun fetchSkuDetails(id: String?): SkuDetails? {
        // A null id gives null at once; otherwise the lookup runs on the IO dispatcher and the
        // caller resumes on its own dispatcher.
        if (id == null) {
            return null
        }
        return withContext(Dispatchers.IO) {
            paysVm.analyticsTracker2.getSkuDetails(id)
        }
    }

    private fun initFirstPrice() {
        // The ten lookups run one after another, each awaited before the next. If any of the five
        // main products is missing, the service is asked to query all products. The fields are
        // still assigned with whatever came back, nulls included, and the cards are redrawn.
        lifecycleScope.launch(Dispatchers.Main) {
            val t1 = fetchSkuDetails(PriceCatalog.getTrialLiveSub7Days().sku)
            val t2 = fetchSkuDetails(PriceCatalog.getLiveSubMonth().sku)
            val t3 = fetchSkuDetails(PriceCatalog.getDiamondSubMonth().sku)
            val t4 = fetchSkuDetails(PriceCatalog.getExpressSub7Days().sku)
            val t5 = fetchSkuDetails(PriceCatalog.getPremiumSub7Days().sku)
            val s1 = fetchSkuDetails(PriceCatalog.getTrialLiveSub7Days().skuStrike)
            val s2 = fetchSkuDetails(PriceCatalog.getLiveSubMonth().skuStrike)
            val s3 = fetchSkuDetails(PriceCatalog.getDiamondSubMonth().skuStrike)
            val s4 = fetchSkuDetails(PriceCatalog.getExpressSub7Days().skuStrike)
            val s5 = fetchSkuDetails(PriceCatalog.getPremiumSub7Days().skuStrike)
            if (t1 == null || t2 == null || t3 == null || t4 == null || t5 == null) {
                paysVm.purchaseService.queryAllSkuDetails()
            }
            lifetimeSku = t1
            premiumSku = t2
            weeklySku = t3
            monthlySku = t4
            yearlySku = t5

            lifetimeSkuStrike = s1
            premiumSkuStrike = s2
            weeklySkuStrike = s3
            monthlySkuStrike = s4
            yearlySkuStrike = s5
            purchaseHistory = paysVm.purchaseService.historyRecords
            // This runs on Main, so the card fields and views are touched on the UI thread.
            refreshCardViews()
        }

    }

    private fun startBilling(skuDetails: SkuDetails?) {
        // A null product does nothing. selectedSku is recorded before checkCanPay(true), so a
        // refused tap still becomes the product the response handler reopens.
        skuDetails?.let {
            selectedSku = it.sku
            if (!paysVm.checkCanPay(true)) {
                return
            }
            // With an active flag, payment goes to the cloud dialog. It gets the regular price in
            // micros when that equals the original price, otherwise the introductory price. For
            // example, price 4 990 000 with original 4 990 000 sends 4 990 000, while price 2 990
            // 000 against original 4 990 000 sends introductoryPriceAmountMicros. Otherwise the
            // store purchase flow starts.
            if (activityVm.settings.flagCount() > 0 && activityVm.settings.isFlagActive()) {
                lifecycleScope.launch(Dispatchers.Main) {
                    activityVm.mainActivity.toDialogCloudPayment(
                        it.sku, -1, selectedIndex,
                        if (it.priceAmountMicros == it.originalPriceAmountMicros) it.priceAmountMicros else it.introductoryPriceAmountMicros,
                        it.priceCurrencyCode
                    )
                }
            } else {
                paysVm.purchaseService.launchPurchaseFlow(
                    requireActivity(),
                    skuDetails, selectedIndex
                )
            }
        }
    }

    private fun observeRoomSkuDetails() {
        // Cancelling first keeps at most one collection alive when onResume runs again.
        observeJob?.cancel()
        val job = SupervisorJob()
        observeJob = job
        // The outer launch only builds and starts the flow, because launchIn returns at once. The
        // collection lives in a scope tied to job rather than lifecycleScope, so only observeJob
        // cancels it.
        lifecycleScope.launch(Dispatchers.IO) {
            val atLocal = paysVm.analyticsTracker2
            atLocal.getSkuDetailsFlow()
                .distinctUntilChanged()
                .onEach {
                    storeSkuDetails(it)
                }
                .flowOn(Dispatchers.Main)
                .catch {
                    it.printStackTrace()
                }.launchIn(CoroutineScope(Dispatchers.IO + job))
        }
    }

    /**
     * Entries are added or replaced, never removed, so the map keeps products from earlier lists.
     */
    suspend fun storeSkuDetails(skuDetails: List<SkuDetails>) {
        skuDetails.forEach { sk ->
            skuDetailsMap[sk.sku] = sk
        }
        // The cards read the fields initFirstPrice fills, so it runs again for the new details.
        initFirstPrice()
    }

    private fun toCardData(details: SkuDetails, freeBeforeBuy: Boolean): InfoTariff {
        // Empty store strings become null. An empty freeTrialPeriod falls back to the ISO 8601
        // three-day period only when freeBeforeBuy is true; every call in this class passes false,
        // so the store value or null goes through.
        return InfoTariff(
            priceAmountMicros = details.priceAmountMicros,
            introductoryPriceAmountMicros = details.introductoryPriceAmountMicros,
            freeTrialPeriod = details.freeTrialPeriod.takeIf { it.isNotEmpty() }
                ?: if (freeBeforeBuy) "P3D" else null,
            introductoryPrice = details.introductoryPrice.takeIf { it.isNotEmpty() },
            price = details.price,
            subscriptionPeriod = details.subscriptionPeriod.takeIf { it.isNotEmpty() },
        )
    }

    private fun refreshCardViews() {
        // Nothing is drawn when binding is null.
        binding?.let { it ->
            // Diamond
            it.diamondFrame.let { f ->
                val isFestival =
                    activityVm.predictionBusy.get() || activityVm.isSupportPushDue() || (activityVm.isAnnouncementDue() && activityVm.isSupportMessageValid())
                f.setTariffs(
                    isFestival,
                    tariff = weeklySku?.let { skuDetails ->
                        toCardData(skuDetails, false)
                    },
                    tariffStrike = weeklySkuStrike?.let { skuDetails ->
                        toCardData(skuDetails, false)
                    })
            }

            // Express
            it.expressFrame.let { f ->
                val isFestival =
                    activityVm.pushBusy.get() || activityVm.isSupportMessageValid()
                f.setTariffs(
                    isFestival,
                    tariff = monthlySku?.let { toCardData(it, false) },
                    tariffStrike = monthlySkuStrike?.let { toCardData(it, false) })
            }

            // Premium
            it.premiumFrame.let { f ->
                val isFestival =
                    activityVm.bonusesBusy.get() || activityVm.isAnnouncementDue()
                f.setTariffs(
                    isFestival,
                    tariff = yearlySku?.let { toCardData(it, false) },
                    tariffStrike = yearlySkuStrike?.let { toCardData(it, false) })
            }

            // Live month
            it.liveFrameMonth.let { f ->
                val isFestival =
                    MyApp.hasValidExpiry()
                f.setTariffs(
                    isFestival,
                    tariff = premiumSku?.let { skuDetails ->
                        toCardData(skuDetails, false)
                    },
                    tariffStrike = premiumSkuStrike?.let { skuDetails ->
                        toCardData(skuDetails, false)
                    })
            }

            // Live week
            it.liveFrameWeek.let { f ->
                val isFestival =
                    MyApp.hasValidExpiry()
                f.setTariffs(
                    isFestival,
                    tariff = lifetimeSku?.let { skuDetails ->
                        toCardData(skuDetails, false)
                    },
                    tariffStrike = lifetimeSkuStrike?.let { skuDetails ->
                        toCardData(skuDetails, false)
                    })
            }

        }
    }


    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Each time the view is created, the open_plan event goes to both analytics services and
        // catalog prices are refreshed before the texts and cards are set.
        AppsFlyerUseCase().sendEvent(view.context, "open_plan")
        MetricsUseCase().sendOpenPlanEvent()
        PriceCatalog.refreshPrices()
        binding?.diamondDesc?.text = paysVm.periodText
        binding?.expressDesc?.text = paysVm.savingText
        binding?.premiumDesc?.text = paysVm.renewText
        binding?.liveDesc?.text = paysVm.bonusText
        binding?.liveFreeDesc?.text = paysVm.trialText
        // Draws the cards from the product lookups before any flow emission arrives.
        initFirstPrice()
        // The handler below ignores -1; it is set here before collecting starts and again after
        // each handled code.
        paysVm.purchaseService.responseCode = -1
        lifecycleScope.launch {
            // Collection runs only while the view is resumed and restarts on each resume. Codes 1,
            // 3, 5 and 6 reopen the cloud payment dialog for selectedSku, if one was chosen; every
            // other code is ignored.
            viewLifecycleOwner.repeatOnLifecycle(Lifecycle.State.RESUMED) {
                paysVm.purchaseService.responseCodeFlow.collect({
                    when (it) {
                        1, 3, 5, 6 -> {
                            paysVm.purchaseService.responseCode = -1
                            selectedSku?.let { sku ->
                                lifecycleScope.launch(Dispatchers.Main) {
                                    activityVm.mainActivity.toDialogCloudPayment(sku)
                                }
                            }
                        }

                        else -> {}
                    }
                })
            }
        }
        val args: ListSubsFragmentArgs by navArgs()
        // Tap listeners are attached only in onResume, which comes after this, so startBilling
        // always sees this value rather than -1.
        selectedIndex = args.selectedIndex
        val linkStr = getString(R.string.lk_store_desc)
        binding?.hintGoogle?.text = buildLinkText(linkStr)
        binding?.hintGoogle?.movementMethod = LinkMovementMethod.getInstance()

    }

}
