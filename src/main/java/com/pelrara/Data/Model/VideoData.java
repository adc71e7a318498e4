/*
 * Gson model of one video entry: name, image, date and video_link, all kept as raw Strings; the
 * date is not parsed.
 */
package com.pelrara.Data.Model;

import com.google.gson.annotations.SerializedName;

public class VideoData {
    @SerializedName("name")
    private String name;

    @SerializedName("image")
    private String image;

    @SerializedName("date")
    private String date;

    @SerializedName("video_link")
    private String videoLink;

    public String getName() {
        return name;
    }

    public String getImage() {
        return image;
    }

    public String getDate() {
        return date;
    }

    public String getVideoLink() {
        return videoLink;
    }
}
