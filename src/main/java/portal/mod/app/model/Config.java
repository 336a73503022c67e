/*
 * Gson model for the app config: the delay before start, the Appodeal ad settings and the
 * AppMetrica settings, each filled from the JSON key named in SerializedName.
 */
package portal.mod.app.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class Config {

    /**
     * The field is a boxed Long, so JSON without this key leaves it null rather than 0.
     */
    @SerializedName("app_start_delay")
    @Expose
    private Long appStartDelay;

    @SerializedName("appodeal")
    @Expose
    private Appodeal appodeal;

    @SerializedName("appmetrica")
    @Expose
    private Appmetrica appmetrica;

    public Long getAppStartDelay() {
        return appStartDelay;
    }

    public void setAppStartDelay(Long appStartDelay) {
        this.appStartDelay = appStartDelay;
    }

    public Appodeal getAppodeal() {
        return appodeal;
    }

    public void setAppodeal(Appodeal appodeal) {
        this.appodeal = appodeal;
    }

    public Appmetrica getAppmetrica() {
        return appmetrica;
    }

    public void setAppmetrica(Appmetrica appmetrica) {
        this.appmetrica = appmetrica;
    }
}
