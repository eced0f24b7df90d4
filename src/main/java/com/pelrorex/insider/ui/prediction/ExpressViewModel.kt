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
import utils.formatDate
import utils.toTimerMillis
import java.time.Instant

class ExpressViewModel : PremiumViewModel() {

    /**
     * Fixed width-to-height ratio of 0.94 for the express layout.
     */
    override val aspectRatio: Float get() = 0.94f
    /**
     * ARGB hex: the leading 4D alpha gives about 30% opacity (77/255).
     */
    override val statusColor = Color.parseColor("#4DFA3636")

    companion object{
        fun obtain(fragmentActivity: ExpressFragment): ExpressViewModel {
            return ViewModelProvider(fragmentActivity)[ExpressViewModel::class.java]
        }
    }

    /**
     * Shows the cached prediction first and fetches only when nothing is cached or force is set.
     * The finally block clears the loading flag even if loading throws or the coroutine is
     * cancelled.
     */
    override fun loadFullPrediction(force: Boolean) = viewModelScope.launch {
        try {
            mutableIsLoading.value = true
            val prediction = repository.getPrediction(meetingId)
            updatePredictionUi(prediction)
            if (prediction == null || force) {
                repository.loadPrediction(meetingId)
            }
        } finally {
            mutableIsLoading.value = false
        }
    }

    override suspend fun updatePredictionUi(prediction: DetailedEvent?) {
        mutablePrediction.value = prediction
        mutableForecast.value = Pair(prediction?.forecast, prediction?.odds)
        val analyticsFull = prediction?.analyticsFull
        val analyticsShort = prediction?.analyticsShort
        // The short text is dropped when it only repeats the full analytics
        val shortText = if (analyticsFull.equals(analyticsShort)) null else analyticsShort
        mutableAnalytics.value = Pair(shortText, analyticsFull)
        mutableImageBackground.value = prediction?.imageBackground
        mutableStatus.value = prediction?.status
        val time = prediction?.startTime?.formatDate("HH:mm")
        val date = prediction?.startTime?.formatDate("dd.MM.yyyy")
        mutableStartTime.value = Pair(time, date)
        // With no start time the countdown is set to 0.
        updateCountdown(prediction?.startTime?.toTimerMillis() ?: 0L)
        startCountdown()
        // startTime is compared with epoch seconds, so a missing start time never counts as
        // upcoming.
        mutableIsUpcoming.value = prediction?.startTime != null &&
                prediction.startTime > Instant.now().epochSecond
        onPredictionUpdated(prediction)
    }

    override suspend fun handleEvent(event: DetailedEvent) = withContext(Dispatchers.IO) {
        service.onExpressViewed(event.id, MyApp.uuid, event.status ?: "unknown", event.startTime)
        repository.getPredictionCount(event.id)
        service.onEventPredictionViewed(event.id)
        val result = repository.getPredictionResult(meetingId)
        if(result != null){
            service.onPurchaseSuccess(result.order, result.productId, result.id)
        }
    }

    override fun onStart(id: Int) {
        // -1 means no meeting yet. canUpdate is re-armed on the first id or on a change of id. The
        // same id leaves it unchanged.
        if (meetingId == -1) {
            canUpdate.set(true)
        } else if (meetingId != id) {
            canUpdate.set(true)
        }
        meetingId = id
        observePredictionFlow(meetingId)
        observeFavoriteFlow()
        loadFullPrediction(false)
    }

    override val gradientRes get() = R.drawable.express_gradient

}
