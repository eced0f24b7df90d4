/*
 * Declares two suspend calls, each taking user id, token, language and country codes.
 */
package app.rating

interface RatingApi {
    suspend fun ratingBonusAsync(userId: String?, token: String?, languageCode: String?, countryCode: String?): Pair<Int, String?>
    suspend fun existRatingBonus(userId: String?, token: String?, languageCode: String?, countryCode: String?): Int
}
