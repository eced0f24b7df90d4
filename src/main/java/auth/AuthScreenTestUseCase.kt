/*
 * Supplies the auth screen with localized texts, the user's email flow, preference flags and a
 * delayed reminder job. Texts come from TextSource in Portuguese when the primary system locale's
 * language is "pt", and in English otherwise. The "needs_auth" and "pressed_close" settings decide
 * whether the screen shows. A successful sign-in sets "pressed_close" to 1, and resetPressedClose
 * clears it. scheduleAuthTimer enqueues a one-off worker to run after 12 hours.
 */
package auth

import android.content.Context
import androidx.work.Constraints
import androidx.work.ExistingWorkPolicy
import androidx.work.NetworkType
import androidx.work.OneTimeWorkRequestBuilder
import androidx.work.WorkManager
import app.data.TextSource
import app.messaging.AppsFlyerUseCase
import app.prefs.PreferenceStore
import app.util.LocaleHelper
import com.pelrorex.insider.MyApp
import com.pelrorex.insider.R
import com.pelrorex.insider.domain.workers.WorkerTimerForAuthScreen
import identify.UserUseCase
import io.sentry.Sentry
import java.util.concurrent.TimeUnit
import kotlinx.coroutines.flow.Flow
import org.koin.java.KoinJavaComponent

class AuthScreenTestUseCase {
    companion object {}

    private fun getEnglishString(id: Int): String = getStrings().english(id)

    private fun getPortugueseString(id: Int): String = getStrings().localized(id, "pt")

    private fun getStorage(): PreferenceStore = KoinJavaComponent.get(PreferenceStore::class.java)

    private fun getStrings(): TextSource = KoinJavaComponent.get(TextSource::class.java)

    /**
     * Example: a pt-BR system locale has language "pt" and gets the Portuguese text, while fr-FR
     * falls back to English.
     */
    private fun getLocalizedString(id: Int): String {
        return if (isPortuguese()) {
            getPortugueseString(id)
        } else {
            getEnglishString(id)
        }
    }

    private fun getWorkManager(): WorkManager = KoinJavaComponent.get(WorkManager::class.java)

    private fun isPortuguese(): Boolean {
        return LocaleHelper.getPrimarySystemLocale().language == "pt"
    }

    fun getAuthFlow(): Flow<String?> {
        val userUseCase = UserUseCase()
        return userUseCase.emailFlow()
    }

    fun openRegistration(context: Context) {
        AppsFlyerUseCase().sendEvent(context, "open_reg")
    }

    fun getAfterRegisterText(): String {
        return getLocalizedString(R.string.afterRegister)
    }

    fun getGoToAppText(): String {
        return getLocalizedString(R.string.goToApp)
    }

    fun getRegisterWithGoogleText(): String {
        val registerWith = getLocalizedString(R.string.registerWith)
        // Yields "Google", which is appended with no separator, so any space must already be in
        // the registerWith text.
        val brand = "google".replaceFirstChar { it.uppercase() }
        return "$registerWith$brand"
    }

    fun getCheckSpamText(): String {
        return getLocalizedString(R.string.checkSpam)
    }

    fun getAuthText(): String {
        return getLocalizedString(R.string.authText)
    }

    fun getCadastreText(): String {
        return getLocalizedString(R.string.cadastre)
    }

    /**
     * Example: with needs_auth 2 and pressed_close 0, this shows the screen, while needsAuth()
     * returns false because it requires exactly 1.
     */
    fun shouldShowAuth(): Boolean {
        val needsAuth = getStorage().getSettingsInt("needs_auth", 0)
        val pressedClose = getStorage().getSettingsInt("pressed_close", 0)
        return (needsAuth > 0) && (pressedClose == 0)
    }

    suspend fun platformSignIn(token: String, context: Context?): Int? {
        return try {
            val code = Auth2UseCase().platformSignIn(token)
            // A null code from Auth2UseCase falls into the else branch and emits the server error.
            // Both 401 and 403 are reported as 401. The code is returned unchanged in every
            // branch.
            when (code) {
                401, 403 -> MyApp.updateCode(401)
                200 -> {
                    setPressedClose()
                    // The "reg" event is skipped when no context is given.
                    context?.let { AppsFlyerUseCase().sendEvent(it, "reg") }
                }
                else -> MyApp.emitCode(com.pelrorex.insider.R.string.server_error)
            }
            code
        } catch (e: Exception) {
            Sentry.captureException(e)
            null
        }
    }

    fun resetPressedClose() {
        getStorage().putSettingsInt("pressed_close", 0)
    }

    fun setPressedClose() {
        getStorage().putSettingsInt("pressed_close", 1)
    }

    fun scheduleAuthTimer() {
        // The delay is 12 * 60 * 60 = 43,200 seconds, and the job also waits for a connected
        // network.
        val period: Long = 12L
        val immediateWorkRequest = OneTimeWorkRequestBuilder<WorkerTimerForAuthScreen>()
            .setConstraints(
                Constraints.Builder()
                    .setRequiredNetworkType(NetworkType.CONNECTED)
                    .setRequiresBatteryNotLow(false)
                    .setRequiresCharging(false)
                    .setRequiresStorageNotLow(false)
                    .build()
            )
            .setInitialDelay(period * 60 * 60, TimeUnit.SECONDS)
            .addTag("WorkerTagTimerForAuthScreen")
            .build()

        // Because of REPLACE under a fixed unique name, calling this again cancels the pending job
        // and restarts the 12-hour countdown.
        getWorkManager().enqueueUniqueWork(
            "WorkerNameTimerForAuthScreen",
            ExistingWorkPolicy.REPLACE,
            immediateWorkRequest
        )
    }

    fun setNeedsAuth(value: Int) {
        getStorage().putSettingsInt("needs_auth", value)
    }

    fun needsAuth(): Boolean {
        return getStorage().getSettingsInt("needs_auth", 0) == 1
    }
}
