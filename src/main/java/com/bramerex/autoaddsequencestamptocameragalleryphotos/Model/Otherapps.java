/*
 * Holds one JSON record of app details, with each value kept as a String under the key in its
 * SerializedName annotation. Gson matches fields by those keys, so the annotation text must stay
 * exactly as the server sends it or that field stays null. Nothing is parsed: the enable value,
 * the URLs and the package name are raw text that callers must check before use.
 */
package com.bramerex.autoaddsequencestamptocameragalleryphotos.Model;

import com.google.gson.annotations.SerializedName;

public class Otherapps {

    @SerializedName("id")
    private String id;

    /**
     * A String rather than a boolean, so callers test its text; a missing key leaves it null.
     */
    @SerializedName("enable")
    private String enable;

    @SerializedName("app_name")
    private String app_name;

    @SerializedName("app_desc")
    private String app_desc;

    @SerializedName("app_package_name")
    private String app_package_name;

    @SerializedName("app_short_url")
    private String app_short_url;

    @SerializedName("app_icon_url")
    private String app_icon_url;

    /**
     * The key must match the JSON spelling exactly; altering it here would stop Gson from filling
     * the field.
     */
    @SerializedName("app_feature_garphic")
    private String app_feature_garphic;

    /**
     * Takes the eight values in field order; all are Strings, so a swapped argument still
     * compiles.
     */
    public Otherapps(String id, String enable, String app_name, String app_desc, String app_package_name, String app_short_url, String app_icon_url, String app_feature_garphic) {
        this.id = id;
        this.enable = enable;
        this.app_name = app_name;
        this.app_desc = app_desc;
        this.app_package_name = app_package_name;
        this.app_short_url = app_short_url;
        this.app_icon_url = app_icon_url;
        this.app_feature_garphic = app_feature_garphic;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getEnable() {
        return enable;
    }

    public void setEnable(String enable) {
        this.enable = enable;
    }

    public String getApp_name() {
        return app_name;
    }

    public void setApp_name(String app_name) {
        this.app_name = app_name;
    }

    public String getApp_desc() {
        return app_desc;
    }

    public void setApp_desc(String app_desc) {
        this.app_desc = app_desc;
    }

    public String getApp_package_name() {
        return app_package_name;
    }

    public void setApp_package_name(String app_package_name) {
        this.app_package_name = app_package_name;
    }

    public String getApp_short_url() {
        return app_short_url;
    }

    public void setApp_short_url(String app_short_url) {
        this.app_short_url = app_short_url;
    }

    public String getApp_icon_url() {
        return app_icon_url;
    }

    public void setApp_icon_url(String app_icon_url) {
        this.app_icon_url = app_icon_url;
    }

    public String getApp_feature_garphic() {
        return app_feature_garphic;
    }

    public void setApp_feature_garphic(String app_feature_garphic) {
        this.app_feature_garphic = app_feature_garphic;
    }
}
