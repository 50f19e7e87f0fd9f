/*
 * Gson target for the app's remote settings: version and update fields, ad timing and placement
 * values, a nested ad ratio and contact-service setting, and lists of advertised apps and blog
 * entries. Several fields take names that differ from their JSON keys, so match a reply by the
 * annotation, not by the field name.
 */
package com.tordavex;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class MetaValuesData {

    @SerializedName("current_app_version")
    public int current_version_code;

    @SerializedName("update_app_url")
    public String update_url;

    @SerializedName("is_update")
    public int update_app;

    @SerializedName("show_progress")
    public int show_progress;

    /**
     * Arrives as text, unlike the int fields around it.
     */
    @SerializedName("show_ad_after_days")
    public String show_ad_after_days;

    @SerializedName("rotate_data")
    public int rotate_data;

    @SerializedName("rate_us_count")
    public int rate_us_count;

    @SerializedName("reload_ad_view")
    public int reload_ad_view;

    /**
     * The position values are kept as strings.
     */
    @SerializedName("rotate_position")
    public String rotate_position;

    @SerializedName("direct_position")
    public String direct_position;

    @SerializedName("interstitial_position")
    public String interstitial_position;

    @SerializedName("ext_contact_service")
    public ExtContactService ext_contact_service;

    @SerializedName("ad_ratio")
    public AdRatio ad_ratio;

    /**
     * Both lists start empty, not null.
     */
    @SerializedName("ad_data")
    public ArrayList<AddData> addDatas = new ArrayList<>();

    @SerializedName("blog_data")
    public ArrayList<BlogData> blogDatas = new ArrayList<>();

    /**
     * Non-static inner class, so each instance is bound to an enclosing MetaValuesData, and the
     * same holds for ExtContactService.
     */
    public class AdRatio {

        @SerializedName("facebook")
        public int facebook_ad_ratio;

        @SerializedName("google")
        public int google_ad_ratio;
    }

    public class ExtContactService {

        @SerializedName("showcallers")
        public String showcallers;
    }
}
