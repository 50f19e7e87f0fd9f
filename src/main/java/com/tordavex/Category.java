/*
 * Gson target for a list reply, made of an int status code, a message, a count sent as text and
 * the image entries under the data key.
 */
package com.tordavex;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.ArrayList;

public class Category implements Serializable {

    @SerializedName("statuscode")
    public int statuscode;

    @SerializedName("message")
    public String message;

    @SerializedName("total_count")
    public String total_count;

    /**
     * The JSON key is data, not imageData, and the list starts empty rather than null.
     */
    @SerializedName("data")
    public ArrayList<ImageData> imageData = new ArrayList<>();
}
