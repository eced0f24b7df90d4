/*
 * Shows a paywall for a prediction bundle with two selectable plans, a time-limited sale with a
 * countdown, and the matching store prices. Repository flows for the profile, the SKU details and
 * the prediction are read on IO threads and pushed into PayViewModel LiveData on the main thread.
 * The LiveData observers then recompute the sale state, the prices and the plan views. Each flow
 * collection runs under its own Job, which is cancelled in onStop (profile) or onDestroyView (SKU
 * details and prediction). The binding is nulled in onDestroyView, so view access goes through
 * binding? and becomes a no-op after that.
 */
package com.pelrorex.insider.ui.activities.prediction.fragments

import android.graphics.Color
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.activity.OnBackPressedCallback
import androidx.core.content.ContextCompat
import androidx.core.content.res.ResourcesCompat
import androidx.fragment.app.Fragment
import androidx.lifecycle.Observer
import androidx.lifecycle.lifecycleScope
import androidx.navigation.NavController
import androidx.navigation.fragment.findNavController
import androidx.navigation.fragment.navArgs
import com.android.billingclient.api.Purchase
import com.android.billingclient.api.SkuDetails
import com.bumptech.glide.Glide
import com.pelrorex.insider.R
import com.pelrorex.insider.enums.PurchaseResult
import com.pelrorex.insider.repo.room.table.SkuDetailsTable
import com.pelrorex.insider.ui.activities.prediction.viewModels.MainViewModel
import com.pelrorex.insider.util.CustomTypefaceSpan
import databinding.PayFragmentBinding
import extensions.formatPrice
import extensions.highlight
import extensions.limitLines
import extensions.setColor
import extensions.setFont
import extensions.setSize
import extensions.setStrikethrough
import extensions.toSpannableBuilder
import listeners.CountdownListener
import listeners.setOnSingleClickListener
import model.Profile
import navigation.PayFragmentArgs
import navigation.PayFragmentDirections
import utils.Analytics
import utils.ViewVisibility
import viewmodel.PayViewModel
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import java.util.concurrent.TimeUnit

/**
 * Acts as the CountdownListener for payViewModel.countdownTimer(): onStart registers it and onStop
 * clears it, so onTick only reaches refreshCountdown while the fragment is started.
 */
