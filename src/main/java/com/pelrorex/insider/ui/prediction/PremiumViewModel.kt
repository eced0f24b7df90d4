/*
 * View model for the premium prediction screen, with its own status colour and gradient; when an
 * event is handled it reports views and any stored purchase. ExpressViewModel extends it.
 */
package com.pelrorex.insider.ui.prediction

import android.graphics.Color
import androidx.lifecycle.ViewModelProvider
import com.pelrorex.insider.MyApp
import com.pelrorex.insider.R
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import app.sports.model.DetailedEvent

open class PremiumViewModel : BasePredictionViewModel(){

    override fun getStatusColor() = Color.parseColor("#4D5700FF")

    /**
     * Runs on the IO dispatcher. A purchase is reported only when a stored result exists for
     * meetingId2.
     */
    override suspend fun handleEvent(event: DetailedEvent) = withContext(Dispatchers.IO) {
        // Both the premium view and the event view are reported; a null status is sent as
        // "unknown".
        service2.onPremiumViewed(event.id, MyApp.getLanguageOrDefault(), event.status ?: "unknown", event.startTime)
        repository2.getPredictionCount(event.id)
        service2.onEventPredictionViewed(event.id)
        val result = repository2.getPredictionResult(meetingId2)
        if(result != null){
            service2.onPurchaseSuccess(result.order, result.label(), result.id)
        }
    }

    override fun getGradientRes() = R.drawable.premium_gradient

    companion object{
        /**
         * The instance is scoped to the given PremiumFragment.
         */
        fun obtain(fragmentActivity: PremiumFragment): PremiumViewModel {
            return ViewModelProvider(fragmentActivity)[PremiumViewModel::class.java]
        }
    }
}
