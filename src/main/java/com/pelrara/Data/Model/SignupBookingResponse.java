/*
 * Gson model of a reply that carries only status and msg, with no data payload.
 */
package com.pelrara.Data.Model;

import com.google.gson.annotations.SerializedName;

public class SignupBookingResponse {
    @SerializedName("status")
    private Integer status;

    @SerializedName("msg")
    private String msg;

    public Integer getStatus() {
        return status;
    }

    public String getMsg() {
        return msg;
    }
}