class PayFragment() : Fragment(R.layout.pay_fragment), CountdownListener {
    /**
     * Built lazily from requireActivity(), so it must first be touched after the fragment is
     * attached, or requireActivity() throws.
     */
    private val mainViewModel by lazy { MainViewModel.createViewModelFromFragment(requireActivity()) }
    private val payViewModel by lazy { PayViewModel.create(requireActivity()) }
    /**
     * Each Job is the parent of a Main and an IO scope made by its init method, so cancelling it
     * stops that method's flow collection and any UI updates it queued.
     */
    private var profileJob: Job? = null
    private var skuDetailsJob: Job? = null
    private var predictionsJob: Job? = null
    /**
     * Selected plan: false means plan one. It decides which update*Views method runs and what
     * handlePurchase buys. setupClickListeners resets it to false.
     */
    private var isPlanTwo = false
    /**
     * Stays "-" until subscribeRoomPredictions delivers a price. updateLabels then puts it into
     * predictionPrice.
     */
    private var priceText = "-"
    private var bonusPrice: String? = null
    private var bonusValue: Long = 0
    private lateinit var freeLabel: String
    private lateinit var oneBonusLabel: String
    /**
     * handlePurchase compares this with SUCCESS_FOR_BONUSES to choose between proceedWithBonuses
     * and proceed for plan one.
     */
    private var purchaseResult: PurchaseResult = PurchaseResult.UNDEFINED
    /**
     * Set in onViewCreated. Until then it is null, so every popBackStack or navigate through it
     * does nothing.
     */
    var navController: NavController? = null
        private set
    /**
     * Enabled from creation. It is registered with viewLifecycleOwner in onViewCreated and also
     * removed explicitly in onDestroyView.
     */
    private val backCallback = object : OnBackPressedCallback(true) {
        override fun handleOnBackPressed() {
            navController?.popBackStack()
        }
    }
    private var _binding: PayFragmentBinding? = null
    /**
     * Nullable on purpose: late callbacks after onDestroyView see null and skip their view work
     * instead of crashing.
     */
    private val binding get() = _binding
    /**
     * Observers are kept as fields so removeObserver can detach the exact instance.
     * premiumObserver is shared by three LiveData sources.
     */
    private val planObserver = Observer<Boolean> { onPlanChanged(it) }
    private val premiumObserver = Observer<Boolean> { onPremiumChanged(it) }
    private val timerObserver = Observer<Boolean> { onTimerChanged(it) }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // Overriding onCreateView means the binding's inflated view is used, not the layout id
        // passed to the constructor. attachToRoot is false because the fragment attaches the view
        // itself.
        _binding = PayFragmentBinding.inflate(inflater, container, false)
        val root = binding?.root
        return root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        backCallback.remove()
        // The Jobs are cancelled before the binding is cleared, so queued Main-scope updates from
        // the SKU and prediction flows do not run against the destroyed view.
        skuDetailsJob?.cancel()
        skuDetailsJob = null
        predictionsJob?.cancel()
        predictionsJob = null
        payViewModel.priceRefresh().removeObserver(planObserver)
        mainViewModel.purchaseStateChanged().removeObserver(premiumObserver)
        mainViewModel.subscriptionStateChanged().removeObserver(premiumObserver)
        mainViewModel.bonusStateChanged().removeObserver(premiumObserver)
        // removeObservers(viewLifecycleOwner) drops every observer tied to the view owner. Both
        // purchase LiveData are cleared, whichever one onViewCreated actually observed.
        payViewModel.billing().premiumPurchase().removeObservers(viewLifecycleOwner)
        payViewModel.billing().expressPurchase().removeObservers(viewLifecycleOwner)
        payViewModel.skuDetails().removeObservers(viewLifecycleOwner)

