/*
 * Gson model of the genre list reply: status, msg and a data array parsed into GenreData objects,
 * null if absent.
 */
package com.pelrara.Data.Model;

import java.util.List;

import com.google.gson.annotations.SerializedName;

public class GenreResponse {
    @SerializedName("status")
    private Integer status;

    @SerializedName("msg")
    private String msg;

    @SerializedName("data")
    private List<GenreData> data;

    public Integer getStatus() {
        return status;
    }

    public String getMsg() {
        return msg;
    }

    public List<GenreData> getData() {
        return data;
    }
}
