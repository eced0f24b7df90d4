package domain

import http.HttpExceptionSource

/**
 * The backend's answer to one uploaded support message (POST v10/support).
 */
interface SupportMessageModel : HttpExceptionSource {
    val message: SupportMessagesModel.Message?
}
