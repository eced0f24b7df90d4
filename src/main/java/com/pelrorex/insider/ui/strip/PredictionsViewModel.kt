/*
 * Holds the state behind a predictions screen. It keeps a category list collected from a sports
 * flow, the prediction list for the requested kind under a sort order shared by all instances, a
 * preview loading flag and saved list scroll states. Selecting a different kind, or a refresh,
 * cancels the running prediction collection and starts a new one. That new one first posts a
 * one-shot load and then follows the repository flow. Both flows run in scopes built on their own
 * SupervisorJobs, which are stopped only through the cancel methods or onCleared.
 */
package com.pelrorex.insider.ui.strip

import android.os.Parcelable
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.viewModelScope
import app.domain.follow.PreviewUseCase
import app.messaging.SportsUseCase
import app.model.SortOrder
import app.util.SpacingDecoration
import app.util.ViewUtils
import com.pelrorex.insider.MyApp
import com.pelrorex.insider.ui.activities.MainActivity
import com.pelrorex.insider.ui.views.MenuCategory
import identify.IdentifyUseCase
import java.util.concurrent.atomic.AtomicBoolean
import java.util.concurrent.atomic.AtomicInteger
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.onEach

class PredictionsViewModel : ViewModel() {

    private var refreshJob: Job? = null
    private var kindsJob: Job? = null

    /**
     * One decoration, with 15 dp converted to pixels, created per view model, so every caller
     * reading this property gets the same object.
     */
    val itemCache: SpacingDecoration = SpacingDecoration(ViewUtils.dpToPx(15))
    private val repository: PreviewUseCase = PreviewUseCase()

    private val loadingPreviewLive: MutableLiveData<Boolean> = MutableLiveData(true)
    private val loadingStripLive: MutableLiveData<Boolean> = MutableLiveData(true)
    private val loadingKindsLive: MutableLiveData<Boolean> = MutableLiveData(true)
    private val loadingActualLive: MutableLiveData<Boolean> = MutableLiveData(true)

    private val predictionsMutable: MutableLiveData<List<Any>> =
        MutableLiveData(ArrayList())
    private val predictionsLive: LiveData<List<Any>> = predictionsMutable

    private val downloading = AtomicBoolean(false)
    private val previewLoadingLive: MutableLiveData<Boolean> = MutableLiveData(false)
    val previewLoadingLiveData: LiveData<Boolean>
        get() = previewLoadingLive

    private val kindsMutable: MutableLiveData<List<MenuCategory.Category>> =
        MutableLiveData(emptyList())
    /**
     * requestedKind is the kind whose predictions are loaded, read when a load starts;
     * selectedKind is the latest selection. Both start at 0.
     */
    private val requestedKind: AtomicInteger = AtomicInteger(0)
    private val selectedKind: AtomicInteger = AtomicInteger(requestedKind.get())
    private val selectedKindMutable: MutableLiveData<Int> = MutableLiveData(requestedKind.get())
    private val selectedKindLive: LiveData<Int> = selectedKindMutable
    val selectedKindLiveData: LiveData<Int>
        get() = selectedKindLive
    val kindsLiveData: LiveData<List<MenuCategory.Category>>
        get() = kindsMutable

    /**
     * Scroll states filled by saveListState and read by getListState, one slot per index.
     */
    private var listStateDefault: Parcelable? = null
    private var listStateFirst: Parcelable? = null
    private var listStateSecond: Parcelable? = null
    private var listStateThird: Parcelable? = null

    val predictionsLiveData: LiveData<List<Any>>
        get() = predictionsLive

    fun trackPredictionsView() {
        IdentifyUseCase().enqueuePriceWorker()
    }

    fun resetSortOrder() {
        sortKind = repository.getSortOrder()
    }

    fun isSortTimeDescending(): Boolean {
        return repository.isTabsDescending(sortKind)
    }

