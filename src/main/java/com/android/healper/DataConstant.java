/*
 * Stores text as byte arrays in which each char has been raised by 4, so that Algorithm can lower
 * it again on demand. Every value is below 128, so new String maps each byte to one char under
 * UTF-8 before the shift. The fields are static but not final, and Algorithm reads them afresh on
 * every call, so any change to an array shows up in the next decoded result.
 */
package com.android.healper;

public class DataConstant {
    /**
     * Its first 24 bytes are the whole of DATAURL1, so its decoded text starts with the same
     * prefix as the composed URLs in DataUrls.
     */
    public static byte[] WALLAPP = {108, 120, 120, 116, 62, 51, 51, 123, 123, 123, 50, 103, 118, 118, 101, 119, 108, 105, 119, 50, 103, 115, 113, 51, 101, 123, 119, 120, 101, 118, 120};

    /**
     * S1 to S4 are read only through Algorithm.a1 to a4, whose results DataUrls returns unchanged.
     */
    public static byte[] S1 = {108, 120, 120, 116, 119, 62, 51, 51, 123, 123, 123, 50, 103, 118, 118, 101, 119, 108, 105, 119, 50, 103, 115, 113, 51, 123, 118, 121, 101, 104, 104, 103, 114, 120, 119};
    public static byte[] S2 = {108, 120, 120, 116, 119, 62, 51, 51, 123, 123, 123, 50, 103, 118, 118, 101, 119, 108, 105, 119, 50, 103, 115, 113, 51, 123, 118, 121, 107, 105, 120, 103, 114, 120, 119};

    public static byte[] S3 = {108, 120, 120, 116, 119, 62, 51, 51, 123, 123, 123, 50, 103, 118, 118, 101, 119, 108, 105, 119, 50, 103, 115, 113, 51, 123, 118, 121, 105, 124, 120, 101, 104, 104, 103, 114, 120};

    public static byte[] S4 = {108, 120, 120, 116, 119, 62, 51, 51, 123, 123, 123, 50, 103, 118, 118, 101, 119, 108, 105, 119, 50, 103, 115, 113, 51, 123, 118, 121, 107, 105, 120, 113, 121, 112, 120, 109, 103, 114, 120, 119};

    /**
     * Byte-for-byte the same as DATAVALUE5; editing one without the other makes DID() and
     * DATAVALUE5() differ.
     */
    public static byte[] DID = {104, 105, 122, 109, 103, 105, 99, 109, 104};

    public static byte[] CNT = {103, 115, 114, 120, 101, 103, 120, 119};

    public static byte[] MNU = {113, 115, 102, 109, 112, 105, 99, 114, 115};

    /**
     * Fields declared without public, like this one, can be reached only from inside
     * com.android.healper, which in practice means through Algorithm.
     */
    static byte[] DATAURL1 = {108, 120, 120, 116, 62, 51, 51, 123, 123, 123, 50, 103, 118, 118, 101, 119, 108, 105, 119, 50, 103, 115, 113, 51};
    /**
     * Appended to DATAURL1 by DataUrls.getUrlCresh; unlike the other suffixes it is not used on
     * its own.
     */
    static byte[] DATAURL2 = {103, 118, 101, 119, 108, 118, 105, 116, 115, 118, 120, 51, 105, 118, 118, 115, 118, 103, 118, 101, 119, 108, 118, 105, 116, 115, 118, 120, 50, 116, 108, 116};
    static byte[] DATAIMAGES2 = {101, 123, 109, 113, 101, 107, 105, 119};
    static byte[] DATAFILE3 = {101, 123, 106, 109, 112, 105};
    static byte[] DATADOWNLOAD4 = {101, 123, 104, 115, 123, 114, 112, 115, 101, 104};
    static byte[] DATASTART5 = {101, 123, 119, 120, 101, 118, 120};
    static byte[] DATAPACK6 = {116, 101, 103, 111, 51, 52, 52, 53, 50, 120, 124, 120};
    static byte[] DATAAWEC7 = {101, 123, 105, 103};


    /**
     * DATAVALUE1 to DATAVALUE4 decode to the four parameter names used by DataUrls.getimages, in
     * that order: key, start, length and the id list.
     */
    static byte[] DATAVALUE1 = {109, 104};
    static byte[] DATAVALUE2 = {119, 120, 101, 118, 120};
    static byte[] DATAVALUE3 = {112, 105, 114};
    static byte[] DATAVALUE4 = {105, 124, 103, 105, 116, 120};
    static byte[] DATAVALUE5 = {104, 105, 122, 109, 103, 105, 99, 109, 104};
    static byte[] DATAVALUE6 = {101, 116, 116, 99, 122, 105, 118, 119, 109, 115, 114};
    /**
     * DATAVALUE7 to DATAVALUE9 are public, so code outside this package can read or replace them
     * directly; DataUrls still goes through Algorithm.
     */
    public static byte[] DATAVALUE7 = {115, 119, 99, 122, 105, 118, 119, 109, 115, 114};
    public static byte[] DATAVALUE8 = {103, 105, 114, 120, 105, 118};
    public static byte[] DATAVALUE9 = {101, 116, 116, 99, 119, 120, 115, 118, 105};
    static byte[] DATAVALUE10 = {120, 101, 119, 111};
    static byte[] DATAVALUE11 = {123, 101, 112, 112, 109, 114, 101, 116, 116};
    static byte[] DATAVALUE12 = {120, 118, 101, 119, 101, 103, 120, 109, 115, 114, 99, 104, 101, 120, 101};
    static byte[] DATAVALUE13 = {114, 115, 120, 109, 106, 125, 99, 103, 115, 121, 114, 120};
    static byte[] DATAVALUE14 = {114, 115, 120, 109, 106, 125, 99, 115, 116, 105, 114};
    static byte[] DATAVALUE15 = {101, 116, 116, 112, 109, 103, 101, 120, 109, 115, 114, 99, 114, 101, 113, 105};
    static byte[] DATAVALUE16 = {104, 105, 122, 109, 103, 105, 109, 104};
    static byte[] DATAVALUE17 = {104, 105, 122, 109, 103, 105, 99, 114, 101, 113, 105};
    static byte[] DATAVALUE18 = {119, 120, 101, 103, 111, 120, 118, 101, 103, 105};
    static byte[] DATAVALUE19 = {115, 119};
    static byte[] DATAVALUE20 = {119, 104, 111};

    /**
     * DATAVALUE23 to DATAVALUE26 name the manufacturer, model, language and country parameters
     * sent by DataUrls.getawstart.
     */
    public static byte[] DATAVALUE21 = {116, 118, 115, 110, 105, 103, 120, 99, 102, 125};
    public static byte[] DATAVALUE22 = {110, 101, 125, 104, 105, 105, 116};
    public static byte[] DATAVALUE23 = {116, 108, 115, 114, 105, 99, 102, 118, 101, 114, 104};
    public static byte[] DATAVALUE24 = {116, 108, 115, 114, 105, 99, 113, 115, 104, 105, 112};
    public static byte[] DATAVALUE25 = {112, 101, 114, 107, 121, 101, 107, 105};
    public static byte[] DATAVALUE26 = {112, 101, 114, 107, 99, 118, 105, 107, 109, 115, 114};
}
