/*
 * Runs in-app updates for the main activity through an UpdateManager, with the activity as both
 * its update listener and its error listener. onCreate gets the manager, requests update info,
 * registers the listeners and the lifecycle observer, and schedules the metrics workers. The
 * callbacks that follow choose a flexible or immediate update, send metrics, offer a restart after
 * a download, and relaunch or exit when a required update is cancelled. The deprecation flag read
 * by isDeprecatedApp is also set when staleness is above 60 days. onStart restores purchases once
 * and asks for update info again when a check is due.
 */
package com.pelrorex.insider.ui.activities

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.View
import androidx.lifecycle.lifecycleScope
import com.google.android.material.snackbar.Snackbar
import com.google.android.play.core.install.model.ActivityResult
import com.google.android.play.core.install.model.AppUpdateType
import com.pelrorex.insider.domain.usecase.support.SupportUseCase
import com.pelrorex.insider.util.UpdateManager
import app.live.push.LiveMetricsUseCase
import org.koin.java.KoinJavaComponent
import app.messaging.AuthRepository
import app.push.PushMetricsUseCase
import app.update.UpdateMetricsUseCase
import app.update.UpdateUseCase
import app.usecase.UrlRouter
import app.util.PayPlay
import java.lang.ref.WeakReference
import kotlin.system.exitProcess
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import org.json.JSONException

