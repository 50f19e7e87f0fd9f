/*
 * Gson target for a settings reply made of a status code, a message, the MetaValuesData under
 * meta_values and an int disabled_ad value.
 */
package com.tordavex;

import com.google.gson.annotations.SerializedName;

public class ResponceData {

    @SerializedName("statuscode")
    public int statuscode;

    @SerializedName("message")
    public String message;

    @SerializedName("meta_values")
    public MetaValuesData meta_values;

    @SerializedName("disabled_ad")
    public int disabled_ad;
}
