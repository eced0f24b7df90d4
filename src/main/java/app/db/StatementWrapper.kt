/*
 * Adds SupportSQLiteStatement's execute and simple-query calls to the forwarding binder, so a
 * platform SQLiteStatement is bound through the inherited methods and run through these.
 */
package app.db

import android.database.sqlite.SQLiteStatement
import androidx.sqlite.db.SupportSQLiteStatement

class StatementWrapper(delegate: SQLiteStatement) : ProgramBinder(delegate), SupportSQLiteStatement {
    private val statement = delegate

    override fun executeInsert() : Long = statement.executeInsert()

    override fun executeUpdateDelete(): Int = statement.executeUpdateDelete()

    override fun execute() = statement.execute()

    override fun simpleQueryForLong(): Long = statement.simpleQueryForLong()

    override fun simpleQueryForString(): String? = statement.simpleQueryForString()
}
