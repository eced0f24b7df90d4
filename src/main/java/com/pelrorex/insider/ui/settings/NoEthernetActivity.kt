/*
 * Shows a screen with reload, ping and support buttons and keeps it in step with a
 * NetworkViewModel. In onStart the activity starts monitoring, binds itself, observes the ping
 * text and the reload-enabled state, and pings once; onStop undoes each of these steps. Click
 * listeners exist only between onResume and onPause, so taps act only while the screen is in the
 * foreground. Reload restarts the flow at SplashActivity.
 */
package com.pelrorex.insider.ui.settings

import android.os.Bundle
import android.view.View
import android.widget.FrameLayout
import android.widget.TextView
import androidx.lifecycle.Observer
import com.pelrorex.insider.R
import com.pelrorex.insider.ui.activities.BaseActivity
import com.pelrorex.insider.ui.activities.SplashActivity
import app.webview.setOnSafeClickListener
import network.NetworkViewModel

class NoEthernetActivity : BaseActivity() {

    private var reloadButton: FrameLayout? = null
    private var pingGoogleButton: FrameLayout? = null
    private var supportButton: FrameLayout? = null
    private var pingGoogleText: TextView? = null

    /**
     * Lazy, so the view model is first built in onStart, after the activity exists.
     */
    private val viewModel: NetworkViewModel by lazy { NetworkViewModel.create(this) }

    /**
     * A null value clears the label to an empty string.
     */
    private val pingTextObserver: Observer<String> = Observer { text -> pingGoogleText?.text = text ?: "" }
    private val enabledObserver: Observer<Boolean> = Observer { enabled ->
        val btn = reloadButton ?: return@Observer
        // A null value leaves the button's current enabled state unchanged.
        btn.isEnabled = enabled ?: btn.isEnabled
    }
    // Status updates are observed but not shown.
    private val statusObserver: Observer<Boolean> = Observer { _ -> }

    private fun navigateToSplash() {
        // Reuses this activity's own intent, pointed at SplashActivity, so its extras carry over;
        // finish then drops this screen from the back stack.
        startActivity(intent.setClass(baseContext, SplashActivity::class.java))
        overridePendingTransition(R.anim.alpha_in, R.anim.alpha_out)
        finish()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.no_ethernet_layout)
        reloadButton = findViewById<FrameLayout>(R.id.btn_reload)
        pingGoogleButton = findViewById<FrameLayout>(R.id.btn_ping_google)
        supportButton = findViewById<FrameLayout>(R.id.btn_support)
        pingGoogleText = findViewById<TextView>(R.id.tvPingGoogle)
    }

    override fun onPause() {
        super.onPause()
        // Detach ALL click listeners registered in onResume.
        reloadButton?.setOnClickListener(null)
        pingGoogleButton?.setOnClickListener(null)
        supportButton?.setOnClickListener(null)
    }

    override fun onResume() {
        super.onResume()
        reloadButton?.setOnSafeClickListener { navigateToSplash() }
        pingGoogleButton?.setOnSafeClickListener { viewModel.pingGoogle() }
        supportButton?.setOnSafeClickListener {
            viewModel.openSupport(this, intent)
        }
    }

    override fun onStart() {
        super.onStart()
        viewModel.startMonitoring()
        viewModel.bindActivity(this)
        viewModel.pingText().observe(this, pingTextObserver)
        viewModel.reloadEnabled().observe(this, enabledObserver)
        // status() may be null, in which case nothing is observed here or removed in onStop.
        viewModel.status()?.observe(this, statusObserver)
        // Initial ping when the screen becomes visible.
        viewModel.pingGoogle()
    }

    override fun onStop() {
        super.onStop()
        viewModel.stopMonitoring()
        viewModel.pingText().removeObserver(pingTextObserver)
        viewModel.reloadEnabled().removeObserver(enabledObserver)
        viewModel.status()?.removeObserver(statusObserver)
    }
}
