package com.pelrorex.insider

import android.app.Application
import android.app.NotificationManager
import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.content.pm.ApplicationInfo
import android.content.pm.PackageInfo
import android.os.Bundle
import android.view.View
import android.webkit.WebView
import androidx.work.WorkInfo
import androidx.work.WorkManager
import androidx.work.testing.WorkManagerTestInitHelper
import announcement.AnnouncementUseCase
import app.messaging.AuthRepository
import app.messaging.LocalPreferences
import app.messaging.MessagingService
import app.prefs.PreferenceStore
import bonuses.BonusBadSubs
import com.google.android.finsky.externalreferrer.IGetInstallReferrerService
import com.google.firebase.messaging.RemoteMessage
import com.pelrorex.insider.domain.usecase.support.SupportUseCase
import com.pelrorex.insider.ui.activities.MainActivity
import com.pelrorex.insider.ui.viewpage.ViewPageEventFragment
import com.pelrorex.insider.util.OpenMarketService
import kotlinx.coroutines.runBlocking
import org.json.JSONObject
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.stopKoin
import org.koin.java.KoinJavaComponent
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/** Pushes as the host hands them to the app's FirebaseMessagingService, one per handler path. */
@RunWith(RobolectricTestRunner::class)
class PushTest {
    private val app: Context get() = RuntimeEnvironment.getApplication()
    /**
     * Resolved from Koin on every access rather than once. `stopKoin` ends the graph after each
     * test, so a held instance would outlive the graph it came from.
     */
    private val prefs get() = KoinJavaComponent.get<PreferenceStore>(PreferenceStore::class.java)

    /**
     * `Backend.start` returns at once when the port already answers, so calling it before each
     * test costs nothing after the first.
     */
    @Before fun setUp() {
        Backend.start()
        WorkManagerTestInitHelper.initializeTestWorkManager(app)
    }

    @After fun koin() = stopKoin()

    /** Hands a data push to the service; returns its sent time (the routed notifications' id). */
    private fun push(vararg data: Pair<String, String>): Long {
        // The sent time is offset by the number of data pairs, so pushes with different pair
        // counts in the same millisecond get different ids. For example, three pairs at time T
        // give T+3.
        val sent = System.currentTimeMillis() + data.size
        // `google.sent_time` is added after `setData`, so it is sent alongside the test's own
        // pairs. The returned value is the one placed here.
        val message = RemoteMessage.Builder("sender@fcm.googleapis.com").setMessageId("topic")
            .setData(mapOf(*data)).addData("google.sent_time", sent.toString()).build()
        // Each push gets a new service, and `create()` runs its `onCreate` before the message is
        // handed in.
        Robolectric.buildService(MessagingService::class.java).create().get().onMessageReceived(message)
        return sent
    }

    /**
     * Polls for up to 50 rounds, each idling 100 ms of looper time and sleeping 100 ms of real
     * time. It fails with "timed out waiting for work …" if the unique work never appears.
     */
    private fun work(name: String): WorkInfo? = Run.until("work $name", stepMs = 100, rounds = 50) {
        WorkManager.getInstance(app).getWorkInfosForUniqueWork(name).get().firstOrNull() ?: null
    }

    private fun notifications() = shadowOf(app.getSystemService(NotificationManager::class.java)).allNotifications

    /**
     * Matches on content text only, so two notifications with the same text would return the first
     * posted.
     */
    private fun shown(text: String) = Run.until("a notification saying $text", stepMs = 100, rounds = 50) {
        notifications().firstOrNull { shadowOf(it).contentText == text }
    }

    @Test fun aNewTokenIsStoredAndTheUserIdentifiedAgain() {
        Robolectric.buildService(MessagingService::class.java).create().get().onNewToken("token-1")
        // `takeIf` yields null until the stored token equals "token-1", so `Run.until` keeps
        // polling while an older or missing token is stored.
        Run.until("the stored token", stepMs = 100) { prefs.getUserString("fbToken", null)?.takeIf { it == "token-1" } }
        work("WorkerTrack")
    }

