/*
 * Wraps Play Core in-app updates behind one shared instance. Callers get it through getInstance
 * and call requestUpdateInfo; the success callback then starts an update flow, reports failure or
 * does nothing. Install progress arrives through a listener that lifecycle events register and
 * unregister, and it is forwarded only in daily mode. Separately, isCheckDue and markChecked keep
 * a last-check time truncated to a day or an hour to throttle checks. The activity is held weakly
 * and can be replaced with attachActivity.
 */
package com.pelrorex.insider.util

import android.content.IntentSender
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.LifecycleOwner
import com.google.android.gms.tasks.OnSuccessListener
import com.google.android.gms.tasks.Task
import com.google.android.play.core.appupdate.AppUpdateInfo
import com.google.android.play.core.appupdate.AppUpdateManager
import com.google.android.play.core.appupdate.AppUpdateManagerFactory
import com.google.android.play.core.install.InstallState
import com.google.android.play.core.install.InstallStateUpdatedListener
import com.google.android.play.core.install.model.AppUpdateType
import com.google.android.play.core.install.model.InstallStatus
import com.google.android.play.core.install.model.UpdateAvailability
import java.lang.ref.WeakReference
import java.time.LocalDateTime
import java.time.ZoneOffset
import java.time.temporal.ChronoUnit
import org.json.JSONException

class UpdateManager private constructor(activity: AppCompatActivity) : LifecycleEventObserver {

    private var updateType = 0
    /**
     * Evaluated once during construction from the initial updateType; later setUpdateType or
     * attachActivity calls don't change it, so it also fixes the day-or-hour granularity used
     * below.
     */
    private val daily = updateType == AppUpdateType.FLEXIBLE
    private val installStateListener = InstallStateUpdatedListener { state: InstallState -> handleInstallState(state) }

    private fun handleInstallState(state: InstallState) {
        when {
            // DOWNLOADING and DOWNLOADED states are forwarded only in daily mode; every other
            // status is ignored.
            daily && state.installStatus() == InstallStatus.DOWNLOADING -> listener?.onDownloadProgress(
                state.bytesDownloaded(),
                state.totalBytesToDownload()
            )
            daily && state.installStatus() == InstallStatus.DOWNLOADED -> listener?.onDownloaded()
        }
    }

    fun completeUpdate() {
        appUpdateManager?.completeUpdate()
    }

    interface UpdateListener {
        fun onUpdateAvailability(versionCode: Int)
        @Throws(JSONException::class)
        fun onStalenessDays(days: Int)
        fun onUpdateFailed()
        fun onDownloadProgress(bytesDownloaded: Long, totalBytes: Long)
        fun onDownloaded()
    }

    interface UpdateErrorListener {
        fun onUpdateError()
        fun onSendIntentError()
    }

    private var activityRef: WeakReference<AppCompatActivity>?
    private var appUpdateManager: AppUpdateManager?

    private var lastCheckTime = 0L

    private var listener: UpdateListener? = null
    private var errorListener: UpdateErrorListener? = null

    val isDaily: Boolean
        get() = daily

    init {
        this.activityRef = WeakReference(activity)

        // Built once from the first activity's context and kept for the lifetime of the singleton,
        // even after attachActivity swaps the activity.
        appUpdateManager = AppUpdateManagerFactory.create(activity)
    }

    /**
     * Re-truncates the stored time; with the initial value 0 it stays at the epoch start, so the
     * first isCheckDue call returns true.
     */
    private fun getTruncatedLastCheck(): Long {
        return LocalDateTime.ofEpochSecond(lastCheckTime, 0, ZoneOffset.UTC)
            .truncatedTo(if (daily) ChronoUnit.DAYS else ChronoUnit.HOURS)
            .toEpochSecond(ZoneOffset.UTC)
    }

    fun setUpdateType(type: Int) {
        this.updateType = type
    }

    fun setListener(listener: UpdateListener?) {
        this.listener = listener
    }

    fun setErrorListener(listener: UpdateErrorListener?) {
        this.errorListener = listener
    }

    /**
     * Progress callbacks reach the listener only between ON_CREATE and ON_DESTROY of the lifecycle
     * this observer is added to.
     */
    override fun onStateChanged(source: LifecycleOwner, event: Lifecycle.Event) {
        when (event) {
            Lifecycle.Event.ON_CREATE -> registerInstallListener()
            Lifecycle.Event.ON_DESTROY -> unregisterInstallListener()
            else -> {}
        }
    }

    private fun registerInstallListener() {
        appUpdateManager?.registerListener(installStateListener)
    }

    private fun unregisterInstallListener() {
        appUpdateManager?.unregisterListener(installStateListener)
    }

    /**
     * Throws NullPointerException once the activity is collected or the reference is cleared;
     * handleUpdateInfo catches that and calls onUpdateError.
     */
    private val activity: AppCompatActivity
        get() = activityRef?.get()!!

