/*
 * Gson model of the ads section of the config. The two lists start empty, so a missing JSON array
 * leaves an empty list rather than null, while the key and the init types stay null when absent.
 */
package portal.mod.app.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

/**
 * Ads config. Without a key AdsHelper.init does nothing.
 */
public class Appodeal {

    @SerializedName("key")
    @Expose
    private String key;

    @SerializedName("disabled_networks")
    @Expose
    private List<String> disabledNetworks = new ArrayList<>();

    /**
     * Boxed, so an absent value reads as null rather than 0.
     */
    @SerializedName("init_types")
    @Expose
    private Integer initTypes;

    @SerializedName("placements")
    @Expose
    private List<Placement> placements = new ArrayList<>();

    public String getKey() {
        return key;
    }

    public List<String> getDisabledNetworks() {
        return disabledNetworks;
    }

    public Integer getInitTypes() {
        return initTypes;
    }

    public List<Placement> getPlacements() {
        return placements;
    }
}
