/*
 * Gson model of one genre entry: a genres_id number, a genres_name and an image, each read from
 * its matching JSON key.
 */
package com.pelrara.Data.Model;

import com.google.gson.annotations.SerializedName;

public class GenreData {
    @SerializedName("genres_id")
    private Integer genresId;

    @SerializedName("genres_name")
    private String genresName;

    @SerializedName("image")
    private String image;

    public Integer getGenresId() {
        return genresId;
    }

    public String getGenresName() {
        return genresName;
    }

    public String getImage() {
        return image;
    }
}
