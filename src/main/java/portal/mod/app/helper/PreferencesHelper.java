/*
 * Keeps string values in one private SharedPreferences file. set writes synchronously with commit,
 * and get returns an empty string for a missing key. The data and GDPR helpers store a
 * Gson-serialized Data object and a consent flag through these two calls.
 */
package portal.mod.app.helper;

import android.content.Context;
import android.content.SharedPreferences;

import com.google.gson.Gson;

import portal.mod.app.model.Data;

public class PreferencesHelper {

    private static final String DB = "";

    private static final String DATA = "data";
    private static final String GDPR = "gdpr";

    public static void set(Context context, String key, String value) {
        SharedPreferences sharedPreferences = context.getSharedPreferences(DB, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.putString(key, value);
        editor.commit();
    }

    public static String get(Context context, String key) {
        SharedPreferences sharedPreferences = context.getSharedPreferences(DB, Context.MODE_PRIVATE);
        return sharedPreferences.getString(key, "");
    }

    public static void setData(Context context, Data data) {
        set(context, DATA, new Gson().toJson(data));
    }

    public static Data getData(Context context) {
        String data = get(context, DATA);
        // When nothing has been saved, the empty string parses to null, so callers must handle a
        // null Data.
        return new Gson().fromJson(data, Data.class);
    }

    public static void setGdpr(Context context) {
        set(context, GDPR, "true");
    }

    public static boolean getGdpr(Context context) {
        // Only the exact string true written by setGdpr counts as consent; a missing key reads as
        // empty and gives false.
        return (get(context, GDPR).equals("true"));
    }
}
