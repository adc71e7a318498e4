/*
 * Gson model of a reply whose data is a single SponsorInnerData object. The inner_images list of
 * plain Strings sits next to it at the top level, not inside data.
 */
package com.pelrara.Data.Model;

import java.util.List;

import com.google.gson.annotations.SerializedName;

public class SponsorInnerResponse {
    @SerializedName("status")
    private Integer status;

    @SerializedName("msg")
    private String msg;

    @SerializedName("data")
    private SponsorInnerData data;

    @SerializedName("inner_images")
    private List<String> innerImages;

    public Integer getStatus() {
        return status;
    }

    public String getMsg() {
        return msg;
    }

    public SponsorInnerData getData() {
        return data;
    }

    public List<String> getInnerImages() {
        return innerImages;
    }
}
