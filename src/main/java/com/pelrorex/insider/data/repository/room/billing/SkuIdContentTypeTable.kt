/*
 * A Room entity keyed by the SKU id text. Its schema object writes the same table by hand in SQL,
 * so the column names in both places must match the annotations.
 */
package com.pelrorex.insider.data.repository.room.billing

import androidx.annotation.Keep
import androidx.room.ColumnInfo
import androidx.room.Entity

/**
 * The pair of type codes recorded for each SKU id.
 */
@Keep
@Entity(tableName = SkuIdContentTypeTable.tableName, primaryKeys = [SkuIdContentTypeTable.idColumn])
data class SkuIdContentTypeTable(
    @ColumnInfo(name = SkuIdContentTypeTable.idColumn) var id: String,
    @ColumnInfo(name = "typeSkuContent") var typeSkuContent: Int,
    @ColumnInfo(name = "typeSku") var typeSku: Int
) {
    object SkuIdContentTypeTableSchema {

        /**
         * This must stay in step with the entity. A second row for the same id breaks the primary
         * key, and typeSkuContent and typeSku are NOT NULL, like their Int fields.
         */
        fun createTableSql() = "CREATE TABLE IF NOT EXISTS `${SkuIdContentTypeTable.tableName}` (" +
            "`${SkuIdContentTypeTable.idColumn}` TEXT NOT NULL, `typeSkuContent` INTEGER NOT NULL, " +
            "`typeSku` INTEGER NOT NULL, PRIMARY KEY(`${SkuIdContentTypeTable.idColumn}`))"
    }

    companion object {
        const val tableName = "sku_id_content_type_table"
        const val idColumn = "id"
    }
}
