/*
 * Backs a purchase screen that switches between two modes through payType, where 2 is express mode
 * and 3 is premium mode, and supplies the resources, texts and SKUs that fit the active mode.
 * Store SKU details arrive through setSkuDetails, which sorts them into per-mode fields that
 * currentSku, getPremiumSku and the strike getters read. A purchase can start through Play billing
 * or a cloud payment dialog in launchBillingFlowPay. It can also be paid with a bonus, or sent
 * from an owned purchase to the server through execPayFromServer or buyToServer. Server results go
 * back to the MainScreen passed in as dialogs, tabs or a refresh, and some are also sent to
 * ErrorHandler. The collaborators are mostly resolved from Koin or created on each use rather than
 * held, so most calls depend on the mutable fields selectedItem, purchaseCount and payType being
 * set first.
 */
package com.pelrorex.insider.ui.pays

import android.content.Context
import android.graphics.Color
import android.text.SpannableStringBuilder
import android.text.style.TypefaceSpan
import android.widget.TextView
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.viewModelScope
import app.data.BillingSource
import app.data.DataRepository
import app.data.SubmitSource
import app.data.TextSource
import app.domain.follow.PreviewUseCase
import app.live.push.LiveMetricsUseCase
import app.messaging.AuthRepository
import app.messaging.MetricsUseCase
import app.network3.BettingApi
import app.purchase.ConsumeUseCase
import app.push.DiamondBannerUseCase
import app.tariff.ForecastTariffText
import app.bonus.BonusDao
import app.usecase.UrlRouter
import app.util.ErrorHandler
import app.util.PayPlay
import app.util.PriceCatalog
import app.util2.setTypeface
import app.webview.MainScreen
import billing.usecase.CheckSubscribeUseCase
import bonuses.BonusBadSubs
import bonuses.BonusesUseCase
import com.android.billingclient.api.Purchase
import com.android.billingclient.api.SkuDetails
import com.pelrorex.insider.MyApp
import com.pelrorex.insider.R
import com.pelrorex.insider.ui.activities.MainActivity
import org.koin.java.KoinJavaComponent
import identify.IdentifyUseCase
import retrofit2.HttpException
import java.lang.ref.WeakReference
import java.time.Duration
import java.time.Instant
import java.util.concurrent.CancellationException
import kotlin.math.abs
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * Holds a strong reference to the MainScreen it was built with, and create scopes it to that
 * screen's activity.
 */
class PayViewModel(val view: MainScreen) : ViewModel() {

    private val expressRepo:IdentifyUseCase by lazy { IdentifyUseCase() }
    /**
     * Used only to turn exceptions into result codes and to emit (code, sku) pairs for
     * subscription purchases.
     */
    private val billingManager: ErrorHandler by lazy { ErrorHandler.getInstance() }
    private val subscriptionRepo: DiamondBannerUseCase by lazy { DiamondBannerUseCase() }
    private val payAnalytics: MetricsUseCase by lazy { MetricsUseCase() }

    /**
     * The last list given to setSkuDetails; only updateSkuDetails reads it.
     */
    private var skuDetailsList: List<SkuDetails>? = null

    private var expressSku: SkuDetails? = null
    private var premiumSku: SkuDetails? = null

    private var expressStrikeSku: SkuDetails? = null
    private var premiumStrikeSku: SkuDetails? = null

    private var expressMonthlySku: SkuDetails? = null
    private var premiumMonthlySku: SkuDetails? = null

    private var expressMonthlyStrikeSku: SkuDetails? = null
    private var premiumMonthlyStrikeSku: SkuDetails? = null

    /**
     * Item id of the current pick; 0 means none, and both launch paths then return without doing
     * anything. A successful bonus payment resets it to 0.
     */
    var selectedItem = 0
    /**
     * Sent as the item id when a purchase reported by the store is submitted, when the
     * open-prediction worker is queued, and to the cloud payment dialog.
     */
    var purchaseCount = 0
    /**
     * 2 selects express mode and 3 premium mode; 0 and any other value fall into the non-3
     * branches, so they use the express-side SKUs and icons.
     */
    var payType = 0
    /**
     * Epoch seconds of the last tap seen by launchPayThrottled, whether or not that tap went
     * through.
     */
    private var lastClickTime = 0L
    var pendingOrderId: String? = null