    @Test fun silentPushesSetTheirFlagOrEnqueueTheirWorker() {
        push("notificationType" to "badSubs", "ok" to "1")
        // Read right after the push with no polling, so the flag is expected to be written during
        // `onMessageReceived` itself. The default 0 keeps a missing key from passing.
        assertEquals(1, prefs.getUserInt("dis", 0))
        push("notificationType" to "whiteUser")
        work("WorkerBonus")
        push("notificationType" to "uinstall-tracking")
        work("WorkerUnInstall")
        push("af-uinstall-tracking" to "1", "title" to "t", "body" to "uninstall tracking")
        // The `af-uinstall-tracking` push carries a title and body, yet the test expects nothing
        // posted for it or for the silent pushes before it.
        assertTrue(notifications().isEmpty())
    }

    /** Hands in the announcement push [id] and runs its worker; returns the page that opens. */
    private fun announcement(main: MainActivity, id: String): ViewPageEventFragment {
        push("announcement_id" to id, "title" to "Deal", "body" to "A new deal $id")
        shown("A new deal $id")
        // The announcement worker only runs once its constraints are met, so the test driver meets
        // them for the work's id.
        WorkManagerTestInitHelper.getTestDriver(app)!!.setAllConstraintsMet(work("WorkerAnnouncement")!!.id)
        // `Run.screen` returns the nav host's primary fragment, which is null or another type
        // until the page is shown.
        return Run.until("the announcement page", stepMs = 100) { Run.screen(main) as? ViewPageEventFragment }
    }

    /**
     * A new `LocalPreferences` is created per check, so the flag is read from storage rather than
     * from a held instance.
     */
    private fun viewed(id: Int) = LocalPreferences().hasFlag("viewedAnnouncement$id")

    @Test fun anAnnouncementPushNotifiesAndItsPageOpensOverTheForecasts() {
        val main = Run.main()
        // one the stand-in lacks (404): the page opens, shows nothing and counts no view
        val empty = announcement(main, "99")
        // `runBlocking` inside the poll calls the suspend check once per round on the test thread.
        Run.until("the empty page marked read", stepMs = 100) { runBlocking { AnnouncementUseCase().isAnnouncementRead() }.takeIf { it } }
        empty.requireView().findViewById<View>(R.id.btnClose).performClick()
        Run.until("the forecasts", stepMs = 100) { Run.nav(main).currentDestination?.id?.takeIf { it == R.id.allPredictionsFragment } }
        // MainActivity opens no page for an announcement within two seconds of the last it opened
        Thread.sleep(2100)
        // the stand-in's announcement 7 comes in unread: the badge opens its page, which counts its view
        val page = announcement(main, "7")
        val web = shadowOf(page.requireView().findViewById<WebView>(R.id.webView))
        Run.until("the announcement shown", stepMs = 100) { web.lastLoadDataWithBaseURL?.data?.takeIf { "Weekend deal" in it } }
        Run.until("its view counted", stepMs = 100) { viewed(7).takeIf { it } }
        // Checks that no view was counted under id 0.
        assertEquals(false, viewed(0))
        page.requireView().findViewById<View>(R.id.btnClose).performClick()
        Run.until("the forecasts again", stepMs = 100) { Run.nav(main).currentDestination?.id?.takeIf { it == R.id.allPredictionsFragment } }
    }

    @Test fun aConsumePushEnqueuesTheConsumeWorker() {
        push("notificationType" to "consume", "purchaseToken" to "pt-1")
        work("WorkerConsumePurchase")
    }

    @Test fun anUpdatePushStoresTheVersionAndItsTapOpensTheMarket() {
        push("notificationType" to "needUpdate", "version" to "80", "body" to "Please update")
        val n = shown("Please update")
        // The push carries version "80" and the test expects 79 to be stored, one below the pushed
        // version. The default 0 keeps a missing value from matching.
        Run.until("the stored version", stepMs = 100) { prefs.getSettingsInt("DEPRECATED_VERSION_CODE", 0).takeIf { it == 79 } }
        val tap = shadowOf(n.contentIntent)
        assertTrue(tap.isBroadcastIntent)
        assertEquals(OpenMarketService::class.java.name, tap.savedIntent.component?.className)
        // The broadcast is delivered by calling `onReceive` directly with the saved intent, as
        // tapping the notification would. The market intent it starts is then expected to name the
        // app's package.
        OpenMarketService().onReceive(app, tap.savedIntent)
        val market = shadowOf(RuntimeEnvironment.getApplication()).nextStartedActivity
        assertTrue(market.data.toString(), market.data.toString().contains(app.packageName))
    }

