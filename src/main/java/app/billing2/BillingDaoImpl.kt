/*
 * Every write goes through write, which binds the arguments, runs the statement inside a
 * transaction and returns a row id or a change count. Every single-row read goes through read,
 * which keeps only the first row. observeSkuDetails is the one Flow, and it re-reads all of
 * sku_details_table whenever Room sees that table change.
 */
package app.billing2

import androidx.room.CoroutinesRoom
import androidx.room.RoomDatabase
import androidx.sqlite.db.SimpleSQLiteQuery
import com.pelrorex.insider.data.repository.room.billing.PricesTable
import com.pelrorex.insider.data.repository.room.billing.SkuDetailsTable
import java.util.concurrent.Callable
import kotlinx.coroutines.flow.Flow

/**
 * The store of BillingDatabase, written as Room would generate it: sku_details_table holds each
 * sku's JSON, sku_id_content_type_table the two type codes per id, prices_table one row per price
 * code.
 */
class BillingDaoImpl(private val db: RoomDatabase) : PriceBase() {

    // Runs one statement in a transaction, so Room's invalidation tracker sees the change.
    private fun write(sql: String, vararg args: Any?): Long {
        val statement = db.compileStatement(sql)
        // Parameters are 1-based, hence index + 1. An argument of any type other than null, String
        // or Int is left unbound, which SQLite treats as NULL.
        args.forEachIndexed { index, arg ->
            when (arg) {
                null -> statement.bindNull(index + 1)
                is String -> statement.bindString(index + 1, arg)
                is Int -> statement.bindLong(index + 1, arg.toLong())
            }
        }
        db.beginTransaction()
        try {
            // The SQL prefix picks the call: INSERT and INSERT OR REPLACE return the new row id,
            // and UPDATE returns the number of rows changed, so updateRecord on a missing sku
            // returns 0.
            val result = if (sql.startsWith("INSERT")) statement.executeInsert()
            else statement.executeUpdateDelete().toLong()
            db.setTransactionSuccessful()
            return result
        } finally {
            // endTransaction commits only if setTransactionSuccessful was reached and otherwise
            // rolls back; the statement is closed either way.
            db.endTransaction()
            statement.close()
        }
    }

    private fun <T> read(sql: String, vararg args: Any?, row: (android.database.Cursor) -> T): T? {
        // use closes the cursor even on the early return. Rows after the first are ignored, and an
        // empty result gives null.
        db.query(SimpleSQLiteQuery(sql, args)).use { cursor ->
            return if (cursor.moveToFirst()) row(cursor) else null
        }
    }

    private fun readSkuDetails(): List<SkuDetailsTable> {
        val list = ArrayList<SkuDetailsTable>()
        db.query(SimpleSQLiteQuery("SELECT * FROM sku_details_table")).use { cursor ->
            while (cursor.moveToNext()) {
                // Columns are found by name here, unlike findSku, which reads positions 0 and 1 of
                // SELECT *.
                list.add(SkuDetailsTable(cursor.getString(cursor.getColumnIndexOrThrow("sku")),
                    cursor.getString(cursor.getColumnIndexOrThrow("jsonString"))))
            }
        }
        return list
    }

    override fun insertRecord(sku: String, originalJson: String): Long =
        write("INSERT OR REPLACE INTO sku_details_table (sku, jsonString) VALUES (?, ?)", sku, originalJson)

    override fun updateRecord(sku: String, originalJson: String): Int =
        write("UPDATE sku_details_table SET jsonString = ? WHERE sku = ?", originalJson, sku).toInt()

    override fun findSku(sku: String): SkuDetailsTable? =
        read("SELECT * FROM sku_details_table WHERE sku = ?", sku) {
            SkuDetailsTable(it.getString(0), it.getString(1))
        }

    override fun countSku(sku: String): Int =
        read("SELECT COUNT(*) FROM sku_details_table WHERE sku = ?", sku) { it.getInt(0) } ?: 0

    override fun observeSkuDetails(): Flow<List<SkuDetailsTable>> =
        CoroutinesRoom.createFlow(db, false, arrayOf("sku_details_table"), Callable { readSkuDetails() })

    override fun readJson(json: String): String? =
        read("SELECT id FROM sku_id_content_type_table WHERE id = ?", json) { it.getString(0) }

    override fun insertHistory(sku: String, first: Int, second: Int): Long =
        write("INSERT OR REPLACE INTO sku_id_content_type_table (id, typeSkuContent, typeSku) VALUES (?, ?, ?)", sku, first, second)

    /**
     * Runs an UPDATE and returns the rows changed, which is 0 when no row has this id.
     */
    override fun countRecords(sku: String, first: Int, second: Int): Int =
        write("UPDATE sku_id_content_type_table SET typeSkuContent = ?, typeSku = ? WHERE id = ?", first, second, sku).toInt()

    override fun getPriceCode(code: Int): Int? =
        read("SELECT typePrice FROM prices_table WHERE typePrice = ?", code) { it.getInt(0) }

    override fun getPrices(code: Int): PricesTable? =
        read("SELECT typePrice, type, currentPrice, standardPrice, endTime FROM prices_table WHERE typePrice = ?", code) {
            PricesTable(it.getInt(0), it.getString(1), it.getString(2), it.getString(3), it.getString(4))
        }

    override fun insertPrice(code: Int, value1: String, value2: String?, value3: String, value4: String?): Long =
        write("INSERT OR REPLACE INTO prices_table (typePrice, type, currentPrice, standardPrice, endTime) VALUES (?, ?, ?, ?, ?)",
            code, value1, value2, value3, value4)

    /**
     * Parameters bind in order to type, currentPrice, standardPrice and endTime, with code last
     * for the WHERE clause.
     */
    override fun updatePrice(code: Int, deviceId: String, deviceToken: String?, versionName: String, versionCode: String?): Int =
        write("UPDATE prices_table SET type = ?, currentPrice = ?, standardPrice = ?, endTime = ? WHERE typePrice = ?",
            deviceId, deviceToken, versionName, versionCode, code).toInt()

    companion object {
        @JvmStatic
        fun getRequiredConverters(): List<Class<*>> = emptyList()
    }
}
