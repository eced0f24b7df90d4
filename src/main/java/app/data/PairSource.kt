package app.data

@Suppress("unused")
interface PairSource {
    /**
     * The HTTP code and the rating bonus text (null unless 200) for the given country name.
     */
    suspend fun loadRating(countryName: String, language: String, country: String): Pair<Int, String?>
}
