/*
 * Shows a splash screen that runs a startup sequence (metric id, push token, remote config,
 * identification) and then routes to MainActivity, to an onboarding pager on first start, or to
 * NoEthernetActivity on timeout or HTTP error. A CountDownTimer started in onStart drives the
 * flow: each one-second tick calls startInit until all four done flags are true, then hands off,
 * and the timer's finish is the timeout path. Each step has a started flag and a done flag, so
 * repeated ticks never overlap a running step and never repeat a finished one. The done flags are
 * packed into a state string that is put on the reused intent for the next screen.
 */
package com.pelrorex.insider.ui.activities

import android.content.Intent
import android.os.Bundle
import android.os.CountDownTimer
import android.view.View
import android.view.ViewGroup
import android.view.Window
import android.view.WindowManager
import androidx.core.content.ContextCompat
import androidx.lifecycle.lifecycleScope
import androidx.viewpager2.widget.ViewPager2
import app.binding.TrainingLayoutBinding
import bonuses.BonusBadSubs
import com.google.android.material.snackbar.Snackbar
import com.pelrorex.insider.R
import com.pelrorex.insider.ui.settings.NoEthernetActivity
import com.pelrorex.insider.util.InstallReceiver
import identify.IdentifyUseCase
import io.sentry.IScope
import io.sentry.Sentry
import io.sentry.SentryLevel
import java.util.concurrent.atomic.AtomicBoolean
import java.util.concurrent.atomic.AtomicInteger
import kotlin.coroutines.AbstractCoroutineContextElement
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.CoroutineName
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.cancel
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import app.messaging.AuthRepository
import app.onboarding.SlideAdapter
import app.push.PushTokenUseCase
import app.usecase.MobileServicesUseCase
import app.util2.getFirstInstallTime
import app.util2.millisToSeconds
import app.util2.toInt
import app.webview.setOnSafeClickListener

class SplashActivity : BaseActivity(), IdentifyUseCase.IdentifyCallback {

    private lateinit var binding: TrainingLayoutBinding

    /**
     * Job of the current startInit run; the timer cancels it once init completes or time runs out.
     */
    private var initJob: Job? = null
    private var viewPager: ViewPager2? = null

    private val authServiceLazy = lazy { IdentifyUseCase() }
    private val pageListenerLazy = lazy { PageChangeListener(this) }

    /**
     * Index of the visible onboarding page; page 2 is treated as the last one.
     */
    private var currentPage = 0

    private var countdownTimer: CountDownTimer? = null

    private val authService: IdentifyUseCase get() = authServiceLazy.value
    private val pageListener: PageChangeListener get() = pageListenerLazy.value

    /**
     * All four done flags must be true before initCompleted is set; buildStateString reads them in
     * a fixed order.
     */
    private val authDone = AtomicBoolean(false)
    private val remoteConfigDone = AtomicBoolean(false)
    private val pushTokenDone = AtomicBoolean(false)
    private val metricIdDone = AtomicBoolean(false)

    private val pushTokenInProgress = AtomicBoolean(false)

    /**
     * Set in onCreate only when AuthRepository reports a first start; it doubles the timeout and
     * sends the hand-off through onboarding.
     */
    private val timeoutDoubled = AtomicBoolean(false)

    /**
     * Started flags block overlapping runs; each is cleared when its run ends, whether it
     * succeeded or not, so a later tick can retry.
     */
    private val initStarted = AtomicBoolean(false)
    private val authStarted = AtomicBoolean(false)

    private val remoteConfigStarted = AtomicBoolean(false)
    private val metricIdStarted = AtomicBoolean(false)
    /**
     * Counts finished or failed remote config attempts, including failures counted by
     * ErrorHandler.
     */
    private val retryCount = AtomicInteger(0)

    /**
     * initCompleted ends the per-tick retries; liveInfoStarted makes the hand-off after it happen
     * once.
     */
    val initCompleted = AtomicBoolean(false)
    val liveInfoStarted = AtomicBoolean(false)

    private val exceptionHandler = ErrorHandler(this)

