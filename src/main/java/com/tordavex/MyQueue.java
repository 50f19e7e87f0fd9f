/*
 * Pairs one ImageData with two flags, share and set-as-wallpaper, and both start false.
 */
package com.tordavex;

public class MyQueue {

    public boolean isShare = false;
    public boolean setAsWallpaper = false;
    public ImageData photo;

}
