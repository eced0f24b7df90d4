/*
 * Declares two suspend update calls that take an id and return an Int, and two flows for observing
 * bonus data.
 */
package app.account2

import app.data.DataRepository
import app.data.room.UserAccess
import kotlinx.coroutines.flow.Flow

interface AccountBonusDao : UserAccess {

    suspend fun updateExpressBonuses(id: Int): Int

    fun observeExpressBonuses(): Flow<DataRepository.Metric>

    suspend fun updatePremiumBonuses(id: Int): Int

    fun observePremiumBonuses(): Flow<DataRepository.UserProfile2>
}
