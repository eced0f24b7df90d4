/*
 * Stores and reads PredictionEntity rows for the SubscriptionSource interface by forwarding every
 * call to a SuspendBillingDao. Write methods return nothing. Query methods hand back the DAO's
 * nullable PredictionRows unchanged, so callers must handle null themselves. No state is held and
 * no call order is enforced here.
 */
package app.identify

import app.billing2.PriceRoomRepository
import app.billing2.SuspendBillingDao
import app.data.SubscriptionSource
import app.data.SubscriptionSource.PredictionEntity
import app.data.SubscriptionSource.PredictionRows

/**
 * Each call gets a new PriceRoomRepository. Methods map one-to-one onto the DAO calls of the
 * same name.
 */
internal class PredictionLocalSource : SubscriptionSource {

    /**
     * No reference to the DAO is kept, so nothing held by this class carries from one call to the
     * next.
     */
    private fun getDao(): SuspendBillingDao {
        return PriceRoomRepository()
    }

    override suspend fun insertSku(entity: PredictionEntity) {
        getDao().insertSku(entity)
    }

    /**
     * A null from the DAO comes back as null. It is not turned into an empty result.
     */
    override suspend fun queryAllSkus(): PredictionRows? {
        return getDao().queryAllSkus()
    }

    override suspend fun updateSku(entity: PredictionEntity) {
        getDao().updateSku(entity)
    }

    override suspend fun deleteSku(entity: PredictionEntity) {
        getDao().deleteSku(entity)
    }

    override suspend fun queryActiveSkus(): PredictionRows? {
        return getDao().queryActiveSkus()
    }

    override suspend fun queryPurchases(): PredictionRows? {
        return getDao().queryPurchases()
    }

    override suspend fun queryPrices(): PredictionRows? {
        return getDao().queryPrices()
    }

    override suspend fun queryPendingPurchases(): PredictionRows? {
        return getDao().queryPendingPurchases()
    }

    override suspend fun queryHistory(): PredictionRows? {
        return getDao().queryHistory()
    }

    /**
     * Upsert, replace and save are separate DAO calls, and any conflict handling for them belongs
     * to the DAO, not to this class.
     */
    override suspend fun upsertSku(entity: PredictionEntity) {
        getDao().upsertSku(entity)
    }

    override suspend fun replaceSku(entity: PredictionEntity) {
        getDao().replaceSku(entity)
    }

    override suspend fun removeSku(entity: PredictionEntity) {
        getDao().removeSku(entity)
    }

    override suspend fun saveSku(entity: PredictionEntity) {
        getDao().saveSku(entity)
    }

    override suspend fun queryExpiredSkus(): PredictionRows? {
        return getDao().queryExpiredSkus()
    }
}
