/*
 * Logs the "auth_google" analytics event whenever signInWithGoogle is called.
 */
package auth

import app.usecase.BaseMetricsUseCase

class GoogleAuthLauncher : BaseMetricsUseCase() {

    fun signInWithGoogle() {
        analytics.logEvent("auth_google")
    }
}
