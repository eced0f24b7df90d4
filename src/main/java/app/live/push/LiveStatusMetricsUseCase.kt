package app.live.push

import app.usecase.BaseMetricsUseCase
import io.sentry.Sentry
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class LiveStatusMetricsUseCase : BaseMetricsUseCase() {
    /**
     * Each call starts its own IO scope, so nothing cancels it with the caller.
     */
    fun addEventPushLiveClick(nameEvent: String) = CoroutineScope(Dispatchers.IO).launch {
        try {
            repository.addEvent(nameEvent, "1")
        } catch (e: Exception) {
            Sentry.captureException(e)
        }
    }
}
