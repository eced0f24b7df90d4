/*
 * Broadcast receiver that records a push event and a minimum version from optional intent extras,
 * then opens the store listing for this app's own package.
 */
package com.pelrorex.insider.util

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import app.push.PushMetricsUseCase
import app.update.UpdateUseCase
import app.usecase.UrlRouter
import app.util2.getIntExtraOrDefault
import java.lang.ref.WeakReference

class OpenMarketService : BroadcastReceiver() {
    override fun onReceive(context: Context?, intent: Intent?) {
        context ?: return
        intent?.let {
            val newVersion = it.getIntExtraOrDefault("version", -1)
            val push = it.getIntExtraOrDefault("push_id", -1)
            // Both extras default to -1, so a missing, zero or negative value is skipped.
            if (push > 0) {
                PushMetricsUseCase().addEventPush(push, 1)
            }
            if (newVersion > 0) {
                UpdateUseCase().setMinVersion(newVersion)
            }
        }

        // Runs even when the intent is null; only a null context stops the receiver.
        UrlRouter().openMarket(context = WeakReference(context), packageName = context.packageName)
    }
}
