/*
 * Holds the state behind a prediction screen. It loads game information for a prediction id and
 * publishes the outcome as a LoadResultStoryGame through resultLiveData. It also offers small
 * helpers that map status strings to drawables and texts, load images and track a favorite flag. A
 * load runs from getGamesInfo on the main thread into loadGamesInfo, which answers from the
 * in-memory cache when it can; otherwise it reads the token from the EventDao and calls the auth
 * service, both on the IO dispatcher. The loading flag keeps to one load at a time, and get()
 * re-attaches the calling activity every time it is called.
 */
package com.pelrorex.insider.ui.prediction

import android.app.Activity
import android.graphics.Color
import android.view.MenuItem
import android.widget.ImageView
import android.widget.TextView
import androidx.annotation.Keep
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.viewModelScope
import bet.prediction.response.GamesInfoApi
import bet.prediction.response.GamesInfoData
import com.bumptech.glide.Glide
import com.pelrorex.insider.R
import com.pelrorex.insider.ui.activities.prediction.viewModels.MainViewModel
import com.pelrorex.insider.ui.prediction.PredictionViewModel.StateStoryGame.*
import core.Analytics
import core.ServiceLocator
import common.IMainActivity
import common.PredictionCache
import storage.EventDao
import java.lang.reflect.Constructor
import java.util.concurrent.atomic.AtomicBoolean
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import network.ErrorReporter

