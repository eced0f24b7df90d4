/*
 * Passes arrays of id strings straight to a SkuBatchWriter, making a new ProductSkuFetcher on
 * every call. Nothing is stored in this class.
 */
package app.identify

import app.billing2.ProductSkuFetcher
import app.billing2.SkuBatchWriter
import app.data.ArchiveSource

internal class PredictionIdLocalSource : ArchiveSource {

    private fun getDao(): SkuBatchWriter {
        return ProductSkuFetcher()
    }

    override suspend fun insertIds(id: Array<String>) {
        getDao().insertSkus(id)
    }

    override suspend fun updateIds(id: Array<String>) {
        getDao().updateSkus(id)
    }

    override suspend fun deleteIds(id: Array<String>) {
        getDao().deleteSkus(id)
    }

    /**
     * From here the names diverge: markPurchased calls upsertSkus, markFree calls removeSkus, and
     * removeIds calls saveSkus.
     */
    override suspend fun markPurchased(id: Array<String>) {
        getDao().upsertSkus(id)
    }

    override suspend fun markFree(id: Array<String>) {
        getDao().removeSkus(id)
    }

    override suspend fun removeIds(id: Array<String>) {
        getDao().saveSkus(id)
    }
}
