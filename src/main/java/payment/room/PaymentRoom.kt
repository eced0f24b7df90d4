/*
 * Forwards each order update unchanged to userStore().saveSetting.
 */
package payment.room

import app.data.room.BaseUserRoom
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class PaymentRoom: BaseUserRoom(), PaymentOrderUpdater {

    override suspend fun updateOrder(key: String, value:String, index: Int) {
        // Runs the store write on the IO dispatcher, off the caller's thread.
        withContext(Dispatchers.IO) {
            userStore().saveSetting(key, value, index)
        }
    }
}
