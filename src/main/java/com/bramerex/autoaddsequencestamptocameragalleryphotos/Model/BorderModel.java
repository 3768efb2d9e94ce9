/*
 * Plain holder pairing an integer border style with an on/off flag; nothing checks the style
 * value, so any int is stored, and an unset model reads as style 0 and false.
 */
package com.bramerex.autoaddsequencestamptocameragalleryphotos.Model;

public class BorderModel {
    private int border_style;
    private boolean is_border_status;

    public int getBorder_style() {
        return border_style;
    }

    public void setBorder_style(int border_style) {
        this.border_style = border_style;
    }

    public boolean isIs_border_status() {
        return is_border_status;
    }

    public void setIs_border_status(boolean is_border_status) {
        this.is_border_status = is_border_status;
    }
}
