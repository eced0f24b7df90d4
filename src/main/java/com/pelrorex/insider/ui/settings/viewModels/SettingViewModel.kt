/*
 * Backs the settings screen by turning logout, platform sign-in, push toggles, locale changes and
 * settings reporting into calls on newly created repository and use-case objects, with results
 * reported through MyApp codes and messages. Profile updates flow from UserUseCase's user flow
 * into profileState and the hasEmail flag, collected under a separately held Job that
 * startObserving replaces and cancelProfileObserver stops. Logout is a handshake: the caller's
 * dialog completes a CompletableDeferred, and only a TRUE result runs the Google sign-out and then
 * the platform logout.
 */
package com.pelrorex.insider.ui.settings.viewModels

import android.app.Activity
import androidx.annotation.Keep
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.viewModelScope
import app.data.DataRepository.UserProfile2
import app.messaging.AuthRepository
import app.support2.SupportReporter
import app.usecase.LocaleHelper
import auth.Auth2UseCase
import auth.AuthScreenTestUseCase
import com.pelrorex.insider.MyApp
import com.pelrorex.insider.R
import com.pelrorex.insider.domain.usecase.support.SupportUseCase
import com.pelrorex.insider.ui.settings.SettingFragment
import identify.UserUseCase
import java.util.Locale
import java.util.concurrent.atomic.AtomicBoolean
import kotlin.reflect.KFunction0
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.CompletableDeferred
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Deferred
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.launch
import org.json.JSONException

class SettingViewModel : ViewModel() {
    private val lazyRepository by lazy { UserUseCase() }

    private var profileState = MutableLiveData<UserProfile2>()

    private var job: Job? = null
    /**
     * Stays null until the first profile is emitted, so getHasEmail returns null before then.
     */
    private var hasEmail: AtomicBoolean? = null

    private fun launchLogoutUser() = viewModelScope.launch(Dispatchers.Main) {
        val code = Auth2UseCase().platformLogout()

        // 400, 401 and 403 are handled like 200, so each of them moves the app to the signed-out
        // state through updateCode(401); any other code only emits server_error.
        if (code == 200 || code == 400 || code == 401 || code == 403) {
            MyApp.updateCode(401)
        } else {
            MyApp.emitCode(R.string.server_error)
        }
    }

    fun logoutClick(
        initLogoutDialog: (CompletableDeferred<LogoutDialogResult>) -> Unit,
        funLogoutSignInGoogle: KFunction0<Deferred<Boolean>>
    ) {
        viewModelScope.launch(Dispatchers.Main) {
            val deferred = CompletableDeferred<LogoutDialogResult>()

            // The dialog owns the deferred and must complete it; until it does, this coroutine
            // suspends, ending only if viewModelScope is cancelled.
            initLogoutDialog.invoke(deferred)

            if (deferred.await() == LogoutDialogResult.TRUE) {
                // Awaiting the Google sign-out first means the platform logout starts only after
                // it finishes; its Boolean result is not checked.
                funLogoutSignInGoogle.invoke().await()
                launchLogoutUser()
            }
        }
    }

    @Keep
    enum class LogoutDialogResult { TRUE, CANCEL }

    private fun initObserverProfile() {
        viewModelScope.launch(Dispatchers.Main.immediate) {
            val pipe = lazyRepository.userFlow()
                .distinctUntilChanged()
                .onEach { profile ->
                    hasEmail = AtomicBoolean(profile?.email != null)
                    // flowOn(Dispatchers.Main) below moves this onEach onto the main thread even
                    // though launchIn uses IO, so setting the LiveData value here happens on the
                    // main thread.
                    profileState.value = profile
                }
                .flowOn(Dispatchers.Main)
                .catch { it.printStackTrace() }

            // Cancelling the previous collector first keeps at most one running, so repeated
            // startObserving calls don't deliver each profile twice.
            job?.cancel()
            job = null

            val job = Job()
            // This scope is separate from viewModelScope and tied only to the new Job, so its
            // lifetime is controlled through job and cancelProfileObserver.
            pipe.launchIn(CoroutineScope(Dispatchers.IO + job))

            this@SettingViewModel.job = job
        }
    }

    fun setPushChecked(enabled: Boolean) = createAuthRepository().setPushEnabled(enabled)
    fun onChangePushChecked(checked: Boolean) {
        // Runs outside viewModelScope; scheduleKeep is called only after updatePushStatus returns.
        CoroutineScope(Dispatchers.Main).launch {
            createAuthRepository().updatePushStatus(checked)
            lazyRepository.scheduleKeep()
        }
    }

    suspend fun getPushStatus(enabled: Boolean) = createAuthRepository().pushStatus(enabled)

    fun platformSignIn(token: String?) {
        if (token == null) {
            MyApp.emitMessage("google authorization error")
            return
        }

        viewModelScope.launch {
            try {
                val code = Auth2UseCase().platformSignIn(token)

                // Only 200 counts as success here; unlike logout, a 400 falls through to
                // server_error.
                if (code == 200) {
                    AuthScreenTestUseCase().setPressedClose()
                } else if (code == 401 || code == 403) {
                    MyApp.updateCode(401)
                } else {
                    MyApp.emitCode(R.string.server_error)
                }
            } catch (e: Exception) {
                // Rethrowing cancellation lets viewModelScope cancel this coroutine instead of the
                // cancellation being reported as a server error.
                if (e is CancellationException) throw e
                // Exceptions are printed and reported as a server error.
                e.printStackTrace()
                MyApp.emitCode(R.string.server_error)
            }
        }
    }

    fun startObserving() = this.initObserverProfile()
    /**
     * True only when at least one item is pending; zero gives false.
     */
    fun hasPendingItems() = createAuthRepository().pendingCount() > 0
    fun isLoggedIn() = createAuthRepository().isLoggedIn()
    fun cancelProfileObserver() {
        job?.cancel()
        job = null
    }

    fun changeLocale(locale: Locale, activity: Activity?) {
        // With a null activity nothing is applied.
        activity?.let { createLocaleHelper().applyLocale(locale, it) }
    }

    fun signInWithActivity(activity: Activity) = createAuthRepository().signIn(activity)

    @Throws(JSONException::class)
    fun syncSettings() = createSessionManager().reportSettingsClick()

    private fun createLocaleHelper(): LocaleHelper = LocaleHelper()
    private fun createAuthRepository(): AuthRepository = AuthRepository()
    private fun createSessionManager(): SupportReporter = SupportReporter()

    /**
     * Returns the mutable LiveData itself, so callers can set values as well as observe.
     */
    fun getProfileState(): MutableLiveData<UserProfile2> = profileState
    fun isAuthorized() = createAuthRepository().checkAuthorized()
    fun getHasEmail() = hasEmail?.get()
    suspend fun isLivePushEnabled() = createAuthRepository().isLivePushEnabled()
    suspend fun isNewForecastPushEnabled() = createAuthRepository().isNewForecastPushEnabled()

    fun isSupportAvailable() = SupportUseCase.isAvailable()


    companion object {
        // The provider is scoped to the fragment, so every call for the same fragment returns the
        // same instance.
        fun obtain(fragmentActivity: SettingFragment): SettingViewModel {
            return fragmentActivity.run {
                ViewModelProvider(this)[SettingViewModel::class.java]
            }
        }
    }
}
