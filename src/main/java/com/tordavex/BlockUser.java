/*
 * Plain holder for a blocked number with its contact name and carrier, without JSON key
 * annotations.
 */
package com.tordavex;

public class BlockUser {

    public String mobile_no;
    public String contact_name;
    public String carrier;
}
