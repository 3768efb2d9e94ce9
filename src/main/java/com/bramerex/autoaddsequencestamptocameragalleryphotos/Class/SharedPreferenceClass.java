/*
 * Reads and writes typed values in the private SequenceStampPref preferences file. Each setter
 * edits and applies one key, so the new value can be read at once while the disk write finishes in
 * the background. Getters return the caller's default for a missing key, and the font list is
 * stored as one JSON string.
 */
package com.bramerex.autoaddsequencestamptocameragalleryphotos.Class;

import android.content.Context;
import android.content.SharedPreferences;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;

/**
 * The app's settings, all kept in one preferences file.
 */
public class SharedPreferenceClass {

    private static final String PREF_NAME = "SequenceStampPref";
    private static final String DATE_FONT_LIST = "date_font_list";

    private static SharedPreferences getPref(Context context) {
        return context.getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE);
    }

    public static boolean getBoolean(Context context, String key, boolean defValue) {
        return getPref(context).getBoolean(key, defValue);
    }

    public static void setBoolean(Context context, String key, boolean value) {
        getPref(context).edit().putBoolean(key, value).apply();
    }

    public static String getString(Context context, String key, String defValue) {
        return getPref(context).getString(key, defValue);
    }

    public static void setString(Context context, String key, String value) {
        getPref(context).edit().putString(key, value).apply();
    }

    public static int getInteger(Context context, String key, int defValue) {
        return getPref(context).getInt(key, defValue);
    }

    public static void setInteger(Context context, String key, int value) {
        getPref(context).edit().putInt(key, value).apply();
    }

    /**
     * The cached names of the font files, or null when none is saved.
     */
    public static ArrayList<String> getDateFontList(Context context) {
        String json = getPref(context).getString(DATE_FONT_LIST, null);
        if (json == null) {
            return null;
        }
        // The TypeToken subclass carries the full ArrayList<String> type, which Gson needs because
        // the list's element type is erased at runtime.
        return new Gson().fromJson(json, new TypeToken<ArrayList<String>>() {
        }.getType());
    }

    public static void saveDateFontList(Context context, ArrayList<String> fontList) {
        // Each save replaces the whole list; an empty list is stored as an empty JSON array and
        // comes back as an empty list, not null.
        getPref(context).edit().putString(DATE_FONT_LIST, new Gson().toJson(fontList)).apply();
    }
}
