/*
 * Holds one blog entry, with name, image and url each read by Gson from the JSON key of the same
 * name.
 */
package com.tordavex;

import com.google.gson.annotations.SerializedName;

public class BlogData {

    @SerializedName("name")
    public String name;

    @SerializedName("image")
    public String image;

    @SerializedName("url")
    public String url;
}
