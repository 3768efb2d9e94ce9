/*
 * Holds four String values read from JSON by the keys in their SerializedName annotations,
 * covering a version code, an update type, a title and a text. Nothing is converted, so any
 * numeric comparison of the version code needs the caller to parse it first, and a missing key
 * leaves null.
 */
package com.bramerex.autoaddsequencestamptocameragalleryphotos.Model;

import com.google.gson.annotations.SerializedName;

public class Update {

    @SerializedName("version_code")
    private String version_code;

    @SerializedName("update_type")
    private String update_type;

    @SerializedName("update_title")
    private String update_title;

    @SerializedName("update_text")
    private String update_text;

    /**
     * Parameters follow field order and are all Strings, so swapping two still compiles.
     */
    public Update(String version_code, String update_type, String update_title, String update_text) {
        this.version_code = version_code;
        this.update_type = update_type;
        this.update_title = update_title;
        this.update_text = update_text;
    }

    public String getVersion_code() {
        return version_code;
    }

    public void setVersion_code(String version_code) {
        this.version_code = version_code;
    }

    public String getUpdate_type() {
        return update_type;
    }

    public void setUpdate_type(String update_type) {
        this.update_type = update_type;
    }

    public String getUpdate_title() {
        return update_title;
    }

    public void setUpdate_title(String update_title) {
        this.update_title = update_title;
    }

    public String getUpdate_text() {
        return update_text;
    }

    public void setUpdate_text(String update_text) {
        this.update_text = update_text;
    }
}
