/*
 * Gson target for a reply whose data object holds a list of countries, each with id, name and
 * phone code as strings, plus app settings that carry an api_key.
 */
package com.tordavex;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.ArrayList;

public class MobileCountryCodeResponse implements Serializable {

    @SerializedName("statuscode")
    public int statuscode;

    @SerializedName("msg")
    public String msg;

    @SerializedName("data")
    public Data data;

    /**
     * The nested classes are non-static inner classes, so each nested instance is bound to an
     * instance of the class that encloses it.
     */
    public class Data {

        /**
         * Starts as an empty list, not null.
         */
        @SerializedName("mobile_country_code")
        public ArrayList<MobileCountryCode> mobile_country_code = new ArrayList<>();

        @SerializedName("app_settings")
        public AppSettings app_settings;

        public class MobileCountryCode {

            @SerializedName("country_id")
            public String country_id;

            @SerializedName("country")
            public String country;

            @SerializedName("phonecode")
            public String phonecode;
        }
        public class AppSettings {

            @SerializedName("api_key")
            public String api_key;
        }
    }
}