    private val bonusRepository = BonusesUseCase()

    private val tokenRepository = ConsumeUseCase()

    /**
     * Nothing else here keeps the AuthRepository strongly reachable, so after a collection the
     * getter builds and caches a new one; callers should not count on getting the same instance
     * twice.
     */
    private var preferencesRef = WeakReference(AuthRepository())
    private val preferences: AuthRepository
        get() {
            return preferencesRef.get() ?: AuthRepository().also {
                preferencesRef = WeakReference(it)
            }
        }

    /**
     * Any payType other than 3, including 0, gives expressSku.
     */
    val currentSku: SkuDetails?
        get() = if (payType == 3) premiumSku else expressSku

    val currentStrikeSku: SkuDetails?
        get() = if (payType == 3) premiumStrikeSku else expressStrikeSku

    val isExpressMode: Boolean
        get() = payType == 2

    val isPremiumMode: Boolean
        get() = payType == 3

    /**
     * Express mode reads the forecast count and every other mode reads the express count.
     */
    val remainingCount: Long
        get() = if (isExpressMode) {
            preferences.forecastCount()
        } else {
            preferences.expressCount()
        }



    /**
     * Express mode shows the premium header image and the other modes show the express one.
     */
    val headImageRes: Int
        get() = if (isExpressMode) R.drawable.head_premium_image else R.drawable.head_express_image

    val accentColor: Int
        get() = if (isExpressMode) {
            Color.parseColor("#AD44FF")
        } else {
            Color.parseColor("#F8BC28")
        }



    val vipImageRes: Int
        get() = R.drawable.image_vip_top

    val buttonTextRes: Int
        get() = if (isExpressMode) R.string.GetForecast else R.string.GetExpress

    val rectangleRes: Int
        get() = R.drawable.rectangle_89



    val backgroundRes: Int
        get() = R.drawable.vip_image_background

    /**
     * Each Koin-backed property below looks up its dependency on every read rather than storing
     * it.
     */
    val purchaseService: PayPlay
        get() = KoinJavaComponent.get(PayPlay::class.java)

    private val billingApi: SubmitSource
        get() = KoinJavaComponent.get(SubmitSource::class.java)

    private val vipRepo: DataRepository
        get() = KoinJavaComponent.get(DataRepository::class.java)

    private val stringProvider: TextSource
        get() = KoinJavaComponent.get(TextSource::class.java)

    val analyticsTracker: BonusDao
        get() = KoinJavaComponent.get(BonusDao::class.java)

    val analyticsTracker2: BillingSource
        get() = KoinJavaComponent.get(BillingSource::class.java)

    /**
     * Each of these texts builds a new ForecastTariffText on every read.
     */
    val periodText: CharSequence
        get() = ForecastTariffText().buildDiamondText()

    val savingText: CharSequence
        get() = ForecastTariffText().buildExpressText()

    val bonusText: CharSequence
        get() = ForecastTariffText().buildLiveMonthText()

    val trialText: CharSequence
        get() = ForecastTariffText().buildLiveWeekText()

    val renewText: CharSequence
        get() = ForecastTariffText().buildPremiumText()

    /**
     * Outside express mode, the stored express count is turned into a plural word and formatted
     * with the count, for example "3" plus the plural for 3.
     */
    val buttonText: String
        get() {
            return if (isExpressMode) {
                stringProvider.textFor(R.string.btn_text_subscribe)
            } else {
                val count = preferences.expressCount().toInt()
                val plural = stringProvider.plural(R.plurals.express_plurals, count)
                stringProvider.format(
                    (R.string.get_count_express_args),
                    count,
                    plural
                )
            }
        }

