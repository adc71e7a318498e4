/*
 * Gson model of one message: its text and created_at, kept as the raw String the server sends,
 * unparsed.
 */
package com.pelrara.Data.Model;

import com.google.gson.annotations.SerializedName;

public class InboxData {
    @SerializedName("message")
    private String message;

    @SerializedName("created_at")
    private String createdAt;

    public String getMessage() {
        return message;
    }

    public String getCreatedAt() {
        return createdAt;
    }
}
