/*
 * Maps each repository call to one SQL statement on the app's Room database through the app.db
 * helpers insert, update, queryOne and queryFlow, binding the arguments in the order given. The
 * account statements carry no WHERE, so every update applies to all rows of account_table.
 * insertSession writes order rows with success 0, updateSession later sets that flag, and
 * getSessionById counts the rows where it is 1. request_update_table rows are looked up by
 * categoryId and lang, with a null category stored and matched as 0.
 */
package app.account

import androidx.room.RoomDatabase
import app.db.insert
import app.db.queryOne
import app.db.queryFlow
import app.db.stringOrNull
import app.db.update
import app.preview.model.PreviewRecordEntity
import app.record.OrderRecord
import com.pelrorex.insider.data.entity.signin.UserProfile
import com.pelrorex.insider.data.room.general.table.AccountTable
import kotlinx.coroutines.flow.Flow

/**
 * Data access for account_table (the single stored user), order_table (purchase orders) and
 * request_update_table (last forecast requests per kind). The positions of the arguments follow
 * RoomRepo's calls: login and updateProfile take (token, login, deviceId, email, avatar, name,
 * surname), updateToken takes (avatar, surname, name, email), login's numbers are the bonus counts
 * (premium, express) and the subscriptions (live, premium, express, vip).
 */
class AccountDaoImpl(private val db: RoomDatabase) : AccountRepository {

    /**
     * Arguments bind by position, not by name: userId to token, firstName to idUser, lastName to
     * deviceId, email to email, phone to avatar, country to name and token to surname. Then id,
     * balance, status, created_at, bonus and tier go to countPremium, countExpress, subsLive,
     * subsPremium, subsExpress and subsVip. A null idUser becomes '' and a null number becomes 0,
     * and active is always 0. REPLACE only takes effect when a unique or primary key conflicts.
     */
    override fun login(
        userId: String?,
        firstName: String?,
        lastName: String?,
        email: String?,
        phone: String?,
        country: String?,
        token: String?,
        id: Int?,
        balance: Int?,
        status: Int?,
        created_at: Int?,
        bonus: Int?,
        tier: Int?
    ): Long = db.insert("INSERT OR REPLACE INTO account_table (token, idUser, deviceId, email, avatar, name, surname, " +
            "countPremium, countExpress, subsLive, subsPremium, subsExpress, subsVip, active) " +
            "VALUES (?, COALESCE(?, ''), ?, ?, ?, ?, ?, COALESCE(?, 0), COALESCE(?, 0), COALESCE(?, 0), " +
            "COALESCE(?, 0), COALESCE(?, 0), COALESCE(?, 0), 0)",
        userId, firstName, lastName, email, phone, country, token, id, balance, status, created_at, bonus, tier
    )

    /**
     * Columns go to UserProfile in select order: avatar, email, name, surname.
     */
    override val userProfileFlow: Flow<UserProfile?>
        get() = db.queryFlow(arrayOf("account_table"), "SELECT avatar, email, name, surname FROM account_table LIMIT 1") {
            UserProfile(it.stringOrNull(0), it.stringOrNull(1), it.stringOrNull(2), it.stringOrNull(3))
        }

    /**
     * By position, userId sets token, firstName idUser, lastName deviceId, email email, phone
     * avatar, country name and avatar surname. firstName is non-null, so idUser cannot be set to
     * null here.
     */
    override fun updateProfile(
        userId: String?,
        firstName: String,
        lastName: String?,
        email: String?,
        phone: String?,
        country: String?,
        avatar: String?
    ): Int = db.update("UPDATE account_table SET token = ?, idUser = ?, deviceId = ?, email = ?, avatar = ?, name = ?, surname = ?",
        userId, firstName, lastName, email, phone, country, avatar
    )

    /**
     * Replaces the stored token; null clears it.
     */
    override fun updateEmail(email: String?): Int =
        db.update("UPDATE account_table SET token = ?", email)

    /**
     * Stores the values of the active subscriptions: live, premium, express, vip.
     */
    override fun updateBalance(totalAmount: Int?, bonusAmount: Int?, gemsAmount: Int?, goldAmount: Int?): Int =
        db.update("UPDATE account_table SET subsLive = COALESCE(?, 0), subsPremium = COALESCE(?, 0), " +
                "subsExpress = COALESCE(?, 0), subsVip = COALESCE(?, 0)",
            totalAmount, bonusAmount, gemsAmount, goldAmount
        )

    /**
     * Removes every row, so accountCount reads 0 afterwards.
     */
    override fun deleteAccount(): Int = db.update("DELETE FROM account_table")

    /**
     * Falls back to 0 when queryOne returns no value.
     */
    override val accountCount: Int
        get() = db.queryOne("SELECT COUNT(*) FROM account_table") { it.getInt(0) } ?: 0

    /**
     * The stored device id: RoomRepo.updateProfile's devId, the second value (idUser).
     */
    override val token: String?
        get() = db.queryOne("SELECT idUser FROM account_table LIMIT 1") { it.stringOrNull(0) }

    /**
     * The stored access token.
     */
    override val userId: String?
        get() = db.queryOne("SELECT token FROM account_table LIMIT 1") { it.stringOrNull(0) }

    /**
     * Stores the premium bonuses left.
     */
    override fun getUserCount(id: Int): Int =
        db.update("UPDATE account_table SET countPremium = ?", id)

