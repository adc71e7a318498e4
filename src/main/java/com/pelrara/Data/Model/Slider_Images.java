/*
 * Gson model of one entry that holds a single image String.
 */
package com.pelrara.Data.Model;

import com.google.gson.annotations.SerializedName;

public class Slider_Images {
    @SerializedName("image")
    private String image;

    public String getImage() {
        return image;
    }
}
