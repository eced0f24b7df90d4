package anr

import android.app.ActivityManager
import android.content.Context
import android.os.Looper
import android.os.Process
import app.fensatix.FensaTix
import instrument.AnrReport
import instrument.ThreadUtils
import sdk.ConsentManager
import java.util.concurrent.Executors
import java.util.concurrent.TimeUnit

internal object AnrDetector {
    private val uid = Process.myUid()
    /**
     * A single thread, so scheduled checks never run at the same time.
     */
    private val executor = Executors.newSingleThreadScheduledExecutor()
    private val checkRunnable = Runnable {
        checkAnr()
    }
    /**
     * The getThreadName value from the last report sent; an equal value is not sent again
     * until this process no longer has a not-responding error.
     */
    private var lastReport = ""

    /** Polls the process error state every 500 ms. */
    @JvmStatic
    fun start() {
        // Once FensaTix has marked this class as ignored, every entry point returns without
        // doing anything.
        if (FensaTix.isIgnored(AnrDetector::class.java)) {
            return
        }
        try {
            // The first check runs at once; AnrUploader.enable calls this only on its first
            // successful call.
            executor.scheduleAtFixedRate(checkRunnable, 0, 500, TimeUnit.MILLISECONDS)
        } catch (t: Throwable) {
            FensaTix.reportIgnored(t, AnrDetector::class.java)
        }
    }

    @JvmStatic
    private fun checkAnr() {
        if (FensaTix.isIgnored(AnrDetector::class.java)) {
            return
        }
        // Exceptions are swallowed so one failed poll cannot end the fixed-rate schedule; other
        // Throwables go to FensaTix.
        try {
            val context = ConsentManager.getApplicationContext()
            val activityManager =
                context.getSystemService(Context.ACTIVITY_SERVICE) as ActivityManager
            reportAnr(activityManager)
        } catch (ignored: Exception) {
        } catch (t: Throwable) {
            FensaTix.reportIgnored(t, AnrDetector::class.java)
        }
    }

    /**
     * Records a report for every not-responding error of this process while the main thread
     * is blocked, skipping a main-thread state that was already reported.
     */
    @JvmStatic
    fun reportAnr(activityManager: ActivityManager?): Unit {
        if (FensaTix.isIgnored(AnrDetector::class.java)) {
            return
        }
        try {
            // A null manager or a null error list means there is nothing to report.
            if (activityManager == null) return
            val processErrors = activityManager.processesInErrorState
            if (processErrors == null || processErrors.none {
                    it.condition == ActivityManager.ProcessErrorStateInfo.NOT_RESPONDING && it.uid == uid
                }
            ) {
                lastReport = ""
                return
            }
            for (processError in processErrors) {
                // Only not-responding entries for this app's uid count; crashes and other apps are
                // skipped.
                if (processError.condition != ActivityManager.ProcessErrorStateInfo.NOT_RESPONDING
                    || processError.uid != uid
                ) {
                    continue
                }

                val mainThread = Looper.getMainLooper().thread
                val report = ThreadUtils.getThreadName(mainThread)
                // Sends only while the main thread is blocked and its name value differs from the
                // last one sent.
                if (report != lastReport && ThreadUtils.isBlocked(mainThread)) {
                    // Set before sending, so a send that throws is not retried for the same value.
                    lastReport = report
                    AnrReport.Factory.create(processError.shortMsg, report).send()
                }
            }
        } catch (t: Throwable) {
            FensaTix.reportIgnored(t, AnrDetector::class.java)
        }
    }
}
