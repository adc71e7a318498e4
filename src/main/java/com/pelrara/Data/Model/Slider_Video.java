/*
 * Gson model of one video entry: a name and a video_link String, each bound to its JSON key.
 */
package com.pelrara.Data.Model;

import com.google.gson.annotations.SerializedName;

public class Slider_Video {
    @SerializedName("name")
    private String name;

    @SerializedName("video_link")
    private String videoLink;

    public String getName() {
        return name;
    }

    public String getVideoLink() {
        return videoLink;
    }
}
