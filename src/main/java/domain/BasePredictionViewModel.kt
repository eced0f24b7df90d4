package domain

import http.HttpExceptionSource

/**
 * Frequent questions offered in the support chat (GET v10/support/faq).
 */
interface BasePredictionViewModel : HttpExceptionSource {
    val frequentQuestions: List<FrequentQuestion>?

    interface FrequentQuestion {
        val id: Int
        val question: String
        val answer: String
    }
}
