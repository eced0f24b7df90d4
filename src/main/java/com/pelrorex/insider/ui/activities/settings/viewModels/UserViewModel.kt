/*
 * Holds signed-in user state for the settings screens and drives Google sign-in and logout against
 * an auth service. An activity gets the shared instance through create, then calls init to collect
 * the repository's profile flow into profileLiveData and hasEmail, and calls clearProfileJob to
 * stop that collection. Sign-in and logout do network and storage work on the IO dispatcher and
 * report back through IMainActivity calls made on the main thread. Logout waits for a dialog
 * result and a Google sign-out before it clears the stored session.
 */
package com.pelrorex.insider.ui.activities.settings.viewModels

import androidx.annotation.Keep
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.viewModelScope
import com.pelrorex.insider.R
import com.pelrorex.insider.entity.UserDataLocal
import ec.Analytics
import ec.ServiceLocator
import fc.IMainActivity
import gb.UserRepository
import java.util.concurrent.atomic.AtomicBoolean
import kotlin.reflect.KFunction0
import kotlinx.coroutines.CompletableDeferred
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Deferred
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach

class UserViewModel(
    iMainActivity: IMainActivity,
    userRepo: UserRepository
) : ViewModel() {

    /**
     * Replaced by create on every lookup, so callbacks reach the latest activity rather than the
     * one that built the instance.
     */
    var mainActivity: IMainActivity = iMainActivity
        private set

    private val userRepository: UserRepository = userRepo

    /**
     * Looked up only on first use, by sign-in or logout.
     */
    private val authService by lazy {
        ServiceLocator.authService()
    }

    companion object {
        fun create(fragmentActivity: FragmentActivity): UserViewModel {
            val iMainActivity = fragmentActivity as IMainActivity
            val userRepository =
                ServiceLocator.userRepository(fragmentActivity.applicationContext)
            // Scoped to the activity, so all its fragments share one instance; the factory runs
            // only when none exists yet, so later calls keep the first repository and switch the
            // instance to the current activity.
            return ViewModelProvider(
                fragmentActivity, ViewModelFactory(
                    iMainActivity,
                    userRepository
                )
            ).get(UserViewModel::class.java).also { it.mainActivity = iMainActivity }
        }

        private class ViewModelFactory(
            private val activity: IMainActivity,
            private val userRepository: UserRepository
        ) : ViewModelProvider.NewInstanceFactory() {
            @Suppress("UNCHECKED_CAST")
            override fun <T : ViewModel> create(modelClass: Class<T>): T {
                // The catch branch builds the model directly from the stored activity and
                // repository when reflection finds no matching constructor; either way the result
                // is cast unchecked to the requested type.
                return try {
                    modelClass.getConstructor(
                        UserViewModel::class.java
                    ).newInstance(
                        activity,
                        userRepository
                    )
                } catch (e: NoSuchMethodException) {
                    UserViewModel(
                        activity,
                        userRepository
                    )
                } as T
            }
        }
    }

    fun init() {
        initObserverProfile()
    }

    var profileJob: Job? = null

    var profileLiveData = MutableLiveData<UserDataLocal>()
        private set

    private fun initObserverProfile() {
        viewModelScope.launch {
            // Cancelling the previous job first means that calling init again leaves only one
            // collector running.
            profileJob?.cancel()
            profileJob = null
            profileJob = SupervisorJob()
            // The job has no parent, so cancelling viewModelScope does not stop this collection;
            // clearProfileJob does.
            val scope = CoroutineScope(Dispatchers.IO + profileJob!!)
            userRepository.getProfile()
                .distinctUntilChanged()
                .onEach {
                    viewModelScope.launch(Dispatchers.Main) {
                        hasEmail = AtomicBoolean(it.email != null)
                        profileLiveData.value = it
                    }
                }.catch {
                    // An error ends the collection after printing its trace, and nothing restarts
                    // it until init is called again.
                    it.printStackTrace()
                }.launchIn(scope)
        }
    }

    /**
     * Stays null until the first profile arrives, then holds whether the latest profile has an
     * email; a new AtomicBoolean replaces it on every emission.
     */
    var hasEmail: AtomicBoolean? = null

    fun googleSignIn(
        idToken: String?
    ) {
        // A missing Google token shows a message without touching the network.
        if (idToken == null) {
            mainActivity.showMessage("Google authorization error")
            return
        }
        viewModelScope.launch {
            try {
                // Yields null when no token is stored or the call throws, and yields the response
                // otherwise. For example, status 0 first saves the name, surname, avatar and
                // email, and status 12 clears the token and opens login but still returns the
                // response, so the wrong-login message below is shown too.
                val auth = withContext(Dispatchers.IO) {
                    try {
                        userRepository.getToken()?.let {
                            val status = authService.googleLogin(it, idToken).await()
                            when {
                                status.status == 0 -> {
                                    userRepository.saveUser(
                                        status.data?.name,
                                        status.data?.surname,
                                        status.data?.avatar,
                                        status.data?.email
                                    )
                                    return@withContext status
                                }
                                status.status == 12 -> {
                                    userRepository.saveToken(null)
                                    withContext(Dispatchers.Main) {
                                        mainActivity.navigateToLogin()
                                    }
                                }
                            }
                            return@let status
                        }
                    } catch (e:Exception) {
                        null
                    }
                }
                when {
                    auth?.status == 0 -> {
                        Analytics.logEvent("auth_google")
                    }
                    auth == null -> {
                        mainActivity.showMessageRes(R.string.server_error)
                    }
                    else -> mainActivity.showMessageRes(R.string.wrong_login_or_password)
                }
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
    }

    @Keep
    enum class LogoutDialogResult { TRUE, CANCEL }

    fun logoutClick(
        initLogoutDialog: (CompletableDeferred<LogoutDialogResult>) -> Unit,
        funLogoutSignInGoogle: KFunction0<Deferred<Boolean>>
    ) {
        // The dialog callback gets a deferred and must complete it, and this coroutine waits until
        // it does. Only TRUE continues, and the Google sign-out is awaited before the session is
        // cleared, so CANCEL leaves everything as it was.
        viewModelScope.launch(Dispatchers.Main) {
            val deferred = CompletableDeferred<LogoutDialogResult>()
            initLogoutDialog(deferred)
            val await = deferred.await()
            if (await == LogoutDialogResult.TRUE) {
                funLogoutSignInGoogle().await()
                logoutUser()
            }
        }
    }

    fun logoutUser() {
        viewModelScope.launch(Dispatchers.Main) {
            withContext(Dispatchers.IO) {
                try {
                    // With no stored token the user goes straight to login. Otherwise getUserInfo
                    // is called first: status 0 clears the user and the token, status 12 clears
                    // only the token, and both then open login; any other status changes nothing.
                    userRepository.getToken()?.let { token ->
                        val authResponse = authService
                            .getUserInfo(token).await()
                        when (authResponse.status) {
                            0 -> {
                                userRepository.clearUser()
                                userRepository.saveToken(null)
                                withContext(Dispatchers.Main) {
                                    mainActivity.navigateToLogin()
                                }
                            }
                            12 -> {
                                userRepository.saveToken(null)
                                withContext(Dispatchers.Main) {
                                    mainActivity.navigateToLogin()
                                }
                            }
                        }
                    } ?: withContext(Dispatchers.Main) {
                        mainActivity.navigateToLogin()
                    }
                } catch (e: Exception) {
                    // A failure prints its trace and shows the exception's message, which may be
                    // null.
                    e.printStackTrace()
                    withContext(Dispatchers.Main) {
                        mainActivity.showMessage(e.message)
                    }
                }
            }
        }
    }

    /**
     * Stops profile collection, since that job is not cancelled with viewModelScope; init starts
     * it again.
     */
    fun clearProfileJob() {
        profileJob?.cancel()
        profileJob = null
    }
}
