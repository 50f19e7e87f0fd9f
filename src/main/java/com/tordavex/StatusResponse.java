/*
 * Gson target for a short reply with a display string, an int status code and a message read from
 * msg.
 */
package com.tordavex;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class StatusResponse implements Serializable {

    @SerializedName("display")
    public String display;

    @SerializedName("statuscode")
    public int statuscode;

    @SerializedName("msg")
    public String msg;
}
