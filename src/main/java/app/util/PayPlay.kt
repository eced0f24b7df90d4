/*
 * Wraps a Google Play BillingClient that is shared through the companion object, and turns its
 * callbacks into LiveData and StateFlow state for the rest of the app. Construction builds and
 * connects the client. A successful setup then refreshes the subscription flags, queries purchase
 * history and loads SKU details. Purchases from the billing flow or from queries pass through
 * acknowledgePurchase and setLocalData, which post the per-category Purchase holders and send each
 * subscription to the server for validation. launchPurchaseFlow works only once the client is
 * ready, and it records announcement data that onPurchasesUpdated reports when the purchase
 * succeeds.
 */
package app.util

import app.data.BillingSource
import app.data.DataRepository
import app.messaging.MetricsUseCase
import app.network3.BettingApi
import android.app.Activity
import android.content.Context
import androidx.lifecycle.MutableLiveData
import com.android.billingclient.api.AcknowledgePurchaseParams
import com.android.billingclient.api.BillingClient
import com.android.billingclient.api.BillingClientStateListener
import com.android.billingclient.api.BillingFlowParams
import com.android.billingclient.api.BillingResult
import com.android.billingclient.api.ConsumeParams
import com.android.billingclient.api.ConsumeResponseListener
import com.android.billingclient.api.InAppMessageParams
import com.android.billingclient.api.Purchase
import com.android.billingclient.api.PurchaseHistoryRecord
import com.android.billingclient.api.PurchaseHistoryResponseListener
import com.android.billingclient.api.PurchasesUpdatedListener
import com.android.billingclient.api.SkuDetails
import com.android.billingclient.api.SkuDetailsParams
import com.android.billingclient.api.SkuDetailsResponseListener
import com.android.billingclient.api.queryPurchaseHistory
import com.android.billingclient.api.queryPurchasesAsync
import announcement.AnnouncementMetricsUseCase
import io.sentry.Breadcrumb
import io.sentry.Sentry
import io.sentry.SentryLevel
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async
import kotlinx.coroutines.awaitAll
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import org.json.JSONArray
import org.json.JSONObject
import org.koin.java.KoinJavaComponent
import com.pelrorex.insider.MyApp
import billing.usecase.CheckSubscribeUseCase

/**
 * The instance registers itself as every billing listener, so all asynchronous results return to
 * the override methods below.
 */
