/*
 * Records announcement metrics in the background. Each public method launches a coroutine on
 * Dispatchers.IO, checks its input, and writes events through the repository or analytics.
 * Failures go to Sentry instead of being thrown to the caller. trackAdDisplay pairs a repository
 * event with a per-id preference flag so that each display is recorded once. The purchase methods
 * build or filter JSON payloads for the buyAfterAnnouncement event.
 */
package announcement

import app.usecase.BaseMetricsUseCase
import io.sentry.Sentry
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import org.json.JSONArray
import org.json.JSONObject
import app.messaging.LocalPreferences

class AnnouncementMetricsUseCase : BaseMetricsUseCase() {

    companion object

    /**
     * A new LocalPreferences is created on every access, so hasFlag and setFlag run on separate
     * instances.
     */
    private val prefs get() = LocalPreferences()

    /**
     * Returns the launched Job. The analytics event is logged on every call, before and regardless
     * of the once-only check.
     */
    fun trackAdDisplay(adId: Int) = CoroutineScope(Dispatchers.IO).launch {

        analytics.logEvent("open_announcement", JSONObject().put("id", adId))

        // Each announcement is reported as viewed only once
        try {
            if (prefs.hasFlag("viewedAnnouncement$adId")) return@launch
            repository.addEventIfNotExist("viewedAnnouncement", adId.toString())
        } catch (e: Exception) {
            Sentry.captureException(e)
            // When marking fails, the flag-setting step below is skipped.
            return@launch
        }

        try {
            // The flag is only set after the repository write succeeds, so a failed write leaves
            // it unset and the next display tries again.
            prefs.setFlag("viewedAnnouncement$adId")
        } catch (e: Exception){
            Sentry.captureException(e)
        }
    }

    fun addEventAnnouncementRef(
        adId: Int,
        product: String?,
        cost: Long,
        currency: String?
    ) = CoroutineScope(Dispatchers.IO).launch {

        // Any failed guard drops the event silently. For example, adId 0 or an empty currency
        // records nothing, while cost 0 passes.
        when {
            adId < 1 -> return@launch
            product.isNullOrEmpty() -> return@launch
            cost < 0 -> return@launch
            currency.isNullOrEmpty() -> return@launch
        }

        val jsonAd = JSONObject()
        jsonAd.put("announcementId", adId)
        jsonAd.put("product", product)
        jsonAd.put("price", cost)
        jsonAd.put("currency", currency)

        val entry = jsonAd.toString()
        try {
            repository.addEvent("buyAfterAnnouncement", entry)
        } catch (e: Exception) {
            Sentry.captureException(e)
        }
    }

    /**
     * Records one buyAfterAnnouncement event for every array element whose "product" equals the
     * given product, so two matching entries produce two events.
     */
    fun addEventAnnouncementRefProducts(
        products: JSONArray?,
        product: String?
    ) = CoroutineScope(Dispatchers.IO).launch {

        when {
            product == null -> return@launch
            products == null -> return@launch
        }

        try {

            val length = products.length()
            if (length <= 0) return@launch

            for (n in 0 until length) {
                val entry = products.get(n)
                val jsonAd = entry as? JSONObject
                // getString throws when an object has no "product" key, and the outer catch then
                // ends the loop for the remaining entries.
                val prod = jsonAd?.getString("product")
                when {
                    // Elements that are not JSONObjects are skipped rather than failing the loop.
                    jsonAd == null -> continue
                    prod != product -> continue
                }

                val entryJSON = jsonAd.toString()
                repository.addEvent("buyAfterAnnouncement", entryJSON)
            }

        } catch (e: Exception){
            Sentry.captureException(e)
        }


    }

    /**
     * The id is passed on as its decimal string, for example 7 becomes "7".
     */
    fun addEventReceivedAnnouncement(adId: Int) = addEventDefault("receivedAnnouncement", adId.toString())

}
