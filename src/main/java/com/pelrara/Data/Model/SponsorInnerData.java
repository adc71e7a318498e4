/*
 * Gson model of one sponsor's detail: name, address, logo and description, all kept as Strings and
 * bound to their sponsor_ keys by SerializedName. Any key missing from the JSON leaves its field
 * null.
 */
package com.pelrara.Data.Model;

import com.google.gson.annotations.SerializedName;

public class SponsorInnerData {
    @SerializedName("sponsor_name")
    private String sponsorName;

    @SerializedName("sponsor_address")
    private String sponsorAddress;

    @SerializedName("sponsor_logo")
    private String sponsorLogo;

    @SerializedName("sponsor_description")
    private String sponsorDescription;

    public String getSponsorName() {
        return sponsorName;
    }

    public String getSponsorAddress() {
        return sponsorAddress;
    }

    public String getSponsorLogo() {
        return sponsorLogo;
    }

    public String getSponsorDescription() {
        return sponsorDescription;
    }
}
