/*
 * Declares updating the row for an integer code, returning an Int.
 */
package app.billing2

interface PriceUpdater {
    fun updatePrice(
        code: Int,
        deviceId: String,
        deviceToken: String?,
        versionName: String,
        versionCode: String?
    ): Int
}
