/*
 * Shows an offline screen with three buttons: reload back to the splash screen, a manual
 * reachability check that prints a timestamp with Online or Offline, and a support email whose
 * subject carries version details. While the activity is started, a CountDownTimer polls every
 * three seconds and enables reload only when the connection view model's current value is true.
 * onStart creates the timer and subscribes an observer, and onStop cancels the timer and
 * unsubscribes, so the two must stay paired.
 */
package com.pelrorex.insider.ui.activities.settings

import android.content.Intent
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.os.CountDownTimer
import android.widget.FrameLayout
import android.widget.TextView
import androidx.lifecycle.Observer
import androidx.lifecycle.lifecycleScope
import base.BaseActivity
import com.pelrorex.insider.BuildConfig
import com.pelrorex.insider.R
import com.pelrorex.insider.ui.activities.SplashActivity
import common.Analytics
import common.ConnectionViewModel
import extensions.bindClick
import java.net.InetSocketAddress
import java.net.Socket
import java.time.Instant
import java.time.LocalDateTime
import java.time.ZoneId
import java.time.format.DateTimeFormatter
import java.util.concurrent.TimeUnit
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import kotlinx.coroutines.withTimeoutOrNull

class NoEthernetActivity : BaseActivity() {

    private var countDownTimer: CountDownTimer? = null
    private val connectionViewModel by lazy { ConnectionViewModel(this) }
    /**
     * Does nothing on change; the reload button's state is read by the timer's ticks instead.
     */
    private val connectionObserver = Observer<Boolean> { }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.no_ethernet_layout)
        setupButtons()
    }

    private fun setupButtons() {
        findViewById<FrameLayout>(R.id.btn_reload).bindClick {
            // Reuses this activity's own intent with only its target class changed, so any extras
            // this screen received are passed on to SplashActivity.
            startActivityAndFinish(intent.setClass(baseContext, SplashActivity::class.java))
        }
        findViewById<FrameLayout>(R.id.btn_ping_google).bindClick {
            lifecycleScope.launchWhenCreated {
                lifecycleScope.launch(Dispatchers.Main) {
                    findViewById<TextView>(R.id.tvPingGoogle)?.text = "Process ..."
                    val status = pingGoogle()
                    // Shows device-local time as yyyy-MM-dd HH:mm followed by Online or Offline,
                    // replacing the interim "Process ..." text once the check returns.
                    findViewById<TextView>(R.id.tvPingGoogle)?.text = "${
                        LocalDateTime.ofInstant(
                            Instant.now(),
                            ZoneId.systemDefault()
                        ).format(DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm"))
                    } ${when (status) {
                        true -> "Online"
                        false -> "Offline"
                    }}"
                }
            }
        }
        findViewById<FrameLayout>(R.id.btn_support).bindClick {
            val intent = Intent(Intent.ACTION_SENDTO)
            intent.data = Uri.parse("mailto:")
            intent.putExtra(Intent.EXTRA_EMAIL, arrayOf("help@mail.example"))
            intent.putExtra(
                Intent.EXTRA_SUBJECT,
                "${resources.getString(R.string.supportTitle)} [${buildVersionInfo()}]"
            )
            Analytics.logEvent(
                "1.1.4.41",
                41,
                null,
                partnerName
            )
            // A chooser lets the user pick a mail app; ACTION_SENDTO with a mailto: URI limits the
            // choices to apps that handle email.
            startActivity(
                Intent.createChooser(
                    intent,
                    resources.getString(R.string.supportTitleChooser)
                )
            )
        }
    }

    override fun onStart() {
        super.onStart()
        countDownTimer =
            object :
                CountDownTimer(System.currentTimeMillis(), TimeUnit.SECONDS.toMillis(3)) {
                override fun onTick(millisUntilFinished: Long) {
                    updateButtonState()
                }

                override fun onFinish() {
                }

            }.apply { start() }
        connectionViewModel.observe(this, connectionObserver)
    }

    override fun onStop() {
        super.onStop()
        // Cancelling and clearing lets the next onStart build a fresh timer, and stops ticks from
        // touching views while the activity is stopped.
        countDownTimer?.cancel()
        countDownTimer = null
        connectionViewModel.removeObserver(connectionObserver)
    }

    fun updateButtonState() {
        // A null value counts as offline, so reload stays disabled until the view model reports
        // true.
        findViewById<FrameLayout>(R.id.btn_reload).isEnabled = connectionViewModel.value ?: false
    }

    private fun buildVersionInfo(): String {
        // Joins partner name, OS release and app version with colons, e.g. "acme:14:2.3.1".
        return partnerName + ":" + Build.VERSION.RELEASE + ":" + BuildConfig.VERSION_NAME
    }

    private fun startActivityAndFinish(intent: Intent) {
        startActivity(intent)
        // The fade is applied before finish so this screen leaves the back stack with that
        // transition.
        overridePendingTransition(R.anim.alpha_in, R.anim.alpha_out)
        finish()
    }

    // Reachability check: a TCP connect to port 80, given up after the timeout
    private suspend fun pingGoogle(): Boolean = withContext(Dispatchers.IO) {
        return@withContext try {
            // The result is true only when the block itself returns true; a null from the 3000 ms
            // timeout compares as false, and connect errors, including the 2000 ms socket timeout,
            // are caught below as false.
            withTimeoutOrNull(3000L) {
                val socket = Socket()
                socket.connect(InetSocketAddress("www.google.com", 80), 2000)
                socket.close()
                true
            } == true
        } catch (ignored: Exception) {
            false
        }
    }
}
