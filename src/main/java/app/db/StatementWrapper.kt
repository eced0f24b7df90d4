package app.db

import android.database.sqlite.SQLiteStatement
import sqlite.SqlStatement

/**
 * Adds insert and update/delete execution to the inherited binding methods.
 */
class StatementWrapper(delegate: SQLiteStatement) : ProgramBinder(delegate), SqlStatement {
    private val statement = delegate

    override fun executeInsert() : Long = statement.executeInsert()

    override fun executeUpdateDelete(): Int = statement.executeUpdateDelete()
}
