package app.scope

import androidx.lifecycle.ViewModel
import org.koin.core.logger.Level as LogLevel
import org.koin.core.scope.Scope

/** Holds a [Scope] and closes it when this view model is cleared. */
class ScopeViewModel : ViewModel() {
    /** Convenience property to get and set the [Scope] held by this [ScopeViewModel]. */
    var scope: Scope? = null

    override fun onCleared() {
        super.onCleared()
        scope?.also {
            // Only an open scope is closed, so a scope already closed elsewhere is not closed
            // twice.
            if (!it.closed) {
                val logger = it.logger
                val message = "Closing scope $scope"
                if (logger.isAt(LogLevel.DEBUG)) {
                    logger.log(LogLevel.DEBUG, message)
                }
                it.close()
            }
        }
        // Cleared afterwards so this view model keeps no reference to the closed scope.
        scope = null
    }
}
