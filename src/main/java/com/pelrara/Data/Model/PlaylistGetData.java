/*
 * Gson model of one playlist entry: a playlist_id number, a name and a total_records count, each
 * read from its matching JSON key.
 */
package com.pelrara.Data.Model;

import com.google.gson.annotations.SerializedName;

public class PlaylistGetData {
    @SerializedName("playlist_id")
    private Integer playlistId;

    @SerializedName("name")
    private String name;

    @SerializedName("total_records")
    private Integer totalRecords;

    public Integer getPlaylistId() {
        return playlistId;
    }

    public String getName() {
        return name;
    }

    public Integer getTotalRecords() {
        return totalRecords;
    }
}
