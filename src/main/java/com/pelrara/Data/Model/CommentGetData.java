/*
 * Gson model of one comment: its text and the u_id value, kept as a String rather than a number.
 */
package com.pelrara.Data.Model;

import com.google.gson.annotations.SerializedName;

public class CommentGetData {
    @SerializedName("comment")
    private String comment;

    @SerializedName("u_id")
    private String uId;

    public String getComment() {
        return comment;
    }

    public String getUId() {
        return uId;
    }
}
