/*
 * Shows an authentication screen's texts and failure flag, driven by a token flow from
 * AuthScreenTestUseCase. startObserving first launches collection of that flow, then computes the
 * failure flag from the current state. Each emitted token switches the four text LiveData between
 * two text sets and recomputes the flag. Sign-in and explicit-failure calls run in viewModelScope
 * with a shared handler that reports uncaught exceptions to Sentry. Collection is cancelled when
 * observation restarts and when the ViewModel is cleared.
 */
package com.pelrorex.insider.ui.authScreen

import android.content.Context
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.viewModelScope
import auth.AuthScreenTestUseCase
import io.sentry.Sentry
import java.util.concurrent.atomic.AtomicBoolean
import kotlin.coroutines.AbstractCoroutineContextElement
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.CoroutineName
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.launch

class AuthScreenViewModel : ViewModel() {
    private val repository: AuthScreenTestUseCase by lazy { AuthScreenTestUseCase() }

    /**
     * Stays null until the first token arrives, so isTokenPresent reports false until then;
     * onCleared resets it to null.
     */
    private var hasToken: AtomicBoolean? = null
    private var job: Job? = null

    private var titleSource = MutableLiveData<String?>(null)
    private var subtitleSource = MutableLiveData<String?>(null)
    private var messageSource = MutableLiveData<String?>(null)
    private var hintSource = MutableLiveData<String?>(null)

    private var errorSource = MutableLiveData<String?>(null)

    /**
     * Set to true by updateAuthState, by a 4xx sign-in status, by onFailureAuth2 and by a flow
     * error.
     */
    private val authFailureSource = MutableLiveData<Boolean>(false)

    val title: LiveData<String?> = titleSource
    val subtitle: LiveData<String?> = subtitleSource
    val message: LiveData<String?> = messageSource
    val hint: LiveData<String?> = hintSource

    val authFailure: LiveData<Boolean> = authFailureSource

    companion object {
        /**
         * The provider is scoped to the fragment, so repeated calls for the same fragment return
         * the same instance.
         */
        fun getInstance(fragmentActivity: AuthScreenFragment): AuthScreenViewModel {
            return ViewModelProvider(fragmentActivity)[AuthScreenViewModel::class.java]
        }
    }

    fun clearSession() {
        repository.setPressedClose()
        repository.scheduleAuthTimer()
    }

    fun startObserving() {
        initObserverProfile()

        // This usually runs before the newly launched flow emits, so the flag equals needsAuth
        // unless an earlier collection already set hasToken.
        updateAuthState()
    }

    /**
     * job is the SupervisorJob parent of the IO scope used by launchIn, so cancelling it stops
     * flow collection; nulling it makes repeat calls no-ops.
     */
    fun cancelJob() {
        job?.cancel()
        job = null
    }

    override fun onCleared() {
        cancelJob()
        hasToken = null
        super.onCleared()
    }

    fun attachContext(context: Context) {
        repository.openRegistration(context)
    }

    private fun applyToken(token: String?) {
        errorSource.setValue(token)
        // A non-null token selects the after-register texts with no title; null selects the texts
        // with no message.
        if (token == null) applyFallbackData()
        else applyProfileData()
    }

    private fun applyProfileData() {
        titleSource.setValue(null)
        subtitleSource.setValue(repository.getAfterRegisterText())
        messageSource.setValue(repository.getCheckSpamText())
        hintSource.setValue(repository.getGoToAppText())
    }

    private fun applyFallbackData() {
        titleSource.setValue(repository.getCadastreText())
        subtitleSource.setValue(repository.getAuthText())
        messageSource.setValue(null)
        hintSource.setValue(repository.getRegisterWithGoogleText())
    }

    private fun updateAuthState() {
        val needsAuth = repository.needsAuth()
        val tokenPresent = isTokenPresent()
        // For example, needsAuth true with no token gives true, a token then arriving gives false,
        // and needsAuth false always gives false.
        authFailureSource.setValue(needsAuth && !tokenPresent)
    }

    fun isTokenPresent(): Boolean = hasToken?.get() == true

    fun onFailureAuth2() {
        viewModelScope.launch(handler + CoroutineName("onFailureAuth2")) {
            authFailureSource.setValue(true)
        }
    }

    fun platformSignIn(authPlatformToken: String, context: Context) {
        viewModelScope.launch(handler + CoroutineName("signIn")) {
            val statusCode = repository.platformSignIn(authPlatformToken, context)
            // Only client-error statuses raise the flag: 401 sets it, while 200 or 500 leave it
            // unchanged.
            if (statusCode in 400..499)
                authFailureSource.setValue(true)
        }
    }

    private fun initObserverProfile() {
        // Cancels any previous collection so that two collections never write the same LiveData.
        cancelJob()
        viewModelScope.launch(handler + CoroutineName("initObserverProfile")) {
            val flow = repository.getAuthFlow()
                    .onEach { token ->
                        hasToken = AtomicBoolean(token != null)
                        // onEach is upstream of flowOn(Dispatchers.Main), so these setValue calls
                        // run on the main thread, which setValue requires.
                        applyToken(token)
                        updateAuthState()
                    }
                    .flowOn(Dispatchers.Main)
                    .catch { e ->
                        Sentry.captureException(e)
                        // catch is downstream of flowOn and runs in the IO scope, hence postValue
                        // rather than setValue.
                        authFailureSource.postValue(true)
                    }
            // A fresh parent job per call lets cancelJob stop this collection independently of
            // viewModelScope.
            job = SupervisorJob()
            flow.launchIn(CoroutineScope(Dispatchers.IO + job!!))
        }
    }

    private val handler =
        object : AbstractCoroutineContextElement(CoroutineExceptionHandler), CoroutineExceptionHandler {
            override fun handleException(context: CoroutineContext, exception: Throwable) {
                // The coroutine name, when present, is added as a tag so the report shows which
                // launch failed.
                Sentry.captureException(exception) { scope ->
                    context[CoroutineName]?.name?.let { scope.setTag("coroutineName", it) }
                }
            }
        }
}
