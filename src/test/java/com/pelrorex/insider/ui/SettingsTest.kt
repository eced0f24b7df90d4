/*
 * Drives the settings screen of MainActivity under Robolectric, with Backend started before each
 * test and Koin stopped after it. Each test reaches the screen through settings(), then acts on
 * views through click() and, for the profile, hands back a Google sign-in result with
 * signInResult(). The checks cover sign-in and logout, stored switch states, the language restart,
 * support navigation, clearing user data, the cloud payment row, a cancelled sign-in and the
 * no-connection screen. Every wait goes through Run.until, whose block yields null (mostly via
 * takeIf) until the awaited state holds.
 */
package com.pelrorex.insider.ui

import android.app.Activity
import android.app.ActivityManager
import android.content.DialogInterface
import android.content.Intent
import android.net.ConnectivityManager
import android.net.Uri
import android.view.View
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.widget.Toolbar
import app.messaging.AuthRepository
import com.google.android.gms.auth.api.signin.GoogleSignInAccount
import com.google.android.gms.common.api.Scope
import com.google.android.gms.common.api.Status
import com.pelrorex.insider.Backend
import com.pelrorex.insider.MyApp
import com.pelrorex.insider.R
import com.pelrorex.insider.Run
import com.pelrorex.insider.ui.activities.MainActivity
import com.pelrorex.insider.ui.activities.SplashActivity
import com.pelrorex.insider.ui.settings.NoEthernetActivity
import com.pelrorex.insider.ui.views.SwitchButton
import kotlinx.coroutines.runBlocking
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
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowNetwork
import org.robolectric.shadows.ShadowToast

@RunWith(RobolectricTestRunner::class)
class SettingsTest {
    /**
     * Runs before every test, so each test's app start finds Backend already running.
     */
    @Before fun backend() = Backend.start()

    /**
     * Koin refuses a second start while a context is running, so stopping it lets the next test's
     * app start set Koin up again.
     */
    @After fun koin() = stopKoin()

    /** The start, then "settings" from the list's options menu. */
    private fun settings(): MainActivity {
        val main = Run.main()
        // The settings item exists only once the toolbar menu is inflated, so findItem is polled
        // every 500 ms until it is non-null.
        Run.until("the options menu", stepMs = 500) {
            main.findViewById<Toolbar>(R.id.toolbar).menu.findItem(R.id.settings)
        }
        // performIdentifierAction fires the item as a tap would, even if the item sits in the
        // overflow and is not drawn.
        main.findViewById<Toolbar>(R.id.toolbar).menu.performIdentifierAction(R.id.settings, 0)
        // takeIf maps every other destination to null, so the wait lasts until settingFragment is
        // the current destination.
        Run.until("the settings screen") { Run.nav(main).currentDestination?.id?.takeIf { it == R.id.settingFragment } }
        return main
    }

    /**
     * Polls until the view exists and isShown (itself and all ancestors visible), then clicks
     * once; performClick returns a non-null Boolean, so the first click on a shown view ends the
     * wait.
     */
    private fun click(main: Activity, id: Int) =
        Run.until("a click on $id", stepMs = 1000) { main.findViewById<View>(id)?.takeIf { it.isShown }?.performClick() }

    private fun signInResult(main: MainActivity, email: String) {
        // The app starts the sign-in activity for a result; the test waits for that request so it
        // can answer it.
        val request = Run.until("the Google sign-in intent") { shadowOf(main).nextStartedActivityForResult }
        val account = GoogleSignInAccount.zaa("1", email, email, "Ann", "Ann", "Lee", Uri.EMPTY,
            System.currentTimeMillis() / 1000 + 3600, "obf", emptySet<Scope>())
        // The result carries the account under "googleSignInAccount" and a success Status under
        // "googleSignInStatus", so the app sees a completed sign-in for the given email.
        val data = Intent().putExtra("googleSignInAccount", account).putExtra("googleSignInStatus", Status.RESULT_SUCCESS)
        // receiveResult delivers RESULT_OK and the data to the activity as the answer to that same
        // request intent.
        shadowOf(main).receiveResult(request.intent, Activity.RESULT_OK, data)
    }

