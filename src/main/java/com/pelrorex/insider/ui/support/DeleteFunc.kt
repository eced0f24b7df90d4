package com.pelrorex.insider.ui.support

import app.support3.SupportData
import com.pelrorex.insider.MyApp
import com.pelrorex.insider.domain.usecase.support.SupportUseCase
import java.io.File
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * Deletes selected support item through the use case.
 * If the item contains a reference to a file, the file is deleted from the device's storage first.
 */
internal class DeleteFunc(private val item: SupportData, private val chat: SupportChat) {
    suspend operator fun invoke() {
        try {
            // Null content, or content that is neither a "file:/" reference nor an absolute path (as the
            // purchases report's), skips file deletion.
            val filePath: String? = item.content?.takeIf { it.startsWith("file:/") || it.startsWith("/") }?.removePrefix("file:/")

            if (filePath != null) {
                val deleted: Boolean? = withContext(Dispatchers.IO) {
                    try {
                        val file = File(filePath)
                        if (file.exists()) {
                            // Returns true if file deleted, false if unable to delete.
                            file.delete()
                        } else {
                            // No physical file at this path.
                            false
                        }
                    } catch (e: Exception) {
                        // Error accessing file system.
                        null
                    }
                }

                // A failed file delete only emits a message; the database item is still deleted
                // below.
                when (deleted) {
                    // Error accessing file system
                    null -> {
                        MyApp.emitMessage("ERROR FILE SYSTEM")
                    }
                    // File deleted successfully
                    true -> { }
                    // File not found/was not deleted
                    false -> {
                        MyApp.emitMessage("FILE NOT FOUND/DELETE")
                    }
                }
            }

            // Delete the item through the use case.
            val databaseDeletedRows: Int? = chat.supportUseCase.deleteItem(item)

            // A null count reports an error, zero rows reports NOT FOUND.
            val resultMessage: String = when {
                databaseDeletedRows == null -> "Action error"
                // At least one row deleted.
                databaseDeletedRows > 0 -> "DELETE OK"
                // No rows deleted.
                else -> "NOT FOUND"
            }
            MyApp.emitMessage(resultMessage)

        } catch (e: CancellationException) {
            throw e
        } catch (e: Exception) {
            // An exception here reports an action error.
            e.printStackTrace()
            MyApp.emitMessage("Action error")
        } finally {
            // Runs on success and on any caught exception, so the flag is always cleared.
            chat.inProgressFlag.set(false)
        }
    }
}
