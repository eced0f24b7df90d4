/*
 * Holds the state for a prediction screen about one meeting and exposes it as LiveData for the
 * view to observe. onStart picks the meeting id and then starts three flow observers (prediction,
 * extra game info, favorite flag) plus a one-off load that fills the same LiveData and fetches
 * missing data. Each prediction emission passes through updatePredictionUi, which splits the event
 * into display values, restarts the countdown when the start time changes, and records metrics
 * once per meeting through the canUpdate gate. The observers run in separate scopes tied to their
 * own SupervisorJobs, so resetTimers and onCleared can stop them without touching viewModelScope.
 * Subclasses change look and behaviour through the open getters and hooks, and reach private state
 * through the protected accessors ending in 2.
 */
package com.pelrorex.insider.ui.prediction

import android.graphics.Color
import android.os.CountDownTimer
import androidx.annotation.DrawableRes
import androidx.annotation.StringRes
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.viewModelScope
import app.data.GameSource
import app.domain.follow.PredictionMetricsUseCase
import app.domain.follow.PredictionUseCase
import app.sports.model.DetailedEvent
import app.util2.formatDuration
import app.util2.formatEpochSeconds
import app.util2.secondsToMillis
import com.pelrorex.insider.R
import java.time.Instant
import java.util.concurrent.atomic.AtomicBoolean
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

open class BasePredictionViewModel : ViewModel() {

    companion object {
        /**
         * The fragment is the ViewModelStore owner, so repeated calls for the same fragment return
         * the same instance.
         */
        fun create(fragmentActivity: PredictionFragment) =
            ViewModelProvider(fragmentActivity).get(
                BasePredictionViewModel::class.java
            )
    }

    private var predictionJob: Job? = null
    private var infoJob: Job? = null

    private val repository = PredictionUseCase()
    private val service: PredictionMetricsUseCase by lazy {
        PredictionMetricsUseCase()
    }
    /**
     * -1 means no meeting has been started yet; onStart relies on this value.
     */
    private var meetingId: Int = -1

    /**
     * Despite the name, updatePredictionUi stores milliseconds here (secondsToMillis), and
     * startCountdown compares it with toEpochMilli; 0 means no start time.
     */
    protected var startEpochSeconds: Long = 0

    /**
     * Open while metrics for the current meeting have not yet been recorded; dispatchPrediction
     * closes it and onStart opens it again only for a new meeting.
     */
    private val canUpdate = AtomicBoolean(true)

    /**
     * Start time the running countdown was built for, so the same value does not restart the
     * timer.
     */
    private var lastStartEpochSeconds = 0L

    private var favoriteJob: Job? = null

    open fun getAspectRatio(): Float = 0.75f

    @DrawableRes
    open fun getBackgroundRes(): Int = R.drawable.bg_prediction

    @DrawableRes
    open fun getGradientRes(): Int = R.drawable.prediction_gradient

    @DrawableRes
    fun getStateBackgroundRes(state: String?): Int =
        when (state) {
            "success" -> R.drawable.state_bg_passed
            "fail" -> R.drawable.state_bg_passed_not
            "return" -> R.drawable.state_bg_return
            else -> R.drawable.state_bg_awaiting
        }

    /**
     * Unlike getStateBackgroundRes, an unrecognised non-null state such as "canceled" maps to the
     * completed text while its background stays the awaiting one.
     */
    @StringRes
    fun getStateTextRes(state: String?): Int =
        when (state) {
            "success" -> R.string.passed
            "fail" -> R.string.not_passed
            "return" -> R.string.return_status
            "unknown" -> R.string.awaiting
            null -> R.string.awaiting
            else -> R.string.match_completed
        }

    open fun getStatusColor() =
        Color.parseColor("#4D086B48")

    @DrawableRes
    private fun getSavedIconRes() = R.drawable.ic_saved

    @DrawableRes
    fun getUnsavedIconRes() = R.drawable.ic_unsaved

    // прогноз
    protected val loadingMutable = MutableLiveData(false)
    val loadingLive: LiveData<Boolean> = loadingMutable

    private val predictionMutable = MutableLiveData<DetailedEvent?>(null)
    private val predictionLive: LiveData<DetailedEvent?> = predictionMutable


