/*
 * Supplies a new MetricsUseCase each time it is invoked as a function object.
 */
package app.util

import app.messaging.MetricsUseCase

internal object DefaultHelperHolder : () -> MetricsUseCase {
    override fun invoke(): MetricsUseCase {
        return MetricsUseCase()
    }
}
