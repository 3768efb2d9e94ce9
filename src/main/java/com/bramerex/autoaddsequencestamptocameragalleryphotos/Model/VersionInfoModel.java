/*
 * Plain holder for a version string and an info string; both start null and the setters store any
 * value, null included, unchanged.
 */
package com.bramerex.autoaddsequencestamptocameragalleryphotos.Model;

public class VersionInfoModel {
    private String version_txt,info_txt;

    public String getVersion_txt() {
        return version_txt;
    }

    public void setVersion_txt(String version_txt) {
        this.version_txt = version_txt;
    }

    public String getInfo_txt() {
        return info_txt;
    }

    public void setInfo_txt(String info_txt) {
        this.info_txt = info_txt;
    }
}
