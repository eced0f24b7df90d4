package domain

import http.HttpExceptionSource

/**
 * Support chat history as the backend returns it (POST v10/support/messages).
 */
interface SupportMessagesModel : HttpExceptionSource {
    val messages: List<Message>?

    /**
     * One chat message. dateCreate is in epoch seconds; operatorName is null for the user's own
     * messages.
     */
    interface Message {
        val id: Int
        val operatorName: String?
        val mime: String?
        val content: String?
        val dateCreate: Int
        val message: String?
    }
}
