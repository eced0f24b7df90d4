/*
 * MatchAnalytics result that wraps a Retrofit HttpException through RetrofitHttpException.
 * gamesData, homeTeamData and guestTeamData have private setters that this class never assigns, so
 * each stays null.
 */
package sports.prediction

import http.RetrofitHttpException
import retrofit2.HttpException

class RemoteMatchAnalytics(response: HttpException) : RetrofitHttpException(response), MatchAnalytics {

    override var gamesData: List<MatchAnalytics.GameSummary>? = null
        private set

    override var homeTeamData: MatchAnalytics.TeamStats? = null
        private set

    override var guestTeamData: MatchAnalytics.TeamStats? = null
        private set

}
