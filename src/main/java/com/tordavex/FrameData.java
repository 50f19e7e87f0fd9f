/*
 * One frame entry: the id and file name come from JSON, and a local path, a timestamp and a
 * selection flag sit beside them.
 */
package com.tordavex;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class FrameData implements Serializable {

    @SerializedName("id")
    public String id;

    /**
     * The JSON key name fills the field file.
     */
    @SerializedName("name")
    public String file;

    public String sdcardPath;
    public long lastModified;

    public boolean isSeleted = false;
}
