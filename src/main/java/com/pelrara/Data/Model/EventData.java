/*
 * Gson model of one event row: name, date and image, all kept as raw Strings; EventFragment shows
 * the date exactly as received.
 */
package com.pelrara.Data.Model;

import com.google.gson.annotations.SerializedName;

public class EventData {
    @SerializedName("name")
    private String name;

    @SerializedName("date")
    private String date;

    @SerializedName("image")
    private String image;

    public String getName() {
        return name;
    }

    public String getDate() {
        return date;
    }

    public String getImage() {
        return image;
    }
}
