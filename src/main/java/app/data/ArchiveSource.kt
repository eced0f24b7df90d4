/*
 * Declares suspending bulk operations on entries by id or key, each taking any number of
 * arguments. The archive, restore and remove calls accept null entries in their varargs.
 */
package app.data

@Suppress("unused")
interface ArchiveSource {
    suspend fun archiveKeys(vararg ids: String?)
    suspend fun showKeys(vararg ids: String)
    suspend fun hideKeys(vararg ids: String)

    suspend fun restoreKeys(vararg keys: String?)
    suspend fun purgeKeys(vararg ids: String)
    suspend fun removeKeys(vararg ids: String?)
}
