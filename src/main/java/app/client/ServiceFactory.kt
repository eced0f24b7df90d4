/*
 * Builds a BettingApi for the given base URL by delegating to NetworkFactory.
 */
package app.client

import app.network2.NetworkFactory
import app.network3.BettingApi

object ServiceFactory {
    fun createService(baseUrl: String): BettingApi = NetworkFactory.createBettingApi(baseUrl)
}
