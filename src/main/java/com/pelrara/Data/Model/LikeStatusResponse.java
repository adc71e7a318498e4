/*
 * Gson model of a reply whose data is a single LikeStatusData object, not a list, alongside status
 * and msg.
 */
package com.pelrara.Data.Model;

import com.google.gson.annotations.SerializedName;

public class LikeStatusResponse {
    @SerializedName("status")
    private Integer status;

    @SerializedName("msg")
    private String msg;

    @SerializedName("data")
    private LikeStatusData data;

    public Integer getStatus() {
        return status;
    }

    public String getMsg() {
        return msg;
    }

    public LikeStatusData getData() {
        return data;
    }
}
