package com.pelrorex.insider.ui.support

import android.content.Context
import android.net.Uri

/**
 * Gets the path for the file picked by the user through [SupportChat.copyPickedFile].
 */
internal class PickedFilePath(private val chat: SupportChat, private val uri: Uri, private val displayName: String) {
    /**
     * The context is taken from chat on each call, not stored here.
     */
    suspend operator fun invoke(): String = chat.copyPickedFile(uri, displayName, chat.requireContext())
}
