/*
 * Gson model of one ad placement in the ads config's list. Every field is a boxed or reference
 * type, so any key the server leaves out reads as null rather than 0 or an empty string.
 */
package portal.mod.app.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * An ad shown on a screen's event, such as "MainActivity" and "ADS_INSTALL", with a chance from 0
 * to 1.
 */
public class Placement {

    @SerializedName("name")
    @Expose
    private String name;

    @SerializedName("activity")
    @Expose
    private String activity;

    @SerializedName("event")
    @Expose
    private String event;

    /**
     * Boxed Double, so readers must handle null before comparing it with a chance.
     */
    @SerializedName("probability")
    @Expose
    private Double probability;

    @SerializedName("types")
    @Expose
    private Integer types;

    public String getName() {
        return name;
    }

    public String getActivity() {
        return activity;
    }

    public String getEvent() {
        return event;
    }

    public Double getProbability() {
        return probability;
    }

    public Integer getTypes() {
        return types;
    }
}
