/*
 * Fetches promotions for an id through a language-prepared client and turns the response into a
 * status code plus optional text, sending failures to Sentry.
 */
package sports.announcement

import app.language.LanguageBase
import io.sentry.Sentry

internal class AnnouncementApi() : LanguageBase(), AnnouncementService {
    override suspend fun announcementAsync(api: String, id: Int, currId: String?, defValue: String?): Pair<Int, String?> {
        try {
            val response = prepareLanguage(currId, defValue).getPromotions(api, id)

            // Only 200 carries text: the meta string, or null if meta is absent. 404 and any other
            // status give the code with null, for example (500, null), and an exception gives
            // (400, null).
            when (response.statusCode) {
                200 -> return Pair(
                    response.statusCode,
                    response.meta?.string()
                )

                404 -> return Pair(
                    response.statusCode,
                    null
                )
            }

            return Pair(
                response.statusCode,
                null
            )
        } catch (e: Exception) {
            Sentry.captureException(e)
        }
        return Pair(400, null)
    }

}
