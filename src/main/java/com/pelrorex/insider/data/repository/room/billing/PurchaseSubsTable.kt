/*
 * Room entity keeping one row per SKU, with the purchase kept as raw JSON text. It also provides
 * hand-written SQL that lets a migration create the same table. The companion constants feed both
 * the annotations and the SQL, so the two stay in step when a name changes.
 */
package com.pelrorex.insider.data.repository.room.billing

import androidx.annotation.Keep
import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.Index

@Keep
@Entity(tableName = PurchaseSubsTable.tableName, indices = [Index(value = [PurchaseSubsTable.skuColumn], unique = true)], primaryKeys = [PurchaseSubsTable.skuColumn])
data class PurchaseSubsTable(
    @ColumnInfo(name = PurchaseSubsTable.skuColumn) var sku: String,
    @ColumnInfo(name = PurchaseSubsTable.jsonStringColumn) var jsonString: String
) {
    object PurchaseSubsTableSchema {

        /**
         * The name follows Room's index_<table>_<column> pattern, so this index matches the one
         * declared on the entity.
         */
        fun createUniqueIndexSql() = "CREATE UNIQUE INDEX IF NOT EXISTS `index_${PurchaseSubsTable.tableName}_${PurchaseSubsTable.skuColumn}` ON `${PurchaseSubsTable.tableName}` (`${PurchaseSubsTable.skuColumn}`)"

        fun createTableSql() = "CREATE TABLE IF NOT EXISTS `${PurchaseSubsTable.tableName}` (" +
            "`${PurchaseSubsTable.skuColumn}` TEXT NOT NULL, " +
            "`${PurchaseSubsTable.jsonStringColumn}` TEXT NOT NULL, " +
            "PRIMARY KEY(`${PurchaseSubsTable.skuColumn}`))"
    }

    companion object {
        const val tableName = "purchase_subs_table"
        const val skuColumn = "sku"
        const val jsonStringColumn = "jsonString"
    }
}
