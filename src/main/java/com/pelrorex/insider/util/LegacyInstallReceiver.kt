package com.pelrorex.insider.util

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.net.Uri

import ec.Analytics

import java.net.URLDecoder

import mb.PrefUtil

import org.json.JSONObject

/**
 * This class is a BroadcastReceiver responsible for collecting referrer attribution data.
 */
class LegacyInstallReceiver : BroadcastReceiver() {

    /**
     * Parses the vendor referrer string and extracts specific query parameters.
     *
     * @param referrer The vendor referrer string.
     * @return JSONObject containing the extracted query parameters, or null if none was found.
     */
    private fun parseVendorReferrer(referrer: String): JSONObject? {
        // Same defaults as in InstallReceiver: missing utm keys keep "2".
        val data = JSONObject()
            .put("type", 2)
            .put("referrer", referrer)
            .put("utm_source", "2")
            .put("utm_medium", "2")
            .put("utm_campaign", "2")
        var found = false
        // A malformed escape sequence yields null, so the raw string is still stored by
        // onReceive.
        val decoded = try {
            URLDecoder.decode("http://dummy/?$referrer", "UTF-8")
        } catch (e: IllegalArgumentException) {
            return null
        }
        Uri.parse(decoded)?.run {
            queryParameterNames.forEach {
                when (it) {
                    "utm_source", "utm_medium", "utm_campaign" -> {
                        found = true
                        data.remove(it)
                        data.put(it, getQueryParameter(it))
                    }
                }
            }
        }
        return if (found) data else null
    }

    /**
     * The onReceive() method of the BroadcastReceiver is called when the broadcast is received.
     * It extracts the vendor referrer from the intent and performs necessary actions based on the received data.
     *
     * @param context The context in which the receiver is running.
     * @param intent The intent being received.
     */
    override fun onReceive(context: Context, intent: Intent) {
        when (intent.action) {
            "com.android.vending.INSTALL_REFERRER" -> {
                // Without a "referrer" extra, nothing is logged or stored.
                intent.getStringExtra("referrer")?.let {
                    val appContext = context.applicationContext
                    val prefUtil = PrefUtil.getInstance(appContext)
                    // Logged before parsing, so the event is recorded even if parsing throws.
                    val ad = JSONObject()
                        .put("google_referrer_vending", it)
                    Analytics.logEvent("install", ad)
                    parseVendorReferrer(it)
                        ?.run {
                            prefUtil
                                .putString(
                                    "referrer_vending",
                                    this.toString()
                                )
                        }
                    // The raw string is stored whether or not utm keys were found.
                    prefUtil.putString("referrerDataVending", it)
                }
            }
        }
    }
}