        _binding = null
    }

    override fun onTick() {
        refreshCountdown()
    }

    override fun onStart() {
        super.onStart()
        // Runs in the fragment's lifecycleScope rather than a view Job, so the refresh is not
        // cancelled by onStop.
        lifecycleScope.launch(Dispatchers.IO) {
            payViewModel.repository().refresh()
        }
        // Rebuilt on every start because onStop cancels profileJob and removes the profile
        // observers.
        initProfileObserver()
        payViewModel.saleActive().observe(viewLifecycleOwner, timerObserver)
        payViewModel.countdownTimer().setListener(this)
    }

    override fun onStop() {
        super.onStop()
        profileJob?.cancel()
        profileJob = null
        payViewModel.saleActive().removeObserver(timerObserver)
        payViewModel.profile().removeObservers(viewLifecycleOwner)
        payViewModel.countdownTimer().setListener(null)
    }

    /**
     * Sets up navigation, images, plan visuals and the purchase observer, then starts the
     * prediction subscription and the price/state observers. navController is assigned first
     * because the back callback, the back button and subscribeRoomPredictions all pop through it.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        navController = findNavController()
        requireActivity().onBackPressedDispatcher.addCallback(viewLifecycleOwner, backCallback)
        freeLabel = getString(R.string.free)
        oneBonusLabel = getString(R.string.one_bonus)
        try {
            // A Glide failure thrown synchronously here is swallowed, so the rest of the screen
            // still builds without the header image.
            Glide.with(this).load(payViewModel.headerImageUrl()).into(binding!!.headerImage)
        } catch (ignored: Exception) {
        }
        binding?.backButton?.setOnSingleClickListener {
            navController?.popBackStack()
        }
        // Its observer defers updatePrices with launchWhenStarted, so prices are computed after
        // onStart, by which time the plan number and offer bonus below have been set.
        initSkuDetailsObserver()
        setupClickListeners()
        val args: PayFragmentArgs by navArgs()
        payViewModel.setPlanNumber(args.planNumber)
        payViewModel.setOfferBonus(args.offerBonus)
        payViewModel.setPurchaseMode(0)
        // Only fills in a default, so a label already held by the view model is kept.
        if (payViewModel.timerLabel() == null) {
            payViewModel.setTimerLabel(getString(R.string.offer_is_limited))
        }
        binding?.timerText?.setTextColor(payViewModel.timerColor())

        try {
            Glide.with(this).load(payViewModel.featureIconUrl()).into(binding!!.featureIcon1)
            Glide.with(this).load(payViewModel.featureIconUrl()).into(binding!!.featureIcon2)
            Glide.with(this).load(payViewModel.featureIconUrl()).into(binding!!.featureIcon3)
            Glide.with(this).load(payViewModel.featureIconUrl()).into(binding!!.featureIcon4)
            Glide.with(this).load(payViewModel.bannerImageUrl()).into(binding!!.bannerImage)
        } catch (ignored: Exception) {
        }

        binding?.planTwoMark?.setImageResource(payViewModel.planMarkIcon())
        binding?.planOneMark?.setImageResource(payViewModel.planMarkIcon())
        binding?.planOneBadge?.setImageResource(payViewModel.planBadgeIcon())
        binding?.planTwoBadge?.setImageResource(payViewModel.planBadgeIcon())
        binding?.saleMarkOne?.setImageResource(payViewModel.saleMarkIcon())
        binding?.saleMarkTwo?.setImageResource(payViewModel.saleMarkIcon())
        // Plan one starts with the selected background, matching isPlanTwo = false from
        // setupClickListeners.
        binding?.planTwoButton?.background =
            ContextCompat.getDrawable(requireContext(), payViewModel.unselectedPlanBackground())
        binding?.planOneButton?.background =
            ContextCompat.getDrawable(requireContext(), payViewModel.selectedPlanBackground())
        // predictionType 2 gets the premium button and title. Every other value, including 3, gets
        // the express ones.
        binding?.buyButton?.background = ContextCompat.getDrawable(
            requireContext(), when (payViewModel.predictionType()) {
                2 -> R.drawable.btn_premium
                else -> R.drawable.btn_express
            }
        )
        binding?.titleText?.setText(
            when (payViewModel.predictionType()) {
                2 -> R.string.premium_prediction
                else -> R.string.express_prediction
            }
        )
        // Only the purchase LiveData for the current type is observed, so updates for the other
        // product never refresh this screen.
        if (payViewModel.predictionType() == 2)
            payViewModel.billing().premiumPurchase().observe(viewLifecycleOwner) {
                onPurchaseUpdate(it)
            }
        else
            payViewModel.billing().expressPurchase().observe(viewLifecycleOwner) {
                onPurchaseUpdate(it)
            }

        // Only types 2 and 3 log a screen event. Any other type logs nothing.
        if (payViewModel.predictionType() == 2) Analytics.logEvent("premium_screen_show")
        if (payViewModel.predictionType() == 3) Analytics.logEvent("express_screen_show")
        // A planNumber of 0 pops back right away, but the rest of onViewCreated still runs and
        // registers its observers.
        subscribeRoomPredictions(args.planNumber)
        payViewModel.priceRefresh().observe(viewLifecycleOwner, planObserver)
        mainViewModel.purchaseStateChanged().observe(viewLifecycleOwner, premiumObserver)
        mainViewModel.subscriptionStateChanged().observe(viewLifecycleOwner, premiumObserver)
        mainViewModel.bonusStateChanged().observe(viewLifecycleOwner, premiumObserver)
        payViewModel.showPlanOneInfo(binding?.planDescription, payViewModel.predictionType())
    }

    /**
     * Refreshes the plan views once the view is at least started. A non-null purchase also calls
     * proceed, while a null update only redraws.
     */
    private fun onPurchaseUpdate(purchase: Purchase?) {
        lifecycleScope.launchWhenStarted {
            initPriceItem()
            if (purchase != null) {
                payViewModel.proceed()
            }
        }
    }

    /**
     * Puts the screen into its plan-one state and wires the buttons. Old listeners are cleared
     * before the single-click wrappers are installed, so repeated setup does not stack handlers.
     */
    private fun setupClickListeners() {
        isPlanTwo = false
        payViewModel.showPlanOneInfo(binding?.planDescription, payViewModel.predictionType())
        binding?.planOneButton?.setOnClickListener(null)
        binding?.planTwoButton?.setOnClickListener(null)
        binding?.planOneButton?.setOnSingleClickListener { selectPlanOne() }
        binding?.planTwoButton?.setOnSingleClickListener { selectPlanTwo() }
        binding?.buyButton?.setOnClickListener(null)
        binding?.buyButton?.setOnSingleClickListener { handlePurchase() }
        binding?.vipButton?.text = getString(R.string.title_vip_screenP)
        binding?.vipButton?.setOnSingleClickListener {
            try {
                // navigate throws when the action does not start from the current destination, for
                // example after a second tap once navigation has happened. That exception is
                // printed and ignored.
                navController?.navigate(PayFragmentDirections.actionPayFragment3ToVIPScreenFragment())
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
    }

    /**
     * Hops to Main, then waits for at least STARTED before redrawing the selected plan. Calls from
     * background callbacks or early in the lifecycle therefore update views only while visible.
     */
    private fun initPriceItem() {
        lifecycleScope.launch(Dispatchers.Main) {
            lifecycleScope.launchWhenStarted {
                if (isPlanTwo) updatePlanTwoViews()
                else updatePlanOneViews()
            }
        }
    }

    /**
     * Recreates profileJob and mirrors the stored profile into payViewModel.profile(). The
     * observer derives the sale state from the profile.
     */
    private fun initProfileObserver() {
        profileJob?.cancel()
        profileJob = null
        profileJob = Job()
        val mainScope = CoroutineScope(Dispatchers.Main + profileJob!!)
        val ioScope = CoroutineScope(Dispatchers.IO + profileJob!!)

        val profileObserver = Observer<Profile?> {
            // A null profile returns early and keeps the previous sale state.
            if (it == null) return@Observer
            val createDayTime = it.offerStart
            val createHourTime = it.offerDuration
            // Example: offerStart T and offerDuration 2 h (7,200,000 ms) pass the 24-hour check.
            // The sale is then active from T + 1 h 50 min until T + 24 h. toHours truncates, so a
            // duration of 24 h minus 1 ms still counts as under 24. Null or zero values, and any
            // time outside the window, fall through to the reset below.
            if (createDayTime != null && createHourTime != null && createDayTime != 0L && createHourTime != 0L) {
                // The sale runs from ten minutes before the offer duration has passed until a day after the offer start
                if (TimeUnit.MILLISECONDS.toHours(createHourTime) < 24 &&
                    createDayTime + createHourTime - 600000L < System.currentTimeMillis() &&
                    86400000L + createDayTime > System.currentTimeMillis() &&
                    createDayTime < System.currentTimeMillis()
                ) {
                    // The LiveData drives timerObserver and the plan views. The flag and the
                    // stored start and duration are what refreshCountdown later checks.
                    payViewModel.saleActive().value = true
                    payViewModel.saleFlag().set(true)
                    payViewModel.setOfferStart(createDayTime)
                    payViewModel.setOfferDuration(createHourTime)
                    return@Observer
                }
            }
            // Any profile that does not qualify clears the sale and zeroes start and duration.
            // refreshCountdown treats zeroed values as "no sale".
            payViewModel.saleActive().value = false
            payViewModel.saleFlag().set(false)
            payViewModel.setOfferStart(0L)
            payViewModel.setOfferDuration(0L)
        }

        payViewModel.profile().observe(
            viewLifecycleOwner, profileObserver
        )

        // The first value is read once on IO and posted. Later values are collected under
        // profileJob and set through mainScope, because LiveData.value may only be set on the main
        // thread. If profileJob is cancelled before the first read finishes, launchIn starts in a
        // cancelled scope and collects nothing, but the posted first value still arrives.
        lifecycleScope.launch(Dispatchers.Main) {
            val profile = withContext(Dispatchers.IO) {
                payViewModel.repository().profileFlow().first()
            }
            payViewModel.profile().postValue(profile)
            payViewModel.repository().profileFlow()
                .distinctUntilChanged()
                .onEach { mainScope.launch { payViewModel.profile().value = it } }
                .catch { it.printStackTrace() }
                .launchIn(ioScope)
        }
    }

    /**
     * Same pattern as initProfileObserver, but without distinctUntilChanged. Every emitted SKU
     * list, even an unchanged one, schedules another updatePrices.
     */
    private fun initSkuDetailsObserver() {
        skuDetailsJob?.cancel()
        skuDetailsJob = null
        skuDetailsJob = Job()
        val mainScope = CoroutineScope(Dispatchers.Main + skuDetailsJob!!)
        val ioScope = CoroutineScope(Dispatchers.IO + skuDetailsJob!!)

        val skuDetailsObserver = Observer<List<SkuDetailsTable>> {
            lifecycleScope.launchWhenStarted {
                updatePrices()
            }
        }

        payViewModel.skuDetails().observe(viewLifecycleOwner, skuDetailsObserver)

        lifecycleScope.launch(Dispatchers.Main) {
            val list = withContext(Dispatchers.IO) {
                payViewModel.repository().skuDetailsFlow().first()
            }
            payViewModel.skuDetails().postValue(list)
            payViewModel.repository().skuDetailsFlow()
                .onEach { mainScope.launch { payViewModel.skuDetails().value = it } }
                .catch { it.printStackTrace() }
                .launchIn(ioScope)
        }
    }

    /**
     * Copies store prices for the current prediction type into the view model, applies the
     * optional price overrides, redraws the selected plan and then fills salePriceText and
     * saleDescription. Any `return` inside the lookups below leaves updatePrices, so a missing SKU
     * leaves the sale texts as they were.
     */
    private fun updatePrices() {
        // During a sale, both the sale price (priceSku with true) and the regular price (priceSku
        // with false) are loaded. Outside a sale, only regularSku sets the regular price.
        if (payViewModel.saleActive().value == true) {
            payViewModel.skuDetails().value?.find {
                it.sku == payViewModel.priceSku(payViewModel.predictionType(), true)
            }?.let {
                val sale = SkuDetails(it.jsonString)
                payViewModel.setSalePrice(sale.price)
                payViewModel.setSaleCurrency(sale.priceCurrencyCode)
                payViewModel.setSalePriceMicros(sale.priceAmountMicros)
            }
            payViewModel.skuDetails().value?.find {
                it.sku == payViewModel.priceSku(payViewModel.predictionType(), false)
            }?.let {
                val sale = SkuDetails(it.jsonString)
                payViewModel.setPrice(sale.price)
                payViewModel.setCurrency(sale.priceCurrencyCode)
                payViewModel.setPriceMicros(sale.priceAmountMicros)
            }
            // A non-null salePriceOverride replaces the store sale price after it is loaded.
            val actualSalePremiumSku = payViewModel.salePriceOverride()
            if (actualSalePremiumSku != null) {
                payViewModel.setSalePrice(actualSalePremiumSku.formatPrice())
            }
        } else {
            payViewModel.skuDetails().value?.find {
                it.sku == payViewModel.regularSku(payViewModel.predictionType())
            }?.let {
                val sale = SkuDetails(it.jsonString)
                payViewModel.setPrice(sale.price)
                payViewModel.setCurrency(sale.priceCurrencyCode)
                payViewModel.setPriceMicros(sale.priceAmountMicros)
            }
        }

        // priceOverride applies in both branches and wins over whatever price the SKUs set above.
        val actualPremiumForNotSale = payViewModel.priceOverride()
        if (actualPremiumForNotSale != null) {
            payViewModel.setPrice(actualPremiumForNotSale.formatPrice())
        }

        initPriceItem()

        if (payViewModel.saleActive().value == true) {
            val skuList = payViewModel.skuDetails().value
            if (skuList != null) {
                // The intro SKU is looked up with the current sale flag, which is always true in
                // this branch.
                val skuDetails = skuList.find {
                    it.sku == payViewModel.introSku(
                        payViewModel.predictionType(),
                        payViewModel.saleActive().value == true
                    )
                }?.let { SkuDetails(it.jsonString) } ?: return
                val priceView = binding?.salePriceText ?: return

                val openSansBold = CustomTypefaceSpan(
                    "arimo_bold", ResourcesCompat.getFont(
                        priceView.context,
                        R.font.arimo_bold
                    )
                )
                val openSansReq = CustomTypefaceSpan(
                    "arimo_regular", ResourcesCompat.getFont(
                        priceView.context,
                        R.font.arimo_regular
                    )
                )

                // Matches on the first SKU of each past purchase. A null history counts as no
                // previous purchase, so the intro offer is shown.
                val premiumPurchase = payViewModel.billing().purchaseHistory()?.find {
                    it.skus[0] == skuDetails.sku
                }
                // Not bought before: shows the intro price in bold, then a space, then the regular
                // price struck through in grey at size 12.
                if (premiumPurchase == null) {
                    val strikeSpannable = skuDetails.introductoryPrice.formatPrice().toSpannableBuilder()
                    val priceSpannable = skuDetails.price.formatPrice().toSpannableBuilder()
                    strikeSpannable.setFont(1, strikeSpannable.length, openSansBold).append(" ")
                    val priceSaleSpanLenght = priceSpannable.length
                    binding?.saleDescription?.text = getString(
                        R.string.sale_description_,
                        skuDetails.price,
                        skuDetails.priceCurrencyCode,
                        3
                    )
                    priceSpannable
                        .setFont(0, priceSaleSpanLenght, openSansReq)
                        .setColor(0, priceSaleSpanLenght, Color.parseColor("#D7D7D7"))
                        .setStrikethrough(0, priceSaleSpanLenght)
                        .setSize(0, priceSaleSpanLenght, 12)
                    priceView.text = strikeSpannable.append(priceSpannable)
                    return
                }

                // Bought before: the intro offer is skipped and the full-price SKU is shown as
                // plain text on one line.
                val skuDetails2 = payViewModel.skuDetails().value?.find {
                    it.sku == payViewModel.fullPriceSku(payViewModel.predictionType())
                }?.let { SkuDetails(it.jsonString) } ?: return
                val currentBinding = binding ?: return
                currentBinding.saleDescription.text = getString(
                    R.string.sale_description_,
                    skuDetails2.price,
                    skuDetails2.priceCurrencyCode,
                    3
                )
                currentBinding.salePriceText.text = skuDetails2.price.formatPrice()
                currentBinding.salePriceText.limitLines(1)
            }
        } else {
            // Outside a sale the full price is always shown. If the SKU list is null, nothing
            // changes.
            val skuList = payViewModel.skuDetails().value
            if (skuList != null) {
                val skuDetails2 = skuList.find {
                    it.sku == payViewModel.fullPriceSku(payViewModel.predictionType())
                }?.let { SkuDetails(it.jsonString) } ?: return
                binding?.saleDescription?.text = getString(
                    R.string.sale_description_,
                    skuDetails2.price,
                    skuDetails2.priceCurrencyCode,
                    3
                )
                binding?.salePriceText?.let {
                    it.text = skuDetails2.price.formatPrice()
                    it.limitLines(1)
                }
            }
        }
    }

    /**
     * Treats priceRefresh as a one-shot trigger. A true value is reset to false so a later true
     * fires again, and the false this produces is ignored.
     */
    private fun onPlanChanged(premium: Boolean?) {
        premium ?: return
        when (premium) {
            false -> return
            else -> {
                payViewModel.priceRefresh().value = false
                initPriceItem()
            }
        }
    }

    /**
     * Any of the three state LiveData turning true reloads purchases. False and null are ignored.
     */
    private fun onPremiumChanged(b: Boolean?) {
        b ?: return
        if (b) {
            payViewModel.reloadPurchases()
        }
    }

    /**
     * Redraws the selected plan because its badges depend on saleActive, then shows or hides the
     * timer to match.
     */
    private fun onTimerChanged(b: Boolean?) {
        b ?: return
        if (isPlanTwo) updatePlanTwoViews()
        else updatePlanOneViews()
        when (b) {
            true -> ViewVisibility.show(binding?.timerText)
            false -> ViewVisibility.hide(binding?.timerText)
        }
    }

    /**
     * Runs on every tick but only acts while the sale is active. Zeroed offer data, or a time
     * outside [offerStart, offerStart + 24 h], ends the sale and recomputes prices.
     */
    private fun refreshCountdown() {
        if (payViewModel.saleActive().value == true)
            if (payViewModel.offerStart() == 0L || payViewModel.offerDuration() == 0L) {
                payViewModel.saleActive().value = false
                payViewModel.saleFlag().set(false)
                updatePrices()
            } else {
                val day = payViewModel.offerStart()
                val end = day + 86400000L
                val time = System.currentTimeMillis()
                if (time > end || time < day) {
                    payViewModel.saleActive().value = false
                    payViewModel.saleFlag().set(false)
                    updatePrices()
                    return
                }
                // Example: offerStart T and now T + 20 h 30 min 15.5 s gives endMillis 3 h 29 min
                // 44.5 s. That yields 3 hours, 29 minutes and 44 seconds (truncated), shown as
                // "<label> 03:29:44". Each part is zero-padded below 10, and the hours cannot
                // exceed 24.
                val endMillis = end - time
                val endHours = TimeUnit.MILLISECONDS.toHours(endMillis)
                val minutesMillis = endMillis - TimeUnit.HOURS.toMillis(endHours)
                val minutes = TimeUnit.MILLISECONDS.toMinutes(minutesMillis)
                val fromLastMinutesToSeconds =
                    TimeUnit.MILLISECONDS.toSeconds(minutesMillis - TimeUnit.MINUTES.toMillis(minutes))
                binding?.timerText?.text = ("${payViewModel.timerLabel()} ${
                    when {
                        endHours < 10 -> "0"
                        else -> ""
                    }
                }$endHours:${
                    when {
                        minutes < 10 -> "0"
                        else -> ""
                    }
                }$minutes:${
                    when {
                        fromLastMinutesToSeconds < 10 -> "0"
                        else -> ""
                    }
                }$fromLastMinutesToSeconds")
            }
    }

    /**
     * Tapping the already-selected plan buys it, while tapping the other plan only switches. For
     * example, with plan one selected, a tap on plan one calls handlePurchase and a tap on plan
     * two just selects it.
     */
    private fun selectPlanOne() {
        if (!isPlanTwo) handlePurchase()
        isPlanTwo = false
        updatePlanOneViews()
    }

    private fun selectPlanTwo() {
        if (isPlanTwo) handlePurchase()
        isPlanTwo = true
        updatePlanTwoViews()
    }

    /**
     * During a sale, both plan badges and marks give way to the two sale marks. Otherwise only
     * plan one's badge and mark are shown. saleDescription is always hidden for plan one.
     */
    private fun updatePlanOneViews() {
        val premium = payViewModel.saleActive().value == true
        if (premium) {
            ViewVisibility.hide(
                binding?.planOneBadge,
                binding?.planTwoBadge,
                binding?.planTwoMark,
                binding?.planOneMark
            )
            ViewVisibility.show(binding?.saleMarkTwo, binding?.saleMarkOne)
        } else {
            ViewVisibility.hide(binding?.saleMarkTwo, binding?.saleMarkOne)
            ViewVisibility.invisible(binding?.planTwoBadge, binding?.planTwoMark)
            ViewVisibility.show(binding?.planOneBadge, binding?.planOneMark)
        }
        ViewVisibility.invisible(binding?.planTwoInfo)

        ViewVisibility.hide(binding?.saleDescription)
        binding?.planTwoButton?.background =
            ContextCompat.getDrawable(requireContext(), payViewModel.unselectedPlanBackground())
        binding?.planOneButton?.background =
            ContextCompat.getDrawable(requireContext(), payViewModel.selectedPlanBackground())
        binding?.buyButton?.text = payViewModel.planOneButtonText()
        payViewModel.showPlanOneInfo(binding?.planDescription, payViewModel.predictionType())
    }

    /**
     * Like updatePlanOneViews but with the roles swapped. saleDescription is shown only for
     * predictionType 2.
     */
    private fun updatePlanTwoViews() {
        val premium = payViewModel.saleActive().value == true
        if (premium) {
            ViewVisibility.hide(
                binding?.planOneBadge,
                binding?.planTwoBadge,
                binding?.planTwoMark,
                binding?.planOneMark
            )
            ViewVisibility.show(binding?.saleMarkTwo, binding?.saleMarkOne)
        } else {
            ViewVisibility.show(binding?.planTwoMark, binding?.planTwoBadge)
            ViewVisibility.invisible(binding?.planOneMark, binding?.planOneBadge)
        }
        ViewVisibility.show(binding?.planTwoInfo)
        when (payViewModel.predictionType()) {
            2 -> ViewVisibility.show(
                binding?.saleDescription
            )
            else -> ViewVisibility.hide(binding?.saleDescription)
        }
        binding?.planTwoButton?.background =
            ContextCompat.getDrawable(requireContext(), payViewModel.selectedPlanBackground())
        binding?.planOneButton?.background =
            ContextCompat.getDrawable(requireContext(), payViewModel.unselectedPlanBackground())
        binding?.buyButton?.text = payViewModel.planTwoButtonText()
        payViewModel.showPlanTwoInfo(binding?.planDescription, payViewModel.predictionType())
    }

    /**
     * Plan one re-applies the current purchase mode, then uses the bonus path only when
     * purchaseResult is SUCCESS_FOR_BONUSES. Plan two always goes through purchasePlanTwo with the
     * current type.
     */
    private fun handlePurchase() {
        when (isPlanTwo) {
            false -> {
                payViewModel.setPurchaseMode(payViewModel.purchaseMode())
                when (purchaseResult) {
                    PurchaseResult.SUCCESS_FOR_BONUSES -> {
                        payViewModel.proceedWithBonuses()
                    }
                    else -> {
                        payViewModel.proceed()
                    }
                }
            }
            true -> payViewModel.purchasePlanTwo(payViewModel.predictionType(), true)
        }
    }

    /**
     * Called on Main each time the prediction flow emits. In the express branch it also replaces
     * the buy button text, so whichever of this and update*Views runs last decides that text.
     */
    private fun updateLabels() {
        binding?.predictionInfoLayout?.visibility = View.VISIBLE
        binding?.predictionPrice?.text = priceText
        when (payViewModel.predictionType()) {
            2 -> {
                binding?.periodText?.text = getString(R.string.days3_for_free)
                binding?.perItemText?.text =
                    getString(R.string.one_prediction)
                binding?.countText?.text = getString(R.string.prediction21)
            }
            else -> {
                binding?.buyButton?.setText(R.string.GetExpress)
                binding?.periodText?.text = getString(R.string.express_every_day)
                binding?.periodText?.highlight("7+")
                binding?.perItemText?.text =
                    getString(R.string.one_express)
                binding?.countText?.text = getString(R.string.express14)
            }
        }
    }

    /**
     * An id of 0 pops back without subscribing. A null prediction from the flow also pops back.
     */
    private fun subscribeRoomPredictions(id: Int) {
        if (id == 0) {
            navController?.popBackStack()
            return
        }
        // Any previous collection is cancelled first, so only one prediction flow feeds the labels
        // at a time.
        predictionsJob?.cancel()
        predictionsJob = null
        predictionsJob = Job()
        val mainScope = CoroutineScope(Dispatchers.Main + predictionsJob!!)
        val ioScope = CoroutineScope(Dispatchers.IO + predictionsJob!!)
        payViewModel.repository()
            .predictionFlow(id)
            .onEach { prediction ->
                prediction?.let {
                    // The price lookup runs on the IO scope inside onEach. A null price falls back
                    // to "-".
                    val price = payViewModel.repository().predictionPrice(it.id) ?: "-"
                    // UI fields are changed only on Main through mainScope, so cancelling
                    // predictionsJob also drops pending label updates.
                    mainScope.launch {
                        priceText = price
                        updateLabels()
                    }
                } ?: mainScope.launch { navController?.popBackStack() }
            }
            .catch { it.printStackTrace() }
            .launchIn(ioScope)
    }
}