    /**
     * Launches the fetch without waiting, so startInit returns first and remoteConfigDone is seen
     * on a later tick. Example: retryCount 0, the fetch fails and it becomes 1; the next tick
     * fetches again and it becomes 2; the tick after sees 2 > 1 and marks the step done without
     * fetching. A failing config therefore costs at most two fetches and never blocks init.
     */
    private fun initRemoteConfig() {
        if (remoteConfigStarted.get() || remoteConfigDone.get()) {
            return
        }
        remoteConfigStarted.set(true)
        if (retryCount.get() > 1) {
            remoteConfigDone.set(true)
            return
        }
        lifecycleScope.launch(Dispatchers.IO + exceptionHandler + CoroutineName("RemoteConfig")) {
            // Without the services isPmsAvailable checks, there is nothing to fetch, so the step
            // counts as done.
            val isPmsAvailable = createConfigClient().isPmsAvailable(applicationContext)
            if (!isPmsAvailable) {
                remoteConfigDone.set(true)
            } else {
                val authRepository = AuthRepository()
                val status = authRepository.fetchRemoteConfig()
                remoteConfigDone.set(status)
            }
            retryCount.getAndIncrement()
            remoteConfigStarted.set(false)
        }
    }

    private fun createTimer() {
        // 40_000 ms normally; shl 1 gives 80_000 ms on first start.
        var millisec: Long = 40_000
        if (timeoutDoubled.get()) {
            millisec = millisec shl 1
        }
        countdownTimer = InitTimer(millisec, this)
    }

    class PageChangeListener(private val activity: SplashActivity) :
        ViewPager2.OnPageChangeCallback() {

        /**
         * Page 2 gets the subscribe text; every other page shows the next label.
         */
        override fun onPageSelected(position: Int) {
            super.onPageSelected(position)
            activity.currentPage = activity.viewPager?.currentItem ?: activity.currentPage
            if (activity.currentPage == 2) {
                activity.binding.btnView.text = activity.resources.getText(R.string.textButtonSub)
            } else {
                activity.binding.btnView.text = activity.resources.getText(R.string.next)
            }
        }
    }


    class ErrorHandler(val activity: SplashActivity) : CoroutineExceptionHandler,
        AbstractCoroutineContextElement(CoroutineExceptionHandler) {

        /**
         * For the RemoteConfig coroutine, the failure counts as an attempt and its started flag is
         * cleared, because the exception skips the coroutine's own bookkeeping after the fetch.
         * Other coroutines are only reported.
         */
        override fun handleException(context: CoroutineContext, exception: Throwable) {
            val coroutinerName = context.get(CoroutineName.Key)?.name
            if (coroutinerName == "RemoteConfig") {
                activity.retryCount.getAndIncrement()
                activity.remoteConfigStarted.set(false)
            }
            activity.reportErrorTo(exception, coroutinerName)
        }
    }

    class InitTimer(millisInFuture: Long, private val activity: SplashActivity) :
        CountDownTimer(millisInFuture, 1_000) {

        /**
         * Timeout path: stops init and leaves for NoEthernetActivity with the current intent and
         * any extras already put on it. onHttpError also calls this directly.
         */
        override fun onFinish() {
            activity.initJob?.cancel("TimeOutInit")
            activity.initJob = null
            activity.launchActivity(activity.intent, NoEthernetActivity::class.java)
        }

        override fun onTick(millisUntilFinished: Long) {
            // startInit ignores calls while a run is active, so calling it on every tick only
            // starts a new run after the previous one ended.
            if (!activity.initCompleted.get()) {
                activity.startInit()
                return
            }
            activity.initJob?.cancel("SuccessInit")
            activity.initJob = null

            // Hand-off already happened, for example when onStart restarted the timer while
            // onboarding is visible; only the timer is stopped, so onboarding is not added a
            // second time.
            if (activity.liveInfoStarted.get()) {
                activity.stopTimer()
                return
            }

            activity.liveInfoStarted.set(true)
            activity
                .stopTimer()

            // This scope is not tied to lifecycleScope, so the live-info push is not cancelled
            // when this activity finishes.
            val scope = CoroutineScope(
                Dispatchers.IO + activity.exceptionHandler + CoroutineName("InitLiveInfoPush")
            )

            scope.launch {
                val pmsAvailable = activity.createConfigClient().isPmsAvailable(activity.applicationContext)
                if (pmsAvailable) {
                    val authRepository = AuthRepository()
                    authRepository.liveInfoPush()
                }
            }

            // timeoutDoubled is set only on the first start. That case goes through onboarding
            // before MainActivity.
            if (activity.timeoutDoubled.get()) {
                activity.showOnBoarding()
            } else {
                activity.launchActivity(activity.intent, MainActivity::class.java)
            }
        }
    }

    private fun startTimer() {
        // Cancels any running timer first so at most one exists; the new one reads timeoutDoubled
        // when it is created.
        stopTimer()
        createTimer()
        countdownTimer?.start()
    }

