package com.pelrorex.insider.ui.support

/**
 * Handles a click on a support question item depending on its id.
 * If id > 0 it is passed to the view model, otherwise the supportVisible value is set to true.
 */
internal class ChildClickQuestion(private val id: Int, private val chat: SupportChat) {
    suspend operator fun invoke() {
        // Ids of zero or below never mark anything viewed; they show support instead.
        if (id > 0) {
            chat.mainViewModel.markSupportViewed(id)
        } else {
            chat.mainViewModel.getSupportVisible().postValue(true)
        }
    }
}