    /**
     * Reads the first row only, and its columns go to AccountTable in select order, which differs
     * from login's column order.
     */
    override val accountDTOFlow: Flow<AccountTable?>
        get() = db.queryFlow(
            arrayOf("account_table"),
            "SELECT idUser, token, deviceId, email, name, surname, avatar, countPremium, countExpress, " +
                "subsLive, subsPremium, subsExpress, subsVip FROM account_table LIMIT 1"
        ) {
            // idUser is read with getString, not stringOrNull, because login stores '' in place of
            // null and updateProfile binds a non-null value. The count and subscription columns
            // use getInt, and every writer here either coalesces them to 0 or binds an Int.
            AccountTable(
                it.getString(0), it.stringOrNull(1), it.stringOrNull(2), it.stringOrNull(3), it.stringOrNull(4), it.stringOrNull(5),
                it.stringOrNull(6), it.getInt(7), it.getInt(8), it.getInt(9), it.getInt(10), it.getInt(11), it.getInt(12)
            )
        }

    override fun updateToken(firstName: String?, lastName: String?, email: String?, token: String?): Int =
        db.update("UPDATE account_table SET avatar = ?, surname = ?, name = ?, email = ?", firstName, lastName, email, token)

    /**
     * Stores the bonus counts the server gives: premium, express.
     */
    override fun updateVipUserId(userId: Int, tier: Int): Int =
        db.update("UPDATE account_table SET countPremium = ?, countExpress = ?", userId, tier)

    /**
     * Stores the express bonuses left.
     */
    override fun deleteById(id: Int): Int =
        db.update("UPDATE account_table SET countExpress = ?", id)

    /**
     * Counts orders with this id whose success is 1, so 0 means none has been marked;
     * updateSession sets that flag.
     */
    override fun getSessionById(id: Int): Int =
        db.queryOne("SELECT COUNT(*) FROM order_table WHERE id = ? AND success = 1", id) { it.getInt(0) } ?: 0

    override fun saveSession(key: String, id: Int): Int =
        db.update("UPDATE order_table SET id = ? WHERE `order` = ?", id, key)

    /**
     * New orders always start with success 0.
     */
    override fun insertSession(key: String, dateTime: String, id: Int): Long =
        db.insert("INSERT INTO order_table (`order`, productPay, id, success) VALUES (?, ?, ?, 0)", key, dateTime, id)

    override fun getSessionByKey(key: String): Int =
        db.queryOne("SELECT COUNT(*) FROM order_table WHERE `order` = ?", key) { it.getInt(0) } ?: 0

    override fun getSessionInfo(id: Int): OrderRecord? =
        db.queryOne("SELECT `order`, productPay, id, success FROM order_table WHERE id = ? LIMIT 1", id) {
            OrderRecord(it.getString(0), it.getString(1), it.getInt(2), it.getInt(3))
        }

    /**
     * Binds key to success and id to the WHERE clause, so updateSession(42, 1) marks every order
     * with id 42 as successful.
     */
    override fun updateSession(id: Int, key: Int): Int =
        db.update("UPDATE order_table SET success = ? WHERE id = ?", key, id)

    /**
     * A null id is matched as category 0: isRowRequest(null, "en") counts the rows with categoryId
     * 0 and lang "en".
     */
    override fun isRowRequest(id: Int?, key: String): Int =
        db.queryOne("SELECT COUNT(*) FROM request_update_table WHERE categoryId = ? AND lang = ?", id ?: 0, key) {
            it.getInt(0)
        } ?: 0

    /**
     * Moves the backward download cursor.
     */
    override fun setLastRequest(id: Int?, unixTime: Int, key: String): Int =
        db.update("UPDATE request_update_table SET timeRequestStart = ? WHERE categoryId = ? AND lang = ?",
            unixTime, id ?: 0, key
        )

    /**
     * Moves the forward update cursor to unixTime, the end of the window just loaded.
     */
    override fun setLastRequest(id: Int?, countryId: Int, unixTime: Int, key: String): Int =
        db.update("UPDATE request_update_table SET timeRequestEnd = ? WHERE categoryId = ? AND lang = ?",
            unixTime, id ?: 0, key
        )

    /**
     * unixTime fills timeRequestStart, predictionId fills timeRequestEnd, and purchased is 0. For
     * example, insertLastRequest(5, 0, 500, 400, "en") stores categoryId 5, lang "en", start 400
     * and end 500.
     */
    override fun insertLastRequest(id: Int?, countryId: Int, predictionId: Int, unixTime: Int, key: String): Long =
        db.insert("INSERT INTO request_update_table (categoryId, purchased, lang, timeRequestStart, timeRequestEnd) " +
                "VALUES (?, 0, ?, ?, ?)",
            id ?: 0, key, unixTime, predictionId
        )

    override fun getTimeLastRequest(id: Int?, key: String): PreviewRecordEntity? =
        db.queryOne("SELECT id, lang, timeRequestStart, timeRequestEnd FROM request_update_table " +
                "WHERE categoryId = ? AND lang = ? LIMIT 1",
            id ?: 0, key
        ) {
            // Fields go to PreviewRecordEntity as row id, lang, start cursor and end cursor.
            PreviewRecordEntity(it.getInt(0), it.getString(1), it.getInt(2), it.getInt(3))
        }
}