    /**
     * Whole day values print without decimals; for example 3.0 % 3 is 0.0, so it prints "3". For
     * 2.5, 2.5 % 2 is 0.5, so it prints "2.5" in the default locale. Values below 1 truncate to 0,
     * and x % 0 is NaN, so 0.5 prints as "0.5" and 0.0 as "0.0".
     */
    private val expressDayText: CharSequence?
        get() {
            val days = preferences.expressDays()
            val daysInt = days.toInt()

            val daysString = if (days % daysInt == 0.0) {
                daysInt.toString()
            } else {
                String.format("%.1f", days)
            }

            val templateText = stringProvider.format(
                (R.string.express_every_day_args),
                daysString
            )

            val typefaceSpan = stringProvider.typefaceSpan()
            return applyExpressSpan(templateText, typefaceSpan)
        }

    /**
     * Same formatting as expressDayText, but it reads premiumDays and uses the premium template.
     */
    val premiumDayText: CharSequence?
        get() {
            val days = preferences.premiumDays()
            val daysInt = days.toInt()

            val daysString = if (days % daysInt == 0.0) {
                daysInt.toString()
            } else {
                String.format("%.1f", days)
            }

            val templateText = stringProvider.format(
                (R.string.premium_every_day_args),
                daysString
            )

            val typefaceSpan = stringProvider.typefaceSpan()
            return applyPremiumSpan(templateText, typefaceSpan)
        }

    val expressCountText: CharSequence
        get(){
            val count = preferences.expressCount().toInt()
            val plural = stringProvider.plural(R.plurals.express_plurals, count)
            return stringProvider.format(R.string.express_count_args, count, plural)
        }

    val forecastCountText: CharSequence
        get(){
            val count = preferences.forecastCount().toInt()
            val plural = stringProvider.plural(R.plurals.forecast_plurals, count)
            return stringProvider.format(R.string.prediction_count_args, count, plural)
        }

    /**
     * Returns the monthly-field SKU for the mode; launchBillingFlowPay uses it when isPremium is
     * true.
     */
    fun getPremiumSku(): SkuDetails? {
        return if (payType == 3) premiumMonthlySku else expressMonthlySku
    }

    fun getStrikeSku(): SkuDetails? {
        return if (payType == 3) premiumMonthlyStrikeSku else expressMonthlyStrikeSku
    }

    /**
     * The icon getters below give the express variant only when the screen is not in express mode
     * and isPremium is false; every other case gives the premium variant.
     */
    fun getButtonIcon(isPremium: Boolean = false): Int {
        return if (!isExpressMode && !isPremium) R.drawable.btn_express else R.drawable.btn_premium
    }

    fun getFlagIcon(isPremium: Boolean = false): Int {
        return if (!isExpressMode && !isPremium) R.drawable.ic_flag_express else R.drawable.ic_flag_premium
    }

    fun getOkIcon(isPremium: Boolean = false): Int {
        return if (!isExpressMode && !isPremium) R.drawable.ic_ok_express else R.drawable.ic_ok_premium
    }

    fun getHedgehogIcon(isPremium: Boolean = false): Int {
        return if (!isExpressMode && !isPremium) R.drawable.ic_orangeroundhedgehog else R.drawable.ic_blueroundhedgehog
    }

    fun getSelectBgRes(isPremium: Boolean = false): Int {
        return if (!isExpressMode && !isPremium) R.drawable.bg_panel_express_select else R.drawable.bg_panel_premium_select
    }

    fun getUnselectBgRes(isPremium: Boolean = false): Int {
        if (isPremium) return R.drawable.bg_panel_premium_un_select
        return if (!isExpressMode && !isPremium) R.drawable.bg_panel_express_un_select else R.drawable.bg_panel_premium_un_select
    }

    /**
     * Store the list before updating, because updateSkuDetails reads only the field.
     */
    fun setSkuDetails(value: List<SkuDetails>?) {
        skuDetailsList = value
        updateSkuDetails()
    }

    /**
     * The pairing is crossed: express mode checks the premium bonus and premium mode checks the
     * express bonus, matching how exeBonusFromServer consumes them.
     */
    fun hasPaidSubscription(): Boolean {
        return (isExpressMode && bonusRepository.hasPremiumBonus()) ||
                (isPremiumMode && bonusRepository.hasExpressBonus())
    }

