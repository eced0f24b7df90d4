package app.network2

import app.network3.BettingApi

object NetworkFactory {
    /**
     * baseUrl needs a trailing slash; the requests go to "${baseUrl}api/v10/...".
     */
    fun createBettingApi(baseUrl: String): BettingApi = BettingApiImpl(ApiService.getService(baseUrl))
}
