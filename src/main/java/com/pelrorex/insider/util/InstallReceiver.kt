package com.pelrorex.insider.util

import android.annotation.SuppressLint
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.net.Uri

import com.android.installreferrer.api.InstallReferrerClient
import com.android.installreferrer.api.InstallReferrerStateListener
import com.android.installreferrer.api.ReferrerDetails

import analytics.AnalyticsLogger
import app.prefs.PreferenceStore

import java.net.URLDecoder

import org.koin.java.KoinJavaComponent

import org.json.JSONObject

/**
 * This class is a BroadcastReceiver responsible for handling the install referrer functionality.
 * It is triggered when the app is installed and launched for the first time.
 * The purpose of this class is to fetch the install referrer data and store it.
 */
class InstallReceiver : BroadcastReceiver() {

    private var referrerClient: InstallReferrerClient? = null


    /**
     * Converts the ReferrerDetails object to a JSONObject.
     *
     * @param details The ReferrerDetails object containing the install referrer data.
     * @return JSONObject representation of the install referrer data.
     */
    @Throws(Exception::class)
    private fun referrerDetailsToJson(details: ReferrerDetails): JSONObject {
        return JSONObject().apply {
            put("install_referrer", details.installReferrer)
            put(
                "referrer_click_timestamp_seconds",
                details.referrerClickTimestampSeconds
            )
            put("install_begin_timestamp_seconds", details.installBeginTimestampSeconds)
            put("google_play_instant", details.googlePlayInstantParam)
        }
    }

    /**
     * Parses the install referrer query string and extracts UTM parameters.
     *
     * @param qString The referrer query string.
     * @return JSONObject containing the extracted UTM parameters, or null if none was found.
     */
    fun parseReferrerQuery(qString: String): JSONObject? {
        // Every utm key starts as "2", so a referrer with only some of them still yields all three
        // keys. "type" and "referrer" are never replaced.
        val data = JSONObject()
            .put("type", 2)
            .put("referrer", qString)
            .put("utm_source", "2")
            .put("utm_medium", "2")
            .put("utm_campaign", "2")
        var found = false
        try {
            // The fixed prefix gives Uri a scheme and host so the referrer parses as a query. It
            // is decoded once before parsing, so "utm_source=a%26b" becomes "utm_source=a&b",
            // giving utm_source "a".
            Uri
                .parse(URLDecoder.decode("http://dummy/?$qString", "UTF-8"))
                ?.run {
                    queryParameterNames.forEach {
                        when (it) {
                            "utm_source", "utm_medium", "utm_campaign" -> {
                                found = true
                                data.remove(it)
                                // With a repeated key, getQueryParameter yields the first value,
                                // and each repeat rewrites the same one.
                                data.put(it, getQueryParameter(it))
                            }
                        }
                    }
                }
        } catch (e: Exception) {
        }
        // Null unless at least one utm key appeared, even if the query had other parameters.
        return if (found) data else null
    }

    /**
     * The onReceive() method of the BroadcastReceiver is called when the broadcast is received.
     * It checks if the intent action is PACKAGE_FIRST_LAUNCH, indicating that the app is launched
     * for the first time after installation. It then initializes the referrerClient.
     *
     * @param context The context in which the receiver is running.
     * @param intent The intent being received.
     */
    override fun onReceive(context: Context, intent: Intent) {
        when (intent.action) {
            Intent.ACTION_PACKAGE_FIRST_LAUNCH -> {
                // A new client is built for each first-launch broadcast and kept in the field for
                // the callback to end.
                referrerClient = InstallReferrerClient.newBuilder(context).build()
                referrerClient?.startConnection(
                    object : InstallReferrerStateListener {

                        // Only OK is handled by name. Every other response code falls into the
                        // else branch.
                        @SuppressLint("SwitchIntDef")
                        override fun onInstallReferrerSetupFinished(responseCode: Int) {
                            when (responseCode) {
                                InstallReferrerClient.InstallReferrerResponse.OK -> {
                                    referrerClient?.installReferrer?.run {
                                        val prefUtil = KoinJavaComponent.get<PreferenceStore>(PreferenceStore::class.java)
                                        // Kept apart from the next try so a failure storing the
                                        // raw details does not skip utm parsing or the event.
                                        try {
                                            val data = referrerDetailsToJson(this)
                                            prefUtil.putUserString(
                                                "referrerData",
                                                data.toString()
                                            )
                                        } catch (e: Exception) {
                                        }

                                        try {
                                            parseReferrerQuery(installReferrer)?.let {
                                                prefUtil.putUserString(
                                                    "referrer_google",
                                                    it.toString()
                                                )
                                            }
                                            // The install event is logged whether or not any utm
                                            // parameters were found.
                                            val ad = JSONObject()
                                                .put(
                                                    "google_referrer",
                                                    this.installReferrer
                                                )
                                            KoinJavaComponent.get<AnalyticsLogger>(AnalyticsLogger::class.java).logEvent("install", ad)
                                        } catch (e: Exception) {
                                        }
                                    }
                                    // Every path through the callback ends the connection,
                                    // including disconnects.
                                    referrerClient?.endConnection()
                                }

                                else -> {
                                    referrerClient?.endConnection()
                                }
                            }
                        }

                        override fun onInstallReferrerServiceDisconnected() {
                            referrerClient?.endConnection()
                        }
                    })
            }
        }
    }
}
