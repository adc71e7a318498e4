/*
 * Gson model of a reply holding status, msg and a playlist_id number at the top level; any missing
 * key leaves its field null.
 */
package com.pelrara.Data.Model;

import com.google.gson.annotations.SerializedName;

public class CreatePlaylist {
    @SerializedName("status")
    private Integer status;

    @SerializedName("msg")
    private String msg;

    @SerializedName("playlist_id")
    private Integer playlistId;

    public Integer getStatus() {
        return status;
    }

    public String getMsg() {
        return msg;
    }

    public Integer getPlaylistId() {
        return playlistId;
    }
}
