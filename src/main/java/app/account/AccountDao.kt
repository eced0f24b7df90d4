/*
 * Declares account storage operations: recording a login, editing profile, email, balance and
 * token fields, deleting records, and reading the count, token, user id and two Flow streams of
 * nullable profile and account values.
 */
package app.account

import com.pelrorex.insider.data.entity.signin.UserProfile
import com.pelrorex.insider.data.room.general.table.AccountTable
import kotlinx.coroutines.flow.Flow

interface AccountDao {

    /**
     * Every String parameter defaults to null and every Int parameter to 0, so callers pass only
     * the fields they have; the result is a Long, unlike the Int results of the update and delete
     * methods.
     */
    fun login(
        userId: String? = null,
        firstName: String? = null,
        lastName: String? = null,
        email: String? = null,
        phone: String? = null,
        country: String? = null,
        token: String? = null,
        id: Int? = 0,
        balance: Int? = 0,
        status: Int? = 0,
        created_at: Int? = 0,
        bonus: Int? = 0,
        tier: Int? = 0
    ): Long

    /**
     * The value is nullable, so collectors must handle null emissions.
     */
    val userProfileFlow: Flow<UserProfile?>

    /**
     * firstName is the only non-null parameter; the rest may be null.
     */
    fun updateProfile(
        userId: String?,
        firstName: String,
        lastName: String?,
        email: String?,
        phone: String?,
        country: String?,
        avatar: String?
    ): Int

    fun updateEmail(email: String?): Int

    fun updateBalance(
        totalAmount: Int?,
        bonusAmount: Int?,
        gemsAmount: Int?,
        goldAmount: Int?
    ): Int

    fun deleteAccount(): Int

    val accountCount: Int

    val token: String?

    val userId: String?

    fun getUserCount(id: Int): Int

    val accountDTOFlow: Flow<AccountTable?>

    fun updateToken(
        firstName: String?,
        lastName: String?,
        email: String?,
        token: String?
    ): Int

    /**
     * Unlike the String userId used elsewhere in this interface, userId here is an Int.
     */
    fun updateVipUserId(userId: Int, tier: Int): Int

    fun deleteById(id: Int): Int
}
