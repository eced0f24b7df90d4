/*
 * Exposes ServiceLocator.state() as a no-argument function, calling it afresh on each invocation.
 */
package com.pelrorex.insider.ui.activities.prediction.viewModels

import core.ServiceLocator
import core.ServiceState

private object DefaultStateProvider : () -> ServiceState {
    override fun invoke(): ServiceState = ServiceLocator.state()
}
