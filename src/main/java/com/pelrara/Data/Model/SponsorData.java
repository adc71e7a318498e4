/*
 * Gson model of one sponsor list entry: a sponsor_id number, a sponsor_name and a sponsor_banner,
 * each read from its matching JSON key.
 */
package com.pelrara.Data.Model;

import com.google.gson.annotations.SerializedName;

public class SponsorData {
    @SerializedName("sponsor_id")
    private Integer sponsorId;

    @SerializedName("sponsor_name")
    private String sponsorName;

    @SerializedName("sponsor_banner")
    private String sponsorBanner;

    public Integer getSponsorId() {
        return sponsorId;
    }

    public String getSponsorName() {
        return sponsorName;
    }

    public String getSponsorBanner() {
        return sponsorBanner;
    }
}
