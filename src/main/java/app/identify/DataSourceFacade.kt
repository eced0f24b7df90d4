/*
 * Forwards DataRepository calls to a new AccountRoom instance made for each call. The count and
 * token lookups are passed straight through, and the two observed flows use flowOn to run upstream
 * on Dispatchers.IO.
 */
package app.identify

import app.account2.AccountRoom
import app.data.DataRepository
import app.data.DataRepository.Metric
import app.data.DataRepository.UserProfile2
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flowOn

class DataSourceFacade : DataRepository {
    private fun createSource() = AccountRoom()

    /**
     * Despite the name, this returns whatever updateExpressBonuses yields for the id.
     */
    override suspend fun fetchFavoriteCount(id: Int): Int = createSource().updateExpressBonuses(id)
    override suspend fun fetchToken(): String? = createSource().fetchAccessToken()
    /**
     * flowOn moves only upstream work to IO, so collectors keep their own context.
     */
    override fun queryPurchases(): Flow<Metric> =
        createSource().observeExpressBonuses().flowOn(Dispatchers.IO)

    override fun observeUsers(): Flow<UserProfile2> =
        createSource().observePremiumBonuses().flowOn(Dispatchers.IO)

    override suspend fun fetchCount(id: Int): Int = createSource().updatePremiumBonuses(id)
}