class PayPlay(contextApp: Context) : BillingClientStateListener, ConsumeResponseListener,
    PurchasesUpdatedListener, PurchaseHistoryResponseListener, SkuDetailsResponseListener {
    private val contextApp = contextApp
    /**
     * Receives SKU detail lists from onSkuDetailsResponse; resolved lazily through Koin on first
     * use.
     */
    private val analytics: BillingSource by KoinJavaComponent.inject(BillingSource::class.java)
    private val loggerEvents by lazy { MetricsUseCase() }
    /**
     * Holds the last setup response code from onBillingSetupFinished and keeps its initial value
     * until the first setup callback arrives.
     */
    var resumeRequest = -1
        private set
    /**
     * Holds the latest response code from onPurchasesUpdated; it is exposed as responseCodeFlow
     * and the responseCode property.
     */
    private var resumeRequestSuc = MutableStateFlow(0)
    private var payedInApp = MutableStateFlow(false)
    private var payedTrial = MutableStateFlow(false)
    private var payedLiveSub = MutableStateFlow(false)
    private var payedSubs = MutableStateFlow(false)
    /**
     * Stays null until the first successful history response, then holds one set that later
     * responses keep adding to.
     */
    private var histories = MutableStateFlow<HashSet<PurchaseHistoryRecord>?>(null)
    @Volatile
    private var mutableLiveAllSub = MutableLiveData<List<Purchase>>(ArrayList())
    @Volatile
    private var tokenNonConsume = MutableLiveData<Purchase?>(null)
    @Volatile
    private var tokenConsume2 = MutableLiveData<Purchase?>(null)
    @Volatile
    private var tokenSubExperts = MutableLiveData<Purchase?>(null)
    @Volatile
    private var tokenSubTrial = MutableLiveData<Purchase?>(null)
    @Volatile
    private var tokenSubVip = MutableLiveData<Purchase?>(null)
    @Volatile
    private var tokenSubLive = MutableLiveData<Purchase?>(null)

    /**
     * Entries for the announcement that started the current purchase flows; onPurchasesUpdated
     * reads it and does not clear it.
     */
    private var listStartTsUserId: JSONArray? = null

    /**
     * mBillingClient is lateinit, so initBillingClient has to run before connectBillingClient or
     * any other client access.
     */
    init {
        initBillingClient()
        connectBillingClient()
        loadCatalog()
    }

    private fun loadCatalog() {
        PriceCatalog.refreshPrices()
    }

    internal fun reportError(e: Throwable, nameFunTag: String, breadcrumb: Breadcrumb) {
        Sentry.captureException(e) { scope ->
            scope.addBreadcrumb(breadcrumb)
            scope.setTag("catch_fun", nameFunTag)
            scope.setLevel(SentryLevel.INFO)
        }
    }

    /**
     * Acknowledges only purchases not yet acknowledged, and logs the response code asynchronously.
     */
    internal fun acknowledgePurchase(pur: Purchase) {
        if (!pur.isAcknowledged) {
            val ackPurchase = AcknowledgePurchaseParams.newBuilder()
                .setPurchaseToken(pur.purchaseToken)
                .build()
            mBillingClient.acknowledgePurchase(ackPurchase) {
                loggerEvents.logAcknowledgePurchaseResponse(it.responseCode)
            }
        }
        // The order check runs for every purchase passed in, whether it was already acknowledged
        // or not.
        botChecker(pur)

    }

    // Terminates the app when the order id does not contain "GPA".
    private fun botChecker(purs: Purchase?) {
        if (purs == null) return
        val orderId = purs.orderId ?: ""
        // Searches without regard to case, so a lowercase marker also passes; a purchase with no
        // orderId counts as lacking the marker.
        val validOrder = orderId.indexOf("GPA", 0, true)
        if (validOrder == -1) {
            Runtime.getRuntime().exit(403)
        }
    }

    /**
     * Builds one entry for listStartTsUserId. If the current price differs from the original, the
     * introductory price is reported instead: priceAmountMicros 4990000 with
     * originalPriceAmountMicros 9990000 stores introductoryPriceAmountMicros.
     */
    private fun getStartTs(announcementId: Int, skuDetail: SkuDetails): JSONObject {
        val jo = JSONObject()
        jo.put("announcementId", announcementId)
        jo.put("product", skuDetail.sku)
        jo.put("price", if (skuDetail.priceAmountMicros != skuDetail.originalPriceAmountMicros) skuDetail.introductoryPriceAmountMicros else skuDetail.priceAmountMicros)
        jo.put("currency", skuDetail.priceCurrencyCode)
        return jo
    }

    /**
     * Only subscription purchases are reported, classified by their first SKU, and each one is
     * reported from its own main-thread coroutine.
     */
    private fun toEventSubs(listPur: List<Purchase>?) {
        listPur?.filter {
            PriceCatalog.allSubscriptionSkus.contains(it.skus[0])
        }?.forEach {
            CoroutineScope(Dispatchers.Main).launch {
                signalPurchase(it)
            }
        }
    }

    private fun signalPurchase(poc: Purchase?) {
        poc?.let {
            val currentProduct = PriceCatalog
            var implementation: String? = null
            // The checks are independent ifs, so a SKU found in several catalog sets takes the
            // last match. One in both premiumSubSkus and diamondSkus is sent as diamond_sub, and a
            // SKU in none of them is still sent with a null type.
            if (currentProduct.premiumSubSkus.contains(it.skus[0])) {
                implementation = "Start_Trial"
            }
            if (currentProduct.expressSubSkus.contains(it.skus[0])) {
                implementation = "express_sub"
            }
            if (currentProduct.diamondSkus.contains(it.skus[0])) {
                implementation = "diamond_sub"
            }
            if (currentProduct.trialLiveSkus.contains(it.skus[0])) {
                implementation = "live_sub"
            }

            loggerEvents.sendPurchaseDate(implementation, it.originalJson, it.purchaseTime)
        }
    }

    /**
     * Queues a server check only for subscription SKUs; in-app products are skipped.
     */
    private fun verifyPurchase(purs: Purchase) {
        if (PriceCatalog.allSubscriptionSkus.contains(purs.skus[0])) {
            CheckSubscribeUseCase().enqueueWork(purs.skus[0], null, purs.purchaseToken)
        }
    }

    /**
     * Adds records into the existing set in place, so anyone holding historyRecords sees them;
     * duplicates collapse by HashSet equality.
     */
    private fun addHistories(list: List<PurchaseHistoryRecord>): Boolean {
        val value = histories.value ?: HashSet()
        value.addAll(list)
        return histories.tryEmit(value)
    }

    /**
     * Null input does nothing. For each category, only the first matching purchase is posted, and
     * categories with no match keep their previous value rather than being reset. postValue
     * delivers on the main thread later, so readers may briefly see the old value.
     */
    private fun setLocalData(listPurchase: List<Purchase>?) {
        listPurchase?.let { lPur ->
            val listCatalog = PriceCatalog
            lPur.find {
                listCatalog.premForecastSkus.contains(it.skus[0])
            }?.also { tokenNonConsume.postValue(it) }

            lPur.find {
                listCatalog.expressForecastSkus.contains(it.skus[0])
            }?.also { tokenConsume2.postValue(it) }

            lPur.find {
                listCatalog.expressSubSkus.contains(it.skus[0])
            }?.also { tokenSubExperts.postValue(it) }

            lPur.find {
                listCatalog.premiumSubSkus.contains(it.skus[0])
            }?.also { tokenSubTrial.postValue(it) }

            lPur.find {
                listCatalog.diamondSkus.contains(it.skus[0])
            }?.also {
                tokenSubVip.postValue(it)
            }
            lPur.find {
                listCatalog.trialLiveSkus.contains(it.skus[0])
            }?.also {
                tokenSubLive.postValue(it)
            }

            // Every subscription purchase is posted together, whatever its category.
            val subPur = lPur.filter {
                listCatalog.allSubscriptionSkus.contains(it.skus[0])
            }

            mutableLiveAllSub.postValue(subPur)

            // Each subscription is validated in a separate coroutine, so their results can arrive
            // in any order.
            subPur.forEach {
                CoroutineScope(Dispatchers.Main).launch {
                    validateSubscription(it)
                }
            }

        }
    }

    /**
     * Reports a validation outcome for one purchase as a status code paired with its first SKU,
     * through the ErrorHandler singleton.
     */
    private suspend fun validateSubscription(purchase: Purchase) {
        fun createApi(): BettingApi {
            val api = KoinJavaComponent.get<BettingApi>(BettingApi::class.java)
            // A fresh API instance is fetched from Koin and given the current language and country
            // before each call.
            api.saveToken(MyApp.getLanguageOrDefault(), MyApp.getCountryOrDefault())
            return api
        }

        val events = ErrorHandler.getInstance()
        val token = KoinJavaComponent.get<DataRepository>(DataRepository::class.java).fetchToken()
        val sku = purchase.skus[0]
        // 401 when no auth token is available
        val code = if (token == null) {
            401
        } else {
            withContext(Dispatchers.IO) {
                // The network call runs on the IO dispatcher; its statusCode becomes the reported
                // code.
                createApi().registerUser(token, sku, null, purchase.purchaseToken).statusCode
            }
        }
        // Emitted whatever the outcome, so consumers must read the code to tell success from
        // failure.
        events.emitError(Pair(code, sku))
    }

    /**
     * Runs the subscription and in-app queries in parallel and returns subscriptions first, then
     * in-app items. A failed or non-zero query adds nothing, so errors look the same as having no
     * purchases.
     */
    suspend fun getAllPurchaseAsync(): List<Purchase> {
        suspend fun getList(type: String): List<Purchase> {
            return try {
                val result = mBillingClient.queryPurchasesAsync(type)
                if (result.billingResult.responseCode == 0) result.purchasesList else emptyList()
            } catch (e: Exception) {
                emptyList()
            }
        }

        // Each query gets its own new scope, so it is not cancelled if the calling coroutine is.
        val subs = CoroutineScope(Dispatchers.IO).async { getList("subs") }
        val inApp = CoroutineScope(Dispatchers.IO).async { getList("inapp") }
        val list = ArrayList<Purchase>()
        awaitAll(subs, inApp).forEach { list.addAll(it) }
        return list
    }

    /**
     * Same parallel pattern as getAllPurchaseAsync for history records; a null record list counts
     * as empty.
     */
    suspend fun getHistoryPurchaseAsync(): List<PurchaseHistoryRecord> {
        suspend fun getList(type: String): List<PurchaseHistoryRecord> {
            return try {
                val result = mBillingClient.queryPurchaseHistory(type)
                if (result.billingResult.responseCode == 0) {
                    result.purchaseHistoryRecordList ?: emptyList()
                } else {
                    emptyList()
                }
            } catch (e: Exception) {
                emptyList()
            }
        }

        val subs = CoroutineScope(Dispatchers.IO).async { getList("subs") }
        val inApp = CoroutineScope(Dispatchers.IO).async { getList("inapp") }
        val list = ArrayList<PurchaseHistoryRecord>()
        awaitAll(subs, inApp).forEach { list.addAll(it) }
        return list
    }

    /**
     * Recomputes the four subscription flags from the owned subscriptions. When start is true, it
     * also validates each subscription with the server before computing them.
     */
    suspend fun getIsPurchaseSUBS(start: Boolean, delayTime: Long = 0L) {
        val result = try {
            mBillingClient.queryPurchasesAsync("subs")
        } catch (e: Exception) {
            null
        }
        // If the query fails, the method returns before any flag is changed, so the previous flags
        // stay as they were.
        if (result == null || result.billingResult.responseCode != 0) return
        setLocalData(result.purchasesList)
        for (purchase in result.purchasesList) {
            acknowledgePurchase(purchase)
        }
        var trial = false
        var expert = false
        var vip = false
        var live = false
        // No active subscriptions clears all four flags at once, and the delay is skipped.
        if (result.purchasesList.isEmpty()) {
            setTrial(trial)
            setTicket(expert)
            setExperts(vip)
            setPaySubs(live)
            return
        }
        if (delayTime > 0L) {
            delay(delayTime)
        }
        for (purchase in result.purchasesList) {
            // Validations run one after another, so each server call delays the flag update.
            if (start && PriceCatalog.allSubscriptionSkus.contains(purchase.skus[0])) {
                withContext(Dispatchers.IO) {
                    validateSubscription(purchase)
                }
            }
            val catalog = PriceCatalog
            // else-if order decides precedence: a SKU in both premiumSubSkus and expressSubSkus
            // sets only trial.
            if (catalog.premiumSubSkus.contains(purchase.skus[0])) {
                trial = true
            } else if (catalog.expressSubSkus.contains(purchase.skus[0])) {
                expert = true
            } else if (catalog.diamondSkus.contains(purchase.skus[0])) {
                vip = true
            } else if (catalog.trialLiveSkus.contains(purchase.skus[0])) {
                live = true
            }
        }
        // Mapping as written: trial feeds payedTrial (getExpertSubs), expert feeds payedLiveSub
        // (getTrialTicket), vip feeds payedInApp (purchasedFlow) and live feeds payedSubs
        // (getLiveFlow).
        setTrial(trial)
        setTicket(expert)
        setExperts(vip)
        setPaySubs(live)
    }

    /**
     * Acknowledges and order-checks every owned in-app purchase as a side effect, then returns the
     * one whose first SKU equals the given SKU. A null skuDetails or a failed query returns null.
     */
    suspend fun getOwnedPurchase(skuDetails: SkuDetails?): Purchase? {
        val result = try {
            mBillingClient.queryPurchasesAsync("inapp")
        } catch (e: Exception) {
            null
        } ?: return null
        if (result.billingResult.responseCode == 0) {
            result.purchasesList.forEach { acknowledgePurchase(it) }
            return result.purchasesList.find { it.skus[0] == skuDetails?.sku }
        }
        return null
    }

    /**
     * Returns true only when an owned in-app purchase has the given SKU as its first SKU; every
     * owned purchase is acknowledged along the way.
     */
    suspend fun existNotConsumedPurchases(skuDetails: SkuDetails?): Boolean {
        fun hasSku(list: List<Purchase>?, sku: String): Boolean {
            list?.forEach { acknowledgePurchase(it) }
            return list?.find { sku == it.skus[0] } != null
        }

        if (skuDetails == null) return false
        val result = try {
            mBillingClient.queryPurchasesAsync("inapp")
        } catch (e: Exception) {
            null
        } ?: return false
        var exists = false
        if (result.billingResult.responseCode == 0) {
            exists = hasSku(result.purchasesList, skuDetails.sku)
        }
        return exists
    }

    /**
     * Joins the raw JSON of all owned purchases with the default separator. It returns null only
     * if the combined query throws, which is then reported to Sentry.
     */
    suspend fun purchaseActive(): String? {
        val listPurchase = withContext(Dispatchers.IO) {
            try {
                getAllPurchaseAsync()
            } catch (e: Exception) {
                reportError(e, "purchaseActive", Breadcrumb("getAllPurchaseAsync"))
                null
            }
        } ?: return null
        return withContext(Dispatchers.IO) {
            listPurchase.joinToString { it.originalJson }
        }
    }

    suspend fun purchaseHistory(): String? {
        val listHistory = withContext(Dispatchers.IO) {
            try {
                getHistoryPurchaseAsync()
            } catch (e: Exception) {
                reportError(e, "purchaseHistory", Breadcrumb("getHistoryPurchaseAsync"))
                null
            }
        } ?: return null
        return withContext(Dispatchers.IO) {
            listHistory.joinToString { it.originalJson }
        }
    }

    /**
     * Flattens every record's SKUs into one string, so record boundaries are lost: records with
     * [a, b] and [c] give "a, b, c".
     */
    suspend fun purchaseHistorySmall(): String? {
        val listHistory = withContext(Dispatchers.IO) {
            try {
                getHistoryPurchaseAsync()
            } catch (e: Exception) {
                reportError(e, "purchaseHistorySmall", Breadcrumb("getHistoryPurchaseAsync"))
                null
            }
        } ?: return null
        return withContext(Dispatchers.IO) {
            listHistory.joinToString { it.skus.joinToString() }
        }
    }

    val responseCodeFlow: StateFlow<Int> get() = resumeRequestSuc

    /**
     * Writes go through setResumeRequestSuc, so responseCodeFlow collectors see them.
     */
    var responseCode: Int
        get() = resumeRequestSuc.value
        set(value) { setResumeRequestSuc(value) }

    val nonSubsPurchase: MutableLiveData<Purchase?> get() = tokenNonConsume

    val historyRecords: HashSet<PurchaseHistoryRecord>? get() = histories.value

    val expressSubPurchase: MutableLiveData<Purchase?> get() = tokenSubExperts

    fun getExpert(): MutableLiveData<Purchase?> = tokenConsume2

    val trialPurchase: MutableLiveData<Purchase?> get() = tokenSubTrial

    val diamondSubPurchase: MutableLiveData<Purchase?> get() = tokenSubVip

    val purchasedFlow: StateFlow<Boolean> get() = payedInApp

    fun getTrialTicket(): StateFlow<Boolean> = payedLiveSub

    fun getExpertSubs(): StateFlow<Boolean> = payedTrial

    fun getLiveFlow(): StateFlow<Boolean> = payedSubs

    /**
     * Shared by all instances; each new PayPlay replaces the client, and with it the listener, for
     * every instance.
     */
    companion object {
        @Volatile
        private lateinit var mBillingClient: BillingClient
    }

    /**
     * Issues two independent requests, one for subscriptions and one for in-app forecast SKUs;
     * each result reaches onSkuDetailsResponse separately.
     */
    fun queryAllSkuDetails() {
        mBillingClient.querySkuDetailsAsync(  SkuDetailsParams
            .newBuilder()
            .setType("subs")
            .setSkusList(PriceCatalog.allSubscriptionSkus)
            .build()

            , this)
        mBillingClient.querySkuDetailsAsync(   SkuDetailsParams
            .newBuilder()
            .setType("inapp")
            .setSkusList(PriceCatalog.forecastSkus)
            .build()

            , this
        )
    }

    /**
     * A non-empty SKU is queried as a subscription only; an empty one falls back to the full
     * catalog query.
     */
    fun queryProductDetails(sku: String) {
        if (sku.isNotEmpty()) {
            mBillingClient.querySkuDetailsAsync(   SkuDetailsParams
                .newBuilder()
                .setType("subs")
                .setSkusList(listOf(sku))
                .build()

                , this)
        } else {
            queryAllSkuDetails()
        }
    }

    fun isBillingReady() = mBillingClient.isReady


    /**
     * Only a zero code forwards products, which may be null, to the billing source on IO. Failures
     * there go to Sentry with the product list in the breadcrumb.
     */
    override fun onSkuDetailsResponse(res: BillingResult, products: MutableList<SkuDetails>?) {

        if (res.responseCode == 0) {
            CoroutineScope(Dispatchers.IO).launch {
                try {
                    analytics.updateSkuDetails(products)
                } catch (e: Exception) {
                    val breadcrumb = Breadcrumb("addSkuDetails ${products.toString()}")
                    reportError(e, "onSkuDetailsResponse", breadcrumb)
                }

            }
        } else {
            loggerEvents.logSkuDetails(res.responseCode)
        }
    }

    /**
     * StateFlow tryEmit always succeeds, and emitting a value equal to the current one does not
     * notify collectors again.
     */
    fun setExperts(isExperts: Boolean) = payedInApp.tryEmit(isExperts)

    fun setResumeRequestSuc(code: Int) = resumeRequestSuc.tryEmit(code)

    fun setTicket(isTicket: Boolean) = payedLiveSub.tryEmit(isTicket)

    fun setPaySubs(isPaySubs: Boolean) = payedSubs.tryEmit(isPaySubs)

    /**
     * Handles the result of a purchase started by launchPurchaseFlow.
     */
    override fun onPurchasesUpdated(res: BillingResult, p1: MutableList<Purchase>?) {
        // The code is recorded before branching, so observers see every outcome, including those
        // the when ignores.
        setResumeRequestSuc(res.responseCode)
        when (res.responseCode) {
            -3,
            -2,
            -1,
            1,
            2,
            3,
            4,
            5,
            6,
            8 -> {
                loggerEvents.logPurchasesUpdated(res.responseCode)
            }
            0,
            7 -> {
                val startTs = listStartTsUserId
                // Announcement data is reported only for code 0, paired with the first SKU of the
                // first purchase.
                if (res.responseCode == 0 && startTs != null) {
                    AnnouncementMetricsUseCase().addEventAnnouncementRefProducts(
                        startTs,
                        p1?.firstOrNull()?.skus?.firstOrNull()
                    )
                }
                // Each purchase is acknowledged and order-checked before its state is stored,
                // reported and queued for server checks.
                p1?.forEach { acknowledgePurchase(it) }
                setLocalData(p1)
                toEventSubs(p1)
                p1?.forEach { sup ->
                    verifyPurchase(sup)
                }
            }
            else  -> {}
        }

    }

    /**
     * Results from both history queries end up here; failed or null responses are dropped
     * silently.
     */
    override fun onPurchaseHistoryResponse(billingResult: BillingResult, list: MutableList<PurchaseHistoryRecord>?) {
        if (billingResult.responseCode == 0 && list != null) {
            addHistories(list.toList())
        }
    }

    /**
     * Requests in-app messages of the given category for this activity; the result callback does
     * nothing.
     */
    fun launchSubscriptionFlow(activity: Activity) {
        val params = InAppMessageParams
            .newBuilder()
            .addInAppMessageCategoryToShow(2)
            .build()

        mBillingClient.showInAppMessages(activity, params) {
        }
    }

    /**
     * A null SKU does nothing. If the client is not ready, the attempt is logged, a reconnect
     * starts, and the caller must launch again later.
     */
    fun launchPurchaseFlow(activity: Activity, sku: SkuDetails?, announcement: Int) {
        sku ?: return
        if (isBillingReady()) {
            try {

                // Entries accumulate while the same announcement keeps launching flows.
                // Announcement 5 twice gives two entries, and a later announcement 8 replaces them
                // with one new entry.
                if (announcement > 0) {
                    if (listStartTsUserId == null) {
                        listStartTsUserId = JSONArray().put(getStartTs(announcement, sku))
                    } else {
                        if (listStartTsUserId!!.length() > 0) {
                            if (listStartTsUserId!![0] is JSONObject &&
                                (listStartTsUserId!![0] as JSONObject).getInt("announcementId") == announcement
                            ) {
                                listStartTsUserId!!.put(getStartTs(announcement, sku))
                            } else {
                                listStartTsUserId = JSONArray().put(getStartTs(announcement, sku))
                            }
                        } else {
                            listStartTsUserId = JSONArray().put(getStartTs(announcement, sku))
                        }

                    }

                } else {
                    // A non-positive announcement clears any earlier announcement data, so a
                    // purchase from this flow is not attributed.
                    listStartTsUserId = null
                }

                val purchaseParams = BillingFlowParams.newBuilder()
                    .setSkuDetails(sku)
                    .build()

                // Any exception while preparing or launching is logged by its message, not
                // rethrown.
                mBillingClient.launchBillingFlow(activity, purchaseParams)
            } catch (e: Exception) {
                loggerEvents.logLaunchBillingFlow(e.message.toString())
            }
        } else {
            loggerEvents.logLaunchBillingFlow("isNotConnect")
            connectBillingClient()
        }

    }

    fun setTrial(riskTime: Boolean) = payedTrial.tryEmit(riskTime)

    /**
     * Codes not listed below only update resumeRequest.
     */
    override fun onBillingSetupFinished(res: BillingResult) {
        resumeRequest = res.responseCode
        when (res.responseCode) {
            -3, -2, -1, 1, 2, 3, 4, 6, 8 -> {
                loggerEvents.logBillingSetupFinished(res.responseCode)

            }
            // Rebuilds and reconnects the client only when it is not ready.
            5 -> {
                if (!isBillingReady()) {
                    initBillingClient()
                    connectBillingClient()
                }
                loggerEvents.logBillingSetupFinished(res.responseCode)

            }
            // The subscription refresh, with server validation, runs in a coroutine while the
            // history and SKU queries start immediately, so their callbacks can arrive in any
            // order.
            0 -> {
                CoroutineScope(Dispatchers.Main).launch {
                    getIsPurchaseSUBS(true)
                }

                queryAllPurchases()
                queryHistoryPurchasesInApp()
                queryAllSkuDetails()
            }
        }

    }

    /**
     * Nothing happens on disconnect; reconnection happens only from launchPurchaseFlow or after
     * setup code 5.
     */
    override fun onBillingServiceDisconnected() {
    }

    /**
     * Queries subscription history only; results reach onPurchaseHistoryResponse and are merged by
     * addHistories.
     */
    fun queryAllPurchases() {
        mBillingClient.queryPurchaseHistoryAsync(BillingClient.SkuType.SUBS, this)
    }

    fun queryHistoryPurchasesInApp() {
        mBillingClient.queryPurchaseHistoryAsync(BillingClient.SkuType.INAPP, this)
    }

    /**
     * A null token does nothing; the outcome is only logged in onConsumeResponse.
     */
    fun consumePurchase(str: String?) {
        str ?: return

        val consumeParams = ConsumeParams
            .newBuilder()
            .setPurchaseToken(str)
            .build()

        mBillingClient.consumeAsync(consumeParams, this)
    }

    fun connectBillingClient() {
        mBillingClient.startConnection(this)
    }

    /**
     * Registers this instance as the purchase listener and overwrites the shared client.
     */
    private fun initBillingClient() {
        mBillingClient = BillingClient
            .newBuilder(contextApp)
            .setListener(this)
            .enablePendingPurchases()
            .build()
    }

    override fun onConsumeResponse(p0: BillingResult, p1: String) {
        loggerEvents.logConsumeResponse(p0.responseCode)
    }

}