    private fun stopTimer() {
        countdownTimer?.cancel()
        countdownTimer = null
    }

    /**
     * Lets content draw beneath transparent status and navigation bars.
     */
    private fun hideSystemBars() {
        val window: Window = window;
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS)
        window.addFlags(WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS)
        val transparent = ContextCompat.getColor(this, android.R.color.transparent)
        window.statusBarColor = transparent
        window.navigationBarColor = transparent
    }

    private fun showOnBoarding() {
        // Adds the onboarding layout on top of the current content instead of replacing it.
        binding = TrainingLayoutBinding.inflate(layoutInflater)
        window.addContentView(
            binding.root,
            ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
        )

        viewPager = binding.viewPager
        // Swiping is disabled, so the button is the only way to change pages.
        viewPager?.isUserInputEnabled = false

        val vPager = viewPager
        if (vPager!!.adapter == null) {
            vPager.adapter = SlideAdapter()
        } else {
            vPager.refreshDrawableState()
        }
        vPager.registerOnPageChangeCallback(pageListener)

        val slideButton = binding.btnView
        slideButton.setOnSafeClickListener(300) {
            // A tap on page 2 ends onboarding and opens MainActivity; any other tap moves one page
            // forward from the pager's current item.
            if (currentPage == 2) {
                logger.sendClickStat(true)
                viewPager?.unregisterOnPageChangeCallback(pageListener)
                launchActivity(intent, MainActivity::class.java)
            } else {
                currentPage = viewPager?.currentItem ?: currentPage
                currentPage++
                viewPager?.setCurrentItem(currentPage, true)
            }
        }
        slideButton.text = slideButton.resources.getText(R.string.next)
        // Called without an argument when onboarding is shown, and with true when the last page is
        // confirmed.
        logger.sendClickStat()
    }

    /**
     * Does nothing for a null message or a finishing or destroyed activity; any exception while
     * showing is ignored. noInternet selects the long duration.
     */
    private fun showSnackbar(message: String?, noInternet: Boolean) {
        message ?: return
        if (isFinishing) return
        if (isDestroyed) return

        try {
            window?.decorView
                ?.findViewById<View>(android.R.id.content)
                ?.let {
                    Snackbar.make(
                        it,
                        message,
                        if (noInternet) Snackbar.LENGTH_LONG else Snackbar.LENGTH_SHORT
                    ).show()
                }
        } catch (_: Exception) { }
    }

    /**
     * Gets a token from handleBillingInApp and passes it to identify, whose Boolean result becomes
     * authDone. On an exception authDone stays false and onFailure stores the message and state on
     * the intent; the started flag is cleared either way so a later tick retries.
     */
    private suspend fun requestAuth() {
        if (authStarted.get() || authDone.get()) {
            return
        }
        authStarted.set(true)
        withContext(Dispatchers.IO) {
            try {
               val billingClient = BonusBadSubs()
                val token = billingClient.handleBillingInApp(baseContext)
                authDone.set(authService.identify(this@SplashActivity, baseContext, token))
            } catch (e: Exception) {
                authDone.set(false)
                onFailure(e)
            }
            authStarted.set(false)
        }
    }

    private fun reportErrorTo(e: Throwable, coroutineName: String?) {
        // Sends the throwable to Sentry at INFO level, tagged with the coroutine name when there
        // is one.
        Sentry.captureException(e) { scope ->
            addScopeTags(coroutineName, scope)
        }
    }

    private fun addScopeTags(coroutineName: String?, scope: IScope) {
        if (coroutineName != null) {
            scope.setTag("coroutineName", coroutineName)
        }
        scope.level = SentryLevel.INFO
    }

    private fun createConfigClient(): MobileServicesUseCase {
        return MobileServicesUseCase()
    }

    /**
     * If getMetricId throws, the done flag stays false, the started flag is still cleared and the
     * exception reaches startInit.
     */
    private suspend fun loadAppMetricId() {
        if (metricIdStarted.get() || metricIdDone.get()) {
            return
        }
        metricIdStarted.set(true)
        try {
            logger.getMetricId()
            metricIdDone.set(true)
        } finally {
            metricIdStarted.set(false)
        }
    }

    /**
     * Marked done even when isPmsAvailable is false, so this step does not hold up init on devices
     * without those services.
     */
    private suspend fun initPushToken() {
        if (pushTokenInProgress.get() || pushTokenDone.get()) {
            return
        }
        pushTokenInProgress.set(true)
        try {
            val isPmsAvailable = createConfigClient().isPmsAvailable(applicationContext)
            if (isPmsAvailable) {
                val pushTokenClient = PushTokenUseCase()
                pushTokenClient.getPushToken()
            }
            pushTokenDone.set(true)
        } finally {
            pushTokenInProgress.set(false)
        }
    }

     /**
      * One character per flag, in the order remote config, push token, metric id, auth; put on the
      * intent with errors and printed after each init run.
      */
     fun buildStateString(): String {
        return remoteConfigDone.get().toInt().toString() +
                pushTokenDone.get().toInt() +
                metricIdDone.get().toInt() +
                authDone.get().toInt()
    }

    /**
     * Reuses the given intent, so extras set by onFailure or onHttpError reach the started
     * activity; the flags clear the task and finish closes this screen, so it cannot be returned
     * to.
     */
    fun launchActivity(intent: Intent, activityClass: Class<*>) {
        intent.setFlags(
            Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK or
                    Intent.FLAG_ACTIVITY_CLEAR_TOP or Intent.FLAG_ACTIVITY_SINGLE_TOP
        )
        intent.setClass(this, activityClass)
        startActivity(intent)
        overridePendingTransition(R.anim.alpha_in, R.anim.alpha_out)
        finish()
    }

    /**
     * Switches to the UI thread before showing the error code and storing the message and state.
     * It then calls onFinish directly to take the timeout path at once.
     */
    override fun onHttpError(code: Int, errorMessage: String?) = runOnUiThread {
        if (isFinishing) return@runOnUiThread
        if (isDestroyed) return@runOnUiThread
        showSnackbar("Error HTTP$code", false)
        if (errorMessage != null) {
            intent.putExtra("http", errorMessage)
        }
        intent.putExtra("state", buildStateString())
        countdownTimer?.onFinish()
    }

    /**
     * Only records the message and state on the intent; leaving the screen is left to the timer.
     */
    override fun onFailure(t: Throwable) {
        if (isFinishing) return
        if (isDestroyed) return
        if (t.message != null) {
            intent.putExtra("eMessage", t.message)
        }
        intent.putExtra("state", buildStateString())
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        hideSystemBars()
        lifecycleScope.launch(Dispatchers.Main + CoroutineName("MCreate") + exceptionHandler) {
            // Stores the first install time in seconds and raises the server time to at least that
            // value.
            MainViewModel.setCachedTime(this@SplashActivity.getFirstInstallTime().millisToSeconds())
            if (MainViewModel.getServerTime() < MainViewModel.getCachedTime()) {
                MainViewModel.setServerTime(MainViewModel.getCachedTime())
            }
            val authRepository = AuthRepository()
            if (authRepository.isFirstStart()) {
                timeoutDoubled.set(true)
                // The first-launch broadcast goes only to the installer, so the referrer is read here.
                InstallReceiver().onReceive(applicationContext, Intent(Intent.ACTION_PACKAGE_FIRST_LAUNCH))
                // If onStart already started a 40-second timer, it is restarted so the doubled
                // timeout applies; otherwise onStart builds it with the flag already set.
                if (countdownTimer != null) {
                    startTimer()
                }
            }
        }
    }

    override fun onStart() {
        super.onStart()
        startTimer()
        overridePendingTransition(R.anim.alpha_in, R.anim.alpha_out)
    }

    override fun onStop() {
        super.onStop()
        // The timer stops while the screen is not visible, and onStart restarts it with the full
        // duration.
        stopTimer()
        overridePendingTransition(R.anim.alpha_in, R.anim.alpha_out)
    }

    /**
     * Runs the four steps in sequence on the main thread, each returning early when running or
     * done. initCompleted becomes true only when every done flag is set; otherwise the next tick
     * calls this again. initStarted is cleared in finally so a failed or cancelled run can be
     * retried, and exceptions are rethrown to ErrorHandler.
     */
    fun startInit() {
        if (initStarted.get()) {
            return
        }
        initStarted.set(true)
        initJob =
            lifecycleScope.launch(
                Dispatchers.Main + exceptionHandler + CoroutineName("DoOpInit")
            ) {
                try {
                    loadAppMetricId()
                    initPushToken()
                    initRemoteConfig()
                    requestAuth()
                    if (remoteConfigDone.get() &&
                        pushTokenDone.get() &&
                        metricIdDone.get() &&
                        authDone.get()
                    ) {
                        initCompleted.set(true)
                    }
                    println(buildStateString())
                } catch (e: Exception) {
                    println(buildStateString())
                    throw e
                } finally {
                    initStarted.set(false)
                }
            }
    }
}
