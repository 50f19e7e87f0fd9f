/*
 * Gson target for a single lookup reply carrying a status code, a name, an address and a message
 * that is stored in msg.
 */
package com.tordavex;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class GetResponse implements Serializable {

    @SerializedName("statuscode")
    public int statuscode;

    @SerializedName("address")
    public String address;

    @SerializedName("name")
    public String name;

    @SerializedName("message")
    public String msg;

}
