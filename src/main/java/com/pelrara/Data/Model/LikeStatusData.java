/*
 * Gson model whose like_status is read as a String, while HitsinglesData reads the same key as an
 * Integer; total_like is a number.
 */
package com.pelrara.Data.Model;

import com.google.gson.annotations.SerializedName;

public class LikeStatusData {
    @SerializedName("like_status")
    private String likeStatus;

    @SerializedName("total_like")
    private Integer totalLike;

    public String getLikeStatus() {
        return likeStatus;
    }

    public Integer getTotalLike() {
        return totalLike;
    }
}
