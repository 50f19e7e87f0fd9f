/*
 * Gson target for a country lookup reply with two pairs of name and code fields, one under
 * geoplugin_ keys and one under plain keys; whichever pair the reply lacks stays null.
 */
package com.tordavex;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class CountryCodeResponse implements Serializable {

    @SerializedName("geoplugin_countryName")
    public String geoplugin_countryName;

    @SerializedName("geoplugin_countryCode")
    public String geoplugin_countryCode;

    @SerializedName("country_code")
    public String country_code;

    @SerializedName("country_name")
    public String country_name;
}
