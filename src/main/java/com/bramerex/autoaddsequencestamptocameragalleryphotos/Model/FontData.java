/*
 * Carries one font name and lets it pass between Android components as a Parcelable; the only
 * constructor reads it back from a Parcel.
 */
package com.bramerex.autoaddsequencestamptocameragalleryphotos.Model;

import android.os.Parcel;
import android.os.Parcelable;

public class FontData implements Parcelable {

    private String font_name;
    /**
     * Reads the single string in the same position writeToParcel writes it; adding a field means
     * adding it to both methods in the same order.
     */
    protected FontData(Parcel in) {
        font_name = in.readString();
    }
    public static final Creator<FontData> CREATOR = new Creator<FontData>() {
        @Override
        public FontData createFromParcel(Parcel in) {
            return new FontData(in);
        }
        @Override
        public FontData[] newArray(int size) {
            return new FontData[size];
        }
    };
    public String getFontName() {
        return font_name ;
    }
    public void setFontName(String font_name) {
        this.font_name = font_name;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(font_name);
    }
    @Override
    public int describeContents() {
        return 0;
    }

}
