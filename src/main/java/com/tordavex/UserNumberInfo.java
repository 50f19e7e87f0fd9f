/*
 * Holds a number together with its carrier, its location and a list of names.
 */
package com.tordavex;

import java.util.ArrayList;

public class UserNumberInfo {

    public String carrier;
    public String location;
    public String number;
    public ArrayList<String> nameList;

    /**
     * Keeps the given list reference, so later changes to that list show here, and the arguments
     * come in a different order from the fields.
     */
    public UserNumberInfo(ArrayList<String> nameList, String number, String location, String carrier) {
        this.number = number;
        this.nameList = nameList;
        this.location = location;
        this.carrier = carrier;
    }
}
