/*
 * Implements the bonus interface by passing each call to userStore(). The two update calls run the
 * store's id lookups on the IO dispatcher and return their Int. The observe calls hand back the
 * store's flows as they are.
 */
package app.account2

import app.data.DataRepository
import app.data.room.BaseUserRoom
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.withContext

class AccountRoom : BaseUserRoom(), AccountBonusDao {

    override suspend fun updateExpressBonuses(id: Int): Int {
        // Runs the store read on the IO dispatcher, so a caller on the main thread is not held
        // while it runs.
        return withContext(Dispatchers.IO) {
            userStore().getSizeById(id)
        }
    }

    override fun observeExpressBonuses(): Flow<DataRepository.Metric> {
        return userStore().observeBonuses()
    }

    override fun observePremiumBonuses(): Flow<DataRepository.UserProfile2> {
        return userStore().observeSummary()
    }

    override suspend fun updatePremiumBonuses(id: Int): Int {
        return withContext(Dispatchers.IO) {
            userStore().getValueById(id)
        }
    }
}
