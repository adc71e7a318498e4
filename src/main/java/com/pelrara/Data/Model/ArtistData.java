/*
 * Gson model of one artist entry: an artist_id number, a name, an image and an insta_url link,
 * each bound to its JSON key by SerializedName; missing keys leave null.
 */
package com.pelrara.Data.Model;

import com.google.gson.annotations.SerializedName;

public class ArtistData {
    @SerializedName("artist_id")
    private Integer artistId;

    @SerializedName("artist_name")
    private String artistName;

    @SerializedName("image")
    private String image;

    @SerializedName("insta_url")
    private String instaUrl;

    public Integer getArtistId() {
        return artistId;
    }

    public String getArtistName() {
        return artistName;
    }

    public String getImage() {
        return image;
    }

    public String getInstaUrl() {
        return instaUrl;
    }
}
