/*
 * Holds one record from a JSON response, with every field kept as a String under the key named in
 * its SerializedName annotation. Gson fills the fields by those keys, so renaming a Java field is
 * harmless but changing an annotation value breaks the mapping. No value is parsed or checked:
 * flags, colours and the date stay as the raw text the server sent, and a key absent from the JSON
 * leaves its field null.
 */
package com.bramerex.autoaddsequencestamptocameragalleryphotos.Model;

import com.google.gson.annotations.SerializedName;

public class Data {

    @SerializedName("id")
    private String id;

    @SerializedName("multi_enable")
    private String multi_enable;

    @SerializedName("type")
    private String type;

    @SerializedName("banner_text")
    private String banner_text;

    @SerializedName("image_url")
    private String image_url;

    @SerializedName("link")
    private String link;

    @SerializedName("redirection")
    private String redirection;

    /**
     * Kept as text, not a boolean, so callers must compare the string themselves; a missing key
     * gives null.
     */
    @SerializedName("is_clickable")
    private String is_clickable;

    /**
     * Colour as the raw string from the JSON; nothing here parses or validates it.
     */
    @SerializedName("banner_color")
    private String banner_color;

    @SerializedName("text_color")
    private String text_color;

    /**
     * Stored exactly as received; no date parsing happens here.
     */
    @SerializedName("last_modified_date")
    private String last_modified_date;

    /**
     * Takes all eleven values in the same order as the fields are declared; because every argument
     * is a String, swapping two of them still compiles, so callers must keep this order.
     */
    public Data(String id, String multi_enable, String type, String banner_text, String image_url, String link, String redirection, String is_clickable, String banner_color, String text_color, String last_modified_date) {
        this.id = id;
        this.multi_enable = multi_enable;
        this.type = type;
        this.banner_text = banner_text;
        this.image_url = image_url;
        this.link = link;
        this.redirection = redirection;
        this.is_clickable = is_clickable;
        this.banner_color = banner_color;
        this.text_color = text_color;
        this.last_modified_date = last_modified_date;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getMulti_enable() {
        return multi_enable;
    }

    public void setMulti_enable(String multi_enable) {
        this.multi_enable = multi_enable;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getBanner_text() {
        return banner_text;
    }

    public void setBanner_text(String banner_text) {
        this.banner_text = banner_text;
    }

    public String getImage_url() {
        return image_url;
    }

    public void setImage_url(String image_url) {
        this.image_url = image_url;
    }

    public String getLink() {
        return link;
    }

    public void setLink(String link) {
        this.link = link;
    }

    public String getRedirection() {
        return redirection;
    }

    public void setRedirection(String redirection) {
        this.redirection = redirection;
    }

    public String getIs_clickable() {
        return is_clickable;
    }

    public void setIs_clickable(String is_clickable) {
        this.is_clickable = is_clickable;
    }

    public String getBanner_color() {
        return banner_color;
    }

    public void setBanner_color(String banner_color) {
        this.banner_color = banner_color;
    }

    public String getText_color() {
        return text_color;
    }

    public void setText_color(String text_color) {
        this.text_color = text_color;
    }

    public String getLast_modified_date() {
        return last_modified_date;
    }

    public void setLast_modified_date(String last_modified_date) {
        this.last_modified_date = last_modified_date;
    }
}
