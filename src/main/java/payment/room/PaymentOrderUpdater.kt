/*
 * A suspending contract for storing a string value under a key and index.
 */
package payment.room

import app.data.room.UserAccess

interface PaymentOrderUpdater : UserAccess {
    suspend fun updateOrder(key: String, value:String, index: Int)
}