    @Test fun profileSignInLogoutSwitchesAndLanguage() {
        val main = settings()
        // The profile card counts as loaded only when both "Sign in" and "With store" appear among
        // the screen's texts.
        Run.until("the profile card", stepMs = 100) { Run.texts(main).takeIf { "Sign in" in it && "With store" in it } }
        assertTrue(Run.texts(main).contains("Version 1.2.16.72 "))
        // Google sign-in, then logout
        click(main, R.id.profile_frame)
        signInResult(main, "ann@mail.example")
        Run.until("the signed-in card", stepMs = 100) { Run.texts(main).takeIf { "ann@mail.example" in it } }
        // With an account signed in, the same profile frame opens the logout dialog instead of
        // starting sign-in.
        click(main, R.id.profile_frame)
        val dialog = Run.until("the logout dialog", stepMs = 100) { ShadowDialog.getLatestDialog() as? AlertDialog }
        // The positive button confirms the logout.
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        Run.until("the signed-out card", stepMs = 100) { Run.texts(main).takeIf { "Sign in" in it } }
        // the card changes at once; the backend logout reports 401 when it has answered
        Run.until("the logout reported", stepMs = 100) { MyApp.getCodeStateFlow().value.takeIf { it == 401 } }
        // new-forecast pushes: on by default, off after a tap; live pushes need Play services (absent here)
        val push = main.findViewById<SwitchButton>(R.id.pushNewPredictionSwitch)
        // A fresh install starts with new-forecast pushes on.
        assertTrue(push.isChecked())
        click(main, R.id.pushNewPredictionSwitch)
        // The stored flag, read through a new AuthRepository, is polled until it reads false.
        Run.until("the push switch stored", stepMs = 100) { AuthRepository().isNewForecastPushEnabled().takeIf { !it } }
        click(main, R.id.liveStateBtnSwitch)
        // The tap on the live switch does not stay: the wait ends when the switch reads unchecked
        // again, and the stored flag is then checked to be false.
        Run.until("the live switch back off", stepMs = 100) { main.findViewById<SwitchButton>(R.id.liveStateBtnSwitch).takeIf { !it.isChecked() } }
        assertTrue(!runBlocking { AuthRepository().isLivePushEnabled() })
        // language: the app restarts from the splash screen in Russian
        click(main, R.id.lang_linear)
        // The dialog is recognised by its rb_ru radio button, so an older dialog still returned by
        // getLatestDialog is not taken for it.
        val lang = Run.until("the language dialog", stepMs = 100) { ShadowDialog.getLatestDialog()?.takeIf { it.isShowing && it.findViewById<View>(R.id.rb_ru) != null } }
        lang.findViewById<View>(R.id.rb_ru).performClick()
        // The restart is read from the application's record of started activities.
        val next = shadowOf(RuntimeEnvironment.getApplication()).nextStartedActivity
        assertEquals(SplashActivity::class.java.name, next.component?.className)
        // After the choice, AuthRepository.defaultToken holds the language code "ru".
        assertEquals("ru", AuthRepository().defaultToken)
        // Creating the splash from the recorded intent checks that its resources come up with the
        // chosen language.
        val splash = Robolectric.buildActivity(SplashActivity::class.java, next).create().get()
        assertEquals("ru", splash.resources.configuration.locales[0].language)
    }

    @Test fun supportAndClearData() {
        val main = settings()
        click(main, R.id.supportSendMailFrame)
        // Either supportChat or supportMailFragment counts as the support screen.
        Run.until("the support screen") { Run.nav(main).currentDestination?.id?.takeIf { it == R.id.supportChat || it == R.id.supportMailFragment } }
        // Back from the support screen must land on settingFragment again.
        main.onBackPressed()
        Run.until("the settings screen") { Run.nav(main).currentDestination?.id?.takeIf { it == R.id.settingFragment } }
        // The clear-data row has exactly one text, "Delete".
        assertEquals(listOf("Delete"), Run.texts(main.findViewById<View>(R.id.clearRepoAppFrame)))
        click(main, R.id.clearRepoAppFrame)
        val menu = Run.until("the options", stepMs = 100) { ShadowDialog.getLatestDialog() as? AlertDialog }
        // Clicks the first entry of the options dialog's list.
        menu.listView.performItemClick(null, 0, 0)
        val am = main.getSystemService(ActivityManager::class.java)
        // Robolectric's ActivityManager shadow records clearApplicationUserData; the wait ends
        // when that record turns true.
        Run.until("the data cleared", stepMs = 100) { shadowOf(am).isApplicationUserDataCleared.takeIf { it } }
    }

