/*
 * Holds the main screen's shared state and background work: support-message checks and sending,
 * announcement status, rating and bonus observation, reporting of viewed pushes, and routing of
 * notification intents to screens. Results reach the UI through LiveData fields and a shared
 * progress flow. Several jobs are guarded by AtomicBoolean flags, so a second call made while one
 * is running returns at once. The expiry checks compare epoch seconds stored in the settings
 * repository with the current time. The companion gets the instance through ViewModelProvider
 * keyed on the activity, repoints it at that activity on every call, and keeps a server time
 * shared by all instances.
 */
package com.pelrorex.insider.ui.activities

import android.content.Context
import android.content.Intent
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.viewModelScope
import app.bonus2.BonusUserCheck
import app.bonus2.RatingUseCase
import app.domain.follow.PreviewPushUseCase
import app.live.push.LiveMetricsUseCase
import app.live.push.LivePushIntentChecker
import app.live.push.LivePushNotifier
import app.push.DiamondBannerUseCase
import app.push.PushViewedTracker
import app.push.news.NewsPushHandler
import app.support3.SupportData
import app.support2.SupportPushHandler
import app.update.UpdatePushHandler
import app.usecase.SignatureHasher
import app.util.LocaleHelper as LocaleUtil
import app.util2.isPositive
import app.util2.secondsToMillis
import app.webview.MainScreen
import announcement.AnnouncementUseCase
import bonuses.BonusesUseCase
import identify.UserUseCase
import app.messaging.AuthRepository
import app.messaging.MetricsUseCase
import com.pelrorex.insider.MyApp
import com.pelrorex.insider.R
import com.pelrorex.insider.domain.entity.common.ProgressSF
import com.pelrorex.insider.domain.usecase.support.SupportUseCase
import java.io.File
import java.time.Instant
import java.util.HashSet
import java.util.concurrent.atomic.AtomicBoolean
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.channels.BufferOverflow
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.flow.buffer
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.filter
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.flow.shareIn
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * mainActivity is a var so the companion factory methods can point a surviving instance at a
 * recreated activity. Some calls into it are wrapped in Main launches, but openPredictionPush also
 * calls it directly on the caller's thread.
 */
class MainViewModel(@get:JvmName("mainScreen") var mainActivity: MainScreen) : ViewModel() {

    /**
     * Created eagerly, unlike the lazy use cases below, and read only by observerBonuses.
     */
    private val bonusStore = BonusesUseCase()

    private val predictionRepo by lazy { MetricsUseCase() }
    val settings by lazy { AuthRepository() }
    private val supportUseCase by lazy { SupportUseCase() }
    private val infoUseCase by lazy { UserUseCase() }
    /**
     * These three busy flags are only exposed through getters; nothing in this class sets them.
     */
    @get:JvmName("bonusesBusyFlag") val bonusesBusy = AtomicBoolean(false)
    @get:JvmName("predictionBusyFlag") val predictionBusy = AtomicBoolean(false)
    @get:JvmName("pushBusyFlag") val pushBusy = AtomicBoolean(false)

    /**
     * Starts as null rather than false, and nothing in this class writes to it or to the two
     * fields below.
     */
    @get:JvmName("bonusesLiveData") val bonusesLive = MutableLiveData<Boolean?>(null)

    @get:JvmName("ratingLiveData") val ratingLive = MutableLiveData<Boolean?>(null)
    @get:JvmName("predictionLiveData") val predictionLive = MutableLiveData<Boolean?>(null)
    /**
     * Written only through updateLoadingFlag, which uses postValue, so it can be set from IO
     * coroutines.
     */
    private val loadingState = MutableLiveData(false)
    /**
     * Callers fill this set through getViewedIds, and workViewedLive drains it on the main
     * dispatcher.
     */
    private val viewedIds = HashSet<Int>()
    private val sendingFlag = AtomicBoolean(false)

    private val attachState = MutableLiveData(SupportUseCase.StateAttachIc.Default)


    private val supportLoadingFlag = AtomicBoolean(false)