    @Test fun aSupportReplyIsSavedAndNotified() {
        push("notificationType" to "supportChatReply", "message_id" to "55", "body" to "We answered")
        shown("We answered")
        Run.until("the saved reply", stepMs = 100) {
            // `loadMessages(100, 0)` reads the stored messages, and the reply is found by its text
            // rather than its `message_id`.
            runBlocking { SupportUseCase().loadMessages(100, 0) }?.firstOrNull { it.message == "We answered" }
        }
    }

    @Test fun liveAndRoutedPushesNotify() {
        push("notificationType" to "live", "body" to "Live now")
        push("clickAction" to "OPEN_NEWS", "news_id" to "3", "body" to "Fresh news")
        push("clickAction" to "LivePassedPushClick", "body" to "Live passed")
        push("clickAction" to "OPEN_FORECAST", "new_forecast_id" to "1", "forecast_type" to "2", "body" to "A forecast")
        // Only this push's sent time is kept, because it names the hide work checked at the end.
        val vip = push("clickAction" to "diamond_banner", "body" to "VIP")
        val live = shown("Live now")
        assertEquals("LiveInfoPush", live.channelId)
        assertEquals("OPEN_NEWS", shadowOf(shown("Fresh news").contentIntent).savedIntent.action)
        assertEquals("LivePassedPushClick", shadowOf(shown("Live passed").contentIntent).savedIntent.action)
        // with pushes switched on (the default) the forecast push goes to its worker
        work("WorkerOpenForecastPush1")
        assertEquals(MainActivity::class.java.name, shadowOf(shown("VIP").contentIntent).savedIntent.component?.className)
        // each is hidden when its lifetime is over
        assertEquals(WorkInfo.State.ENQUEUED, work("WorkerHidePush_${vip.toInt()}")?.state)
    }

    @Test fun theNewForecastSwitchDecidesWhetherAForecastPushIsPosted() {
        Run.splash()
        val driver = WorkManagerTestInitHelper.getTestDriver(app)!!
        fun forecastPush(id: String, on: Boolean) {
            // The push switch is set before the push arrives, so the worker sees the setting the
            // test chose.
            runBlocking { AuthRepository().updatePushStatus(on) }
            push("clickAction" to "OPEN_FORECAST", "new_forecast_id" to id, "forecast_type" to "2", "body" to "Forecast $id")
            val work = work("WorkerOpenForecastPush$id")!!.id.also { driver.setAllConstraintsMet(it) }
            // Waits for any finished state (succeeded, failed or cancelled), so the notification
            // check below runs only after the worker is done.
            Run.until("the work of $id", stepMs = 100) { WorkManager.getInstance(app).getWorkInfoById(work).get()?.takeIf { it.state.isFinished } }
        }
        forecastPush("103", false)
        // Forecast 103 was pushed with the switch off, so no notification with its text may exist
        // once its work has finished.
        assertTrue(notifications().none { shadowOf(it).contentText == "Forecast 103" })
        forecastPush("106", true)
        shown("Forecast 106")
    }

