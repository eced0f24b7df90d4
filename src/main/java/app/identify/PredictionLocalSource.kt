package app.identify

import app.billing2.PriceRoomRepository
import app.billing2.SuspendBillingDao
import app.data.SubscriptionSource
import app.data.SubscriptionSource.PredictionEntity
import app.data.SubscriptionSource.PredictionRows

/**
 * Each call gets a new PriceRoomRepository. Methods map one-to-one onto DAO calls whose names
 * differ from the interface, for example getFreePredictions reads getPendingPurchases and
 * updatePurchased calls removeSku.
 */
internal class PredictionLocalSource : SubscriptionSource {

    private fun getDao(): SuspendBillingDao {
        return PriceRoomRepository()
    }

    override suspend fun insertPrediction(entity: PredictionEntity) {
        getDao().insertSku(entity)
    }

    override suspend fun getPredictions(): PredictionRows {
        return getDao().getAllSkus()
    }

    override suspend fun updatePrediction(entity: PredictionEntity) {
        getDao().updateSku(entity)
    }

    override suspend fun deletePrediction(entity: PredictionEntity) {
        getDao().deleteSku(entity)
    }

    override suspend fun getPendingPredictions(): PredictionRows {
        return getDao().getActiveSkus()
    }

    override suspend fun getPurchasedPredictions(): PredictionRows {
        return getDao().getPurchases()
    }

    override suspend fun getFinishedPredictions(): PredictionRows {
        return getDao().getPrices()
    }

    override suspend fun getFreePredictions(): PredictionRows {
        return getDao().getPendingPurchases()
    }

    override suspend fun getAllPredictions(): PredictionRows {
        return getDao().getHistory()
    }

    /**
     * Replacing goes through upsertSku, so a missing row is inserted.
     */
    override suspend fun replacePredictions(entity: PredictionEntity) {
        getDao().upsertSku(entity)
    }

    override suspend fun clearPredictions(entity: PredictionEntity) {
        getDao().replaceSku(entity)
    }

    override suspend fun updatePurchased(entity: PredictionEntity) {
        getDao().removeSku(entity)
    }

    override suspend fun deleteOutdated(entity: PredictionEntity) {
        getDao().saveSku(entity)
    }

    override suspend fun getCachedPredictions(): PredictionRows {
        return getDao().getExpiredSkus()
    }
}
