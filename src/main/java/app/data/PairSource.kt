package app.data

@Suppress("unused")
interface PairSource {
    /**
     * The second value may be null; the first Int never is.
     */
    suspend fun fetchPair(text: String, buttonText: String, link: String): Pair<Int, String?>
}
