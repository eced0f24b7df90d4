/*
 * Adapts a platform SQLiteProgram to SupportSQLiteProgram by forwarding each bind, clear and close
 * call unchanged to the wrapped program, and stays open so statement wrappers can extend it.
 */
package app.db

import android.database.sqlite.SQLiteProgram
import androidx.sqlite.db.SupportSQLiteProgram

open class ProgramBinder(delegate: SQLiteProgram) : SupportSQLiteProgram {
    private val program = delegate

    /**
     * Indices pass through untouched, so they follow SQLite's 1-based parameter numbering.
     */
    override fun bindNull(index: Int) = program.bindNull(index)

    override fun bindLong(index: Int, value: Long) = program.bindLong(index, value)

    override fun bindDouble(index: Int, value: Double) = program.bindDouble(index, value)

    override fun bindString(index: Int, value: String) = program.bindString(index, value)

    override fun bindBlob(index: Int, value: ByteArray) = program.bindBlob(index, value)

    override fun clearBindings() = program.clearBindings()

    override fun close() = program.close()
}
