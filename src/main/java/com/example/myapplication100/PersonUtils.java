/*
 * Plain holder for one list record: four strings set in the constructor, with setters only for
 * date and ssid.
 */
package com.example.myapplication100;

public class PersonUtils {

    private String date;
    private String ssid;
    private String mode;
    private String details;

    /**
     * Argument order is date, ssid, mode, details; the adapter parses details for tagged counts,
     * so details must keep that format.
     */
    public PersonUtils(String date, String ssid, String mode, String details) {
        this.date = date;
        this.ssid = ssid;
        this.mode = mode;
        this.details = details;
    }
    public String getDate() {
        return date;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public String getSsid() {
        return ssid;
    }

    public String getMode() {
        return mode;
    }

    public String getDetails(){
        return details;
    }

    public void setSsid(String ssid) {
        this.ssid = ssid;
    }
}