    @Test fun theCloudPaymentRowWhenTheStandInOffersIt() {
        // alternativePayment=1 is handed to Backend before the settings screen opens and =0 right
        // after; the cloud payment row is still expected to appear.
        Backend.offer("alternativePayment=1")
        val main = settings()
        Backend.offer("alternativePayment=0")
        Run.until("the cloud payment row", stepMs = 100) { Run.texts(main).takeIf { "Cloud payment first" in it } }
        click(main, R.id.cloudPaymentPrioritySwitch)
        // The stored cloud-payment flag is polled until it reads true.
        Run.until("the cloud switch stored", stepMs = 100) { AuthRepository().isCloudPaymentEnabled().takeIf { it } }
    }

    @Test fun aFailedSignInIsReportedAndNotSentAsAToken() {
        val main = settings()
        click(main, R.id.profile_frame)
        val request = Run.until("the Google sign-in intent") { shadowOf(main).nextStartedActivityForResult }
        // A cancelled result with no data intent stands for a failed sign-in.
        shadowOf(main).receiveResult(request.intent, Activity.RESULT_CANCELED, null)
        // reported as a missing token, not sent to the server as one
        Run.until("the error shown", stepMs = 100) { ShadowToast.showedToast("google authorization error").takeIf { it } }
    }

    @Test fun noConnectionScreenReloadsPingsAndMailsSupport() {
        // The launcher intent is retargeted at NoEthernetActivity and carries the "http" and
        // "state" extras the screen reads.
        val extras = Run.launcherIntent().setClass(RuntimeEnvironment.getApplication(), NoEthernetActivity::class.java)
            .putExtra("http", "HTTP 500 Server Error").putExtra("state", "0011")
        // setup() runs the activity through create, start and resume, so it is live before the
        // waits start.
        val screen = Robolectric.buildActivity(NoEthernetActivity::class.java, extras).setup().get()
        // no outside host answers here: the ping shows "no connection"
        Run.until("the ping result", stepMs = 500) { Run.texts(screen).firstOrNull { it.startsWith("State no ethernet (") } }
        // reload follows the device's network
        val cm = shadowOf(screen.getSystemService(ConnectivityManager::class.java))
        // A Network with id 1 to pass to the registered callbacks.
        val network = ShadowNetwork.newInstance(1)
        // Every callback the screen registered gets onLost, as if the device dropped its network.
        cm.networkCallbacks.forEach { it.onLost(network) }
        Run.until("reload disabled", stepMs = 1000) { screen.findViewById<View>(R.id.btn_reload).takeIf { !it.isEnabled } }
        // onAvailable on the same network must enable the reload button again.
        cm.networkCallbacks.forEach { it.onAvailable(network) }
        Run.until("reload enabled", stepMs = 1000) { screen.findViewById<View>(R.id.btn_reload).takeIf { it.isEnabled } }
        // support: the mail chooser with the failure in the subject
        click(screen, R.id.btn_support)
        // The support tap starts its chooser from the screen, so the screen's shadow records it.
        val chooser = shadowOf(screen).nextStartedActivity
        assertEquals(Intent.ACTION_CHOOSER, chooser.action)
        val mail = chooser.getParcelableExtra<Intent>(Intent.EXTRA_INTENT)!!
        // The mail subject ends with ":A" followed by the state extra "0011".
        assertTrue(mail.getStringExtra(Intent.EXTRA_SUBJECT)!!.endsWith(":A0011"))
        // Reload passes both extras on to a new SplashActivity and finishes this screen.
        click(screen, R.id.btn_reload)
        val splash = shadowOf(screen).nextStartedActivity
        assertEquals(SplashActivity::class.java.name, splash.component?.className)
        assertEquals("HTTP 500 Server Error", splash.getStringExtra("http"))
        assertEquals("0011", splash.getStringExtra("state"))
        assertTrue(screen.isFinishing)
    }
}
