/*
 * Gson model of one entry of the recommended_apps list; the three strings have no initializers, so
 * each stays null when its key is missing.
 */
package portal.mod.app.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class RecommendedApp {

    @SerializedName("title")
    @Expose
    private String title;

    /**
     * The app's store page.
     */
    @SerializedName("url")
    @Expose
    private String url;

    @SerializedName("thumbnail_url")
    @Expose
    private String thumbnailUrl;

    public String getTitle() {
        return title;
    }

    public String getUrl() {
        return url;
    }

    public String getThumbnailUrl() {
        return thumbnailUrl;
    }
}
