/*
 * Plain holder for one call-log row, where every field, including type, time, duration and date,
 * is kept as a string.
 */
package com.tordavex;

public class CallLogInfo {

    public String mobile_no;
    public String contact_name;
    public String profile_pic;
    public String call_type;
    public String call_time;
    public String duration;
    public String call_date;
}
