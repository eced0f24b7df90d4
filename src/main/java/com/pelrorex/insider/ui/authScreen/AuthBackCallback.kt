package com.pelrorex.insider.ui.authScreen

import androidx.activity.OnBackPressedCallback

/**
 * Starts enabled, so it receives back presses until removed.
 */
class AuthBackCallback : OnBackPressedCallback(true) {
    override fun handleOnBackPressed() {
        // Back presses are swallowed while this callback is registered.
    }
}
