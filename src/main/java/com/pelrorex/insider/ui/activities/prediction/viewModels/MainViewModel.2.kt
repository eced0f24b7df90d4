/*
 * Routes prediction push-notification actions to the activity and loads a rating HTML page from
 * the server. openPredictionPushLoader reads ids from the intent's "args" bundle and loads the
 * prediction from the DAO on the IO dispatcher. It then either opens the prediction, opens its
 * purchase screen or shows a "match has begun" message. ratingHtmlLoader collects telephony,
 * country and language values and requests the page with the stored token, then stores and posts
 * the HTML on the main dispatcher. Every lateinit field must be assigned before any method runs,
 * or access throws UninitializedPropertyAccessException.
 */
package com.pelrorex.insider.ui.activities.prediction.viewModels

import android.content.Context
import android.content.Intent
import android.os.Build
import android.telephony.TelephonyManager
import androidx.lifecycle.MutableLiveData
import be.HttpStatusException
import com.pelrorex.insider.R
import ec.ViewVisibility
import fc.IMainActivity
import gc.toBoolean
import gc.toMillis
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import nd.HttpResponseBody
import org.json.JSONObject
import java.util.Locale
import java.util.concurrent.atomic.AtomicBoolean
import y1.AuthService

class MainViewModel {

    private lateinit var activityView: IMainActivity
    private lateinit var database: PredictionsDao
    private lateinit var apiService: AuthService
    private lateinit var preferences: ViewVisibility
    private lateinit var tokenLiveData: MutableLiveData<String?>

    /**
     * Cleared in ratingHtmlLoader's finally block, whether the load succeeded or failed.
     */
    private var isCheckingStatus = AtomicBoolean(false)

    private suspend fun matchStartedNotice() {
        activityView.showMessage(R.string.match_has_already_begun)
    }

    /**
     * Any DAO exception becomes null, so the caller falls back to the all-predictions screen
     * instead of failing.
     */
    private suspend fun predictionLoader(id: Int) = try {
        database.getPrediction(id)
    } catch (e: Exception) {
        null
    }

    private suspend fun openPredictionPushLoader(intent: Intent) {
        val props = intent.getBundleExtra("args")
        // A missing bundle gives -1, and a missing key gives 0 from Bundle.getInt; both values
        // fail the check below.
        val preId = props?.getInt("predictionId") ?: -1
        val preType = props?.getInt("predictionType") ?: -1

        // Only ids of 1 or more with types 1 to 3 pass. For example, id 5 with type 4 goes to the
        // list.
        if (preId < 1 || preType > 3 || preType < 1)
            activityView.navigate(R.id.allPredictionsFragment)
        else {
            val prediction = withContext(Dispatchers.IO) { predictionLoader(preId) }
            if (prediction == null)
                activityView.navigate(R.id.allPredictionsFragment)
            else {
                // Order matters: type 1 opens directly whatever its purchase flag or start time. A
                // purchased prediction opens next. Only after that does the start time choose
                // between purchase and the message.
                when {
                    prediction.type == 1 -> {
                        activityView.openPrediction(prediction.id, prediction.type)
                    }
                    toBoolean(prediction.purchased) -> {
                        activityView.openPrediction(prediction.id, prediction.type)
                    }
                    // A start one minute after now opens the purchase screen, and a start equal to
                    // now falls through to the message branch.
                    toMillis(prediction.startTime) > System.currentTimeMillis() -> {
                        activityView.openPredictionPurchase(prediction.id, prediction.type)
                    }
                    toMillis(prediction.startTime) <= System.currentTimeMillis() -> {
                        activityView.showMessage(R.string.match_has_already_begun)
                    }
                }
            }
        }
    }

    private suspend fun predictionPushRefresh() {
        activityView.refresh()
    }

    private suspend fun predictionPushDismiss() {
        activityView.dismiss()
    }

    private suspend fun predictionPushTabSelect() {
        preferences.selectTab(41)
    }