    /**
     * replay = 1 hands the latest progress event to late subscribers. Up to 20 more events are
     * buffered, and the oldest are dropped when the buffer is full, so emitters never suspend.
     */
    private val progressEvents = MutableSharedFlow<ProgressSF>(
        replay = 1,
        extraBufferCapacity = 20,
        onBufferOverflow = BufferOverflow.DROP_OLDEST
    )

    /**
     * Keeps only Support-type events and shares them in its own IO scope. Collection upstream
     * starts with the first subscriber and stops when the last one leaves. New subscribers get the
     * last Support event replayed.
     */
    private val progressFlow: SharedFlow<ProgressSF> = progressEvents
        .asSharedFlow()
        .filter { it.type == ProgressSF.Companion.ProgressTypeSF.Support }
        .buffer(20, BufferOverflow.DROP_OLDEST)
        .shareIn(
            CoroutineScope(Dispatchers.IO),
            SharingStarted.WhileSubscribed(),
            replay = 1
        )

    /**
     * Epoch seconds of the last support check that did not throw. The starting value of 0 makes
     * the first check due.
     */
    private var lastCheckTime: Long = 0L

    private val cache by lazy { AnnouncementUseCase() }

    // announcementLive объявление
    private val announcementLive = MutableLiveData(Pair(0, false))
    /**
     * Guards ratingInit so only one rating check runs at a time.
     */
    private val rateBusy = AtomicBoolean(false)

    private var supportMessageText: String? = null
    private var supportLink: String? = null

    /**
     * Exposed read-only as loadingView. refreshLoadingState, updateLocaleFlag and ratingInit all
     * write it, so its value is whatever was written last.
     */
    private val loadingLive = MutableLiveData<Boolean?>(null)
    private val loadingView: LiveData<Boolean?> = loadingLive

    private val supportVisible = MutableLiveData(false)

    /**
     * The parent Job of the current bonus collection. observerBonuses replaces it and cancelJob
     * clears it.
     */
    private var job: Job? = null

    private fun updateLoadingFlag(value: Boolean) { loadingState.postValue(value) }

    fun getSupportLink() = supportLink
    fun setSupportLink(link: String?) {
        supportLink = link
    }

    fun getSupportMessageText() = supportMessageText
    fun setSupportMessageText(message: String?) {
        supportMessageText = message
    }

    fun getAnnouncementLive(): LiveData<Pair<Int, Boolean>> = this.announcementLive
    fun getRatingLive() = this.ratingLive
    fun getPredictionLive() = this.predictionLive
    fun getBonusesLive() = this.bonusesLive
    fun getLoadingView() = this.loadingView

    fun getMainActivity() = mainActivity

    fun getProgressFlow() = this.progressFlow

    /**
     * Returns the live set itself, not a copy, so adding ids here queues them for workViewedLive.
     */
    fun getViewedIds() = viewedIds

    fun getLoadingState() = loadingState

    fun getAttachState() = attachState

    fun getSupportVisible() = supportVisible

    fun getPredictionBusy() = this.predictionBusy
    fun getPushBusy() = this.pushBusy
    fun getBonusesBusy() = this.bonusesBusy

    /**
     * A null value counts as false.
     */
    fun isLoadingValue() = (loadingView.value ?: false)

    /**
     * The stored support time is in epoch seconds, and 0 means none is set. The result is true
     * only while now is before it. With a stored value of 2000, now = 1999 gives true and now =
     * 2000 gives false.
     */
    fun isSupportMessageValid(): Boolean {
        val supportTime = settings.getSupportTime()
        if (supportTime == 0L) return false
        val expire = Instant.now().epochSecond < supportTime
        return expire
    }

    /**
     * Due once more than 5 minutes have passed since the last check. With lastCheckTime = 1000,
     * the check becomes due at 1301 but not at 1300.
     */
    private fun isCheckDue() = (lastCheckTime + 5 * 60) < Instant.now().epochSecond

    /**
     * Same rule as isSupportMessageValid, applied to the stored announcement time.
     */
    fun isAnnouncementDue(): Boolean {
        val getAnnTime = settings.getAnnouncementTime()
        if (getAnnTime == 0L) return false
        val expire = Instant.now().epochSecond < getAnnTime
        return expire
    }

