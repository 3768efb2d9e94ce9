/*
 * Shows a scrollable list of date and time styles, each made by applying a pattern string resource
 * to the current moment, and records which row the user picks. onCreate builds the list and
 * scrolls to the index saved under "pos_date". dateStyle keeps the chosen index in newpos and sets
 * the "bool_date" flag when that index differs from the saved one. The check icon, or the dialog's
 * positive button, writes newpos back to "pos_date"; pressing back while the flag is set asks
 * before leaving. onResume also loads a native app-install ad into the bottom frame when
 * SharedPreferenceClass.getBoolean for "fullpro" returns true.
 */
package com.bramerex.autoaddsequencestamptocameragalleryphotos.Activitys.DateTimeStamp;

import android.content.Context;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RatingBar;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bramerex.autoaddsequencestamptocameragalleryphotos.Adapter.CustomDateTimeAdapter;
import com.bramerex.autoaddsequencestamptocameragalleryphotos.Class.HelperClass;
import com.bramerex.autoaddsequencestamptocameragalleryphotos.Class.SharedPreferenceClass;
import com.bramerex.autoaddsequencestamptocameragalleryphotos.Model.DateTimeModel;
import com.bramerex.autoaddsequencestamptocameragalleryphotos.R;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdLoader;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.VideoController;
import com.google.android.gms.ads.VideoOptions;
import com.google.android.gms.ads.formats.NativeAdOptions;
import com.google.android.gms.ads.formats.NativeAppInstallAd;
import com.google.android.gms.ads.formats.NativeAppInstallAdView;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

/**
 * Handles its own toolbar icons through onClick and keeps selection state in two private
 * preference files: "POSITION2_FONT_STYLE" holds the saved index and "POSITION_FONT_STYLE" holds
 * the pending-change flag.
 */
public class DateTimeFormatActivity extends AppCompatActivity implements View.OnClickListener {