    /**
     * The selection is always posted, but the list reloads only when the kind changes. For
     * example, with requested 0, selecting 2 reloads; selecting 2 again only reposts 2. Selecting
     * 0 first does not reload.
     */
    fun selectKind(kind: Int) {
        selectedKind.set(kind)
        selectedKindMutable.postValue(kind)
        if (selectedKind.get() != requestedKind.get()) {
            requestedKind.set(selectedKind.get())
            fillStripPrediction()
        }
    }

    /**
     * Starts a new category collection and reads the sort order from the repository into the
     * shared sortKind.
     */
    fun onStarted() {
        observeKinds()
        resetSortOrder()
    }

    fun refreshSortOrder() {
        resetSortOrder()
    }

    fun onRefreshRequested() {
        repository.refreshFeatureFlag()
        fillStripPrediction()
        // Not forced, so the server is asked at most once a minute; the Room flow shows the result.
        refreshPreview()
    }

    fun cancelKindsObserving() {
        cancelKindsJob()
    }

    fun cancelRefreshObserving() {
        cancelRefreshJob()
    }

    /**
     * The outer launch returns at once. Collection lives in scope s, whose parent is the
     * SupervisorJob in kindsJob, so only cancelKindsJob stops it, not viewModelScope.
     */
    private fun observeKinds() {
        val job = SupervisorJob()
        kindsJob = job
        viewModelScope.launch(Dispatchers.IO) {
            val s = CoroutineScope(Dispatchers.IO + job)
            // Categories whose name is null are dropped, the rest are sorted by priority, and a
            // null or empty result is not posted, so the last non-empty list stays shown. An
            // exception is printed and ends the collection.
            SportsUseCase()
                .observeSportsByLang(MyApp.getLanguageOrDefault())
                .distinctUntilChanged()
                .map { sports ->
                    sports?.toList()?.filter { it?.name != null }?.map { s ->
                        MenuCategory.Category(
                            s.id,
                            s.name!!,
                            s.logo,
                            null
                        )
                    }?.sortedWith { o1, o2 ->
                        compareValues(
                            o1.priority,
                            o2.priority
                        )
                    }
                }
                .flowOn(Dispatchers.Default)
                .onEach { list ->
                    if (!list.isNullOrEmpty()) {
                        kindsMutable.postValue(list)
                    }
                }
                .flowOn(Dispatchers.Main)
                .catch { e -> e.printStackTrace() }
                .launchIn(s)
        }
    }

    /**
     * Cancelling first stops the previous kind's flow, so only one prediction collection posts at
     * a time.
     */
    private fun fillStripPrediction() {
        cancelRefreshJob()
        val job = SupervisorJob()
        refreshJob = job
        viewModelScope.launch {
            getAllPredictionByKind()
            // This flow runs in its own scope rather than viewModelScope, so it stops only through
            // cancelRefreshJob, including in onCleared. It starts once the one-shot load has
            // posted, so an older one-shot result can't replace a newer emission.
            getAllPredictionByKindFlow(job)
        }
    }

    /**
     * Uses requestedKind and sortKind as they are when the call runs, so a later selection needs a
     * new fillStripPrediction.
     */
    private suspend fun getAllPredictionByKind() {
        withContext(Dispatchers.Main) {
            val list = repository.getAllPredictionByKind(requestedKind.get(), sortKind)
            predictionsMutable.postValue(list)
        }
    }

    /**
     * Consecutive equal lists are skipped, and a null emission is posted as an empty list.
     */
    private fun getAllPredictionByKindFlow(job: Job) {
        repository.getAllPredictionByKindFlow(requestedKind.get(), sortKind)
            .distinctUntilChanged()
            .onEach { list -> predictionsMutable.postValue(list ?: emptyList()) }
            .flowOn(Dispatchers.Main)
            .catch { e -> e.printStackTrace() }
            .launchIn(CoroutineScope(Dispatchers.IO + job))
    }

