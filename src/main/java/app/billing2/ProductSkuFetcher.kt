/*
 * Implements SkuBatchWriter by passing each batch of SKU strings to the matching batch method of a
 * BillingSource. Each call runs on the IO dispatcher, so the suspending caller's thread is not
 * blocked. No state is kept, and the source is fetched again for every call.
 */
package app.billing2

import app.data.BillingSource
import org.koin.java.KoinJavaComponent
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class ProductSkuFetcher: SkuBatchWriter {
    /**
     * Resolved through Koin's global lookup on each call, so Koin must be started before any
     * method here runs.
     */
    private fun getProductDao(): BillingSource = KoinJavaComponent.get(BillingSource::class.java)

    override suspend fun insertSkus(vararg skus: String) {
        withContext(Dispatchers.IO) {
            getProductDao().insertSkuBatch(*skus)
        }

    }

    override suspend fun updateSkus(vararg skus: String) {
        withContext(Dispatchers.IO) {
            getProductDao().uploadSkuBatch(*skus)
        }
    }

    override suspend fun deleteSkus(vararg skus: String) {
        withContext(Dispatchers.IO) {
            getProductDao().deleteSkuBatch(*skus)
        }
    }

    override suspend fun upsertSkus(vararg skus: String) {
        withContext(Dispatchers.IO) {
            getProductDao().upsertSkuBatch(*skus)
        }
    }

    override suspend fun removeSkus(vararg skus: String) {
        withContext(Dispatchers.IO) {
            getProductDao().removeSkuBatch(*skus)
        }
    }

    override suspend fun saveSkus(vararg skus: String) {
        withContext(Dispatchers.IO) {
            getProductDao().saveSkuBatch(*skus)
        }
    }
}
