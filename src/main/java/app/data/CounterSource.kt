package app.data

interface CounterSource {
    /**
     * insertCounter takes Int key and value; the other writers take Strings.
     */
    suspend fun insertCounter(key: Int, value: Int): Long
    suspend fun countCount(): Int
    suspend fun updateCounter(key: String, value: String): Long
    suspend fun saveCounter(key: String, value: String): Long
    suspend fun archiveCounter(key: String?): Int
    suspend fun getCount(): Int
    suspend fun eraseCounter(key: String?): Int
}