    @Test fun tappingANotificationOpensItsScreen() {
        // `MainActivity` is built on the intent the splash start hands on, as in a real start.
        val main = Robolectric.buildActivity(MainActivity::class.java, Run.splash()).setup()
        val nav = Run.nav(main.get())
        fun tap(text: String, screen: Int) {
            // `newIntent` delivers the notification's saved intent to the running activity, as
            // tapping it does while the app is open.
            main.newIntent(shadowOf(shown(text).contentIntent).savedIntent)
            Run.until("the screen of \"$text\"", stepMs = 100) { nav.currentDestination?.id?.takeIf { it == screen } }
        }
        // a forecast of the coming hours, not bought: its pay screen
        push("clickAction" to "OPEN_FORECAST", "new_forecast_id" to "103", "forecast_type" to "2", "body" to "Forecast 103")
        val driver = WorkManagerTestInitHelper.getTestDriver(app)!!
        work("WorkerOpenForecastPush103")!!.id.let { driver.setAllConstraintsMet(it) }
        tap("Forecast 103", R.id.payFragment)
        push("clickAction" to "OPEN_NEWS", "news_id" to "1", "body" to "Fresh news")
        tap("Fresh news", R.id.showNewsFragment)
        push("notificationType" to "supportChatReply", "message_id" to "56", "body" to "Our answer")
        // The expected screen depends on `SupportUseCase.isAvailable()`: the chat when it is
        // available, the mail form otherwise.
        tap("Our answer", if (SupportUseCase.isAvailable()) R.id.supportChat else R.id.supportMailFragment)
        push("clickAction" to "diamond_banner", "body" to "VIP")
        tap("VIP", R.id.vipAccessFragment)
        // no live access: the live push opens the live payment screen
        push("clickAction" to "LivePassedPushClick", "body" to "Live passed")
        tap("Live passed", R.id.livePayFragment)
    }

    @Test fun theFirstStartStoresThePlayStoreInstallReferrer() {
        // the Play Store's referrer service, as a device with the Play Store has it
        val service = ComponentName("com.android.vending", "com.google.android.finsky.externalreferrer.GetInstallReferrerService")
        // Binding by this action is routed to the fake service below by the shadow application, so
        // the app talks to the stub in place of a real Play Store.
        val bind = Intent("com.google.android.finsky.BIND_GET_INSTALL_REFERRER_SERVICE").setComponent(service)
        shadowOf(app.packageManager).run {
            // The installer package must be known to the package manager, with an application
            // info, for the service lookup to find it.
            installPackage(PackageInfo().apply { packageName = service.packageName; versionCode = 80837300
                applicationInfo = ApplicationInfo().apply { packageName = service.packageName } })
            addServiceIfNotPresent(service)
            addIntentFilterForService(service, IntentFilter(bind.action))
        }
        shadowOf(app as Application).setComponentNameAndServiceForBindServiceForIntent(bind, service,
            object : IGetInstallReferrerService.Stub() {
                // Always answers with a bundle whose `install_referrer` holds only `utm_source`
                // and `utm_medium`.
                override fun c(request: Bundle) = Bundle().apply { putString("install_referrer", "utm_source=news&utm_medium=mail") }
            })
        // the first-launch broadcast goes only to the installer: the start reads the referrer
        Run.splash()
        // `Run.until` returns the stored string once it is non-null, and it is then parsed as
        // JSON.
        val utm = JSONObject(Run.until("the stored referrer", stepMs = 100) { prefs.getUserString("referrer_google", null) })
        // `utm_campaign` is not in the referrer string handed in, yet the stored JSON is expected
        // to hold "2" for it.
        assertEquals(listOf("news", "mail", "2"), listOf("utm_source", "utm_medium", "utm_campaign").map { utm.getString(it) })
    }
}

/** Its own class (own JVM): the update manager is one per process and an earlier test's screen is never destroyed. */
@RunWith(RobolectricTestRunner::class)
class RecreatedScreenTest {
    /**
     * Same setup as `PushTest`, except that no test WorkManager is installed here.
     */
    @Before fun backend() = Backend.start()

    @After fun koin() = stopKoin()

    @Test fun aNotificationOpensItsScreenAfterAConfigurationChange() {
        val main = Robolectric.buildActivity(MainActivity::class.java, Run.splash()).setup()
        // `recreate()` destroys and rebuilds the activity the way a configuration change does. The
        // intent below therefore reaches the new instance.
        main.recreate()
        // An `OPEN_NEWS` intent without a `news_id` is expected to open the news list, not a
        // single news screen.
        main.newIntent(Intent(main.get(), MainActivity::class.java).setAction("OPEN_NEWS"))
        Run.until("the news screen", stepMs = 100) { Run.nav(main.get()).currentDestination?.id?.takeIf { it == R.id.newsFragment } }
    }
}
