package app.rating

import app.data.PairSource
import app.data.room.UserAccess
import app.data.room.UserAccessImpl

/**
 * PairSource over RatingApiImpl (POST v10/rating) with the stored access token.
 */
class RatingRepository : PairSource {
    private fun createApi(): RatingApi = RatingApiImpl()
    private fun createSessionSource(): UserAccess = UserAccessImpl()

    override suspend fun loadRating(countryName: String, language: String, country: String): Pair<Int, String?> {
        // Without a stored token there is no request, as in the other repositories.
        val token = createSessionSource().fetchAccessToken() ?: return Pair(401, null)
        val result = createApi().ratingBonusAsync(countryName, token, language, country)
        if (result.first == 401) createSessionSource().resetAccess()
        return result
    }
}
