/*
 * Sets the locale-specific configuration when the activity's context is attached, and passes
 * configuration changes through LocaleHelper before the superclass handles them. It also exposes
 * one lazily created MetricsUseCase as logger.
 */
package com.pelrorex.insider.ui.activities

import android.content.Context
import android.content.res.Configuration
import androidx.appcompat.app.AppCompatActivity
import app.messaging.MetricsUseCase
import app.util.LocaleHelper

abstract class BaseActivity : AppCompatActivity() {

    private val lazyState : MetricsUseCase by lazy { MetricsUseCase() }

    /**
     * Every access returns the same instance, which is created on first use.
     */
    val logger get() = lazyState

    @Suppress("DEPRECATION")
    override fun applyOverrideConfiguration(overrideConfiguration: Configuration?) {
        super.applyOverrideConfiguration(overrideConfiguration)
    }

    override fun attachBaseContext(newBase: Context) {
        super.attachBaseContext(newBase)
        applyOverrideConfiguration(LocaleHelper.createLocalizedConfiguration(newBase))
    }

    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(LocaleHelper.normalizeConfiguration(newConfig))
    }
}
