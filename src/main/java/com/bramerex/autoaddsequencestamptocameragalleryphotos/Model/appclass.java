/*
 * Gson fills each field from the JSON key in its annotation. A key missing from the body leaves
 * its list or the status null, which is why MoreAppsActivity checks getOtherapps before use.
 */
package com.bramerex.autoaddsequencestamptocameragalleryphotos.Model;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * Gson body of app_data.php.
 */
public class appclass {

    @SerializedName("status")
    private String status;

    @SerializedName("data")
    private List<Data> data;

    @SerializedName("update")
    private List<Update> update;

    @SerializedName("otherapps")
    private List<Otherapps> otherapps;

    public String getStatus() {
        return status;
    }

    public List<Data> getData() {
        return data;
    }

    public List<Update> getUpdate() {
        return update;
    }

    public List<Otherapps> getOtherapps() {
        return otherapps;
    }
}
