/*
 * Gson model of one downloadable extension, also inherited by BonusExtensions. Description and
 * images have initializers, so a missing key gives an empty string or list; title and file stay
 * null when absent.
 */
package portal.mod.app.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

public class MainExtension {

    @SerializedName("title")
    @Expose
    private String title;

    @SerializedName("description")
    @Expose
    private String description = "";

    @SerializedName("images")
    @Expose
    private List<String> images = new ArrayList<>();

    @SerializedName("file")
    @Expose
    private String file;

    public String getTitle() {
        return title;
    }

    public String getDescription() {
        return description;
    }

    public List<String> getImages() {
        return images;
    }

    /**
     * The URL of the file to download.
     */
    public String getFile() {
        return file;
    }
}
