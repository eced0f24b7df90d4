/*
 * Declares reads and writes of last-request records, each looked up by a key plus an optional id
 * that defaults to 0.
 */
package app.account

import app.preview.model.PreviewRecordEntity

interface RequestLogDao {

    fun isRowRequest(
        id: Int? = 0,
        key: String
    ): Int

    fun setLastRequest(
        id: Int? = 0,
        unixTime: Int,
        key: String
    ): Int

    /**
     * This overload of setLastRequest also takes countryId; it is chosen by passing that argument.
     */
    fun setLastRequest(
        id: Int? = 0,
        countryId: Int,
        unixTime: Int,
        key: String
    ): Int

    fun insertLastRequest(
        id: Int? = 0,
        countryId: Int,
        predictionId: Int,
        unixTime: Int,
        key: String
    ): Long

    /**
     * Returns null-capable results, so callers must handle a missing record.
     */
    fun getTimeLastRequest(
        id: Int? = 0,
        key: String
    ): PreviewRecordEntity?
}
