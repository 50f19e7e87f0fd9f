/*
 * Gson target for one contact record, holding the name, id and picture, the number both as
 * originally given and as mobile_no, and its country code.
 */
package com.tordavex;

import com.google.gson.annotations.SerializedName;

public class Contact_Scrape {


    @SerializedName("contact_name")
    public String contact_name;

    @SerializedName("contact_id")
    public String contact_id;

    @SerializedName("profile_pic")
    public String profile_pic;

    @SerializedName("original_number")
    public String original_number;

    @SerializedName("mobile_no")
    public String mobile_no;

    @SerializedName("country_code")
    public String country_code;

    /**
     * Starts false, and unlike every other field here it carries no SerializedName.
     */
    public boolean is_whatsApp = false;
}
