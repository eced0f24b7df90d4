/*
 * Requests the AppMetrica device ID; the result arrives later through DeviceIdListener, which
 * saves it and syncs.
 */
package com.pelrorex.insider.ui.activities.prediction.viewModels

import com.yandex.metrica.YandexMetrica

private fun com.pelrorex.insider.ui.activities.prediction.viewModels.MainViewModel.initAppMetricaDeviceId() {
    YandexMetrica.requestAppMetricaDeviceID(DeviceIdListener(this))
}
