package com.pelrorex.insider.data.repository.room.billing

import androidx.annotation.Keep
import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.Index
import app.data.SubscriptionSource

/**
 * One server price slot per typePrice code. standardPrice and currentPrice hold SKU ids; endTime
 * is the end of the sale in seconds.
 */
@Keep
@Entity(tableName = PricesTable.tableName, indices = [Index(value = [PricesTable.typePriceColumn], unique = true)], primaryKeys = [PricesTable.typePriceColumn])
data class PricesTable(
    @ColumnInfo(name = PricesTable.typePriceColumn) var typePrice: Int,
    @ColumnInfo(name = "type") override var type: String,
    @ColumnInfo(name = "currentPrice") override var currentPrice: String?,
    @ColumnInfo(name = "standardPrice") override var standardPrice: String?,
    @ColumnInfo(name = "endTime") override var endTime: String?
) : SubscriptionSource.PredictionRows {

    // The sale SKU while the sale runs, the standard SKU after it.
    override val sku: String
        get() = (if (currentPrice != null && !expired()) currentPrice else standardPrice) ?: ""

    // The standard SKU is shown struck through only while the sale SKU is current.
    override val skuStrike: String?
        get() = if (currentPrice != null && !expired()) standardPrice else null

    override fun endTimeSecond(): Long = endTime?.toLongOrNull() ?: 0L

    override fun expired(): Boolean = endTimeSecond() <= System.currentTimeMillis() / 1000

    object PricesTableSchema {

        fun createUniqueIndexSql() = "CREATE UNIQUE INDEX IF NOT EXISTS `index_${PricesTable.tableName}_${PricesTable.typePriceColumn}` ON `${PricesTable.tableName}` (`${PricesTable.typePriceColumn}`)"

        fun createTableSql() = "CREATE TABLE IF NOT EXISTS `${PricesTable.tableName}` (" +
            "`${PricesTable.typePriceColumn}` INTEGER NOT NULL, `type` TEXT NOT NULL, `currentPrice` TEXT, " +
            "`standardPrice` TEXT, `endTime` TEXT, PRIMARY KEY(`${PricesTable.typePriceColumn}`))"
    }

    companion object {
        const val tableName = "prices_table"
        const val typePriceColumn = "typePrice"
    }
}
