/*
 * Sets up the application process and holds process-wide state in the companion object. onCreate
 * skips all setup in the process that ProcessNameResolver detects; otherwise it resolves a device
 * id, starts Sentry with that id, registers for process lifecycle events, starts Koin and then
 * initialises the analytics and attribution helpers. The companion holds flows that other code
 * reads or writes: expiry, flag, code, a pending value and an event stream. It also holds
 * language, country and locale values that are resolved lazily and cached. Foreground and
 * background transitions are written to the session store on a background thread.
 */
package com.pelrorex.insider

import analytics.AnalyticsLogger
import android.annotation.SuppressLint
import android.content.Context
import android.content.res.Configuration
import android.provider.Settings
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.ProcessLifecycleOwner
import base.BaseApplication
import app.di2.AppModules
import di.CoreModules
import io.sentry.Sentry
import io.sentry.android.core.SentryAndroid
import io.sentry.android.fragment.FragmentLifecycleIntegration
import io.sentry.protocol.User
import java.time.Instant
import java.util.Locale
import java.util.UUID
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.channels.BufferOverflow
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.launch
import app.messaging.AppsFlyerUseCase
import app.messaging.FaceBookUseCase
import org.koin.android.ext.koin.androidContext
import org.koin.core.context.startKoin
import org.koin.java.KoinJavaComponent
import app.usecase.LocaleHelper
import app.usecase.ProcessNameResolver
import app.usecase.SessionUseCase
import app.util.LocaleHelper as LocaleUtils

class MyApp : BaseApplication(), LifecycleEventObserver, androidx.work.Configuration.Provider {


    private val preferences = SessionUseCase()
    private val configTracker = LocaleHelper()


    companion object {
        // Set in onCreate before Sentry is configured; reading it earlier throws.
        lateinit var uuid: String
        @Volatile
        private var storedToken: String? = null
        private val expiryTimeState = MutableStateFlow(value = 0L)
        val expiryTimeFlow: StateFlow<Long> = expiryTimeState
        private val flagState = MutableStateFlow(false)
        private val flagFlow: StateFlow<Boolean> = flagState
        private val codeState = MutableStateFlow(404)
        private val codeFlow: StateFlow<Int> = codeState
        // There is no replay, and the 5-slot buffer drops the oldest entry when full, so tryEmit
        // never suspends and subscribers that arrive late miss earlier events. Each Triple carries
        // either a code or a message, plus the flag.
        private val eventFlow = MutableSharedFlow<Triple<Int?, Boolean, String?>>(
            extraBufferCapacity = 5,
            onBufferOverflow = BufferOverflow.DROP_OLDEST
        )
        private val pendingState = MutableStateFlow<Long?>(null)

        @Volatile
        private var languageCode: String = "default"
        @Volatile
        private var locale: Locale = Locale.ROOT
        @Volatile
        private var countryCode: String = "default"

        // Thread-safe emit with nullable data
        fun emitCode(code: Int, flag: Boolean = false) {
            eventFlow.tryEmit(Triple(code, flag, null))
        }

        fun emitMessage(
            message: String?,
            flag: Boolean = false
        ) {
            // A null message is dropped and nothing is emitted.
            message ?: return

            eventFlow.tryEmit(Triple(null, flag, message))
        }

        fun updateFlag(flag: Boolean): Boolean {
            // tryEmit on a MutableStateFlow always succeeds, and collectors are not notified when
            // the value equals the current one.
            return flagState.tryEmit(flag)
        }

        fun updateCode(code: Int): Boolean {
            return codeState.tryEmit(code)
        }

        fun updateExpiry(expiry: Long): Boolean {
            return expiryTimeState.tryEmit(expiry)
        }

        fun getCountryOrDefault(): String {
            // "default" means unresolved: the first read caches the system locale string until
            // setCountryCode replaces it.
            if (countryCode == "default") countryCode = LocaleUtils.getSystemLocaleString()
            return countryCode
        }

        val countryOrDefault: String @JvmName("countryOrDefault") get() = getCountryOrDefault()

        fun setCountryCode(code: String) {
            countryCode = code
        }

        fun getLanguageOrDefault(): String {
            // A stored token, when present, takes priority over the system language as the cached
            // code.
            if (languageCode == "default" && storedToken != null) languageCode = storedToken!!
            else if (languageCode == "default")
                languageCode = LocaleUtils.getSystemLanguage()
            return languageCode
        }

        val languageOrDefault: String @JvmName("languageOrDefault") get() = getLanguageOrDefault()

        fun setLanguageCode(code: String) {
            languageCode = code
        }

        fun getLocaleOrDefault(): Locale {
            if (locale == Locale.ROOT)
                // Locale.ROOT means unresolved, so a locale is built from the language code once
                // and then cached.
                locale = Locale(getLanguageOrDefault())
            return locale

        }

        fun setLocale(value: Locale) {
            locale = value
        }

        fun getFlag(): Boolean {
            return flagState.value
        }

        fun getStoredToken(): String? {
            return storedToken
        }

        fun setStoredToken(token: String?) {
            storedToken = token
        }

        // Events
        val EventFlow: SharedFlow<Triple<Int?, Boolean, String?>>
            get() = eventFlow

        // Returned as mutable so that callers can write the pending value; it starts as null.
        fun getPendingStateFlow(): MutableSharedFlow<Long?> {
            return pendingState
        }

        fun getCodeStateFlow(): StateFlow<Int> {
            return codeFlow
        }

        // Convenience for checks
        fun hasValidExpiry() = expiryTimeState.value > Instant.now().epochSecond

        // One tick per second for the countdowns and sale-expiry checks of the pay screens.
        fun timerFlow(): Flow<Long> = flow {
            // A cold flow: each collector runs its own loop, which ends when that collector is
            // cancelled during delay.
            while (true) {
                emit(System.currentTimeMillis())
                delay(1000L)
            }
        }

        private fun configureSentry(
            app: MyApp,
            options: io.sentry.android.core.SentryAndroidOptions
        ) {
            options.addIntegration(
                FragmentLifecycleIntegration(
                    app,
                    enableFragmentLifecycleBreadcrumbs = true,
                    enableAutoFragmentLifecycleTracing = true
                )
            )
            options.setTag("AppStore", "google")
            options.setTag("Flavor", "siGoogleProduction")

            // Reads uuid, so it must run after onCreate has assigned it.
            options.setTag(
                "DeviceId",
                uuid
            )
        }
    }

