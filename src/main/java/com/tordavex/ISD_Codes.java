/*
 * Pairs a country name with its dialing code, and the constructor sets both once.
 */
package com.tordavex;

public class ISD_Codes {

    public String country;
    public String country_code;

    public ISD_Codes(String country, String country_code) {
        this.country = country;
        this.country_code = country_code;
    }
}
