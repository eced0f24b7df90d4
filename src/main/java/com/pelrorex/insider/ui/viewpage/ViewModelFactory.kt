package com.pelrorex.insider.ui.viewpage

import app.messaging.MetricsUseCase

/**
 * Lazy initializer that builds a new MetricsUseCase on every invoke.
 */
object ViewModelFactory : Function0<MetricsUseCase> {
    override fun invoke(): MetricsUseCase {
        return MetricsUseCase()
    }
}
