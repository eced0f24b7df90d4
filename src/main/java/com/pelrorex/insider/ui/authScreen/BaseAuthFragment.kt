/*
 * Wraps Google Sign-In so subclasses call startSignIn and get the outcome through onAuthResult,
 * either as an ID token or as failureMessage. A still-valid cached account returns its token at
 * once. Otherwise the client's sign-in intent is launched and handleSignInIntent turns the
 * returned intent into a result. Cancellation and two specific status codes produce no callback.
 */
package com.pelrorex.insider.ui.authScreen

import android.content.Intent

import androidx.activity.result.contract.ActivityResultContracts
import androidx.fragment.app.Fragment

import com.google.android.gms.auth.api.signin.GoogleSignIn
import com.google.android.gms.auth.api.signin.GoogleSignInAccount
import com.google.android.gms.auth.api.signin.GoogleSignInClient
import com.google.android.gms.auth.api.signin.GoogleSignInOptions
import com.google.android.gms.common.api.ApiException
import com.google.android.gms.tasks.Task

import com.pelrorex.insider.R

import kotlinx.coroutines.CompletableDeferred
import kotlinx.coroutines.Deferred

abstract class BaseAuthFragment : Fragment() {

    /**
     * Created only in getSignInClient, so it stays null until startSignIn has needed it.
     */
    private var signInClient: GoogleSignInClient? = null
    /**
     * Sentinel string that subclasses compare against in onAuthResult to tell failure apart from a
     * token.
     */
    protected val failureMessage = "failure"
    /**
     * Lazy because getString needs the fragment to be attached.
     */
    private val signInOptions by lazy {
        GoogleSignInOptions.Builder(GoogleSignInOptions.DEFAULT_SIGN_IN)
            .requestIdToken(getString(R.string.default_web_client_id)).requestEmail().build()
    }
    /**
     * Registered as a field initializer, before the fragment is created, as
     * registerForActivityResult requires.
     */
    private val signInLauncher = registerForActivityResult(ActivityResultContracts.StartActivityForResult()) {
        handleSignInIntent(it.data)
    }

    abstract fun onAuthResult(token: String?)

    private fun getAccountId(account: GoogleSignInAccount?): String? {
        // A token is returned only if present and the account is not expired; either case failing
        // yields null.
        return if (account?.idToken != null && !account.isExpired) {
            account.idToken
        } else {
            null
        }
    }

    private fun getSignInClient(): GoogleSignInClient? {
        if (signInClient == null) {
            signInClient = GoogleSignIn.getClient(requireActivity(), signInOptions)
        }
        return signInClient
    }

    protected fun startSignIn() {
        val accountId = getAccountId(getLastSignedInAccount())
        if (accountId == null) {
            val client = getSignInClient()
            client?.let { signInLauncher.launch(it.signInIntent) }
            // Failure is reported only when no client could be obtained.
            client ?: onAuthResult(failureMessage)
        } else {
            onAuthResult(accountId)
        }
    }

    private fun getLastSignedInAccount(): GoogleSignInAccount? {
        return GoogleSignIn.getLastSignedInAccount(requireContext())
    }

    /**
     * Completes with whether the client's signOut task succeeded. It completes false immediately
     * when no client exists yet.
     */
    protected fun trySilentSignIn(): Deferred<Boolean> {
        val result = CompletableDeferred<Boolean>()
        val task = signInClient?.signOut()?.addOnCompleteListener {
            completeTask(result, it)
        }

        if (task == null) result.complete(false)

        return result
    }

    private fun completeTask(result: CompletableDeferred<Boolean>, task: Task<*>) {
        // True only when the task is both complete and successful.
        val isAuth: Boolean = task.isComplete && task.isSuccessful
        result.complete(isAuth)
    }

    private fun handleSignInIntent(data: Intent?) {
        try {
            val task = GoogleSignIn.getSignedInAccountFromIntent(data)

            if (task.isComplete) {
                // A cancelled task returns without calling onAuthResult.
                if (task.isCanceled) return
                if (task.isSuccessful) {
                    val account = task.getResult(ApiException::class.java)
                    onAuthResult(account.idToken)
                } else {
                    val exception = task.exception
                    if (exception is ApiException) {
                        // Status codes 12501 and 12502 are not reported as a failure
                        val code: Int = exception.statusCode
                        if (code != 12501 && code != 12502) {
                            onAuthResult(failureMessage)
                        }
                    } else {
                        onAuthResult(failureMessage)
                    }
                }
            } else onAuthResult(failureMessage)
        } catch (e: Exception) {
            // Any exception from reading the intent also ends in failureMessage, so the subclass
            // is still notified.
            e.printStackTrace()
            onAuthResult(failureMessage)
        }
    }
}
