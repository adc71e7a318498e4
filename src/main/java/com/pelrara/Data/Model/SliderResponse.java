/*
 * Gson model of a reply with three separate lists: images under data, songs under audio parsed as
 * HitsinglesData, and videos under video. Each list is filled independently, and any key missing
 * from the JSON leaves its list null.
 */
package com.pelrara.Data.Model;

import java.util.List;

import com.google.gson.annotations.SerializedName;

public class SliderResponse {
    @SerializedName("status")
    private Integer status;

    @SerializedName("msg")
    private String msg;

    @SerializedName("data")
    private List<Slider_Images> data;

    @SerializedName("audio")
    private List<HitsinglesData> audio;

    @SerializedName("video")
    private List<Slider_Video> video;

    public Integer getStatus() {
        return status;
    }

    public String getMsg() {
        return msg;
    }

    public List<Slider_Images> getData() {
        return data;
    }

    public List<HitsinglesData> getAudio() {
        return audio;
    }

    public List<Slider_Video> getVideo() {
        return video;
    }
}
