/*
 * Gson target for a frame list reply, shaped like Category except that the message comes from the
 * msg key and the entries are FrameData.
 */
package com.tordavex;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.ArrayList;

public class FrameCategory implements Serializable {

    @SerializedName("statuscode")
    public int statuscode;

    @SerializedName("msg")
    public String message;

    @SerializedName("total_count")
    public String total_count;

    /**
     * Starts as an empty list, not null.
     */
    @SerializedName("data")
    public ArrayList<FrameData> frameData = new ArrayList<>();
}
