/*
 * Holds one area dialing entry: a country and its code, then an area and its code, all strings
 * that the constructor sets in that order.
 */
package com.tordavex;

public class STD_Codes {

    public String country;
    public String country_code;
    public String area;
    public String area_code;

    public STD_Codes(String country, String country_code, String area, String area_code) {
        this.country = country;
        this.country_code = country_code;
        this.area = area;
        this.area_code = area_code;
    }
}
