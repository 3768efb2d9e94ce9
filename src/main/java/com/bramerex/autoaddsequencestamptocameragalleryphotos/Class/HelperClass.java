/*
 * Static helpers shared by the screens: a connectivity check, the two values stored under
 * "fullpro", and one app-wide progress dialog for downloads.
 */
package com.bramerex.autoaddsequencestamptocameragalleryphotos.Class;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

public class HelperClass {

    /**
     * Values of "fullpro": true while the app is not purchased.
     */
    public static final boolean IS_TRUE = true;
    public static final boolean IS_FALSE = false;

    /**
     * The progress dialog the font screens show, update and dismiss while fonts download.
     */
    public static ProgressDialog pDownloadDialog;

    public static boolean check_internet(Context context) {
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        // Returns false when the system gives no ConnectivityManager or there is no active
        // network, so true means a network is connected.
        NetworkInfo info = manager == null ? null : manager.getActiveNetworkInfo();
        return info != null && info.isConnected();
    }

    public static void createDownloadDialog(Activity activity) {
        // Each call replaces the shared dialog. A max of 100 lets callers set progress as a
        // percentage, and setCancelable(false) keeps back from dismissing it mid-download.
        pDownloadDialog = new ProgressDialog(activity);
        pDownloadDialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
        pDownloadDialog.setMax(100);
        pDownloadDialog.setProgress(0);
        pDownloadDialog.setCancelable(false);
        pDownloadDialog.show();
    }
}
