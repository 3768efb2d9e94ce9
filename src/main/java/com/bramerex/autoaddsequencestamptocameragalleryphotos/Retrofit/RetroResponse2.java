/*
 * Wraps a FontData array; Gson matches field names, so the expected JSON key is data, not the
 * getter name.
 */
package com.bramerex.autoaddsequencestamptocameragalleryphotos.Retrofit;

import com.bramerex.autoaddsequencestamptocameragalleryphotos.Model.FontData;

public class RetroResponse2 {

    private FontData[] data;

    public FontData[] getFontData() {
        return data;
    }

    public void setData(FontData[] data) {
        this.data = data;
    }

}