    /**
     * Percentage gap relative to price, always returned positive. For example, price 10 and
     * comparePrice 7 give diff 3, so 30.0; comparePrice 13 also gives 30.0. A null, zero or
     * negative input gives 0.0.
     */
    fun calculateDiscount(price: Double?, comparePrice: Double?): Double {
        return if (price != null && comparePrice != null && price > 0 && comparePrice > 0) {
            val diff = price - comparePrice
            val percent = (diff / price) * 100
            abs(percent)
        } else {
            0.0
        }
    }

    /**
     * payType is captured when launched, so a mode change while the request runs does not change
     * which bonus is consumed.
     */
    private fun launchBonusItem(itemId: Int, payType: Int) {
        if (itemId == 0) return

        viewModelScope.launch(Dispatchers.Main) {
            exeBonusFromServer(payType, itemId)
        }
    }

    fun launchBonusItemCurrent() {
        launchBonusItem(selectedItem, payType)
    }

    /**
     * Looks up an owned purchase for currentSku off the main thread, and any failure counts as no
     * purchase. Without force and without a purchase, the Play flow starts instead. With force and
     * no purchase, execPayFromServer returns at once, so nothing is sent.
     */
    private fun launchPayItem(itemId: Int, force: Boolean) {
        if (itemId == 0) return

        viewModelScope.launch(Dispatchers.Main) {
            val purchase = withContext(Dispatchers.IO) {
                try {
                    purchaseService.getOwnedPurchase(currentSku)
                } catch (e: Exception) {
                    null
                }
            }

            if (purchase == null && !force) {
                launchBillingFlowPay(false, -1)
                return@launch
            }

            val sku = currentSku
            // When the SKU is not loaded yet, a query is started and this launch ends; the caller
            // must tap again once updateSkuDetails has filled the fields.
            if (sku == null) {
                purchaseService.queryAllSkuDetails()
            }

            if (sku != null) {
                execPayFromServer(purchase, sku, itemId)
            }
        }
    }

    // Reloads the subscription purchases; their LiveData then reach the screen.
    fun refreshPurchases() {
        viewModelScope.launch(Dispatchers.Main) { purchaseService.getIsPurchaseSUBS(false) }
    }

    fun launchPayItemCurrent() {
        launchPayItem(selectedItem, false)
    }

    // The purchase the store has just reported: a subscription goes to the server as it is, an
    // in-app one (on the express screen the express single) is taken, so it is submitted once, for
    // the prediction of this screen.
    fun onPurchased() {
        // When nothing is pending, premium mode falls back to buyCurrent for the subscription
        // purchase, and other modes return without doing anything.
        val single = if (isPremiumMode) purchaseService.getExpert() else purchaseService.nonSubsPurchase
        val purchase = single.value?.also { single.value = null }
            ?: return if (isPremiumMode) buyCurrent() else Unit
        val sku = currentSku ?: return
        viewModelScope.launch(Dispatchers.Main) { execPayFromServer(purchase, sku, purchaseCount) }
    }

    /**
     * Because an ignored tap also moves lastClickTime, only a tap at least three seconds after the
     * previous tap goes through. For example, taps at 100, 102 and 105 launch at 100, ignore 102
     * and launch at 105, since 102 + 3 - 105 is 0.
     */
    fun launchPayThrottled() {
        // Taps within three seconds of the previous one are ignored
        val currentTime = Instant.now().epochSecond
        if (lastClickTime + Duration.ofSeconds(3).seconds - currentTime > 0) {
            lastClickTime = currentTime
            return
        }

        lastClickTime = currentTime
        launchPayItem(selectedItem, true)
    }

    /**
     * Picks the purchase already reported for the mode: 3 reads the express subscription, 2 the
     * trial, and any other value the diamond subscription; a null value makes buyToServer return.
     */
    fun buyCurrent() {
        val purchase = when (payType) {
            3 -> purchaseService.expressSubPurchase.value
            2 -> purchaseService.trialPurchase.value
            else -> purchaseService.diamondSubPurchase.value
        }

        buyToServer(purchase)
    }