    protected val forecastMutable = MutableLiveData<Pair<String?, String?>?>(null)
    val forecastLive: LiveData<Pair<String?, String?>?> = forecastMutable

    private val teamHomeNameMutable = MutableLiveData<String?>(null)
    val teamHomeNameLive: LiveData<String?> = teamHomeNameMutable
    private val teamGuestNameMutable = MutableLiveData<String?>(null)
    val teamGuestNameLive: LiveData<String?> = teamGuestNameMutable
    private val teamHomeFlagMutable = MutableLiveData<String?>(null)
    val teamHomeFlagLive: LiveData<String?> = teamHomeFlagMutable
    private val teamGuestFlagMutable = MutableLiveData<String?>(null)
    val guestFlagLive: LiveData<String?> = teamGuestFlagMutable

    private val scoreHomeMutable = MutableLiveData<String?>(null)
    val scoreHomeLive: LiveData<String?> = scoreHomeMutable
    private val scoreGuestMutable = MutableLiveData<String?>(null)
    val scoreGuestLive: LiveData<String?> = scoreGuestMutable

    protected val analyticsMutable = MutableLiveData<Pair<String?, String?>?>(null)
    val analyticsLive: LiveData<Pair<String?, String?>?> = analyticsMutable

    private val leagueMutable = MutableLiveData<String?>(null)
    val leagueLive: LiveData<String?> = leagueMutable

    protected val imageBackgroundMutable = MutableLiveData<String?>(null)
    val imageBackgroundLive: LiveData<String?> = imageBackgroundMutable

    protected val statusMutable = MutableLiveData<String?>(null)
    val statusLive: LiveData<String?> = statusMutable

    protected val startTimeMutable = MutableLiveData<Pair<String?, String?>?>(null)
    val startTimeLive: LiveData<Pair<String?, String?>?> = startTimeMutable

    protected val startingSoonMutable = MutableLiveData<Boolean?>(null)
    val startingSoonLive: LiveData<Boolean?> = startingSoonMutable

    protected val countdownMutable = MutableLiveData<String?>(null)
    val countdownLive: LiveData<String?> = countdownMutable

    // мероприятие
    private val gamesMutable = MutableLiveData<List<GameSource.GameEntry?>?>(null)
    val gamesLive: LiveData<List<GameSource.GameEntry?>?> = gamesMutable
    private val homeTeamDataMutable = MutableLiveData<GameSource.TeamStats?>(null)
    val homeTeamDataLive: LiveData<GameSource.TeamStats?> = homeTeamDataMutable
    private val guestTeamDataMutable = MutableLiveData<GameSource.TeamStats?>(null)
    val guestTeamDataLive: LiveData<GameSource.TeamStats?> = guestTeamDataMutable

    private val favoriteMutable = MutableLiveData<Boolean?>(false)
    private val favoriteIconMutable =
        MutableLiveData<Int?>(getUnsavedIconRes())
    private val favoriteLive: LiveData<Boolean?> = favoriteMutable
    private val favoriteIconLive: LiveData<Int?> =
        favoriteIconMutable

    /**
     * The accessors below give subclasses access to private members.
     */
    protected val repository2
        get() = repository

    protected val service2
        get() = service

    protected var meetingId2: Int
        get() = meetingId
        set(value) {
            meetingId = value
        }

    protected val canUpdate2
        get() = canUpdate

    protected val predictionMutable2
        get() = predictionMutable

    val favoriteIconLive2
        get() = favoriteIconLive

    override fun onCleared() {
        super.onCleared()
        countDownTimer?.cancel()
        countDownTimer = null
        lastStartEpochSeconds = 0L
        cancelPredictionJob()
        cancelInfoJob()
        cancelFavoriteJob()
    }

    /**
     * Records view metrics and requests the prediction count off the main thread;
     * dispatchPrediction calls this at most once per opened meeting.
     */
    protected open suspend fun handleEvent(event: DetailedEvent) {
        withContext(Dispatchers.Default) {
            service.onStandardViewed()
            repository.getPredictionCount(event.id)
            service.onEventPredictionViewed(event.id)
        }
    }

