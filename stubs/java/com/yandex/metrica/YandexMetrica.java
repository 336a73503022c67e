/*
 * Stand-in for the AppMetrica analytics SDK, which no registry here serves. It sends nothing: once
 * activated it logs each reported event.
 */
package com.yandex.metrica;

import android.app.Application;
import android.content.Context;
import android.util.Log;

public class YandexMetrica {

    private static final String TAG = "YandexMetrica";

    private static YandexMetricaConfig activeConfig;

    public static void activate(Context context, YandexMetricaConfig config) {
        activeConfig = config;
    }

    /**
     * Empty in this stub, while the real SDK then tracks activity sessions by itself.
     */
    public static void enableActivityAutoTracking(Application application) {
    }

    public static void reportEvent(String event) {
        if (activeConfig != null) {
            Log.d(TAG, "reportEvent " + event);
        }
    }
}
