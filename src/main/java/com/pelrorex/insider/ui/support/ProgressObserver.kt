package com.pelrorex.insider.ui.support

import io.sentry.Sentry
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach

/** Observes the view model's progress flow in the given scope, updating the adapter for each value. */
internal class ProgressObserver(private val chat: SupportChat) {
    operator fun invoke(scope: CoroutineScope) {
        // flowOn(Main) runs the adapter update on the main thread; catch sits after it, so errors
        // from the updates also reach Sentry.
        chat.mainViewModel.getProgressFlow()
            .onEach { pair ->
                chat.adapter?.updateItemProgress(pair.itemId, pair.progress)
            }
            .flowOn(Dispatchers.Main)
            .catch { Sentry.captureException(it) }
            .launchIn(scope)
    }
}