    private suspend fun ratingHtmlUpdater(body: HttpResponseBody) {
        // The same string is stored, announced through notifyRatingChanged and posted to
        // observers. postValue delivers it asynchronously on the main thread.
        body.readString().also {
            preferences.setRatingHtml(it)
            preferences.notifyRatingChanged()
            tokenLiveData.postValue(it)
        }
    }

    // SIM and network details as JSON; null when the telephony service is missing or fails.
    @Suppress("DEPRECATION")
    private fun telephonyInfo(): String? {
        val tm = activityView.getContext()
            .getSystemService(Context.TELEPHONY_SERVICE)
        if (tm !is TelephonyManager)
            return null

        return try {
            val obj = JSONObject()
            obj.put("phoneType", when (tm.phoneType) {
                TelephonyManager.PHONE_TYPE_NONE -> "PHONE_TYPE_NONE"
                TelephonyManager.PHONE_TYPE_GSM -> "PHONE_TYPE_GSM"
                TelephonyManager.PHONE_TYPE_CDMA -> "PHONE_TYPE_CDMA"
                TelephonyManager.PHONE_TYPE_SIP -> "PHONE_TYPE_SIP"
                else -> tm.phoneType.toString()
            })
            obj.put("networkCountryIso", tm.networkCountryIso)
            obj.put("networkOperator", tm.networkOperator)
            obj.put("networkOperatorName", tm.networkOperatorName)
            obj.put("simOperator", tm.simOperator)
            obj.put("simOperatorName", tm.simOperatorName)
            obj.put("simCountryIso", tm.simCountryIso)
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O)
                obj.put("networkSpecifier", tm.networkSpecifier)
            // Fields are added only on API levels that provide their getters.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                obj.put("carrierIdFromSimMccMnc", tm.carrierIdFromSimMccMnc)
                obj.put("simSpecificCarrierId", tm.simSpecificCarrierId)
                obj.put("simSpecificCarrierIdName", tm.simSpecificCarrierIdName)
            }
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
                obj.put("simCarrierIdName", tm.simCarrierIdName)
                obj.put("simCarrierId", tm.simCarrierId)
            }
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
                val cm = tm.activeModemCount
                if (cm > 0) {
                    // Adds one key per active modem. For example, two modems give
                    // countryCodeValue0 and countryCodeValue1.
                    for (i in 0 until cm)
                        obj.put("countryCodeValue$i", tm.getNetworkCountryIso(i))
                }
            }
            // Written only on API levels 23 through 29.
            if (Build.VERSION.SDK_INT in 23..29)
                obj.put("phoneCount", tm.phoneCount)
            obj.toString()
        } catch (e: Exception) {
            null
        }
    }

    private suspend fun ratingHtmlLoader(){
        try {
            val telephonyInfo = telephonyInfo()
            val country = ViewVisibility.getCountry(Locale.ENGLISH)
            val lang = ViewVisibility.getLanguage()
            try {
                // A null token makes !! throw NullPointerException. The outer catch swallows it,
                // so no request is sent.
                database.getToken()!!.also { token ->
                    val result = apiService.getRatingHtml(token, country, lang, telephonyInfo)
                    val rBody = result.await()
                    // The body is read and applied on the main dispatcher.
                    withContext(Dispatchers.Main) { ratingHtmlUpdater(rBody) }
                }
            } catch (e: HttpStatusException) {
                // A missing rating page clears the cached html.
                if (e.statusCode() == 404) {
                    tokenLiveData.postValue(null)
                    preferences.setRatingHtml(null)
                }
                // Every HTTP error status, not only 404, triggers a rating-change notification.
                preferences.notifyRatingChanged()
            }
        } catch (e: Exception) {
            // Other failures are ignored; the check flag is reset below.
        } finally {
            // A finally block runs on success, failure and cancellation, so the flag is reset
            // after every call.
            isCheckingStatus.set(false)
        }
    }
}
