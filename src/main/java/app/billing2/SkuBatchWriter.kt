/*
 * Declares six suspend batch operations, each taking an array of SKU strings and returning
 * nothing.
 */
package app.billing2

interface SkuBatchWriter {
    suspend fun insertSkus(skus: Array<String>)
    suspend fun updateSkus(skus: Array<String>)
    suspend fun deleteSkus(skus: Array<String>)
    suspend fun upsertSkus(skus: Array<String>)
    suspend fun removeSkus(skus: Array<String>)
    suspend fun saveSkus(skus: Array<String>)
}
