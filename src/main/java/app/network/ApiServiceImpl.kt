/*
 * Implements ApiService on top of LanguageBase. Each call gets a processor from prepareLanguage
 * and forwards to its placeBet.
 */
package app.network

import app.language.LanguageBase

import sports.prediction.Predictions

/**
 * Оба метода делегируют отправку объекту, полученному из [prepareLanguage]
 * по двум последним строковым аргументам.
 */
class ApiServiceImpl : LanguageBase(), ApiService {

    override suspend fun sendEvent(
        event: String,
        screen: Int,
        performanceId: String,
        tableLine: String
    ): Predictions {
        // The interface's status and uuid arguments arrive here as performanceId and tableLine,
        // and they choose the processor.
        val processor = prepareLanguage(performanceId, tableLine)
        // Passes true as the flag, with empty strings and 0L in the slots that
        // sendEventWithTimestamp fills with real values.
        return processor.placeBet(
            event,
            screen,
            true,
            "",
            0L,
            "",
            ""
        )
    }

    override suspend fun sendEventWithTimestamp(
        event: String,
        screen: Int,
        timestamp: String,
        totalScore: Long,
        eventCategory: String,
        eventLabel: String,
        translitLeadingZero: String,
        performanceValue: String
    ): Predictions {
        // The interface's code and data arguments map to translitLeadingZero and performanceValue
        // here.
        val processor = prepareLanguage(translitLeadingZero, performanceValue)
        // Passes false as the flag, then the remaining four arguments in their declared order.
        return processor.placeBet(
            event,
            screen,
            false,
            timestamp,
            totalScore,
            eventCategory,
            eventLabel
        )
    }
}
