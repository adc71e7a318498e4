/*
 * Gson model of a list reply: status, msg and a data array parsed into VideoData entries, null
 * when absent.
 */
package com.pelrara.Data.Model;

import java.util.List;

import com.google.gson.annotations.SerializedName;

public class VideoResponse {
    @SerializedName("status")
    private Integer status;

    @SerializedName("msg")
    private String msg;

    @SerializedName("data")
    private List<VideoData> data;

    public Integer getStatus() {
        return status;
    }

    public String getMsg() {
        return msg;
    }

    public List<VideoData> getData() {
        return data;
    }
}
