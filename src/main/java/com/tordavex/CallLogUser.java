/*
 * Plain holder for a number with its contact name and carrier, the same fields as BlockUser.
 */
package com.tordavex;

public class CallLogUser {

    public String mobile_no;
    public String contact_name;
    public String carrier;
}
