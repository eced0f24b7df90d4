/*
 * Contract for loading sports data asynchronously for a language, region and user agent.
 */
package app.sports

interface SportsApi2 {
    suspend fun getSportsAsync(lang: String, region: String, userAgentHeader: String): SportsResponse
}
