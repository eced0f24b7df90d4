/*
 * Room entity recording an order keyed by its order string, with a product string, an integer id
 * and a success flag defaulting to 0.
 */
package com.pelrorex.insider.repo.room.table

import androidx.annotation.Keep
import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.PrimaryKey
import model.OrdersData

@Entity
@Keep
data class OrdersTable(
    @PrimaryKey(autoGenerate = false)
    @ColumnInfo(name = "id")
    val order: String,

    @ColumnInfo(name = "id_product")
    var productPay: String,

    @ColumnInfo(name = "id_prediction_or_0")
    var id: Int,

    @ColumnInfo(name = "isSuccess")
    var success: Int = 0
) {
    /**
     * Copies all four fields by name into OrdersData.
     */
    fun toOrdersData() =
        OrdersData(
            order = order,
            productPay = productPay,
            id = id,
            success = success
        )
}