    /**
     * Same rule, applied to the stored push time.
     */
    fun isSupportPushDue(): Boolean {
        val supportPushDue = settings.getPushTime()
        if (supportPushDue == 0L) return false
        val expire = Instant.now().epochSecond < supportPushDue
        return expire
    }

    /**
     * The busy flag and the loading indicator are set before the due check and cleared again when
     * the check is skipped. Without force, a call within 5 minutes of the last check does no work.
     */
    fun getSupportMessage(force: Boolean = false) {
        if (supportLoadingFlag.get()) return
        supportLoadingFlag.set(true)
        updateLoadingFlag(true)
        if (!force && !isCheckDue()) {
            supportLoadingFlag.set(false)
            updateLoadingFlag(false)
            return
        }
        viewModelScope.launch(Dispatchers.IO) {
            var success: Boolean? = null
            try {
                // lastCheckTime is updated only when checkSupport returns, so a thrown exception
                // leaves the check due on the next call.
                success = supportUseCase.checkSupport(null)
                lastCheckTime = Instant.now().epochSecond
            } catch (e: Exception) {
                predictionRepo.logException(e)
            } finally {
                supportLoadingFlag.set(false)
                // LiveData.value must be set on the main thread. A null result, which means an
                // exception was thrown, counts as false here, and any result other than true
                // triggers refreshSupport.
                withContext(Dispatchers.Main) {
                    updateLoadingFlag(false)
                    supportVisible.value = success ?: false
                    if (!(success ?: false)) supportUseCase.refreshSupport()
                }
            }
        }
    }


