/*
 * Plain holder pairing a date style, kept as a String, with an on/off flag; the style text is
 * stored unchecked and starts as null, the flag as false.
 */
package com.bramerex.autoaddsequencestamptocameragalleryphotos.Model;

public class DateTimeModel {
    private String date_style;
    private boolean is_date_status;

    public String getDate_style() {
        return date_style;
    }

    public void setDate_style(String date_style) {
        this.date_style = date_style;
    }

    public boolean isIs_date_status() {
        return is_date_status;
    }

    public void setIs_date_status(boolean is_date_status) {
        this.is_date_status = is_date_status;
    }
}
