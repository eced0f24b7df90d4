// Stand-in for AppMetrica's com.yandex.metrica.AppMetricaDeviceIDListener (com.yandex.metrica is not served here).
package com.yandex.metrica;

public interface AppMetricaDeviceIDListener {
    void onLoaded(String deviceId);

    void onError(Reason reason);

    enum Reason { UNKNOWN, NETWORK, INVALID_RESPONSE }
}
