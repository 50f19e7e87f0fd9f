/*
 * Pairs a number with a code, and the constructor sets both strings.
 */
package com.tordavex;

public class NumberInfo {

    public String number;
    public String code;

    public NumberInfo(String number, String code) {
        this.number = number;
        this.code = code;
    }
}
