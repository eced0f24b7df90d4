/*
 * MatchAnalytics result that carries an HttpErrorInfo as an ErrorResponseException. Its three data
 * properties have private setters that this class never assigns, so they stay null.
 */
package sports.prediction

import http.ErrorResponseException
import http.HttpErrorInfo

class LocalMatchAnalytics(errorInfo: HttpErrorInfo)
    : ErrorResponseException(errorInfo), MatchAnalytics {

    override var gamesData: List<MatchAnalytics.GameSummary>? = null
        private set

    override var homeTeamData: MatchAnalytics.TeamStats? = null
        private set

    override var guestTeamData: MatchAnalytics.TeamStats? = null
        private set

}