    /**
     * Sends the first SKU of the purchase and its token to the server for registration.
     */
    private fun buyToServer(purchase: Purchase?) {
        if (purchase == null) return

        viewModelScope.launch(Dispatchers.Main) {
            val authToken = try {
                vipRepo.fetchToken()
            } catch (e: Exception) {
                null
            }

            // A missing token or a failed fetch reports 401 to the app and stops before the try
            // block, so no subscription check is queued in that case.
            if (authToken == null) {
                MyApp.updateCode(401)
                return@launch
            }

            try {
                val response = withContext(Dispatchers.IO) {
                    val api =
                        createOrderRepo(MyApp.getLanguageOrDefault(), MyApp.getCountryOrDefault())

                    api.registerUser(
                        authToken,
                        purchase.skus[0],
                        null,
                        purchase.purchaseToken
                    )
                }

                val responseCode = response.statusCode
                // Every outcome, success codes included, goes through handlePurchase, which
                // decides whether the code is emitted.
                handlePurchase(purchase, responseCode)

                // Only 200 and 204 count as success here, unlike the 201 accepted by the server
                // calls below; success queues the open-prediction worker for purchaseCount and
                // refreshes the screen.
                if (responseCode == 200 || responseCode == 204) {
                    withContext(Dispatchers.IO) {
                        PreviewUseCase().enqueueOpenPredictionWorker(purchaseCount)
                    }
                    view.refresh()
                }

            } catch (e: HttpException) {
                val errorCode = billingManager.mapErrorCode(e)
                handlePurchase(purchase, errorCode)
            } catch (e: Exception) {
                val errorCode = billingManager.mapErrorCode(e)
                handlePurchase(purchase, errorCode)
            } finally {
                // Runs after success and after failure alike, so a background subscription check
                // is always queued once registration has been tried.
                CheckSubscribeUseCase().enqueueWork(
                    purchase.skus[0],
                    null,
                    purchase.purchaseToken
                )
            }
        }
    }

    /**
     * Emits the (code, sku) pair for a premium subscription SKU in express mode, an express
     * subscription SKU in premium mode, or any diamond SKU; other SKUs are dropped silently.
     */
    private fun handlePurchase(purchase: Purchase, responseCode: Int) {
        val sku = purchase.skus[0]

        if ((PriceCatalog.premiumSubSkus.contains(sku) && isExpressMode) ||
            (PriceCatalog.expressSubSkus.contains(sku) && isPremiumMode) ||
            PriceCatalog.diamondSkus.contains(sku)
        ) {
            billingManager.emitError(Pair(responseCode, sku))
        }
    }

    private suspend fun exeBonusFromServer(payType: Int, itemId: Int) {
        try {
            val responseCode = billingApi.payByBonus(
                itemId,
                MyApp.getLanguageOrDefault(),
                MyApp.getCountryOrDefault()
            )

            // 200, 201 and 204 count as success. The bonus consumed follows the crossed pairing:
            // payType 2 uses the premium bonus and 3 the express bonus, and any other payType
            // consumes nothing.
            if (responseCode == 200 || responseCode == 201 || responseCode == 204) {
                selectedItem = 0
                when (payType) {
                    2 -> bonusRepository.consumePremiumBonus()
                    3 -> bonusRepository.consumeExpressBonus()
                }

                payAnalytics.sendPurchasedBetBonus(itemId, payType)
                view.showDialog(itemId, payType)
            } else {
                view.showTab(responseCode)
            }

        } catch (e: HttpException) {
            view.showTab(billingManager.mapErrorCode(e))
        } catch (e: Exception) {
            // A cancelled coroutine, for example after the ViewModel is cleared, ends quietly
            // instead of showing an error tab.
            if (e is CancellationException) return

            e.printStackTrace()
            view.showTab(billingManager.mapErrorCode(e))
        }
    }

