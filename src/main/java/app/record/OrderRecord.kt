package app.record

import app.data.GameSource

/**
 * A row of order_table: the purchase order, its product and the forecast id it was for.
 */
data class OrderRecord(
    override val order: String,
    val productPay: String,
    override val id: Int,
    val success: Int
) : GameSource.GameOrder {
    override fun label(): String? = productPay
}
