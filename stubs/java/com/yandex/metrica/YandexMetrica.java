// Stand-in for AppMetrica's com.yandex.metrica.YandexMetrica (com.yandex.metrica is not served here).
// Only the members the app calls. Nothing is sent anywhere: after activate() the reported events and errors
// are kept in memory (getReportedEvents/getReportedErrors), and the device id is made once per install and
// kept in the stand-in's own preferences, as the library keeps its own. Before activate() reports are
// dropped and the device id request fails with UNKNOWN, as the library does when not activated.
package com.yandex.metrica;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.UUID;

public final class YandexMetrica {
    private static Context appContext;
    private static final List<String[]> events = Collections.synchronizedList(new ArrayList<>());
    private static final List<Object[]> errors = Collections.synchronizedList(new ArrayList<>());

    private YandexMetrica() {}

    public static synchronized void activate(Context context, YandexMetricaConfig config) {
        if (config.apiKey == null || config.apiKey.trim().isEmpty())
            throw new IllegalArgumentException("API key is empty");
        appContext = context.getApplicationContext();
    }

    private static synchronized boolean activated() {
        return appContext != null;
    }

    public static void reportEvent(String eventName) {
        reportEvent(eventName, (String) null);
    }

    public static void reportEvent(String eventName, String jsonValue) {
        if (activated()) events.add(new String[]{eventName, jsonValue});
    }

    public static void reportError(String message, Throwable error) {
        if (activated()) errors.add(new Object[]{message, error});
    }

    public static void reportError(String groupIdentifier, String message) {
        if (activated()) errors.add(new Object[]{groupIdentifier, message});
    }

    public static void requestAppMetricaDeviceID(final AppMetricaDeviceIDListener listener) {
        final Context context;
        synchronized (YandexMetrica.class) {
            context = appContext;
        }
        if (context == null) {
            listener.onError(AppMetricaDeviceIDListener.Reason.UNKNOWN);
            return;
        }
        SharedPreferences prefs = context.getSharedPreferences("appmetrica_standin", Context.MODE_PRIVATE);
        String id;
        synchronized (YandexMetrica.class) {
            id = prefs.getString("device_id", null);
            if (id == null) {
                id = UUID.randomUUID().toString().replace("-", "");
                prefs.edit().putString("device_id", id).apply();
            }
        }
        listener.onLoaded(id);
    }

    /** Events reported since activation, as {name, json value or null}. */
    public static List<String[]> getReportedEvents() {
        synchronized (events) {
            return new ArrayList<>(events);
        }
    }

    /** Errors reported since activation, as {message, Throwable}. */
    public static List<Object[]> getReportedErrors() {
        synchronized (errors) {
            return new ArrayList<>(errors);
        }
    }
}