    /**
     * Nulling after cancel makes a repeated call a no-op.
     */
    private fun cancelKindsJob() {
        kindsJob?.cancel()
        kindsJob = null
    }

    private fun cancelRefreshJob() {
        refreshJob?.cancel()
        refreshJob = null
    }

    /**
     * Returns without work while the flag is set, including during downloadPreview. Since the flag
     * is set with value rather than postValue, this must be called on the main thread.
     */
    fun refreshPreview(force: Boolean = false) {
        if (isPreviewLoading()) return
        previewLoadingLive.value = true
        viewModelScope.launch(Dispatchers.Main) {
            repository.updatePrediction(force)
            previewLoadingLive.value = false
        }
    }

    /**
     * Index 1 uses listStateThird, 2 uses listStateSecond and 3 uses listStateFirst; any other
     * index, such as 0 or 5, shares listStateDefault. getListState must keep the same mapping.
     */
    fun saveListState(index: Int, state: Parcelable?) {
        when (index) {
            1 -> listStateThird = state
            2 -> listStateSecond = state
            3 -> listStateFirst = state
            else -> listStateDefault = state
        }
    }

    fun getListState(index: Int): Parcelable? {
        return when (index) {
            1 -> listStateThird
            2 -> listStateSecond
            3 -> listStateFirst
            else -> listStateDefault
        }
    }

    /**
     * A null flag counts as not loading.
     */
    fun isPreviewLoading() = previewLoadingLive.value ?: false

    fun updateActualPrediction() {
        // Runs in a fresh scope not tied to viewModelScope, so onCleared does not cancel it.
        CoroutineScope(Dispatchers.Default).launch {
            repository.updateActualPrediction()
        }
    }

    /**
     * Both flows run outside viewModelScope, so they must be cancelled here or they keep
     * collecting after the view model is gone.
     */
    override fun onCleared() {
        cancelKindsJob()
        cancelRefreshJob()
        super.onCleared()
    }

    /**
     * Proceeds only if no instance has yet downloaded, enabled is true and no download is running.
     * On a false result previewDownloaded stays false, so a later call tries again. The 500 ms
     * delay keeps the loading flag up at least that long after the download returns.
     */
    fun downloadPreview(enabled: Boolean) {
        if (!previewDownloaded && enabled && !downloading.get()) {
            downloading.set(true)
            previewLoadingLive.value = true
            viewModelScope.launch(Dispatchers.Main) {
                if (repository.downloadPredictions()) {
                    previewDownloaded = true
                }
                withContext(Dispatchers.IO) { delay(500) }
                downloading.set(false)
                previewLoadingLive.value = false
            }
        }
    }

    companion object {

        /**
         * Kept in the companion, so one successful download stops further downloads from every
         * instance in the process.
         */
        @Volatile
        private var previewDownloaded: Boolean = false

        // Shared by all instances.
        private var sortKind: SortOrder = SortOrder.SortTimeDescending

        /**
         * Scoped to the activity, so calls for the same activity return the same instance until it
         * is cleared.
         */
        fun forActivity(activity: MainActivity): PredictionsViewModel {
            val modelFactory = ModelFactory()
            return ViewModelProvider(activity, modelFactory)[PredictionsViewModel::class.java]
        }

        fun forFragmentActivity(fragmentActivity: FragmentActivity): PredictionsViewModel {
            val modelFactory = ModelFactory()
            return ViewModelProvider(fragmentActivity, modelFactory)[PredictionsViewModel::class.java]
        }
    }

    private class ModelFactory : ViewModelProvider.NewInstanceFactory() {

        @Suppress("UNCHECKED_CAST")
        override fun <T : ViewModel> create(modelClass: Class<T>): T {
            try {
                return modelClass.getConstructor(PredictionsViewModel::class.java).newInstance()
            } catch (_: NoSuchMethodException) {
                return PredictionsViewModel() as T
            }
        }
    }
}
