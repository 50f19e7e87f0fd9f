/*
 * Holds one advertised app entry, with name, image and package name each filled by Gson from the
 * JSON key of the same name.
 */
package com.tordavex;

import com.google.gson.annotations.SerializedName;

public class AddData {

    @SerializedName("name")
    public String name;

    @SerializedName("image")
    public String image;

    @SerializedName("package_name")
    public String package_name;

}
