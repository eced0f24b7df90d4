/*
 * Read-only description of one prediction. It holds match identity and timing, both teams as
 * MatchAnalytics.TeamInfo, short and full analytics names, and forecasts whose values and
 * coefficients are strings. The purchased, publication and resultsIsViewed flags may be null.
 */
package sports.prediction

interface Prediction {

    val id: Int

    val background: String

    val type: Int

    val status: String

    val startTime: String

    val leagueName: String

    val homeTeam: MatchAnalytics.TeamInfo

    val guestTeam: MatchAnalytics.TeamInfo

    val analytics: NameVariants

    val forecasts: List<Forecast>

    val kindsOfSport: Array<Int?>

    val purchased: Boolean?

    val publication: Boolean?

    val resultsIsViewed: Boolean?

    interface Forecast {

        val own: Int

        val forecast: String

        val coefficient: String

    }

    interface NameVariants {

        val short: String

        val full: String

    }

}
