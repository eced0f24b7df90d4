/*
 * Receives the AppMetrica device ID callback for a MainViewModel, logging failures by reason name
 * and saving a loaded ID.
 */
package com.pelrorex.insider.ui.activities.prediction.viewModels

import android.util.Log
import com.yandex.metrica.AppMetricaDeviceIDListener

class DeviceIdListener(private val model: MainViewModel) : AppMetricaDeviceIDListener {
    override fun onError(reason: AppMetricaDeviceIDListener.Reason) {
        Log.e("initAppMetricaDeviceID", reason.name)
    }

    override fun onLoaded(deviceId: String?) {
        if (deviceId != null) {
            // Saved before triggerSyncSettings runs; a null ID changes nothing and triggers no
            // sync.
            model.preferences.metricaDeviceId = deviceId
            model.triggerSyncSettings()
        }
    }
}
