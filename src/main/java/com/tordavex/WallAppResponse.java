/*
 * Gson target for an app settings reply made of a status code, a message, a show_ad string, an int
 * disabled_ad and a nested MetaValues. MetaValues repeats most of MetaValuesData's keys but has no
 * rate_us_count, reload_ad_view, ad_ratio or blog_data, so Gson ignores those keys when a reply is
 * read into this type.
 */
package com.tordavex;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.ArrayList;

public class WallAppResponse implements Serializable {

    @SerializedName("statuscode")
    public int statuscode;

    @SerializedName("msg")
    public String msg;

    @SerializedName("show_ad")
    public String show_ad;

    @SerializedName("meta_values")
    public MetaValues meta_values;

    @SerializedName("disabled_ad")
    public int disabled_ad;




    /**
     * Non-static inner class, and so are the classes nested in it, so each instance is bound to an
     * enclosing instance.
     */
    public class MetaValues {

        /**
         * Several keys are renamed here: current_app_version, update_app_url and is_update each
         * map to a field with a different name.
         */
        @SerializedName("current_app_version")
        public int current_version_code;

        @SerializedName("update_app_url")
        public String update_url;

        @SerializedName("is_update")
        public int update_app;

        @SerializedName("show_progress")
        public int show_progress;

        /**
         * Kept as text, while the other counters are int.
         */
        @SerializedName("show_ad_after_days")
        public String show_ad_after_days;

        @SerializedName("rotate_data")
        public int rotate_data;

        @SerializedName("rotate_position")
        public String rotate_position;

        @SerializedName("direct_position")
        public String direct_position;

        @SerializedName("interstitial_position")
        public String interstitial_position;

        @SerializedName("ext_contact_service")
        public ExtContactService ext_contact_service;

        /**
         * Elements use the nested AdData, not com.tordavex.AddData, though the keys are the same.
         */
        @SerializedName("ad_data")
        public ArrayList<AdData> addDatas = new ArrayList<>();

        public class ExtContactService {

            @SerializedName("showcallers")
            public String showcallers;
        }

        public class AdData {

            @SerializedName("name")
            public String name;

            @SerializedName("image")
            public String image;

            @SerializedName("package_name")
            public String package_name;
        }
    }
}
