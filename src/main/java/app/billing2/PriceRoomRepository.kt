/*
 * Adapts the BillingSource DAO to the suspending SuspendBillingDao interface by running each call
 * inside withContext(Dispatchers.IO). Each method looks up the DAO afresh through Koin, calls the
 * method of the same name with the same argument and returns its result. The class keeps no state,
 * so its methods need no particular call order.
 */
package app.billing2

import app.data.BillingSource
import app.data.SubscriptionSource.PredictionEntity
import app.data.SubscriptionSource.PredictionRows
import org.koin.java.KoinJavaComponent
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * Price storage that forwards every call to the [BillingSource] obtained from
 * [ServiceLocator], switching to the `Dispatchers.IO` dispatcher for each call.
 */
class PriceRoomRepository : SuspendBillingDao {

    /**
     * The DAO is resolved from Koin's global context on every call and never cached. A missing
     * binding therefore surfaces only when an operation first runs, not when the repository is
     * constructed.
     */
    private fun getDao(): BillingSource =
        KoinJavaComponent.get(BillingSource::class.java)

    /**
     * getDao() is called inside the block, so both the lookup and the DAO call run on Dispatchers.IO;
     * withContext then returns to the caller's context.
     */
    override suspend fun insertSku(entity: PredictionEntity): Unit =
        withContext(Dispatchers.IO) { getDao().insertSku(entity) }

    /**
     * A null from the DAO is passed straight through, so callers must handle a null result as well
     * as an empty one.
     */
    override suspend fun queryAllSkus(): PredictionRows? =
        withContext(Dispatchers.IO) { getDao().queryAllSkus() }

    override suspend fun updateSku(entity: PredictionEntity): kotlin.Unit =
        withContext(Dispatchers.IO) { getDao().updateSku(entity) }

    override suspend fun deleteSku(entity: PredictionEntity): kotlin.Unit =
        withContext(Dispatchers.IO) { getDao().deleteSku(entity) }

    override suspend fun queryActiveSkus(): PredictionRows? =
        withContext(Dispatchers.IO) { getDao().queryActiveSkus() }

    override suspend fun queryPurchases(): PredictionRows? =
        withContext(Dispatchers.IO) { getDao().queryPurchases() }

    override suspend fun queryPrices(): PredictionRows? =
        withContext(Dispatchers.IO) { getDao().queryPrices() }

    override suspend fun queryPendingPurchases(): PredictionRows? =
        withContext(Dispatchers.IO) { getDao().queryPendingPurchases() }

    override suspend fun queryHistory(): PredictionRows? =
        withContext(Dispatchers.IO) { getDao().queryHistory() }

    /**
     * upsertSku, replaceSku, removeSku and saveSku each forward to their own DAO method; any
     * difference in behaviour between them lies in BillingSource, not here.
     */
    override suspend fun upsertSku(entity: PredictionEntity): Unit =
        withContext(Dispatchers.IO) { getDao().upsertSku(entity) }

    override suspend fun replaceSku(entity: PredictionEntity): Unit =
        withContext(Dispatchers.IO) { getDao().replaceSku(entity) }

    override suspend fun removeSku(entity: PredictionEntity): Unit =
        withContext(Dispatchers.IO) { getDao().removeSku(entity) }

    override suspend fun saveSku(entity: PredictionEntity): Unit =
        withContext(Dispatchers.IO) { getDao().saveSku(entity) }

    /**
     * Like the other queries, this suspends until the DAO returns, and it resumes in the caller's
     * original context.
     */
    override suspend fun queryExpiredSkus(): PredictionRows? =
        withContext(Dispatchers.IO) { getDao().queryExpiredSkus() }
}