    /**
     * The price and currency sent come from the SkuDetails passed in, while the order id, SKU and
     * token come from the purchase; a missing order id is sent as an empty string.
     */
    private suspend fun execPayFromServer(
        purchase: Purchase?,
        sku: SkuDetails,
        itemId: Int
    ) {
        if (purchase == null) return

        try {
            val responseCode = billingApi.payPrediction(
                itemId,
                purchase.orderId.orEmpty(),
                sku.priceCurrencyCode,
                sku.priceAmountMicros,
                purchase.skus[0],
                purchase.purchaseToken,
                MyApp.getLanguageOrDefault(),
                MyApp.getCountryOrDefault()
            )

            if (responseCode == 200 || responseCode == 201 || responseCode == 204) {
                payAnalytics.sendPurchasedBet(
                    itemId,
                    purchase.purchaseToken,
                    purchase.skus[0],
                    purchase.orderId.orEmpty(),
                    purchase.purchaseTime,
                    sku.priceCurrencyCode,
                )

                // The purchase token is consumed only after the server accepts it, so a failed
                // submission leaves the purchase owned for a later retry through launchPayItem.
                tokenRepository.consumePurchase(
                    purchase.purchaseToken
                )

                view.showDialog(itemId, payType)
            } else {
                view.showTab(responseCode)
            }

        } catch (e: HttpException) {
            view.showTab(billingManager.mapErrorCode(e))
        } catch (e: Exception) {
            if (e is CancellationException) return

            e.printStackTrace()
            view.showTab(billingManager.mapErrorCode(e))
        }
    }

    suspend fun existNotConsumedPurchases(): Boolean {
        return withContext(Dispatchers.IO) {
            purchaseService.existNotConsumedPurchases(currentSku)
        }
    }

    /**
     * A null flag is treated as false.
     */
    fun checkCanPay(isPremium: Boolean?): Boolean {
        val isAvailable = BonusBadSubs().isAvailable(
            isPremium ?: false
        )
        return isAvailable
    }

    fun launchBillingFlowPay(isPremium: Boolean, option: Int = -1) {
        // The availability check can block only the isPremium path; with isPremium false the flow
        // always goes on.
        if (!checkCanPay(isPremium) && isPremium) return

        val sku = if (isPremium) getPremiumSku() else currentSku

        // As in launchPayItem, a missing SKU only starts a query, and the flow does not resume by
        // itself.
        if (sku == null) {
            purchaseService.queryAllSkuDetails()
        }

        if (sku != null) {
            val hostAct: MainActivity = view.activity

            // With an active flag and a positive flag count, payment goes through the activity's
            // cloud dialog instead of Play billing, and the item id is -1 for the isPremium path.
            if (preferences.flagCount() > 0 && preferences.isFlagActive()) {
                viewModelScope.launch(Dispatchers.Main) {
                    // When the store price differs from the original price, the introductory price
                    // is charged; otherwise the original price is.
                    val price = if (sku.originalPriceAmountMicros != sku.priceAmountMicros)
                        sku.introductoryPriceAmountMicros
                    else
                        sku.originalPriceAmountMicros

                    hostAct.toDialogCloudPayment(
                        sku.sku,
                        if (isPremium) -1 else purchaseCount,
                        option,
                        price,
                        sku.priceCurrencyCode
                    )
                }
            } else {
                try {
                    purchaseService.launchPurchaseFlow(hostAct, sku, option)
                } catch (e: Exception) {
                    // Failures to start the Play flow are shown as a message rather than thrown to
                    // the caller.
                    MyApp.emitMessage(e.localizedMessage)
                }
            }
        }
    }

    fun restorePurchase(sku: String?) {
        if (sku == null) return
        subscriptionRepo.onEventPurchaseDiamondByBanner(sku)
    }

    fun showPaymentInfo() {
        LiveMetricsUseCase().logLivePayScreenShow()
    }

    fun confirmPurchases() {
        payAnalytics.sendDiamondScreenShow()
    }

    /**
     * Crossed mapping: express mode logs the premium screen and premium mode logs the express
     * screen; other payType values log nothing.
     */
    fun handleSubscription() {
        if (isExpressMode) {
            payAnalytics.sendPremiumScreenShow()
        } else {
            if (isPremiumMode) payAnalytics.sendExpressScreenShow()
        }
    }

    fun showInfo(expressInfoActivity: Context) {
        val responseCode = purchaseService.responseCode
        // Only result codes 2 and 3 open the link; any other value does nothing.
        if (responseCode == 2 || responseCode == 3) {
            UrlRouter().openUrl(WeakReference(expressInfoActivity))
        }
    }

