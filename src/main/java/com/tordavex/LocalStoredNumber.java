/*
 * Number record holding a contact name, carrier, location and country code, with each field named
 * after its JSON key.
 */
package com.tordavex;

import com.google.gson.annotations.SerializedName;

public class LocalStoredNumber {

    @SerializedName("mobile_no")
    public String mobile_no;

    @SerializedName("contact_name")
    public String contact_name;

    @SerializedName("carrier")
    public String carrier;

    @SerializedName("location")
    public String location;

    @SerializedName("country_code")
    public String country_code;
}
