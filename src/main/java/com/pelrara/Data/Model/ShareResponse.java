/*
 * Gson model of a reply whose data is a single ShareData object, not a list, alongside status and
 * msg.
 */
package com.pelrara.Data.Model;

import com.google.gson.annotations.SerializedName;

public class ShareResponse {
    @SerializedName("status")
    private Integer status;

    @SerializedName("msg")
    private String msg;

    @SerializedName("data")
    private ShareData data;

    public Integer getStatus() {
        return status;
    }

    public String getMsg() {
        return msg;
    }

    public ShareData getData() {
        return data;
    }
}