    /**
     * Crossed like the other mode getters: payType 2 shows the premium day text and 3 the express
     * one. Other values and a null view leave the text unchanged.
     */
    fun bindDayText(dayName: TextView?) {
        when (payType) {
            2 -> dayName?.text = premiumDayText
            3 -> dayName?.text = expressDayText
        }
    }

    fun updateSkuDetails() {
        // Base and monthly SKUs keep their previous values when absent from the new list. Strike
        // SKUs are overwritten, so they become null when missing. As in currentSku, "premium" here
        // names the payType 3 (express) SKUs and "express" the payType 2 (premium) ones.
        skuDetailsList?.firstOrNull { it.sku == PriceCatalog.getExpressSub7Days().sku }?.let {
            premiumMonthlySku = it
        }
        skuDetailsList?.firstOrNull { it.sku == PriceCatalog.getPremiumSub7Days().sku }?.let {
            expressMonthlySku = it
        }

        premiumMonthlyStrikeSku =
            skuDetailsList?.firstOrNull { it.sku == PriceCatalog.getExpressSub7Days().skuStrike }
        expressMonthlyStrikeSku =
            skuDetailsList?.firstOrNull { it.sku == PriceCatalog.getPremiumSub7Days().skuStrike }

        skuDetailsList?.firstOrNull { it.sku == PriceCatalog.getExpressForecast().sku }?.let {
            premiumSku = it
        }
        skuDetailsList?.firstOrNull { it.sku == PriceCatalog.getPremForecast().sku }?.let {
            expressSku = it
        }

        premiumStrikeSku = skuDetailsList?.firstOrNull { it.sku == PriceCatalog.getExpressForecast().skuStrike }
        expressStrikeSku = skuDetailsList?.firstOrNull { it.sku == PriceCatalog.getPremForecast().skuStrike }

        // The strike SKUs are left out of this check, so only a missing base or monthly SKU starts
        // a new store query.
        if (premiumMonthlySku == null || expressMonthlySku == null ||
            premiumSku == null || expressSku == null) {
            purchaseService.queryAllSkuDetails()
        }
    }

    fun loadExpress(){
        expressRepo.enqueuePriceWorker()
    }

    /**
     * Applies the span to the whole text, from 0 to its length; applyPremiumSpan below does the
     * same.
     */
    private fun applyExpressSpan(
        text: CharSequence,
        span: TypefaceSpan
    ): CharSequence? {
        val spannable = SpannableStringBuilder.valueOf(text)
        val start = 0
        val end = text.length
        return spannable.setTypeface(start, end, span)
    }

    private fun applyPremiumSpan(
        text: CharSequence,
        span: TypefaceSpan
    ): CharSequence? {
        val spannable = SpannableStringBuilder.valueOf(text)
        val start = 0
        val end = text.length
        return spannable.setTypeface(start, end, span)
    }

    /**
     * The language and country are saved on the Koin instance before it is returned, so
     * registerUser is called after saveToken.
     */
    private fun createOrderRepo(language: String, country: String): BettingApi {
        val api = KoinJavaComponent.get<BettingApi>(BettingApi::class.java)
        api.saveToken(language, country)
        return api
    }

    companion object {

        fun create(activity: FragmentActivity): PayViewModel {
            // The activity must implement MainScreen, because the cast throws otherwise.
            val mainScreen: MainScreen = activity as MainScreen

            val factory: ViewModelProvider.Factory = object : ViewModelProvider.NewInstanceFactory() {
                override fun <T : ViewModel> create(modelClass: Class<T>): T {
                    // Tries the constructor that takes a MainScreen parameter and falls back to
                    // PayViewModel(mainScreen) when none exists. The ViewModel is scoped to the
                    // activity, so later calls return the same instance.
                    return try {
                        modelClass.getConstructor(MainScreen::class.java)
                            .newInstance(mainScreen)
                    } catch (e: NoSuchMethodException) {
                        PayViewModel(mainScreen)
                    } as T
                }
            }

            return ViewModelProvider(activity, factory)[PayViewModel::class.java]
        }
    }
}
