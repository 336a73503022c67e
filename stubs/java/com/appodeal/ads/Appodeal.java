/*
 * Stand-in for the Appodeal ad SDK, which no registry here serves. It never has an ad loaded and
 * shows none, so every button action runs at once; it only logs what the app asks of it.
 */
package com.appodeal.ads;

import android.app.Activity;
import android.content.Context;
import android.util.Log;

public class Appodeal {

    private static final String TAG = "Appodeal";

    public static void disableNetwork(Context context, String network) {
        Log.d(TAG, "disableNetwork " + network);
    }

    public static void setMrecViewId(int id) {
    }

    /**
     * The key and consent are ignored in this stub, while the real SDK starts loading ads with
     * them.
     */
    public static void initialize(Activity activity, String key, int types, boolean consent) {
        Log.d(TAG, "initialize " + types);
    }

    public static void show(Activity activity, int types, String placement) {
        Log.d(TAG, "show " + placement);
    }

    public static boolean isLoaded(int types) {
        return false;
    }
}
