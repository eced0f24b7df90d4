/*
 * View model for the express prediction screen. It reuses PremiumViewModel but sets its own aspect
 * ratio, status colour, gradient and view reporting. onStart stores the meeting id and starts
 * observing. Then loadFullPrediction shows what repository2 already holds through
 * updatePredictionUi, and asks for a reload when nothing is held or force is set.
 */
package com.pelrorex.insider.ui.prediction

import android.graphics.Color
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.viewModelScope
import com.pelrorex.insider.MyApp
import com.pelrorex.insider.R
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import app.sports.model.DetailedEvent
import app.util2.formatEpochSeconds
import app.util2.secondsToMillis
import java.time.Instant

class ExpressViewModel : PremiumViewModel() {

    override fun getAspectRatio(): Float = 0.94f
    override fun getStatusColor() = Color.parseColor("#4DFA3636")

    companion object{
        // ViewModelProvider scopes the instance to the fragment, so repeated calls for the same
        // fragment return one shared view model.
        fun obtain(fragmentActivity: ExpressFragment): ExpressViewModel {
            return ViewModelProvider(fragmentActivity)[ExpressViewModel::class.java]
        }
    }

    override fun loadFullPrediction(force: Boolean) = viewModelScope.launch {
        // The finally block clears the loading flag even if a repository call throws or the
        // coroutine is cancelled.
        try {
            loadingMutable.value = true
            val prediction = repository2.getPrediction(meetingId2)
            updatePredictionUi(prediction)
            // With force false and a prediction already stored, no reload is requested.
            if (prediction == null || force) {
                repository2.loadPrediction(meetingId2)
            }
        } finally {
            loadingMutable.value = false
        }
    }

    override suspend fun updatePredictionUi(prediction: DetailedEvent?) {
        predictionMutable2.value = prediction
        forecastMutable.value = Pair(prediction?.forecast, prediction?.odds)
        val analyticsFull = prediction?.analyticsFull
        val analyticsShort = prediction?.analyticsShort
        // The short text is dropped when it only repeats the full analytics
        val shortText = if (analyticsFull.equals(analyticsShort)) null else analyticsShort
        analyticsMutable.value = Pair(shortText, analyticsFull)
        imageBackgroundMutable.value = prediction?.imageBackground
        statusMutable.value = prediction?.status
        val time = prediction?.startTime?.formatEpochSeconds("HH:mm")
        val date = prediction?.startTime?.formatEpochSeconds("dd.MM.yyyy")
        startTimeMutable.value = Pair(time, date)
        startEpochSeconds = prediction?.startTime?.secondsToMillis() ?: 0L
        startCountdown()
        // This is true only when the start time is later than now in epoch seconds; a null start
        // gives false.
        startingSoonMutable.value = prediction?.startTime != null &&
                prediction.startTime > Instant.now().epochSecond
        dispatchPrediction(prediction)
    }

    override suspend fun handleEvent(event: DetailedEvent) = withContext(Dispatchers.IO) {
        // A null status is reported as "unknown".
        service2.onExpressViewed(event.id, MyApp.getLanguageOrDefault(), event.status ?: "unknown", event.startTime)
        repository2.getPredictionCount(event.id)
        service2.onEventPredictionViewed(event.id)
        val result = repository2.getPredictionResult(meetingId2)
        if(result != null){
            service2.onPurchaseSuccess(result.order, result.label(), result.id)
        }
    }

    override fun onStart(id: Int) {
        // canUpdate2 is set on the first start (id -1) or when the id changes; restarting with the
        // same id leaves it unchanged.
        if (meetingId2 == -1) {
            canUpdate2.set(true)
        } else if (meetingId2 != id) {
            canUpdate2.set(true)
        }
        meetingId2 = id
        observePredictionFlow(meetingId2)
        observeFavoriteFlow()
        loadFullPrediction(false)
    }

    override fun getGradientRes() = R.drawable.express_gradient

}
