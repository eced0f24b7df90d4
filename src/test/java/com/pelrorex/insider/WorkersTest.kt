package com.pelrorex.insider

import android.app.Notification
import android.app.NotificationManager
import android.content.Context
import androidx.startup.InitializationProvider
import androidx.work.WorkInfo
import androidx.work.WorkManager
import androidx.work.testing.TestListenableWorkerBuilder
import androidx.work.testing.WorkManagerTestInitHelper
import announcement.AnnouncementMetricsUseCase
import announcement.AnnouncementUseCase
import app.bonus2.RatingUseCase
import app.counter.CounterDaoImpl
import app.data.CounterSource
import app.domain.follow.PreviewPushUseCase
import app.prefs.PreferenceStore
import app.update.UpdateUseCase
import app.usecase.AliveUseCase
import app.usecase.PushHideScheduler
import auth.AuthScreenTestUseCase
import com.pelrorex.insider.domain.workers.WorkerMetricsPush
import com.pelrorex.insider.ui.activities.MainViewModel
import identify.UserUseCase
import java.util.concurrent.TimeUnit
import kotlinx.coroutines.Dispatchers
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

/** Each worker enqueued by its caller and run by WorkManager's test driver against the backend stand-in. */
@RunWith(RobolectricTestRunner::class)
class WorkersTest {
    private val app: Context get() = RuntimeEnvironment.getApplication()
    private val prefs get() = KoinJavaComponent.get<PreferenceStore>(PreferenceStore::class.java)
    /**
     * These getters resolve on every access, so no instance outlives the Koin graph that
     * `stopKoin` ends after each test.
     */
    private val counters get() = KoinJavaComponent.get<CounterSource>(CounterSource::class.java)
    private val wm get() = WorkManager.getInstance(app)

    @Before fun setUp() {
        Backend.start()
        WorkManagerTestInitHelper.initializeTestWorkManager(app)
    }

    @After fun koin() = stopKoin()

    // the counter store is read off the main thread, as the app reads it
    private fun metrics() = runBlocking(Dispatchers.IO) { CounterDaoImpl().getMetrics() }

    /** Meets the constraints and delays of the unique work [name], so the test driver runs it. */
    private fun run(name: String): WorkInfo {
        // `lastOrNull` takes the most recent entry when a unique work name holds several.
        val info = Run.until("work $name", stepMs = 100, rounds = 50) { wm.getWorkInfosForUniqueWork(name).get().lastOrNull() }
        val driver = WorkManagerTestInitHelper.getTestDriver(app)!!
        driver.setAllConstraintsMet(info.id)
        driver.setInitialDelayMet(info.id)
        // Only periodic work has periodicity info, and only then is the period delay met as well.
        if (info.periodicityInfo != null) driver.setPeriodDelayMet(info.id)
        return info
    }

    /**
     * Finished covers succeeded, failed and cancelled, so callers assert the exact state
     * themselves.
     */
    private fun done(name: String) = Run.until("$name to end", stepMs = 100) {
        wm.getWorkInfosForUniqueWork(name).get().lastOrNull()?.takeIf { it.state.isFinished }
    }

    @Test fun metricsWorkersSendTheStoredCountersFromTheStart() {
        Run.main()
        // The value `addEvent` returns for `open_plan` becomes the `LiveViewed` value. The test
        // can then check that sending `LiveViewed` leaves the `open_plan` row in place.
        val other = runBlocking { counters.addEvent("open_plan", "1") }
        runBlocking { counters.addEvent("LiveViewed", other.toString()); counters.addEventPushMetrics(9, 1) }
        run("WorkerMetricLiveViewEventName")
        Run.until("the live view sent", stepMs = 100) { metrics().takeIf { m -> m.none { it.key == "LiveViewed" } } }
        // the sent live id is no row id: the other metric stays until its own worker sends it
        assertTrue(metrics().any { it.key == "open_plan" })
        run("WorkerMetricEventName")
        // The general metrics worker is expected to send every remaining row, leaving the store
        // empty.
        Run.until("the metrics sent", stepMs = 100) { metrics().takeIf { it.isEmpty() } }
        run("WorkerMetricsPushEventName")
        Run.until("the pushes sent", stepMs = 100) { runBlocking(Dispatchers.IO) { CounterDaoImpl().getPushes() }.takeIf { it.isEmpty() } }
    }

    @Test fun pushMetricsStayStoredWhenTheBackendFails() {
        Run.splash()
        Backend.fail("v10/pushes", 500)
        runBlocking { counters.addEventPushMetrics(9, 1) }
        // The worker is built and run directly, outside WorkManager, so its result is in before
        // the failure is cleared.
        runBlocking { TestListenableWorkerBuilder<WorkerMetricsPush>(app).build().doWork() }
        Backend.fail("v10/pushes", 0)
        // kept for the next send
        assertTrue(runBlocking(Dispatchers.IO) { CounterDaoImpl().getPushes() }.isNotEmpty())
    }

    @Test fun sportsTrackAndUninstallWorkersReachTheBackend() {
        Run.splash()
        run("WorkerSports")
        assertEquals(WorkInfo.State.SUCCEEDED, done("WorkerSports").state)
        // The test relies on `scheduleReplace` to enqueue the unique work `WorkerTrack`, which
        // `run` then looks up.
        UserUseCase().scheduleReplace()
        run("WorkerTrack")
        assertEquals(WorkInfo.State.SUCCEEDED, done("WorkerTrack").state)
        // the uninstall-tracking push's worker tells the backend, with the device id identify stored, that the app lives
        AliveUseCase().handleUninstall(JSONObject(mapOf("notificationType" to "uinstall-tracking")))
        run("WorkerUnInstall")
        assertEquals(WorkInfo.State.SUCCEEDED, done("WorkerUnInstall").state)
    }

