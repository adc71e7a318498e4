/*
 * Gson model of one entry holding a single social_link String.
 */
package com.pelrara.Data.Model;

import com.google.gson.annotations.SerializedName;

public class SocialData {
    @SerializedName("social_link")
    private String socialLink;

    public String getSocialLink() {
        return socialLink;
    }
}
