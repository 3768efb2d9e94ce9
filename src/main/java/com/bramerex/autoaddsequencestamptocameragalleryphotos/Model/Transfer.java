/*
 * Holds four String values read from JSON by the keys in their SerializedName annotations: an
 * enable value, a title, a text and a link. None is parsed or checked, so enable stays text to be
 * compared by callers, and a key missing from the response leaves its field null.
 */
package com.bramerex.autoaddsequencestamptocameragalleryphotos.Model;

import com.google.gson.annotations.SerializedName;

public class Transfer {

    @SerializedName("enable")
    private String enable;

    @SerializedName("transfer_title")
    private String transfer_title;

    @SerializedName("transfer_text")
    private String transfer_text;

    @SerializedName("link")
    private String link;

    /**
     * Arguments follow field order; all four are Strings, so a swap still compiles.
     */
    public Transfer(String enable, String transfer_title, String transfer_text, String link) {
        this.enable = enable;
        this.transfer_title = transfer_title;
        this.transfer_text = transfer_text;
        this.link = link;
    }

    public String getEnable() {
        return enable;
    }

    public void setEnable(String enable) {
        this.enable = enable;
    }

    public String getTransfer_title() {
        return transfer_title;
    }

    public void setTransfer_title(String transfer_title) {
        this.transfer_title = transfer_title;
    }

    public String getTransfer_text() {
        return transfer_text;
    }

    public void setTransfer_text(String transfer_text) {
        this.transfer_text = transfer_text;
    }

    public String getLink() {
        return link;
    }

    public void setLink(String link) {
        this.link = link;
    }
}
