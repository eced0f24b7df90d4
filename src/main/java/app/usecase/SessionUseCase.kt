/*
 * Records a session start or stop event through the repository on the IO dispatcher, reporting any
 * exception to Sentry with the call's arguments attached.
 */
package app.usecase

import io.sentry.Breadcrumb
import io.sentry.IScope
import io.sentry.Sentry
import io.sentry.SentryLevel
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class SessionUseCase : BaseMetricsUseCase() {

    suspend fun addEventSession(nSessionStartTime: Long, skipFlush: Boolean) = withContext(Dispatchers.IO) {
        try {
            // skipFlush picks the event name; for example (1700, true) adds StopSession with the
            // value "1700".
            val nameEvent = if (skipFlush) "StopSession" else "StartSession"
            repository.addEvent(nameEvent, nSessionStartTime.toString())
        } catch (e: java.lang.Exception) {
            reportError(e, "addEventSession", nSessionStartTime, skipFlush)
        }
    }

    private fun reportError(e: Throwable, nameFunTag: String, nSessionStartTime: Long, skipFlush: Boolean) {
        Sentry.captureException(e) { scope -> addErrorContext(nSessionStartTime, skipFlush, nameFunTag, scope)
        }
    }

    companion object {
        private fun addErrorContext(nSessionStartTime: Long, skipFlush: Boolean, nameFunTag: String, scope: IScope
        ) {
            // For that example the breadcrumb reads "params: 1700, true"; the tag names the
            // failing method and the level marks it as INFO.
            scope.addBreadcrumb(Breadcrumb("params: $nSessionStartTime, $skipFlush"))
            scope.setTag("catch_fun", nameFunTag)
            scope.setLevel(SentryLevel.INFO)
        }
    }
}
