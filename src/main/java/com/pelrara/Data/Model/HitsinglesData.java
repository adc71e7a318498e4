/*
 * Gson model of one song: song_id, name, song_url, song_time text, artist_name, image,
 * total_likes, like_status, fav_id and sip_id. The same shape is reused by AllSongsResponse,
 * HitsinglesResponse and the audio list of SliderResponse. Only the like count and like status
 * have setters, so those two can change on the client after parsing while the rest keep the
 * server's values.
 */
package com.pelrara.Data.Model;

import com.google.gson.annotations.SerializedName;

public class HitsinglesData {
    @SerializedName("song_id")
    private Integer songId;

    @SerializedName("song_name")
    private String songName;

    @SerializedName("song_url")
    private String songUrl;

    @SerializedName("song_time")
    private String songTime;

    @SerializedName("artist_name")
    private String artistName;

    @SerializedName("image")
    private String image;

    @SerializedName("total_likes")
    private Integer totalLikes;

    @SerializedName("like_status")
    private Integer likeStatus;

    @SerializedName("fav_id")
    private Integer favId;

    @SerializedName("sip_id")
    private Integer sipId;

    /** Player state kept by MediaController while the song plays; not part of the JSON. */
    public transient float audioProgress;
    /**
     * Also transient, so Gson skips it in both directions and it starts at 0 on every parsed
     * object.
     */
    public transient int audioProgressSec;

    public Integer getSongId() {
        return songId;
    }

    public String getSongName() {
        return songName;
    }

    public String getSongUrl() {
        return songUrl;
    }

    public String getSongTime() {
        return songTime;
    }

    public String getArtistName() {
        return artistName;
    }

    public String getImage() {
        return image;
    }

    public Integer getTotalLikes() {
        return totalLikes;
    }

    public void setTotalLikes(Integer totalLikes) {
        this.totalLikes = totalLikes;
    }

    public Integer getLikeStatus() {
        return likeStatus;
    }

    public void setLikeStatus(Integer likeStatus) {
        this.likeStatus = likeStatus;
    }

    public Integer getFavId() {
        return favId;
    }

    public Integer getSipId() {
        return sipId;
    }
}
