/*
 * Plain holder for two strings, first_txt and third_txt; both start null and the setters store
 * whatever they are given.
 */
package com.bramerex.autoaddsequencestamptocameragalleryphotos.Model;

public class FontInfoModel {
    private String first_txt,third_txt;

    public String getFirst_txt() {
        return first_txt;
    }

    public void setFirst_txt(String first_txt) {
        this.first_txt = first_txt;
    }

    public String getThird_txt() {
        return third_txt;
    }

    public void setThird_txt(String third_txt) {
        this.third_txt = third_txt;
    }
}