abstract class MainActivityPlatform : BaseActivity(),
UpdateManager.UpdateListener, UpdateManager.UpdateErrorListener{

    // Each call creates a new instance.
    private fun createUpdateTracker(): UpdateMetricsUseCase { return UpdateMetricsUseCase() }
    private fun createUpdateCheck(): UpdateUseCase = UpdateUseCase()

    /**
     * This is a getter, so Koin resolves PayPlay on every access.
     */
    protected val appService get() = KoinJavaComponent.get<PayPlay>(PayPlay::class.java)

    private var updateManager: UpdateManager? = null

    // Purchases are restored only on the first onStart.
    private var isFirstStart = true

    /**
     * Called when the downloaded-update snackbar cannot be built or shown.
     */
    abstract fun showUpdateFallback()

    /**
     * Performs one-time setup for live broadcast, push metrics, and startup reporting.
     */
    private fun setupAppServices() {
        LiveMetricsUseCase().scheduleLiveViewedWorker()
        logger.scheduleWorkerMetrics()
        PushMetricsUseCase().scheduleMetricsWork()
    }

    /**
     * Bound to the snackbar's RESTART action.
     */
    private fun onRestartClicked(view: View) {
        updateManager?.completeUpdate()
    }

        override fun onUpdateError() {
            // First reattaches the manager with the current deprecation flag, then requests update
            // info again through onSendIntentError.
            MainScope().launch {
                updateManager?.apply {
                    val isCheck = createUpdateCheck().isDeprecatedApp()
                    attachActivity(this@MainActivityPlatform, isCheck)
                }
                onSendIntentError()
            }
    }

    // Download progress is not shown.
    override fun onDownloadProgress(bytesDownloaded: Long, totalBytes: Long) {
    }

    override fun onDownloaded() {
        try {
            // If the content root is missing, neither a snackbar nor the fallback is shown.
            val rootView: View? = window?.decorView?.findViewById(android.R.id.content)
            if (rootView != null) {
                Snackbar.make(rootView, "An update has just been downloaded.",
                    Snackbar.LENGTH_INDEFINITE).setAction("RESTART")
                { view -> onRestartClicked(view) }.show()
            }
        } catch (e: Exception) {
            showUpdateFallback()
        }
    }

    // Relaunches the app.
    override fun onUpdateFailed() {
        UrlRouter().restartApp(WeakReference(this), packageName)
    }

    @Throws(JSONException::class)
    override fun onStalenessDays(staleDays: Int) {
        // tracks stalenessDays
        createUpdateTracker().sendStalenessDays(staleDays)
        // Only values above 60 mark the app deprecated, so 61 does and 60 does not. The flag is
        // written on the IO dispatcher.
        if(staleDays >60) {
            // Use a background scope for non-UI work
            val scope = CoroutineScope(Dispatchers.IO)
            scope.launch {
                createUpdateCheck().setDeprecatedApp()
            }
        }
    }

    override fun onUpdateAvailability(versionCode: Int) {
        // Metrics are sent on IO, while the deprecation check and update-type changes run on Main.
        // A deprecated app is forced to IMMEDIATE. Otherwise a version code above 72, such as 73,
        // selects FLEXIBLE, and 72 or less leaves the type as it is and sends no start-mode
        // metric.
        CoroutineScope(Dispatchers.Main).launch {
            withContext(Dispatchers.IO) { createUpdateTracker().sendAvailableVersionCode(versionCode) }
            if (createUpdateCheck().isDeprecatedApp()) {
                updateManager?.setUpdateType(AppUpdateType.IMMEDIATE)
                withContext(Dispatchers.IO) { createUpdateTracker().sendStartUpdateMode(AppUpdateType.IMMEDIATE, versionCode) }
            } else if (72 < versionCode) {
                updateManager?.setUpdateType(AppUpdateType.FLEXIBLE)
                withContext(Dispatchers.IO) { createUpdateTracker().sendStartUpdateMode(AppUpdateType.FLEXIBLE, versionCode) }
            }
        }
    }

    /**
     * Also called from onUpdateError and onStart to ask for update info again.
     */
    override fun onSendIntentError() {
        updateManager?.requestUpdateInfo()
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Results with any other request code are passed to super only.
        if (requestCode == 101) {
            when (resultCode) {
                Activity.RESULT_OK -> {
                    createUpdateTracker().sendResultUpdate(resultCode)
                }
                Activity.RESULT_CANCELED, ActivityResult.RESULT_IN_APP_UPDATE_FAILED -> {
                    updateManager?.apply {
                        // When isDaily is false, a cancel or failure is treated as mandatory. The
                        // code sends the result with 1, finishes, relaunches the app and exits the
                        // process, so the lines below never run in that case.
                        if(!isDaily) {
                            createUpdateTracker().sendResultUpdate(resultCode,1)
                            finish()
                            UrlRouter().restartApp(WeakReference(baseContext), packageName)
                            exitProcess(0)
                        }
                    }
                    // Reached only when isDaily is true or there is no manager. The result is sent
                    // with 0.
                    createUpdateTracker().sendResultUpdate(resultCode,0)
                    updateManager?.markChecked()
                }
                else -> {
                    createUpdateTracker().sendResultUpdate(resultCode)
                }
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The manager is added as a lifecycle observer, and onDestroy removes it.
        updateManager = UpdateManager.getInstance(this)
        updateManager?.apply {
            markChecked()
            requestUpdateInfo()
            setListener(this@MainActivityPlatform)
            setErrorListener(this@MainActivityPlatform)
            setUpdateType(AppUpdateType.FLEXIBLE)
            lifecycle.addObserver(this)
        }
        createUpdateCheck().rcCheckDeprecateVersion()
        SupportUseCase.init(AuthRepository().getUser())
        setupAppServices()
    }

    override fun onDestroy() { super.onDestroy()
        updateManager?.let { lifecycle.removeObserver(it) } }

    override fun onStart() { super.onStart()
        // Using lifecycleScope ensures this cancels if the activity is destroyed
        if (isFirstStart) { isFirstStart = false
            // The flag lives on the instance, so a recreated activity restores purchases again on
            // its first start.
            lifecycleScope.launch(Dispatchers.Main) { appService.getIsPurchaseSUBS(true) } }
        // With no manager the comparison is null rather than true, so no request is made.
        if (updateManager?.isCheckDue() == true) { onSendIntentError() }
    }

    companion object

}