    /**
     * Runs on the main thread (flowOn(Main) upstream, or viewModelScope), because LiveData.value
     * may only be set there; a null event clears every field.
     */
    protected open suspend fun updatePredictionUi(event: DetailedEvent?) {
        predictionMutable.value = event
        forecastMutable.value = Pair(event?.forecast, event?.odds)
        teamHomeNameMutable.value = event?.teamHomeName
        teamGuestNameMutable.value = event?.teamGuestName
        teamHomeFlagMutable.value = event?.teamHomeFlag
        teamGuestFlagMutable.value = event?.teamGuestFlag
        // a score is shown only when both sides have one; extra time goes in brackets
        val scoreHome = if (event?.scoreHome != null && event.scoreGuest != null) {
            if (event.scoreHomeExtra != null) {
                "${event.scoreHome}(${event.scoreHomeExtra})"
            } else {
                event.scoreHome?.toString()
            }
        } else {
            null
        }
        val scoreGuest = if (event?.scoreHome != null && event.scoreGuest != null) {
            if (event.scoreGuestExtra != null) {
                "${event.scoreGuest}(${event.scoreGuestExtra})"
            } else {
                event.scoreGuest?.toString()
            }
        } else {
            null
        }
        scoreHomeMutable.value = scoreHome
        scoreGuestMutable.value = scoreGuest
        val analyticsFull = event?.analyticsFull
        val analyticsShort = event?.analyticsShort
        // the short text is dropped when it is the same as the full one
        analyticsMutable.value = if (analyticsFull.equals(analyticsShort)) {
            Pair(null, analyticsFull)
        } else {
            Pair(analyticsShort, analyticsFull)
        }
        leagueMutable.value = event?.league.orEmpty()


        imageBackgroundMutable.value = event?.imageBackground
        statusMutable.value = event?.status
        // First value is the clock time, second the calendar date, both from the epoch-seconds
        // start time.
        startTimeMutable.value = Pair(
            event?.let { it.startTime.formatEpochSeconds("HH:mm") },
            event?.let { it.startTime.formatEpochSeconds("dd.MM.yyyy") }
        )
        startEpochSeconds = event?.let {
            it.startTime.toLong().secondsToMillis()
        } ?: 0L
        // startEpochSeconds must be set before this call, since startCountdown reads it.
        startCountdown()
        // Compared in seconds against the current time; the countdown's onFinish later turns it
        // back to false.
        startingSoonMutable.value =
            event?.startTime != null && event.startTime > Instant.now().epochSecond


        dispatchPrediction(event)
    }

    private fun cancelFavoriteJob() {
        favoriteJob?.cancel()
        favoriteJob = null
    }

    private fun cancelPredictionJob() {
        predictionJob?.cancel()
        predictionJob = null
    }

    private fun cancelInfoJob() {
        infoJob?.cancel()
        infoJob = null
    }

    /**
     * Switches to Main itself because the info observer collects on Dispatchers.Default without
     * flowOn.
     */
    private suspend fun onViewPredictionMeeting(data: GameSource.GameDetails?) {
        withContext(Dispatchers.Main) {
            gamesMutable.value = data?.gamesData
            homeTeamDataMutable.value = data?.homeTeamData
            guestTeamDataMutable.value = data?.guestTeamData
        }
    }

    /**
     * Shows the current stored values at once, then asks the repository to load only what is
     * missing, or everything when force is true; this method does not use what the load calls
     * return.
     */
    protected open fun loadFullPrediction(force: Boolean) = viewModelScope.launch {
        try {
            loadingMutable.value = true
            val event = repository.getPrediction(meetingId)
            val info = repository.getPredictionInfo(meetingId)

            updatePredictionUi(event)
            onViewPredictionMeeting(info)

            if (event == null || force) {
                repository.loadPrediction(meetingId)
            }
            if (info == null || force) {
                repository.loadPredictionInfo(meetingId)
            }
        } finally {
            loadingMutable.value = false
        }
    }

    /**
     * The flow is collected in its own scope built on favoriteJob, so cancelFavoriteJob stops it;
     * catch only covers exceptions from operators above it, including onEach.
     */
    protected fun observeFavoriteFlow() {
        cancelFavoriteJob()
        favoriteJob = SupervisorJob()
        viewModelScope.launch {
            repository.observeFavorite(meetingId)
                .onEach {
                    favoriteMutable.value = it
                    favoriteIconMutable.value = if (it == true) {
                        getSavedIconRes()
                    } else {
                        getUnsavedIconRes()
                    }
                }
                .flowOn(Dispatchers.Main)
                .catch { it.printStackTrace() }
                .launchIn(CoroutineScope(Dispatchers.Default + favoriteJob!!))
        }
    }

