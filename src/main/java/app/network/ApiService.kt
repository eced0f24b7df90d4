package app.network

import sports.prediction.Predictions

interface ApiService {
    /**
     * In ApiServiceImpl the last two string arguments of each method select the processor.
     */
    suspend fun sendEvent(event: String, screen: Int, performanceId: String, tableLine: String): Predictions

    suspend fun sendEventWithTimestamp(
        event: String,
        screen: Int,
        timestamp: String,
        totalScore: Long,
        eventCategory: String,
        eventLabel: String,
        translitLeadingZero: String,
        performanceValue: String,
    ): Predictions
}
