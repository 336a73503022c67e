/*
 * Gson model of the analytics section; its only field is the key, which stays null when the JSON
 * leaves it out.
 */
package portal.mod.app.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Analytics config. Without a key AppMetricaHelper stays off.
 */
public class Appmetrica {

    @SerializedName("key")
    @Expose
    private String key;

    public String getKey() {
        return key;
    }
}
