/*
 * Sends support analytics events. Clicks are logged directly with a referrer. Errors go through
 * sendSupportLog, which gathers device, build, country and time fields into one object nested
 * under key "72" of a SUPPORT_SEND event.
 */
package app.support2

import android.os.Build
import app.usecase.BaseMetricsUseCase
import com.pelrorex.insider.BuildConfig
import com.pelrorex.insider.MyApp
import org.json.JSONObject
import java.time.Instant
import java.time.LocalDateTime
import java.time.ZoneId
import java.time.ZoneOffset
import java.time.format.DateTimeFormatter
import java.util.TimeZone
import java.util.concurrent.TimeUnit

class SupportReporter : BaseMetricsUseCase() {

    /**
     * getOffset includes daylight saving at that moment, and toHours truncates: +5:30 gives 5,
     * -3:30 gives -3.
     */
    private fun timezoneOffsetHours(time: Long, tz: TimeZone): Long =
        TimeUnit.MILLISECONDS.toHours(tz.getOffset(time).toLong())

    private fun sendSupportLog(
        statusCode: Int? = null,
        message: String? = null,
        url: String? = null,
        error: String? = null,
        process: String? = null,
    ) {
        // The offset and both time strings all come from this one instant, so they describe the
        // same moment.
        val now = Instant.now()

        val metrics = JSONObject().apply {
            put("APPSTORE",      "google")
            put("HARDWARE",      Build.HARDWARE)
            put("PRODUCT",       Build.PRODUCT)
            put("MODEL",         Build.MODEL)
            put("DISPLAY",       Build.DISPLAY)
            put("ANDROID",       Build.VERSION.RELEASE)
            put("VERSION_NAME",  BuildConfig.VERSION_NAME)
            put("VERSION_CODE",  BuildConfig.VERSION_CODE)
            // reportError never sets statusCode or message, and put with a null value drops the
            // key, so ERROR_CODE and MSG are absent from its events; a null url, error or process
            // is dropped the same way.
            put("ERROR_CODE",    statusCode)
            put("DEV_ID",        MyApp.getCountryOrDefault())
            put("MSG",           message)
            put("TIME_ZONE",     ZoneId.systemDefault())
            val ts = now.toEpochMilli()
            val tz = TimeZone.getTimeZone(ZoneId.systemDefault().id)
            put("TIME_Offset",   timezoneOffsetHours(ts, tz))
            put("TIME_LOCAL",
                LocalDateTime.ofInstant(now, ZoneId.systemDefault())
                    .format(DateTimeFormatter.ISO_LOCAL_DATE_TIME))
            // The same instant at a fixed +3 hour offset: 12:00 UTC is written as 15:00, with no
            // offset in the text.
            put("TIME",
                LocalDateTime.ofInstant(now, ZoneOffset.ofHours(3))
                    .format(DateTimeFormatter.ISO_DATE_TIME))
            put("http",      url)
            put("exception", error)
            put("state",     process)
        }

        analytics.logEvent("SUPPORT_SEND", JSONObject().put("72", metrics))
    }

    fun reportReferrerClick(referrer: String) {
        analytics.logEvent("SUPPORT_CLICK", JSONObject().put("referrer", referrer))
    }

    fun reportError(url: String?, error: String?, process: String?) {
        sendSupportLog(url = url, error = error, process = process)
    }

    /**
     * Logs the same event as reportReferrerClick, with the referrer fixed to "SettingScreen".
     */
    fun reportSettingsClick() {
        analytics.logEvent("SUPPORT_CLICK", JSONObject().put("referrer", "SettingScreen"))
    }
}