    fun requestUpdateInfo() {
        // Only a success callback is attached, so a failed task produces no listener or
        // error-listener call.
        val appUpdateInfo: Task<AppUpdateInfo>? = appUpdateManager?.appUpdateInfo
        appUpdateInfo?.addOnSuccessListener(updateInfoListener)
    }

    private fun handleUpdateInfo(appUpdateInfo: AppUpdateInfo?) {
        // Reads updateType from the singleton rather than from this instance; in immediate mode it
        // resumes an update that is already in progress.
        if (instance?.updateType == AppUpdateType.IMMEDIATE && appUpdateInfo?.updateAvailability() == UpdateAvailability.DEVELOPER_TRIGGERED_UPDATE_IN_PROGRESS) {
            try {
                instance?.appUpdateManager?.startUpdateFlowForResult(appUpdateInfo, updateType, activity, 101)
            } catch (e: NullPointerException) {
                errorListener?.onUpdateError()
            } catch (e: IntentSender.SendIntentException) {
                e.printStackTrace()
                errorListener?.onSendIntentError()
            } catch (e: Exception) {
                Runtime.getRuntime().exit(0)
            }
        } else if (appUpdateInfo?.updateAvailability() == UpdateAvailability.UPDATE_AVAILABLE && daily && !appUpdateInfo.isUpdateTypeAllowed(AppUpdateType.FLEXIBLE) ||
            !daily && !appUpdateInfo!!.isUpdateTypeAllowed(AppUpdateType.IMMEDIATE)
        ) {
            // Reached when an update is available in daily mode but flexible is not allowed.
            // Because && binds tighter than ||, it is also reached in non-daily mode whenever
            // immediate is not allowed, whether or not an update is available.
            listener?.onUpdateFailed()
        } else {
            if (appUpdateInfo?.updateAvailability() == UpdateAvailability.UPDATE_AVAILABLE) {
                try {
                    listener?.onUpdateAvailability(appUpdateInfo.availableVersionCode())
                    // A null staleness count is sent as -1.
                    listener?.onStalenessDays(appUpdateInfo.clientVersionStalenessDays()?.toInt() ?: -1)
                    // Listeners learn the version and staleness before the flow starts, so they
                    // get both even if starting the flow throws.
                    instance?.appUpdateManager?.startUpdateFlowForResult(appUpdateInfo, updateType, activity, 101)
                } catch (e: NullPointerException) {
                    errorListener?.onUpdateError()
                } catch (e: IntentSender.SendIntentException) {
                    e.printStackTrace()
                    errorListener?.onSendIntentError()
                } catch (e: Exception) {
                    listener?.onUpdateFailed()
                }
            }
        }
    }

    /**
     * @return true when the current day (or hour when not daily) is later than the last check
     */
    fun isCheckDue(): Boolean {
        // This method and markChecked both encode local wall-clock time as if it were UTC, so the
        // two values stay comparable. Hourly example: with a stored value of 7200, a current 10799
        // truncates to 7200 and the check is not due; at 10800 it is due.
        val truncatedNow: Long =
            LocalDateTime.now().truncatedTo(if (daily) ChronoUnit.DAYS else ChronoUnit.HOURS).toEpochSecond(
                ZoneOffset.UTC)
        return truncatedNow > getTruncatedLastCheck()
    }

    fun markChecked() {
        setLastCheckTime(LocalDateTime.now().toEpochSecond(ZoneOffset.UTC))
    }

    /**
     * Stores lastCheck truncated to the start of its day (or hour when not daily).
     */
    private fun setLastCheckTime(lastCheck: Long) {
        lastCheckTime =
            LocalDateTime.ofEpochSecond(lastCheck, 0, ZoneOffset.UTC)
                .truncatedTo(if (daily) ChronoUnit.DAYS else ChronoUnit.HOURS)
                .toEpochSecond(ZoneOffset.UTC)
    }


    /**
     * Kept as a field so every appUpdateInfo task gets the same listener object.
     */
    private val updateInfoListener: OnSuccessListener<AppUpdateInfo> =
        OnSuccessListener<AppUpdateInfo> { appUpdateInfo: AppUpdateInfo? ->
            handleUpdateInfo(
                appUpdateInfo)
        }

    /**
     * Swaps the weak activity reference and the update type, but daily and the check granularity
     * keep their construction-time values.
     */
    fun attachActivity(activity: AppCompatActivity, isImmediate: Boolean) {
        updateType = if (isImmediate) AppUpdateType.IMMEDIATE else AppUpdateType.FLEXIBLE
        activityRef?.clear()
        activityRef = WeakReference(activity)
    }

    companion object {

        private var instance: UpdateManager? = null

        /**
         * Only the first call uses its activity; later calls return the existing instance and
         * ignore the argument.
         */
        fun getInstance(activity: AppCompatActivity): UpdateManager? {
            if (instance == null) instance =
                UpdateManager(
                    activity)
            return instance
        }
    }

}
