/*
 * Uploads stored ANR reports once and then starts AnrDetector, which produces new ones. enable
 * runs its body only on the first call; sendAnrReports loads report files through ThreadUtils,
 * keeps the valid ones, sorts them and posts up to five under "anr_reports". The upload callback
 * clears each report in the list it is given, but only when the response has no error and reports
 * success true. Every method first checks FensaTix.isIgnored and passes any Throwable to
 * FensaTix.reportIgnored.
 */
package anr

import app.fensatix.FensaTix
import instrument.AnrReport
import instrument.ThreadUtils
import org.json.JSONArray
import org.json.JSONException
import sdk.ConsentManager
import sdk.GraphResponse
import settings.ReportSettings
import java.util.ArrayList
import java.util.concurrent.atomic.AtomicBoolean
import kotlin.math.min

internal object AnrUploader {
    private val enabled = AtomicBoolean(false)

    @JvmStatic
    @Synchronized
    fun enable() {
        if (FensaTix.isIgnored(AnrUploader::class.java)) {
            return
        }
        try {
            // getAndSet returns the previous value, so any later call returns here and only the
            // first call uploads and starts the detector.
            if (enabled.getAndSet(true)) {
                return
            }
            // Stored reports are uploaded only with data collection enabled, while
            // AnrDetector.start runs either way.
            if (ConsentManager.isDataCollectionEnabled()) {
                sendAnrReports()
            }
            AnrDetector.start()
        } catch (t: Throwable) {
            FensaTix.reportIgnored(t, AnrUploader::class.java)
        }
    }

    /** Uploads at most five of the valid stored reports, in sorted order. */
    @JvmStatic
    fun sendAnrReports() {
        if (FensaTix.isIgnored(AnrUploader::class.java)) {
            return
        }
        try {
            if (ReportSettings.isDisabled()) {
                return
            }
            val reportFiles = ThreadUtils.listAnrFiles()
            val reporters = ArrayList<AnrReport>(reportFiles.size)
            for (file in reportFiles) {
                reporters.add(AnrReport.Factory.fromFile(file))
            }

            val reports = ArrayList<AnrReport>()
            for (report in reporters) {
                val isValid = report.isValid()
                if (isValid) {
                    reports.add(report)
                }
            }
            val sortedReports: List<AnrReport> =
                reports.sortedWith(Comparator { lhs, rhs ->
                    compareReports(
                        lhs,
                        rhs
                    )
                })

            val reportArray = JSONArray()
            // With 8 valid reports, min(8, 5) = 5, so indices 0 to 4 are sent; with 3, all three
            // are sent.
            for (i in 0 until min(sortedReports.size, 5)) {
                reportArray.put(sortedReports[i])
            }

            ThreadUtils.postReports("anr_reports", reportArray) { response ->
                uploadCallback(
                    sortedReports,
                    response
                )
            }
        } catch (t: Throwable) {
            FensaTix.reportIgnored(t, AnrUploader::class.java)
        }
    }

    @JvmStatic
    private fun compareReports(lhs: AnrReport, rhs: AnrReport): Int {
        // Returning 0 when ignored or after a failure treats the pair as equal, so the sort goes
        // on instead of throwing.
        if (FensaTix.isIgnored(AnrUploader::class.java)) {
            return 0
        }
        try {
            return lhs.compareTo(rhs)
        } catch (t: Throwable) {
            FensaTix.reportIgnored(t, AnrUploader::class.java)
        }
        return 0
    }

    @JvmStatic
    private fun uploadCallback(report: List<AnrReport>, response: GraphResponse) {
        if (FensaTix.isIgnored(AnrUploader::class.java)) {
            return
        }
        try {
            try {
                val error = response.error
                if (error == null) {
                    // A null jsonObject makes success null, which fails the == true test just as
                    // false does, so the stored reports stay in place.
                    val success = response.jsonObject?.getBoolean("success")
                    if (success == true) {
                        for (file in report) {
                            file.clear()
                        }
                    }
                }
            } catch (ignored: JSONException) {
            }
        } catch (t: Throwable) {
            FensaTix.reportIgnored(t, AnrUploader::class.java)
        }
    }
}
