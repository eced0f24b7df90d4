package app.billing2

import app.data.BillingSource
import app.data.SubscriptionSource.PredictionEntity
import app.data.SubscriptionSource.PredictionRows
import org.koin.java.KoinJavaComponent
import kotlinx.coroutines.c1_2
import kotlinx.coroutines.withContext

/**
 * Price storage that forwards every call to the [BillingSource] obtained from
 * [ServiceLocator], switching to the `c1_2.b()` dispatcher for each call.
 */
class PriceRoomRepository : SuspendBillingDao {

    /**
     * Looked up on every call rather than kept in a field, so no DAO reference is held between
     * calls.
     */
    private fun getDao(): BillingSource =
        KoinJavaComponent.get(BillingSource::class.java)

    /**
     * getDao() is called inside the block, so both the lookup and the DAO call run on c1_2.b();
     * withContext then returns to the caller's context.
     */
    override suspend fun insertSku(entity: PredictionEntity): Unit =
        withContext(c1_2.b()) { getDao().insertSku(entity) }

    override suspend fun getAllSkus(): PredictionRows =
        withContext(c1_2.b()) { getDao().getAllSkus() }

    override suspend fun updateSku(entity: PredictionEntity): kotlin.Unit =
        withContext(c1_2.b()) { getDao().updateSku(entity) }

    override suspend fun deleteSku(entity: PredictionEntity): kotlin.Unit =
        withContext(c1_2.b()) { getDao().deleteSku(entity) }

    override suspend fun getActiveSkus(): PredictionRows =
        withContext(c1_2.b()) { getDao().getActiveSkus() }

    override suspend fun getPurchases(): PredictionRows =
        withContext(c1_2.b()) { getDao().getPurchases() }

    override suspend fun getPrices(): PredictionRows =
        withContext(c1_2.b()) { getDao().getPrices() }

    override suspend fun getPendingPurchases(): PredictionRows =
        withContext(c1_2.b()) { getDao().getPendingPurchases() }

    override suspend fun getHistory(): PredictionRows =
        withContext(c1_2.b()) { getDao().getHistory() }

    /**
     * This adds no logic, so insert, upsert, replace and save differ only as their BillingSource
     * methods do.
     */
    override suspend fun upsertSku(entity: PredictionEntity): Unit =
        withContext(c1_2.b()) { getDao().upsertSku(entity) }

    override suspend fun replaceSku(entity: PredictionEntity): Unit =
        withContext(c1_2.b()) { getDao().replaceSku(entity) }

    override suspend fun removeSku(entity: PredictionEntity): Unit =
        withContext(c1_2.b()) { getDao().removeSku(entity) }

    override suspend fun saveSku(entity: PredictionEntity): Unit =
        withContext(c1_2.b()) { getDao().saveSku(entity) }

    override suspend fun getExpiredSkus(): PredictionRows =
        withContext(c1_2.b()) { getDao().getExpiredSkus() }
}