    private RecyclerView mRecyclerView;
    private ArrayList<DateTimeModel> dateTimeModelsList;
    /**
     * One model per pattern; index i here, in formattedDate and in date_fontStyle refers to the
     * same style, so a list position equals a pattern index.
     */
    private DateTimeModel dateTimeModelObject[];
    /**
     * date_fontStyle holds the raw patterns and formattedDate the text shown for each; an entry
     * stays null when its pattern cannot be formatted.
     */
    private String formattedDate[], date_fontStyle[], result;
    private ImageView ic_back, ic_chack;
    private FrameLayout frameLayout;
    private Toolbar toolbar;
    private TextView toolbar_title;
    private SharedPreferences.Editor editor;
    /**
     * position is the index last saved under pos_date; newpos is the index currently chosen, and
     * it is what gets saved on confirm.
     */
    private int position, newpos;
    /**
     * date_newS stores the saved index; date_nsp stores the bool_date flag that marks an unsaved
     * choice.
     */
    private SharedPreferences date_newS, date_nsp;
    private SharedPreferences.Editor date_editor;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_date_time_format);
        findViews();
        setSupportActionBar(toolbar);
        toolbar_title.setText(getResources().getString(R.string.date_time_format));
        date_nsp = getSharedPreferences("POSITION_FONT_STYLE", Context.MODE_PRIVATE);
        date_newS = getSharedPreferences("POSITION2_FONT_STYLE", Context.MODE_PRIVATE);
        // Defaults to 0, the first style, when nothing has been saved yet.
        position = date_newS.getInt("pos_date", 0);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        mRecyclerView.setLayoutManager(linearLayoutManager);

        dateTimeModelsList = new ArrayList<>();
        // The size 67 must match the d1 to d67 resources filled below, and all three arrays must
        // grow together if a style is added.
        dateTimeModelObject = new DateTimeModel[67];
        date_fontStyle = new String[67];
        formattedDate = new String[67];

        date_fontStyle[0] = getResources().getString(R.string.d1);
        date_fontStyle[1] = getResources().getString(R.string.d2);
        date_fontStyle[2] = getResources().getString(R.string.d3);
        date_fontStyle[3] = getResources().getString(R.string.d4);
        date_fontStyle[4] = getResources().getString(R.string.d5);
        date_fontStyle[5] = getResources().getString(R.string.d6);
        date_fontStyle[6] = getResources().getString(R.string.d7);
        date_fontStyle[7] = getResources().getString(R.string.d8);
        date_fontStyle[8] = getResources().getString(R.string.d9);
        date_fontStyle[9] = getResources().getString(R.string.d10);
        date_fontStyle[10] = getResources().getString(R.string.d11);
        date_fontStyle[11] = getResources().getString(R.string.d12);
        date_fontStyle[12] = getResources().getString(R.string.d13);
        date_fontStyle[13] = getResources().getString(R.string.d14);
        date_fontStyle[14] = getResources().getString(R.string.d15);
        date_fontStyle[15] = getResources().getString(R.string.d16);
        date_fontStyle[16] = getResources().getString(R.string.d17);
        date_fontStyle[17] = getResources().getString(R.string.d18);
        date_fontStyle[18] = getResources().getString(R.string.d19);
        date_fontStyle[19] = getResources().getString(R.string.d20);
        date_fontStyle[20] = getResources().getString(R.string.d21);
        date_fontStyle[21] = getResources().getString(R.string.d22);
        date_fontStyle[22] = getResources().getString(R.string.d23);
        date_fontStyle[23] = getResources().getString(R.string.d24);
        date_fontStyle[24] = getResources().getString(R.string.d25);
        date_fontStyle[25] = getResources().getString(R.string.d26);
        date_fontStyle[26] = getResources().getString(R.string.d27);
        date_fontStyle[27] = getResources().getString(R.string.d28);
        date_fontStyle[28] = getResources().getString(R.string.d29);
        date_fontStyle[29] = getResources().getString(R.string.d30);
        date_fontStyle[30] = getResources().getString(R.string.d31);
        date_fontStyle[31] = getResources().getString(R.string.d32);
        date_fontStyle[32] = getResources().getString(R.string.d33);
        date_fontStyle[33] = getResources().getString(R.string.d34);
        date_fontStyle[34] = getResources().getString(R.string.d35);
        date_fontStyle[35] = getResources().getString(R.string.d36);
        date_fontStyle[36] = getResources().getString(R.string.d37);
        date_fontStyle[37] = getResources().getString(R.string.d38);
        date_fontStyle[38] = getResources().getString(R.string.d39);
        date_fontStyle[39] = getResources().getString(R.string.d40);
        date_fontStyle[40] = getResources().getString(R.string.d41);
        date_fontStyle[41] = getResources().getString(R.string.d42);
        date_fontStyle[42] = getResources().getString(R.string.d43);
        date_fontStyle[43] = getResources().getString(R.string.d44);
        date_fontStyle[44] = getResources().getString(R.string.d45);
        date_fontStyle[45] = getResources().getString(R.string.d46);
        date_fontStyle[46] = getResources().getString(R.string.d47);
        date_fontStyle[47] = getResources().getString(R.string.d48);
        date_fontStyle[48] = getResources().getString(R.string.d49);
        date_fontStyle[49] = getResources().getString(R.string.d50);
        date_fontStyle[50] = getResources().getString(R.string.d51);
        date_fontStyle[51] = getResources().getString(R.string.d52);
        date_fontStyle[52] = getResources().getString(R.string.d53);
        date_fontStyle[53] = getResources().getString(R.string.d54);
        date_fontStyle[54] = getResources().getString(R.string.d55);
        date_fontStyle[55] = getResources().getString(R.string.d56);
        date_fontStyle[56] = getResources().getString(R.string.d57);
        date_fontStyle[57] = getResources().getString(R.string.d58);
        date_fontStyle[58] = getResources().getString(R.string.d59);
        date_fontStyle[59] = getResources().getString(R.string.d60);
        date_fontStyle[60] = getResources().getString(R.string.d61);
        date_fontStyle[61] = getResources().getString(R.string.d62);
        date_fontStyle[62] = getResources().getString(R.string.d63);
        date_fontStyle[63] = getResources().getString(R.string.d64);
        date_fontStyle[64] = getResources().getString(R.string.d65);
        date_fontStyle[65] = getResources().getString(R.string.d66);
        date_fontStyle[66] = getResources().getString(R.string.d67);

        for (int i = 0; i < date_fontStyle.length; i++) {

            Date dt = new Date();
            // Patterns containing ddth need an English ordinal suffix after the day, which
            // SimpleDateFormat has no letter for, and an unquoted t is not a valid pattern letter,
            // so these patterns go through addExtention instead.
            if (date_fontStyle[i].contains("ddth")) {
                formattedDate[i] = addExtention(date_fontStyle[i]);
                Log.d("VAL_","" + result);
            } else {

                // A pattern that SimpleDateFormat rejects is skipped silently, which leaves
                // formattedDate[i] null, so that row's model gets a null style text.
                try {
                    // No locale is given, so the default locale decides month and day names.
                    SimpleDateFormat sdf = new SimpleDateFormat(date_fontStyle[i]);
                    formattedDate[i] = sdf.format(dt);
                } catch (Exception e) {
                }
            }
            // Rows are added in pattern order so that list position i maps back to
            // date_fontStyle[i] and to the index stored in pos_date.
            dateTimeModelObject[i] = new DateTimeModel();
            dateTimeModelObject[i].setDate_style(formattedDate[i]);
            dateTimeModelsList.add(dateTimeModelObject[i]);
        }
        CustomDateTimeAdapter customDateTimeAdapter = new CustomDateTimeAdapter(this, dateTimeModelsList);
        mRecyclerView.setAdapter(customDateTimeAdapter);

        // Brings the previously saved style into view on open.
        mRecyclerView.scrollToPosition(position);
    }

    // Formats the day part before "th", appends the ordinal suffix, then formats the rest
    private String addExtention(String formates) {
        // One Calendar instance feeds both formats, so the day part and the remainder come from
        // the same instant.
        Calendar calendar = Calendar.getInstance();
        // split breaks the pattern at every "th", and only pieces 0 and 1 are used; the pattern
        // needs text after the first "th", because split drops trailing empty strings and piece 1
        // would then be missing.
        String[] splitdate = formates.split("th");
        String firstsplitformate = splitdate[0];
        SimpleDateFormat sdf1 = new SimpleDateFormat(firstsplitformate, Locale.getDefault());
        String date1 = sdf1.format(calendar.getTime());
        // The last two characters of the formatted first piece are the two day digits when that
        // piece ends in dd; it must format to at least two characters or charAt gets a negative
        // index.
        char lastChar = date1.charAt(date1.length() - 1);
        char secondLastChar = date1.charAt(date1.length() - 2);
        Log.e("VALUE__", "addExtention: " + lastChar);
        Log.e("VALUE__", "addExtention: " + secondLastChar);
        String datePostfix;
        // Worked cases: days 01, 21 and 31 give st; 02 and 22 give nd; 03 and 23 give rd; 11, 12
        // and 13 fall through to th because their tens digit is 1.
        if (lastChar == '1' && (secondLastChar == '0' || secondLastChar == '2' || secondLastChar == '3'))
            datePostfix = "st";
        else if (lastChar == '2' && (secondLastChar == '0' || secondLastChar == '2'))
            datePostfix = "nd";
        else if (lastChar == '3' && (secondLastChar == '0' || secondLastChar == '2'))
            datePostfix = "rd";
        else
            datePostfix = "th";
        // Piece 1 is formatted on its own and appended; for example, on the 22nd "ddth MMM" yields
        // "22", then "nd", then the formatted " MMM".
        String lastoneformate = splitdate[1];
        String newdate = date1 + datePostfix;
        SimpleDateFormat nsdf = new SimpleDateFormat(lastoneformate, Locale.getDefault());
        String lastOne = nsdf.format(calendar.getTime());
        return newdate + lastOne;
    }

    /**
     * Looks up the layout views and wires their clicks; onCreate uses the toolbar and title right
     * after this call, so it must run first.
     */
    private void findViews() {
        mRecyclerView = findViewById(R.id.recycler_view_date_time);
        toolbar = findViewById(R.id.toolbar);
        ic_back = findViewById(R.id.ic_back);
        ic_chack = findViewById(R.id.ic_chack);
        frameLayout = findViewById(R.id.framelayout_home_ads);
        toolbar_title = findViewById(R.id.toolbar_title);
        onclicks();
    }

    private void onclicks() {
        ic_chack.setOnClickListener(this);
        ic_back.setOnClickListener(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs on every resume while the preference holds; advertiseViewSet empties the frame
        // before adding, so ads do not stack.
        if (SharedPreferenceClass.getBoolean(this, "fullpro", HelperClass.IS_TRUE)) {
            advertiseViewSet();
        }
        // Re-reads the saved index and passes it to dateStyle, which always takes the equal branch
        // here, so each resume resets newpos to the saved index and clears bool_date.
        position = date_newS.getInt("pos_date", 0);
        dateStyle(position);
    }

    /**
     * Records p as the pending choice and sets bool_date true when p differs from the saved index,
     * false when it matches; onBackPressed reads that flag.
     */
    public void dateStyle(int p) {
        newpos = p;
        if (p != position) {
            setFalse();
        } else {
            setTrue();
        }

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ic_back:
                onBackPressed();

                break;
            case R.id.ic_chack:

                // Confirms the pending choice: newpos becomes the saved index that onCreate and
                // onResume read next time; bool_date is left unchanged here and the next onResume
                // clears it.
                editor = date_newS.edit();
                editor.putInt("pos_date", newpos);
                editor.commit();
                editor.apply();

                this.finish();
                break;
        }
    }

    @Override
    public void onBackPressed() {
        // A true bool_date means the current choice differs from the saved one, so the user is
        // asked before leaving; otherwise the screen simply closes.
        boolean openDialog = date_nsp.getBoolean("bool_date", false);

        Log.d("BOOL__", "" + openDialog);

        if (openDialog) {
            discardDialog();
        } else {
            finish();
        }
    }

    /**
     * Yes saves newpos and closes; No closes without saving; both clear bool_date first.
     */
    public void discardDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setMessage(getResources().getString(R.string.dialog_massage));
        builder.setPositiveButton(getResources().getString(R.string.yes),
                new DialogInterface.OnClickListener() {

                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        setTrue();

                        editor = date_newS.edit();
                        editor.putInt("pos_date", newpos);
                        editor.commit();
                        editor.apply();

                        dialog.dismiss();
                        finish();
                    }
                });

        builder.setNegativeButton(getResources().getString(R.string.no),
                new DialogInterface.OnClickListener() {

                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                        setTrue();
                        finish();
                    }
                });

        AlertDialog alert = builder.create();
        alert.show();
    }


    /**
     * Writes false to bool_date, meaning no pending change; commit blocks until the value is
     * written, so it is stored before a following finish.
     */
    private void setTrue() {
        date_editor = date_nsp.edit();
        date_editor.putBoolean("bool_date", false);
        date_editor.commit();
    }

    /**
     * Writes true to bool_date, meaning the current choice has not been saved.
     */
    private void setFalse() {
        date_editor = date_nsp.edit();
        date_editor.putBoolean("bool_date", true);
        date_editor.commit();
    }


    /**
     * Builds a native ad loader for the unit id in native_bottom_ads; the app-install listener is
     * attached only when isNetWork reports a connection, but the request is sent either way.
     */
    private void advertiseViewSet() {
        AdLoader.Builder builder = new AdLoader.Builder(this, getResources().getString(R.string.native_bottom_ads));
        if (isNetWork(DateTimeFormatActivity.this)) {
            builder.forAppInstallAd(new NativeAppInstallAd.OnAppInstallAdLoadedListener() {
                @Override
                public void onAppInstallAdLoaded(NativeAppInstallAd nativeAppInstallAd) {
                    // Skips building the view if the activity is finishing, since the load
                    // callback can arrive after the user has left.
                    if (!isFinishing()) {
                        NativeAppInstallAdView adView = (NativeAppInstallAdView) getLayoutInflater()
                                .inflate(R.layout.partial_native_ads, null);
                        populateAppInstallAdView(nativeAppInstallAd, adView);
                        // Removes any earlier ad so repeated resumes leave exactly one ad view in
                        // the frame.
                        frameLayout.removeAllViews();
                        frameLayout.addView(adView);
                    }
                }
            });
        }
        // Video ads start with sound on.
        VideoOptions videoOptions = new VideoOptions.Builder().setStartMuted(false).build();
        NativeAdOptions adOptions = new NativeAdOptions.Builder().setVideoOptions(videoOptions).build();
        builder.withNativeAdOptions(adOptions);
        builder.withAdListener(new AdListener() {
            @Override
            public void onAdFailedToLoad(int errorCode) {
                // Failures are only logged, and the frame keeps whatever it showed before.
                Log.e("onAdFailedToLoad: ", "" + errorCode);
            }

            @Override
            public void onAdLoaded() {
                super.onAdLoaded();
            }
        }).build().loadAd(new AdRequest.Builder().build());
    }

    /**
     * Returns true if Wi-Fi or mobile is available and connected; if neither is, it falls back to
     * the active network, so other transports still count as online.
     */
    public static final boolean isNetWork(Context context) {
        ConnectivityManager connectivityManager = (ConnectivityManager) context
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo wifiInfo = connectivityManager
                .getNetworkInfo(ConnectivityManager.TYPE_WIFI);
        NetworkInfo mobileInfo = connectivityManager
                .getNetworkInfo(ConnectivityManager.TYPE_MOBILE);
        // Devices without Wi-Fi or mobile radio return null for that network type
        if (((wifiInfo == null) || (!wifiInfo.isAvailable()) || (!wifiInfo
                .isConnected()))
                && ((mobileInfo == null) || (!mobileInfo.isAvailable()) || (!mobileInfo
                .isConnected()))) {
            // Reached only when both the Wi-Fi and mobile checks have failed.
            if ((connectivityManager.getActiveNetworkInfo() != null)
                    && (connectivityManager.getActiveNetworkInfo()
                    .isAvailable())
                    && (connectivityManager.getActiveNetworkInfo()
                    .isConnected())) {
                return true;
            }
            return false;
        }
        Log.i("Is Net work?",
                "isNetWork:in 'isNetWork_if' is N/W Connected:"
                        + NetworkInfo.State.CONNECTED);
        return true;
    }

    /**
     * Registers each asset view on the ad view and then fills it from the ad; a missing asset or
     * any exception hides that view with INVISIBLE, which keeps its layout space. setNativeAd is
     * called last, after every asset view has been registered.
     */
    public static void populateAppInstallAdView(NativeAppInstallAd nativeAppInstallAd, NativeAppInstallAdView adView) {
        // The lifecycle callback only forwards onVideoEnd to the base class and adds no behavior
        // of its own.
        VideoController vc = nativeAppInstallAd.getVideoController();
        vc.setVideoLifecycleCallbacks(new VideoController.VideoLifecycleCallbacks() {
            @Override
            public void onVideoEnd() {
                super.onVideoEnd();
            }
        });
        adView.setHeadlineView(adView.findViewById(R.id.appinstall_headline));
        adView.setBodyView(adView.findViewById(R.id.appinstall_body));
        adView.setCallToActionView(adView.findViewById(R.id.appinstall_call_to_action));
        adView.setIconView(adView.findViewById(R.id.appinstall_app_icon));
        adView.setStarRatingView(adView.findViewById(R.id.appinstall_stars));
        try {
            if (nativeAppInstallAd.getHeadline() != null) {
                ((TextView) adView.getHeadlineView()).setText(nativeAppInstallAd.getHeadline());
            } else {
                ((TextView) adView.getHeadlineView()).setVisibility(View.INVISIBLE);
            }
        } catch (Exception e) {
            ((TextView) adView.getHeadlineView()).setVisibility(View.INVISIBLE);
        }
        try {
            if (nativeAppInstallAd.getBody() != null) {
                ((TextView) adView.getBodyView()).setText(nativeAppInstallAd.getBody());
            } else {
                ((TextView) adView.getBodyView()).setVisibility(View.INVISIBLE);
            }
        } catch (Exception e) {
            ((TextView) adView.getBodyView()).setVisibility(View.INVISIBLE);
        }
        try {
            if (nativeAppInstallAd.getCallToAction() != null) {
                ((Button) adView.getCallToActionView()).setText(nativeAppInstallAd.getCallToAction());
            } else {
                ((Button) adView.getCallToActionView()).setVisibility(View.INVISIBLE);
            }
        } catch (Exception e) {
            ((Button) adView.getCallToActionView()).setVisibility(View.INVISIBLE);
        }
        try {
            // If getIcon() itself returns null, the resulting exception lands in the catch, which
            // hides the icon.
            if (nativeAppInstallAd.getIcon().getDrawable() != null) {
                ((ImageView) adView.getIconView()).setImageDrawable(nativeAppInstallAd.getIcon().getDrawable());
            } else {
                ((ImageView) adView.getIconView()).setVisibility(View.INVISIBLE);
            }
        } catch (Exception e) {
            ((ImageView) adView.getIconView()).setVisibility(View.INVISIBLE);
        }
        try {
            // The rating bar is the only asset whose view is explicitly set VISIBLE on success; it
            // is set INVISIBLE when there is no rating.
            if (nativeAppInstallAd.getStarRating() != null) {
                ((RatingBar) adView.getStarRatingView()).setRating(nativeAppInstallAd.getStarRating().floatValue());
                adView.getStarRatingView().setVisibility(View.VISIBLE);
            } else {
                adView.getStarRatingView().setVisibility(View.INVISIBLE);
            }
        } catch (Exception e) {
            adView.getStarRatingView().setVisibility(View.INVISIBLE);
        }
        adView.setNativeAd(nativeAppInstallAd);
    }
}
