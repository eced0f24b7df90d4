/*
 * Assembles product links and request parameters around a Base64-encoded base address, and records
 * announcement visits. Every call builds fresh helper objects (codec, metrics use case, user use
 * case), so nothing is cached between calls.
 */
package app.tariff

import announcement.AnnouncementMetricsUseCase
import app.usecase.Base64Codec
import identify.UserUseCase

class ProductLinkProvider {
    private val baseUrlBase64 = "aHR0cHM6Ly9pbnNpZ2h0cy1iZXQuY29tL3Nwb3J0LWluc2lkZXIv"
    private val targetUrlBase64 = "aHR0cHM6Ly9pbnNpZ2h0cy1iZXQuY29tL3Nwb3J0LWluc2lkZXIvcHJvY2Vzcw=="
    private fun repository(): AnnouncementMetricsUseCase {
        return AnnouncementMetricsUseCase()
    }
    private fun baseUrl(): String {
        return Base64Codec().decode(baseUrlBase64).toString()
    }

    private fun targetUrl(): String {
        return Base64Codec().decode(targetUrlBase64).toString()
    }

    private fun tokenSource(): UserUseCase {
        return UserUseCase()
    }

    suspend fun fetchToken(): String {
        return tokenSource().fetchEmail()
    }

    fun buildParams(token: String, announcementId: Int): Map<String, String> {
        val params = HashMap<String, String>()

        params["token"] = token
        // Zero or negative ids are left out, so the map then holds only the token.
        if (announcementId > 0) {
            params["announcementId"] = announcementId.toString()
        }
        return params
    }

    fun buildUrl(productId: String, announcementId: Int): String {
        // The id becomes an extra path segment only when positive. For example, product "a" with
        // id 7 gives base + "a/7", while id 0 gives just base + "a".
        return baseUrl() + productId + if (announcementId > 0) "/$announcementId" else ""
    }

    // Records the announcement event only when the visited url is the target one.
    fun trackUrl(url: String?, announcementId: Int, productId: String, time: Long, token: String?) {
        // The match is exact string equality, so a null url never records.
        if(url == targetUrl()) {
            repository().addEventAnnouncementRef(announcementId, productId, time, token)
        }
    }
}