    /**
     * Replaces any earlier prediction observer, so only one meeting's events update the UI.
     */
    protected fun observePredictionFlow(meetingId: Int) {
        cancelPredictionJob()
        predictionJob = SupervisorJob()
        viewModelScope.launch {
            repository.observePrediction(meetingId)
                .onEach{
                    updatePredictionUi(it)
                }
                .flowOn(Dispatchers.Main)
                .catch { it.printStackTrace() }
                .launchIn(CoroutineScope(Dispatchers.Default + predictionJob!!))
        }
    }

    private fun observePredictionInfoFlow(meetingId: Int) {
        cancelInfoJob()
        viewModelScope.launch {
            // Here the job is created inside the launched coroutine, so infoJob is assigned only
            // once that coroutine starts.
            val infoJob = SupervisorJob()
            this@BasePredictionViewModel.infoJob = infoJob
            repository.observePredictionInfo(meetingId)
                .onEach { onViewPredictionMeeting(it) }
                .catch { it.printStackTrace() }
                .launchIn(CoroutineScope(Dispatchers.Default + infoJob))
        }
    }


    /**
     * Only asks the repository to toggle the flag; the new value arrives through
     * observeFavoriteFlow.
     */
    fun onFavoriteChange() {
        viewModelScope.launch(Dispatchers.Default) {
            repository.favoriteChange(meetingId)
        }
    }

    /**
     * A null event leaves the gate open; a non-null one closes it even when its type is not 1, 2
     * or 3, in which case no metrics are recorded.
     */
    protected suspend fun dispatchPrediction(data: DetailedEvent?) {
        data?.let {
            if (!canUpdate.get()) return

            canUpdate.set(false)

            when (it.type) {
                1 -> handleEvent(it)
                2 -> {
                    handleEvent(it)
                }

                3 -> handleEvent(it)
            }
        }
    }

    fun reloadPrediction() {
        loadFullPrediction(true)
    }

    open fun onStart(id: Int) {
        // Reopening the same meeting keeps the gate closed so metrics are not recorded twice;
        // switching meetings reopens it and clears the previous meeting's game and team data.
        when (meetingId) {
            -1 -> canUpdate.set(true)
            id -> Unit
            else -> {
                canUpdate.set(true)
                viewModelScope.launch {
                    onViewPredictionMeeting(null)
                }
            }
        }

        meetingId = id

        // Observers are restarted on every call, even for the same id, each cancelling its earlier
        // job first.
        observePredictionFlow(id)
        observePredictionInfoFlow(meetingId)
        observeFavoriteFlow()
        loadFullPrediction(false)
    }

    /**
     * Resetting lastStartEpochSeconds lets the next startCountdown build a new timer even for an
     * unchanged start time.
     */
    fun resetTimers() {
        countDownTimer?.cancel()
        countDownTimer = null
        lastStartEpochSeconds = 0L
        cancelPredictionJob()
        cancelInfoJob()
        cancelFavoriteJob()
    }

    private var countDownTimer: CountDownTimer? = null

    /**
     * A start time of 0 or in the past stops any timer; a future time builds a new timer only if
     * it differs from the one already running.
     */
    protected fun startCountdown() {
        if (startEpochSeconds <= Instant.now().toEpochMilli()) {
            countDownTimer?.cancel()
            countDownTimer = null
            return
        } else if (lastStartEpochSeconds != startEpochSeconds) {
            lastStartEpochSeconds = startEpochSeconds
            countDownTimer?.cancel()
            countDownTimer = null
            // Example: a start 90,000 ms ahead gives a timer that ticks about every second from
            // roughly 90 s down and then runs onFinish.
            val diff = startEpochSeconds - Instant.now().toEpochMilli()
            // CountDownTimer calls onTick and onFinish on the thread that created it, so setting
            // LiveData values there needs this to run on the main thread.
            countDownTimer = object : CountDownTimer(diff, 1000) {
                override fun onTick(millisUntilFinished: Long) {
                    countdownMutable.value = millisUntilFinished.formatDuration()
                }

                override fun onFinish() {
                    startingSoonMutable.value = false
                }
            }.apply {
                start()
            }
        }
    }
}
