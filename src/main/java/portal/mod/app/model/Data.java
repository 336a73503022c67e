/*
 * Gson model of the initial request's answer, with one field per top-level JSON key. getDefault
 * builds the same shape by hand; unlike it, a parsed answer leaves any key the server omits null,
 * since none of these fields has an initializer.
 */
package portal.mod.app.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

/**
 * The answer of the initial request: everything the screens show, and the ads and analytics config.
 */
public class Data {

    @SerializedName("config")
    @Expose
    private Config config;

    @SerializedName("main_extension")
    @Expose
    private MainExtension mainExtension;

    @SerializedName("recommended_apps")
    @Expose
    private List<RecommendedApp> recommendedApps;

    @SerializedName("bonus_extensions")
    @Expose
    private BonusExtensions bonusExtensions;

    @SerializedName("help_text")
    @Expose
    private String helpText;

    /**
     * Stored before the server answers: no keys, empty lists and no delay, so readers meet no null.
     * It has no bonus extensions, which hides the bonus button.
     */
    public static Data getDefault() {
        // Zero delay, and ads and analytics sections whose keys stay null.
        Config config = new Config();
        config.setAppStartDelay(0L);
        config.setAppodeal(new Appodeal());
        config.setAppmetrica(new Appmetrica());

        Data data = new Data();
        data.config = config;
        // An empty extension gets an empty description and image list from its own initializers,
        // but its title and file stay null.
        data.mainExtension = new MainExtension();
        data.recommendedApps = new ArrayList<>();
        data.helpText = "";
        return data;
    }

    public Config getConfig() {
        return config;
    }

    public MainExtension getMainExtension() {
        return mainExtension;
    }

    public List<RecommendedApp> getRecommendedApps() {
        return recommendedApps;
    }

    /**
     * Null when the server sends none.
     */
    public BonusExtensions getBonusExtensions() {
        return bonusExtensions;
    }

    public String getHelpText() {
        return helpText;
    }
}
