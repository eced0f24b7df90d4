/*
 * Receives the user actions that ChatBindings forwards from question buttons and from message taps
 * or long presses.
 */
package app.chat.ui

import app.support3.SupportData

interface QuestionListener {
    fun onQuestionClicked(s: String?)
    fun childClickQuestion(i: Int = 0)
    fun onMessageClicked(content: String?, mime: String?)
    fun onMessageLongClicked(it: SupportData?)
}
