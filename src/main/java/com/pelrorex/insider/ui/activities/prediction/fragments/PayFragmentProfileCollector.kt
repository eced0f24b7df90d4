/*
 * Publishes a received profile to the view model in a new coroutine launched in the given scope,
 * without waiting for it to finish.
 */
package com.pelrorex.insider.ui.activities.prediction.fragments

import model.Profile

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

internal suspend fun PayFragment.onProfile(scope: CoroutineScope, value: Profile) {
    scope.launch {
        publishProfile(value)
    }
}
