/*
 * Gson target for one lookup record, with id, name, number, carrier and address as strings and an
 * int sub_status, each named after its JSON key.
 */
package com.tordavex;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class infoData implements Serializable {

    @SerializedName("id")
    public String id;

    @SerializedName("name")
    public String name;

    @SerializedName("mobile_no")
    public String mobile_no;

    @SerializedName("carrier")
    public String carrier;

    @SerializedName("address")
    public String address;

    @SerializedName("sub_status")
    public int sub_status;
}
