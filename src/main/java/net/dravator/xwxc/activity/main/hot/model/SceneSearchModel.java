/*
 * Holds the short form of a scene returned by a search: id, title, type and release date. Gson
 * fills each field from the JSON key named in its annotation, and the class is Serializable so the
 * whole object can be passed on.
 */
package net.dravator.xwxc.activity.main.hot.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class SceneSearchModel implements Serializable {

    /**
     * This id is an int, so Gson needs a JSON number or a numeric string for it, and other text
     * makes parsing fail. A missing key leaves 0.
     */
    @SerializedName("id")
    private int id;

    @SerializedName("nsTitle")
    private String nsTitle;

    @SerializedName("nsType")
    private String nsType;

    @SerializedName("releaseDate")
    private String releaseDate;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getNsTitle() {
        return nsTitle;
    }

    public void setNsTitle(String nsTitle) {
        this.nsTitle = nsTitle;
    }

    public String getReleaseDate() {
        return releaseDate;
    }

    public void setReleaseDate(String releaseDate) {
        this.releaseDate = releaseDate;
    }


    public String getNsType() {
        return nsType;
    }

    public void setNsType(String nsType) {
        this.nsType = nsType;
    }
}