open class PredictionViewModel(
    iMainActivity: IMainActivity,
    open val room: EventDao
) : ViewModel() {
    companion object {
        /**
         * The activity is cast to IMainActivity, so an activity that does not implement it throws
         * ClassCastException. The provider returns the existing instance for this activity's
         * ViewModelStore, so the factory runs only when none exists yet. currentActivity is
         * overwritten on every call so that refresh() reaches the latest activity.
         */
        fun get(fragmentActivity: FragmentActivity): PredictionViewModel {
            val mainActivity = fragmentActivity as IMainActivity
            val provider = ViewModelProvider(
                fragmentActivity,
                ViewModelFactory(mainActivity, ServiceLocator.eventDao(fragmentActivity))
            )
            return provider.get(PredictionViewModel::class.java).also { it.currentActivity = mainActivity }
        }

        class ViewModelFactory(
            private val iMainActivity: IMainActivity,
            private val room: EventDao
        ) : ViewModelProvider.NewInstanceFactory() {
            @Suppress("UNCHECKED_CAST")
            override fun <T : ViewModel?> create(modelClass: Class<T>): T {
                var constructor:Constructor<T>? = null
                try {
                    // Looks for a public constructor whose single parameter is a
                    // PredictionViewModel. When modelClass has none, NoSuchMethodException leaves
                    // constructor null.
                    constructor = modelClass.getConstructor(PredictionViewModel::class.java)
                } catch (e:NoSuchMethodException) {
                    // falls back to the direct constructor below
                }
                // With constructor null, a plain PredictionViewModel is built from the factory's
                // activity and EventDao, and the unchecked cast returns it as T.
                val instance = constructor?.newInstance(iMainActivity, room) ?: PredictionViewModel(iMainActivity, room)
                return instance as T
            }
        }
    }

    /**
     * The constructor argument only seeds this. Later calls to get() replace it, since the
     * ViewModel outlives activity recreation.
     */
    private var currentActivity: IMainActivity = iMainActivity

    open val iMainActivity: IMainActivity
        get() = currentActivity

    private val serviceLazy = lazy { ServiceLocator.authService() }
    private val service
        get() = serviceLazy.value

    private val cacheLazy = lazy { PredictionCache(10) }
    private val cache
        get() = cacheLazy.value

    /**
     * Set before the coroutine starts and cleared in its finally, so a load that throws still
     * frees it.
     */
    private val loading = AtomicBoolean(false)

    @Keep
    enum class StateStoryGame(val state: String) {
        UNDEFINED("undefined"), EXIST("exist"), NOT_EXIST("not_exist"), LOADED("loaded"),
        LOADING("loading"), ERROR_ACCESS("error_access"), ERROR("error")
    }

    class LoadResultStoryGame(
        val idPrediction: Int,
        val state: StateStoryGame,
        val storyGames: GamesInfoData?
    ) {
        /**
         * Value equality over all three fields: two results with the same id, state and equal data
         * compare equal.
         */
        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (other !is LoadResultStoryGame) return false

            if (idPrediction != other.idPrediction) return false
            if (state != other.state) return false
            if (storyGames != other.storyGames) return false

            return true
        }

        override fun hashCode(): Int {
            var result = idPrediction
            // Combines the fields with the multiplier 31, using 0 for absent data, so the result
            // agrees with equals.
            result = 31 * result + state.hashCode()
            result = 31 * result + (storyGames?.hashCode() ?: 0)
            return result
        }

        override fun toString(): String {
            return "LoadResultStoryGame(idPrediction=$idPrediction, state=$state, storyGames=$storyGames)"
        }
    }

    /**
     * Starts as id 0 in UNDEFINED, so observers see a non-null state before the first load.
     */
    val resultLiveData: MutableLiveData<LoadResultStoryGame?> = MutableLiveData(LoadResultStoryGame(0, UNDEFINED, null))

    fun getGamesInfo(id: Int?, lang: String) {
        if (null == id) return
        @Suppress("NAME_SHADOWING") val id = id.toInt()
        // A call made while a load is running is dropped, not queued, even when it is for a
        // different id or language.
        if (loading.get()) {
            return
        }
        loading.set(true)
        viewModelScope.launch(Dispatchers.Main) {
            // The finally runs before the value is posted, so an observer reacting to the result
            // can start another load at once.
            val result = try {
                loadGamesInfo(id as Int, lang)
            } finally {
                loading.set(false)
            }
            resultLiveData.value = result
        }
    }

    private suspend fun loadGamesInfo(idPrediction: Int, lang: String): LoadResultStoryGame {
        return try {
            // A cache hit returns EXIST without reading the token or using the network. Only
            // LOADED data is put in the cache, so NOT_EXIST and error results are retried on the
            // next call.
            val data1 = cache.get(idPrediction) as? GamesInfoData
            if (data1 != null) {
                return LoadResultStoryGame(idPrediction, EXIST, data1)
            }
            // A missing token, including one that getToken failed to read, ends as ERROR_ACCESS
            // without any request.
            val t: String = getToken() ?: return LoadResultStoryGame(idPrediction, ERROR_ACCESS, null)
            return withContext(Dispatchers.IO) { loadGamesInfo(t, idPrediction, lang) }
        } catch (e: Exception) {
            LoadResultStoryGame(idPrediction, ERROR, null)
        }
    }

    /**
     * Maps the service status to a result. Status 0 with data caches the data and gives LOADED,
     * while status 0 without data gives NOT_EXIST. Status 12 clears the stored token and gives
     * ERROR_ACCESS. Any other status, or a null one, is reported to Analytics and gives ERROR.
     * Here lang only goes into the Analytics context; the request itself carries the token, the id
     * and MainViewModel.requestParam().
     */
    private suspend fun loadGamesInfo(t: String, idPrediction: Int, lang: String): LoadResultStoryGame {
        var data: GamesInfoApi? = null
        try {
            data = service.getGamesInfo(t, idPrediction, MainViewModel.requestParam()).await()
            val status0 = data.status
            if (status0 != null) {
                val status1 = status0!!
                return if (0 == status1) {
                    val data1 = data.data
                    if (data1 == null) {
                        return LoadResultStoryGame(idPrediction, NOT_EXIST, null)
                    }
                    cache.put(idPrediction, data1)
                    LoadResultStoryGame(idPrediction, LOADED, data1)
                } else if (12 == status1) {
                    // access denied: the stored token is dropped
                    try {
                        // A failure while clearing the token is ignored; the result is
                        // ERROR_ACCESS either way.
                        room.setToken(null)
                    } catch (e1: Exception) {
                    }
                    return LoadResultStoryGame(idPrediction, ERROR_ACCESS, null)
                } else {
                    val message = data.errMessage
                    val ctx = HashMap<String, String>().apply {
                        put("idPrediction", "$idPrediction")
                        put("lang", lang)
                        put("status", "$status1")
                    }
                    Analytics.report("loadGames", message, null, ctx)
                    LoadResultStoryGame(idPrediction, ERROR, null)
                }
            } else {
                val ctx = HashMap<String, String>().apply {
                    put("idPrediction", "$idPrediction")
                    put("lang", lang)
                    put("status", "null")
                }
                Analytics.report("loadGames", null, null, ctx)
                return LoadResultStoryGame(idPrediction, ERROR, null)
            }
        } catch (e2: Exception) {
            // If await() threw, data is still null and message is then null. Only exceptions that
            // ErrorReporter marks as reportable go to Analytics, and both branches yield ERROR.
            if (ErrorReporter.isReportable(e2)) {
                val message = data?.errMessage
                val ctx = HashMap<String, String>().apply {
                    put("idPrediction", "$idPrediction")
                    put("lang", lang)
                }
                Analytics.report("loadGames", message, e2, ctx)
                return LoadResultStoryGame(idPrediction, ERROR, null)
            }
            return LoadResultStoryGame(idPrediction, ERROR, null)
        }
    }

    /**
     * Any unrecognised status, including "unknown", falls back to the awaiting background.
     */
    fun getStatusBackground(status:String):Int{
        when (status){
            "success" -> return R.drawable.state_bg_passed
            "return" -> return R.drawable.state_bg_return
            "fail" -> return R.drawable.state_bg_passed_not
            else -> return R.drawable.state_bg_awaiting
        }
    }

    /**
     * Unlike getStatusBackground, only "unknown" maps to awaiting. Any other unmatched string, for
     * example "pending", shows the match_completed text over an awaiting background.
     */
    fun getStatusText(status:String): Int {
        when (status) {
            "success" -> return R.string.passed
            "return" -> return R.string.return_status
            "fail" -> return R.string.not_passed
            "unknown" -> return R.string.awaiting
            else -> return R.string.match_completed
        }
    }

    /**
     * Reads the token off the main thread. Any DAO exception becomes null, which loadGamesInfo
     * treats as ERROR_ACCESS.
     */
    suspend fun getToken(): String? {
        return withContext(Dispatchers.IO) {
            return@withContext try {
                room.getToken()
            } catch (e1: Exception) {
                null
            }
        }
    }

    /**
     * A Glide exception, such as one raised for an activity already destroyed, is ignored.
     */
    fun loadImageRes(activity: Activity, id: Int, target: ImageView) {
        try {
            Glide.with(activity).load(id).into(target)
        } catch (ignored: Exception) {
        }
    }

    /**
     * A null url skips the request entirely; Glide exceptions are ignored as in loadImageRes.
     */
    fun loadImage(activity: Activity, url: String?, target: ImageView) {
        if (null == url) return
        try {
            Glide.with(activity).load(url).into(target)
        } catch (ignored: Exception) {
        }
    }

    var favorite: Boolean = false
    open val favoriteColor = Color.parseColor("#4D086B48")

    /**
     * Records the flag and, when a menu item is given, swaps its icon via getFavoriteIcon. Called
     * with the defaults, it resets favorite to false and touches no item.
     */
    fun initFavorite(favorite: Boolean = false, item: MenuItem? = null) {
        this.favorite = favorite
        item?.setIcon(getFavoriteIcon(favorite))
    }

    /**
     * Writes the same text to each non-null view; a null value clears them with an empty string.
     */
    fun setTexts(value: String?, vararg view: TextView?) {
        for (textView in view) {
            textView?.text = value ?: ""
        }
    }

    /**
     * Delegates to whichever activity get() attached last.
     */
    fun refresh() {
        iMainActivity.refresh()
    }

    fun getFavoriteIcon(favorite: Boolean): Int {
        return if (favorite) {
            R.drawable.ic_saved
        } else {
            R.drawable.ic_unsaved
        }
    }
}