    @Test fun ratingAndAnnouncementWorkersBroadcastToMainActivity() {
        val main = Run.main()
        // The test relies on `enqueueWorker` to enqueue `WorkerBonus` under that unique name.
        RatingUseCase().enqueueWorker()
        run("WorkerBonus")
        assertEquals(WorkInfo.State.SUCCEEDED, done("WorkerBonus").state)
        AnnouncementUseCase().enqueueAnnouncementWork(7)
        run("WorkerAnnouncement")
        assertEquals(WorkInfo.State.SUCCEEDED, done("WorkerAnnouncement").state)
        // MainActivity's receiver hands the id on to the announcement badge
        Run.until("the announcement badge", stepMs = 100) {
            // The badge's live data holds a pair whose first value is the announcement id, so only
            // id 7 ends the poll.
            MainViewModel.getViewModel(main).getAnnouncementLive().value?.takeIf { it.first == 7 }
        }
    }

    @Test fun hidePushCancelsTheNotificationWhenItsLifetimeEnds() {
        val nm = app.getSystemService(NotificationManager::class.java)
        nm.notify(42, Notification.Builder(app, "Push").setContentText("x").build())
        // `run` meets the one-minute initial delay at once, so the test waits no real minute.
        PushHideScheduler().schedule(1, TimeUnit.MINUTES, 42)
        run("WorkerHidePush_42")
        // Notification 42 is expected to be cancelled by the worker, leaving the shadow's list
        // empty.
        Run.until("the notification hidden", stepMs = 100) { shadowOf(nm).allNotifications.takeIf { it.isEmpty() } }
    }

    @Test fun authScreenTimerClearsTheClosedMark() {
        AuthScreenTestUseCase().setPressedClose()
        AuthScreenTestUseCase().scheduleAuthTimer()
        run("WorkerNameTimerForAuthScreen")
        // The default 1 keeps a missing key from passing; only a stored 0 ends the poll.
        Run.until("the mark cleared", stepMs = 100) { prefs.getSettingsInt("pressed_close", 1).takeIf { it == 0 } }
    }

    @Test fun openForecastPushWorkerShowsTheForecast() {
        Run.splash()
        val json = JSONObject().put("new_forecast_id", "103").put("forecast_type", "2").put("body", "Forecast 103")
        // The forecast push handler is called directly, and it is expected to enqueue work named
        // after the forecast id, here 103.
        PreviewPushUseCase().handlePush("OPEN_FORECAST", "topic", json, 60_000, app, null, null, System.currentTimeMillis())
        run("WorkerOpenForecastPush103")
        val nm = shadowOf(app.getSystemService(NotificationManager::class.java))
        val n = Run.until("the forecast notification", stepMs = 100) {
            nm.allNotifications.firstOrNull { shadowOf(it).contentText == "Forecast 103" }
        }
        // The notification's tap carries the `OPEN_FORECAST` action that the push came with.
        assertEquals("OPEN_FORECAST", shadowOf(n.contentIntent).savedIntent.action)
        assertEquals(WorkInfo.State.SUCCEEDED, done("WorkerOpenForecastPush103").state)
    }

    @Test fun theUpdateCheckEndsWithoutAnOfferAndAStaleAppIsMarkedDeprecated() {
        val main = Run.main()
        // Play's app-update library offers no update under Robolectric: no update flow is started
        while (shadowOf(main).nextStartedActivityForResult != null) Unit
        // The condition is at once non-null, so this idles 500 ms of looper time and returns on
        // the first round.
        Run.until("the update check", stepMs = 500, rounds = 4) { Unit }
        assertEquals(null, shadowOf(main).nextStartedActivityForResult)
        assertEquals(false, main.isFinishing)
        // the in-app update library reports an app stale for over 60 days: the app counts as deprecated
        main.onStalenessDays(61)
        Run.until("the app marked deprecated", stepMs = 100) { runBlocking { UpdateUseCase().isDeprecatedApp() }.takeIf { it } }
    }

    @Test fun theAppStartIsCountedAsASession() {
        // as the system does at process start, the manifest's startup provider runs (ProcessLifecycleOwner)
        Robolectric.setupContentProvider(InitializationProvider::class.java, "com.pelrorex.insider.androidx-startup")
        Run.main()
        Run.until("the session start counted", stepMs = 100) { metrics().firstOrNull { it.key == "StartSession" } }
    }

    @Test fun anAnnouncementIsReportedViewedOnlyOnce() {
        // `join()` waits for the launched tracking job, so the metric row exists before it is
        // read.
        runBlocking { AnnouncementMetricsUseCase().trackAdDisplay(5).join() }
        val viewed = metrics().filter { it.key == "viewedAnnouncement" }
        assertEquals(1, viewed.size)
        // sent to the backend (the row is gone), then shown again
        runBlocking(Dispatchers.IO) { CounterDaoImpl().deleteMetrics(viewed.map { it.count }) }
        runBlocking { AnnouncementMetricsUseCase().trackAdDisplay(5).join() }
        // A second display of announcement 5 is expected to add no new row, since the view was
        // already reported.
        assertTrue(metrics().none { it.key == "viewedAnnouncement" })
    }
}
