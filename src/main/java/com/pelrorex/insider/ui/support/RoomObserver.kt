package com.pelrorex.insider.ui.support

import app.support3.SupportData

/** Called when the observed message list changes. */
internal class RoomObserver(private val chat: SupportChat) {
    /**
     * With a null adapter the update is dropped; nothing is kept for later.
     */
    suspend operator fun invoke(items: List<SupportData>) {
        // Pass a copy of the new list to the adapter.
        chat.adapter?.refreshAdapter(items.toMutableList())
    }
}