    @SuppressLint("HardwareIds")
    private fun resolveDeviceId(): String = try {
        // If ANDROID_ID is null, toString turns it into the text "null" and no exception is
        // thrown.
        Settings.Secure.getString(contentResolver, Settings.Secure.ANDROID_ID).toString()
    } catch (e: Exception) {
        e.printStackTrace()
        // The fallback is random, so it differs on every launch.
        UUID.randomUUID().toString()
    }


    override fun onStateChanged(source: LifecycleOwner, event: Lifecycle.Event) {
        if (event == Lifecycle.Event.ON_START || event == Lifecycle.Event.ON_STOP)
            // Each start or stop of the whole process launches its own IO coroutine that records
            // the timestamp, with ON_STOP marked as a quit.
            CoroutineScope(Dispatchers.IO).launch {
                val currentTimestamp = Instant.now().epochSecond
                val isQuit = event == Lifecycle.Event.ON_STOP
                preferences.addEventSession(currentTimestamp, isQuit)

            }

    }

    override val workManagerConfiguration: androidx.work.Configuration
        get() = androidx.work.Configuration.Builder()
            .setMinimumLoggingLevel(android.util.Log.INFO)
            .build()


    override fun createConfigurationContext(overrideConfiguration: Configuration): Context {
        // Configuration overrides and changes both go through configTracker, so it tracks the
        // latest locale settings.
        configTracker.updateFromConfiguration(overrideConfiguration)
        return super.createConfigurationContext(overrideConfiguration)
    }

    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        configTracker.updateFromConfiguration(newConfig)
    }

    override fun onCreate() {
        super.onCreate()
        // In that process uuid is never set and none of the setup below runs.
        if (ProcessNameResolver().isMetricaProcess(this)) return
        uuid = resolveDeviceId()

        SentryAndroid.init(this) { options ->
            configureSentry(this, options)
        }
        val user = User()
        user.id = uuid

        Sentry.setUser(user)
        ProcessLifecycleOwner.get().lifecycle.addObserver(this)
        // Koin must be started before KoinJavaComponent.get below can resolve AnalyticsLogger.
        startKoin {
            // inject Android context
            androidContext(this@MyApp)
            // use modules
            modules(CoreModules.getCoreModules() + AppModules.getModules())
        }

        val logger = KoinJavaComponent.get<AnalyticsLogger>(AnalyticsLogger::class.java)
        logger.init(this)
        AppsFlyerUseCase().init(this)
        FaceBookUseCase().initOnCreateApp(this)
        configTracker.resetToDefault()
    }
}
