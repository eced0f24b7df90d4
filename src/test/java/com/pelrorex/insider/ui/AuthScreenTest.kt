package com.pelrorex.insider.ui

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.view.View
import androidx.work.WorkInfo
import androidx.work.WorkManager
import androidx.work.testing.WorkManagerTestInitHelper
import auth.AuthScreenTestUseCase
import com.google.android.gms.auth.api.signin.GoogleSignInAccount
import com.google.android.gms.common.api.Scope
import com.google.android.gms.common.api.Status
import com.pelrorex.insider.Backend
import com.pelrorex.insider.MyApp
import com.pelrorex.insider.R
import com.pelrorex.insider.Run
import com.pelrorex.insider.ui.activities.MainActivity
import java.util.concurrent.TimeUnit
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.stopKoin
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController

@RunWith(RobolectricTestRunner::class)
class AuthScreenTest {
    @Before fun backend() = Backend.start()

    @After fun koin() = stopKoin()

    private val app: Context get() = RuntimeEnvironment.getApplication()

    /** The start, with the stand-in asking for Google sign-in. */
    private fun startWithAuth(): ActivityController<MainActivity> {
        WorkManagerTestInitHelper.initializeTestWorkManager(app)
        Backend.offer("needGoogleAuth=1")
        val next = Run.splash()
        return Robolectric.buildActivity(MainActivity::class.java, next).setup()
    }

    private fun mainWithAuth(controller: ActivityController<MainActivity> = startWithAuth()): MainActivity {
        val main = controller.get()
        Run.until("the auth screen") { destination(main).takeIf { it == R.id.authScreenFragment } }
        return main
    }

    private fun destination(main: MainActivity) = Run.nav(main).currentDestination?.id

    private fun click(main: MainActivity, id: Int) =
        Run.until("a click on $id", stepMs = 1000) { main.findViewById<View>(id)?.takeIf { it.isShown }?.performClick() }

    /** What the host hands back from Google's sign-in screen. */
    private fun signInResult(controller: ActivityController<MainActivity>, email: String?) {
        val main = controller.get()
        // null: Google's sign-in screen fails (no data, as when Play services are missing)
        val request = Run.until("the Google sign-in intent") { shadowOf(main).nextStartedActivityForResult }
        val data = email?.let {
            val account = GoogleSignInAccount.zaa("1", it, it, "Ann", "Ann", "Lee", Uri.EMPTY,
                System.currentTimeMillis() / 1000 + 3600, "obf", emptySet<Scope>())
            Intent().putExtra("googleSignInAccount", account).putExtra("googleSignInStatus", Status.RESULT_SUCCESS)
        }
        // Google's (translucent) sign-in screen covers the app until it returns its result
        controller.pause()
        shadowOf(main).receiveResult(request.intent, if (data != null) Activity.RESULT_OK else Activity.RESULT_CANCELED, data)
        controller.resume()
    }

    @Test fun signInWithGoogleOpensTheList() {
        val controller = startWithAuth()
        val main = mainWithAuth(controller)
        Run.until("the auth texts", stepMs = 100) { Run.texts(main).takeIf { it.containsAll(listOf("Cadastre", "Auth text", "Register with Google")) } }
        // the start's own identify (MainViewModel.initInfo) saves the e-mail the stand-in held when it asked:
        // give it two seconds of real time to land first, as a user's sign-in does, or it overwrites the signed-in one
        var rounds = 0
        Run.until("the start's identify", stepMs = 100) { Unit.takeIf { ++rounds == 20 } }
        click(main, R.id.btn_auth)
        signInResult(controller, "ann@mail.example")
        Run.until("the texts after sign-in", stepMs = 100) { Run.texts(main).takeIf { "Go to app" in it } }
        // the buttons fit on the small screen, above the bottom image
        val spam = main.findViewById<View>(R.id.check_spam)
        assertTrue(spam.bottom <= main.findViewById<View>(R.id.ivBottom).top && spam.bottom <= (spam.parent as View).height)
        click(main, R.id.btn_auth)
        Run.until("the list") { destination(main).takeIf { it == R.id.allPredictionsFragment } }
        assertTrue(!AuthScreenTestUseCase().shouldShowAuth())
    }

    @Test fun closeIsRecordedTheTimerBringsTheScreenBackAndBackIsSwallowed() {
        val controller = startWithAuth()
        val main = mainWithAuth(controller)
        main.onBackPressedDispatcher.onBackPressed()
        assertEquals(R.id.authScreenFragment, destination(main))
        click(main, R.id.btn_close)
        Run.until("the list") { destination(main).takeIf { it == R.id.allPredictionsFragment } }
        // the list is the root now: back doesn't lead to the closed screen
        main.onBackPressed()
        assertEquals(R.id.allPredictionsFragment, destination(main))
        val wm = WorkManager.getInstance(app)
        val work = wm.getWorkInfosForUniqueWork("WorkerNameTimerForAuthScreen").get().single()
        assertEquals(TimeUnit.HOURS.toMillis(12), work.initialDelayMillis)
        // 12 hours later the timer clears the mark, and the screen is back when the app returns
        WorkManagerTestInitHelper.getTestDriver(app)!!.run { setAllConstraintsMet(work.id); setInitialDelayMet(work.id) }
        Run.until("the timer", stepMs = 100) { wm.getWorkInfoById(work.id).get().takeIf { it.state == WorkInfo.State.SUCCEEDED } }
        controller.pause().stop().restart().start().resume()
        Run.until("the auth screen again") { destination(main).takeIf { it == R.id.authScreenFragment } }
    }

    @Test fun aFailedOrRefusedSignInKeepsTheUserOnTheScreen() {
        val controller = startWithAuth()
        val main = mainWithAuth(controller)
        click(main, R.id.btn_auth)
        signInResult(controller, null)
        Run.until("a moment", stepMs = 500) { Unit }
        assertEquals(R.id.authScreenFragment, destination(main))
        assertTrue(main.findViewById<View>(R.id.btn_close).isShown)
        // an ID token the server can't take: 401
        click(main, R.id.btn_auth)
        signInResult(controller, "not-an-address")
        Run.until("code 401", stepMs = 100) { MyApp.getCodeStateFlow().value.takeIf { it == 401 } }
        Run.until("a moment", stepMs = 500) { Unit }
        assertEquals(R.id.authScreenFragment, destination(main))
        assertTrue(AuthScreenTestUseCase().shouldShowAuth())
    }
}
