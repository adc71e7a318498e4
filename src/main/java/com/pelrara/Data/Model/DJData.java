/*
 * Gson model of one list entry: a feature_dj_id number, a name, an image and an insta_url link,
 * each bound to its JSON key by SerializedName.
 */
package com.pelrara.Data.Model;

import com.google.gson.annotations.SerializedName;

public class DJData {
    @SerializedName("feature_dj_id")
    private Integer featureDjId;

    @SerializedName("name")
    private String name;

    @SerializedName("image")
    private String image;

    @SerializedName("insta_url")
    private String instaUrl;

    public Integer getFeatureDjId() {
        return featureDjId;
    }

    public String getName() {
        return name;
    }

    public String getImage() {
        return image;
    }

    public String getInstaUrl() {
        return instaUrl;
    }
}
