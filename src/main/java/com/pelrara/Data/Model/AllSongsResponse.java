/*
 * Gson model of a reply with status, msg and a data list of songs parsed in the HitsinglesData
 * shape; fields missing from the JSON stay null.
 */
package com.pelrara.Data.Model;

import java.util.List;

import com.google.gson.annotations.SerializedName;

public class AllSongsResponse {
    @SerializedName("status")
    private Integer status;

    @SerializedName("msg")
    private String msg;

    @SerializedName("data")
    private List<HitsinglesData> data;

    public Integer getStatus() {
        return status;
    }

    public String getMsg() {
        return msg;
    }

    public List<HitsinglesData> getData() {
        return data;
    }
}
