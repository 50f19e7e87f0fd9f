/*
 * Gson target for a multi-number lookup, with a status code, a message read from the message key
 * into msg, and a list of infoData records under info_data.
 */
package com.tordavex;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.ArrayList;

public class GetMutiMobileResponse implements Serializable {

    @SerializedName("info_data")
    public ArrayList<infoData> infoData = new ArrayList<>();

    @SerializedName("statuscode")
    public int statuscode;

    @SerializedName("message")
    public String msg;
}
