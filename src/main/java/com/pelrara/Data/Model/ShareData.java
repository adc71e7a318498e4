/*
 * Gson model of share content: a text plus separate android_link and ios_link Strings, each bound
 * to its JSON key.
 */
package com.pelrara.Data.Model;

import com.google.gson.annotations.SerializedName;

public class ShareData {
    @SerializedName("text")
    private String text;

    @SerializedName("android_link")
    private String androidLink;

    @SerializedName("ios_link")
    private String iosLink;

    public String getText() {
        return text;
    }

    public String getAndroidLink() {
        return androidLink;
    }

    public String getIosLink() {
        return iosLink;
    }
}