    /**
     * scheduleReplace runs on a new UserUseCase outside the try block. A 401 result from
     * sendUserData is forwarded to MyApp.updateCode.
     */
    fun initInfo() {
        viewModelScope.launch(Dispatchers.Main) {
            UserUseCase().scheduleReplace()
            try {
                val context = mainActivity.context
                val result = infoUseCase.sendUserData(context)
                if (result == 401) MyApp.updateCode(code = 401)
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
    }
    /**
     * Reads the status code and the read flag off the main thread, then publishes both as one Pair
     * on Main.
     */
    fun invalidateAnnouncement() {
        CoroutineScope(Dispatchers.IO).launch {
            val status = cache.fetchStatusCode()
            val isRead = cache.isAnnouncementRead()
            withContext(Dispatchers.Main) { announcementLive.value = Pair(status, isRead) }
        }
    }

    fun refreshLoadingState() {
        loadingLive.value = isLoadingValue()
    }

    /**
     * Gives true only when the app language equals the Russian locale's language, compared
     * ignoring case, and useHelperRu is true. For example, "RU" with true gives true, and "en"
     * with true gives false.
     */
    fun updateLocaleFlag(useHelperRu: Boolean) {
        val firstFilter = ((MyApp.getLanguageOrDefault()
            .equals(LocaleUtil.getRussianLocale().language, true)))
        loadingLive.value = (firstFilter and useHelperRu)
    }

    /**
     * Cancels any previous collection first, so only one runs. The fresh Job is the scope's
     * parent, which lets cancelJob stop it. flowOn(Main) moves getBonusFlow and onEach onto the
     * main thread. catch swallows errors, which ends the collection without a signal.
     */
    fun observerBonuses() {
        job?.cancel()
        val newJob = Job()
        job = newJob
        CoroutineScope(Dispatchers.IO + newJob).apply {
            bonusStore.getBonusFlow()
            .onEach { bonusStore.updateBonuses(it.count(), it.total()) }
            .flowOn(Dispatchers.Main).catch { }
            .launchIn(this)
        }
    }

    /**
     * A null intent does nothing. Each handler below tests the intent on its own, so a single
     * intent can trigger more than one branch.
     */
    fun openPredictionPush(i: Intent?) {
        if (i == null) return
        val newIntent = LivePushIntentChecker().isPredictionIntent(i)
        if (newIntent) viewModelScope.launch(Dispatchers.Main) { mainActivity.finishApp() }
        val bonusState = BonusUserCheck().isBonusIntent(i)
        val intentPassed = LivePushNotifier().isPassedClickIntent(i)
        if (intentPassed)
            viewModelScope.launch(Dispatchers.Main) {
                mainActivity.setProgressVisible(MyApp.hasValidExpiry())
            }
        // News navigation is called directly on the caller's thread. It opens the news item when
        // arguments parse, and the news list otherwise.
        val isItNewsIntent = NewsPushHandler().handleIntent(i)
        if (isItNewsIntent) {
            val newsArgs = NewsPushHandler().getNewsArgs(i)
            if (newsArgs != null) {
                mainActivity.navigateDestId(
                    R.id.showNewsFragment,
                    newsArgs
                )
            } else {
                mainActivity.navigateDestId(R.id.newsFragment)
            }
        }
        val spS = SupportPushHandler().isSupportClick(i)
        if (spS) viewModelScope.launch(Dispatchers.Main) {
            mainActivity.toSupport()
        }
        val update = UpdatePushHandler().isUpdateIntent(i)
        val previewPushF = PreviewPushUseCase().parseIntent(i)
        // The parsed Triple holds a match flag, a preview id and a category.
        if (previewPushF.first)
            viewModelScope.launch(Dispatchers.Main) {
                val id = previewPushF.second
                val catIc = previewPushF.third
                // The id must be at least 1 and the category must be between 1 and 3. For example,
                // id 5 with category 4 falls back to the predictions list.
                if (((id < 1 || catIc > 3) || catIc < 1)) {
                    mainActivity.navigateDestId(R.id.allPredictionsFragment)
                    return@launch
                }
                // Branch order matters. A missing preview goes to the list. Type 1 always opens a
                // dialog of type 1. A purchased preview opens a dialog of its own type. Otherwise
                // the start time, in seconds, decides between the showcase and the "already begun"
                // message.
                val isExistUseCase = PreviewPushUseCase().checkGetExistPreview(id)
                if (isExistUseCase == null) {
                    mainActivity.navigateDestId(R.id.allPredictionsFragment)
                } else if (isExistUseCase.type == 1) {
                    mainActivity.showDialog(isExistUseCase.id, 1)
                } else if (isExistUseCase.purchased.isPositive()) {
                    mainActivity.showDialog(isExistUseCase.id, isExistUseCase.type)
                } else if (isExistUseCase.startTime.secondsToMillis() > System.currentTimeMillis()) {
                    mainActivity.toTheShowcase(isExistUseCase.id, isExistUseCase.type)
                } else if (isExistUseCase.startTime.secondsToMillis() <= System.currentTimeMillis()) {
                    MyApp.emitCode(R.string.match_has_already_begun)
                }
            }
        val isDiamondIntent = DiamondBannerUseCase().handlePushIntent(i)
        if (isDiamondIntent) mainActivity.openSettings(DiamondBannerUseCase().createPushBundle())
    }

    /**
     * existRating runs before enqueueWorker. Its result is published to loadingLive on Main. An
     * exception skips the publish, and the busy flag is cleared in every case.
     */
    fun ratingInit() {
        if (rateBusy.get()) return
        rateBusy.set(true)
        viewModelScope.launch(Dispatchers.IO) {
            try {
                val ratingUse = RatingUseCase()
                val check = ratingUse.existRating()
                ratingUse.enqueueWorker()
                withContext(Dispatchers.Main) { loadingLive.value = check }
            } catch (e: Exception) {
                // failures are ignored
            } finally {
                rateBusy.set(false)
            }
        }
    }

    /**
     * Stops the bonus collection started by observerBonuses.
     */
    fun cancelJob() {
        job?.cancel()
        job = null
    }

    /**
     * progressEvents is handed to sendMessage, so its progress reaches progressFlow subscribers,
     * filtered to Support-type events. The returned Job lets the caller wait for the send or
     * cancel it.
     */
    fun sendMsgSupport(
        getSupportId: Int, getSupportMessage: String?, getSupportEmail: String?,
        getSupportText: String?,
    ): Job = viewModelScope.launch {
        supportUseCase.sendMessage(
            getSupportId, getSupportMessage, getSupportEmail,
            getSupportText, progressEvents
        )
    }

    /**
     * Maps id, message, content and mime, in that order, onto id, message, email and text. Null
     * fields become empty strings.
     */
    fun sendSupportMessageFrom(obj: SupportData) {
        sendMsgSupport(
            obj.id, obj.message.orEmpty(), obj.content.orEmpty(),
            obj.mime.orEmpty()
        )
    }

    /**
     * Runs in a standalone IO scope that is not tied to viewModelScope.
     */
    fun setTagSentrySignatureApp(context: Context) {
        CoroutineScope(Dispatchers.IO).launch { SignatureHasher().logSignatures(context) }
    }

    suspend fun markSupportViewed(p: Int) {
        supportUseCase.markViewed(p)
    }

    /**
     * Returns early when there is nothing queued or a drain is already running.
     */
    fun workViewedLive() {
        if (viewedIds.isEmpty()) return
        if (sendingFlag.get()) return
        sendingFlag.set(true)
        viewModelScope.launch(Dispatchers.Main) {
            try {
                // The loop walks a copy, so removing ids does not disturb the iteration. Each id
                // is removed only after both reports, so a thrown exception leaves it, and every
                // later id, queued for the next call.
                viewedIds.toList().forEach {
                    PushViewedTracker().track(id = it)
                    LiveMetricsUseCase().addEventLiveViewed(it)
                    viewedIds.remove(it)
                }
            } catch (e: Exception) {
                // failures are ignored; unsent ids stay queued
            } finally {
                sendingFlag.set(false)
            }
        }
    }

    /**
     * Publishes the code with the read flag reset to false.
     */
    fun announcementEvent(getCode: Int) {
        viewModelScope.launch { announcementLive.value = Pair(getCode, false) }
    }

    fun isAttachmentAcceptable(path: String?): Boolean {
        if (path == null) return true
        return try {
            val safePath = path.removePrefix("file:/")
            val file = File(safePath)
            when {
                !file.exists() -> false
                !file.isFile -> false
                file.length() >= 5 * 1024 * 1024 -> {
                    file.deleteOnExit()
                    false
                }

                else -> true
            }
        } catch (e: Exception) {
            e.printStackTrace()
            false
        }

    }

    companion object {
        @Volatile
        private var serverTime = 0L
        @Volatile
        private var cachedTime = 0L

        /**
         * Fetches only while the cached value is 0, so a fetch that returns 0 is repeated on the
         * next call.
         */
        fun getServerTime(): Long {
            if (serverTime == 0L) serverTime = AuthRepository().fetchServerTime()
            return serverTime
        }

        fun getCachedTime(): Long = cachedTime
        fun setServerTime(time: Long) {
            serverTime = time
        }

        fun setCachedTime(time: Long) {
            cachedTime = time
        }

        /**
         * The factory looks up a constructor of the requested class that takes a MainViewModel.
         * When there is none, NoSuchMethodException leads to a direct MainViewModel built with the
         * activity.
         */
        fun getViewModel(activity: MainActivity): MainViewModel {
            val specialFactory = object : ViewModelProvider.NewInstanceFactory() {
                override fun <T : ViewModel> create(modelClass: Class<T>): T = try {
                    val constructor = modelClass.getConstructor(MainViewModel::class.java)
                    constructor.newInstance(activity)
                } catch (e: NoSuchMethodException) {
                    MainViewModel(mainActivity = activity) as T
                }
            }
            // The activity is the store owner, so every caller using the same activity gets the
            // same instance, switched to the current activity (a recreated one keeps the model).
            return ViewModelProvider(activity, specialFactory)[MainViewModel::class.java].also { it.mainActivity = activity }
        }

        /**
         * The cast to MainScreen comes first, so an activity that is not one throws
         * ClassCastException before any lookup. The provider is otherwise the same as in
         * getViewModel.
         */
        fun getViewModelFrom(fragmentActivity: FragmentActivity): MainViewModel {
            val activity = fragmentActivity as MainScreen
            val specialFactory = object : ViewModelProvider.NewInstanceFactory() {
                override fun <T : ViewModel> create(modelClass: Class<T>): T = try {
                    val constructor = modelClass.getConstructor(MainViewModel::class.java)
                    constructor.newInstance(activity)
                } catch (e: NoSuchMethodException) {
                    MainViewModel(mainActivity = activity) as T
                }
            }
            return ViewModelProvider(fragmentActivity, specialFactory)[MainViewModel::class.java].also { it.mainActivity = activity }
        }

    }
}
