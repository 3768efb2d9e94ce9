/*
 * Lets the user place a sequence-number stamp and an optional date stamp on a preview, picking one
 * of eight corner slots for each and shifting it with horizontal and vertical seek bars. onResume
 * reads the saved text, colors, fonts, sizes, border and date format from several
 * SharedPreferences files. Then positionOfview/positionOfview2 show the one text view for the
 * slot, and callSeekBar/callSeekBar2 apply its margins. Arrows and seek bars write working values
 * into the "position" file, and the check icon or Yes in the back dialog copies them into
 * "StoreVal", which onResume reads back. With the "Val" extra false the screen is a bare preview
 * that may show an interstitial ad on back.
 */
package com.bramerex.autoaddsequencestamptocameragalleryphotos.Activitys;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.ProgressDialog;
import android.app.WallpaperManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.LayerDrawable;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.bramerex.autoaddsequencestamptocameragalleryphotos.Class.HelperClass;
import com.bramerex.autoaddsequencestamptocameragalleryphotos.Class.SharedPreferenceClass;
import com.bramerex.autoaddsequencestamptocameragalleryphotos.Class.VerticalTextView;
import com.bramerex.autoaddsequencestamptocameragalleryphotos.R;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdLoader;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.VideoController;
import com.google.android.gms.ads.VideoOptions;
import com.google.android.gms.ads.formats.NativeAdOptions;
import com.google.android.gms.ads.formats.NativeAppInstallAd;
import com.google.android.gms.ads.formats.NativeAppInstallAdView;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

/**
 * The activity is its own click and seek bar listener, so onClick and onProgressChanged serve
 * every registered view and tell them apart by view id or by which panel is visible.
 */
public class StampPositionActivity extends AppCompatActivity implements SeekBar.OnSeekBarChangeListener, View.OnClickListener {
    private Toolbar toolbar;
    private TextView toolbar_title;
    private ImageView ic_back, ic_chack;
    private RelativeLayout iv_background;
    private ImageView iv_left_direction, iv_right_direction;
    private LinearLayout lin_stamp_position_main, tab_view;
    private ImageView imageview_stamp_position;
    private VerticalTextView textview_stamp_vertical_0, textview_stamp_vertical_1, textview_stamp_vertical_2, textview_stamp_vertical_3;
    private SeekBar seekbar_v_position, seekbar_h_position;
    FrameLayout frameLayout;
    private InterstitialAd mInterstitialAd;
    private String date_DFF;
    Typeface date_tf_dt;
    int date_font_size;
    /**
     * Both entries are checked in onResume, and both must be granted before the wallpaper is read
     * for the background.
     */
    String[] permissionsRequired = new String[]{Manifest.permission.READ_EXTERNAL_STORAGE,
            Manifest.permission.WRITE_EXTERNAL_STORAGE};
    private RelativeLayout rel_sequence_stamp, rel_dateStamp;
    private String[] date_fontStyle;
    private LinearLayout lin_stamp_position_main_date;
    private ImageView iv_left_direction_date, iv_right_direction_date;
    private ImageView date_imageview_stamp_position;
    private VerticalTextView date_textview_stamp_vertical_0, date_textview_stamp_vertical_1, date_textview_stamp_vertical_2, date_textview_stamp_vertical_3;
    private SeekBar seekbar_v_position_date, seekbar_h_position_date;
    private TextView textview_stamp_position, textview_stamp_horizontal_0, textview_stamp_horizontal_1, textview_stamp_horizontal_2, textview_stamp_horizontal_3,
            date_textview_stamp_horizontal_0, date_textview_stamp_horizontal_1, date_textview_stamp_horizontal_2, date_textview_stamp_horizontal_3,
            date_textview_stamp_position;
    /**
     * sp is the "position" file holding working values that change on every arrow or drag, and
     * spChack is "StoreVal", written only on confirm. date_newS opens the same "POSITION2" file as
     * nsp, under a different key.
     */
    private SharedPreferences sp, spChack, date_newS;
    private SharedPreferences.Editor editor, editorChack, ePreview, eToggle;
    /**
     * nPos and date_nPos are the slots now shown (0 to 7) for the stamp and the date. count and
     * date_count are the arrow cursors; they start equal to the confirmed slots and are copied
     * into nPos/date_nPos by getVal/getValDate.
     */
    private int position, nPos, date_nPos, count, date_count, date_pos, date_pos_fontSize;
    /**
     * Offsets from the seek bars, passed straight to setMargins, so one progress step is one pixel
     * of margin.
     */
    private int H_progress, V_progress, date_H_progress, date_V_progress;
    /**
     * The eight stamp containers and eight date containers whose margins callSeekBar and
     * callSeekBar2 change, one per slot.
     */
    private RelativeLayout v1, v2, v3, v4, h1, h2, h3, h4, date_v1, date_v2, date_v3, date_v4, date_h1, date_h2, date_h3, date_h4;
    private SharedPreferences newS, nsp, spBorder, spColor, date_spColor, spPreiew, stringsp, spToggle;
    private String fontFace, value, formattedDate;
    /**
     * val comes from the "Val" extra, defaulting to true, and switches between edit mode and bare
     * preview. prem is re-read from the "fullpro" preference before each use.
     */
    private boolean val, prem;
    int sequenceNumber;
    /**
     * stmpString is the preview text built in onResume from prefix, next number and suffix.
     */
    private String prifix, suffix, stmpString;
    /**
     * Preview counter, loaded from "PreviewVal" and incremented on each preview-mode resume;
     * onBackPressed compares it with 2.
     */
    private int cPreview;
    private int color, date_color;
    /**
     * Fallback for both the stamp and date colors when no color has been saved.
     */
    private int defColor = Color.parseColor("#FFB71C1C");

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // findViews must run before onClicks, because the listeners attach to the views it fills
        // in. Loading of saved settings is left to onResume, so it runs again every time the
        // activity resumes.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_stamp_position);
        findViews();
        onClicks();
        setSupportActionBar(toolbar);
        toolbar_title.setText(getResources().getString(R.string.stamp_position_title));
        MobileAds.initialize(this, getResources().getString(R.string.ads_app_id));
        spPreiew = getSharedPreferences("PreviewVal", MODE_PRIVATE);
        // A missing extra counts as edit mode.
        val = getIntent().getBooleanExtra("Val", true);
        // Compared with "sequence_stamp" in onResume to choose the tab that starts selected.
        value = getIntent().getStringExtra("sequence_stamp");
        spToggle = getSharedPreferences("date_toggle", MODE_PRIVATE);
    }

    private void onClicks() {
        // Only the check and back icons, the four seek bars, the four arrows and the two tabs get
        // listeners.
        ic_chack.setOnClickListener(this);
        ic_back.setOnClickListener(this);
        seekbar_v_position.setOnSeekBarChangeListener(this);
        seekbar_h_position.setOnSeekBarChangeListener(this);
        seekbar_v_position_date.setOnSeekBarChangeListener(this);
        seekbar_h_position_date.setOnSeekBarChangeListener(this);
        iv_left_direction.setOnClickListener(this);
        iv_right_direction.setOnClickListener(this);
        iv_left_direction_date.setOnClickListener(this);
        iv_right_direction_date.setOnClickListener(this);
        rel_sequence_stamp.setOnClickListener(this);
        rel_dateStamp.setOnClickListener(this);


    }

    private void findViews() {
        toolbar = findViewById(R.id.toolbar);
        ic_back = findViewById(R.id.ic_back);
        ic_chack = findViewById(R.id.ic_chack);
        toolbar_title = findViewById(R.id.toolbar_title);
        frameLayout = findViewById(R.id.framelayout_home_ads);
        // These six tab-header fields are declared further down, next to alert, but are filled
        // here with the rest.
        imgDate = findViewById(R.id.imgDate);
        imgStamp = findViewById(R.id.imgStamp);
        imgStampText = findViewById(R.id.imgStampText);
        imgDateText = findViewById(R.id.imgDateText);
        imgStampView = findViewById(R.id.imgStampView);
        imgDateView = findViewById(R.id.imgDateView);
        rel_sequence_stamp = findViewById(R.id.rel_sequence_stamp);
        rel_dateStamp = findViewById(R.id.rel_dateStamp);
        tab_view = findViewById(R.id.tab_view);
        iv_background = findViewById(R.id.iv_background_pos);
        lin_stamp_position_main = findViewById(R.id.lin_stamp_position_main);
        iv_left_direction = findViewById(R.id.iv_left_direction);
        iv_right_direction = findViewById(R.id.iv_right_direction);
        imageview_stamp_position = findViewById(R.id.imageview_stamp_position);
        seekbar_v_position = findViewById(R.id.seekbar_vetical_position);
        seekbar_h_position = findViewById(R.id.seekbar_horizontal_position);
        textview_stamp_position = findViewById(R.id.textview_stamp_position);
        lin_stamp_position_main_date = findViewById(R.id.lin_stamp_position_main_date);
        iv_left_direction_date = findViewById(R.id.iv_left_direction_date);
        iv_right_direction_date = findViewById(R.id.iv_right_direction_date);
        date_imageview_stamp_position = findViewById(R.id.imageview_stamp_position_date);
        seekbar_v_position_date = findViewById(R.id.seekbar_vetical_position_date);
        seekbar_h_position_date = findViewById(R.id.seekbar_horizontal_position_date);
        date_textview_stamp_position = findViewById(R.id.textview_stamp_position_date);
        textview_stamp_horizontal_0 = findViewById(R.id.textview_stamp_horizontal_0);
        textview_stamp_horizontal_1 = findViewById(R.id.textview_stamp_horizontal_1);
        textview_stamp_horizontal_2 = findViewById(R.id.textview_stamp_horizontal_2);
        textview_stamp_horizontal_3 = findViewById(R.id.textview_stamp_horizontal_3);
        textview_stamp_vertical_0 = findViewById(R.id.textview_stamp_vertical_0);
        textview_stamp_vertical_1 = findViewById(R.id.textview_stamp_vertical_1);
        textview_stamp_vertical_2 = findViewById(R.id.textview_stamp_vertical_2);
        textview_stamp_vertical_3 = findViewById(R.id.textview_stamp_vertical_3);
        date_textview_stamp_horizontal_0 = findViewById(R.id.date_textview_stamp_horizontal_0);
        date_textview_stamp_horizontal_1 = findViewById(R.id.date_textview_stamp_horizontal_1);
        date_textview_stamp_horizontal_2 = findViewById(R.id.date_textview_stamp_horizontal_2);
        date_textview_stamp_horizontal_3 = findViewById(R.id.date_textview_stamp_horizontal_3);
        date_textview_stamp_vertical_0 = findViewById(R.id.date_textview_stamp_vertical_0);
        date_textview_stamp_vertical_1 = findViewById(R.id.date_textview_stamp_vertical_1);
        date_textview_stamp_vertical_2 = findViewById(R.id.date_textview_stamp_vertical_2);
        date_textview_stamp_vertical_3 = findViewById(R.id.date_textview_stamp_vertical_3);
        v1 = findViewById(R.id.v1);
        v2 = findViewById(R.id.v2);
        v3 = findViewById(R.id.v3);
        v4 = findViewById(R.id.v4);
        h1 = findViewById(R.id.h1);
        h2 = findViewById(R.id.h2);
        h3 = findViewById(R.id.h3);
        h4 = findViewById(R.id.h4);
        date_v1 = findViewById(R.id.date_v1);
        date_v2 = findViewById(R.id.date_v2);
        date_v3 = findViewById(R.id.date_v3);
        date_v4 = findViewById(R.id.date_v4);
        date_h1 = findViewById(R.id.date_h1);
        date_h2 = findViewById(R.id.date_h2);
        date_h3 = findViewById(R.id.date_h3);
        date_h4 = findViewById(R.id.date_h4);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Runs first because it sets formattedDate, which positionOfview2 writes into the date
        // view further down.
        dateFontStyle();
        prem = SharedPreferenceClass.getBoolean(this, "fullpro", HelperClass.IS_TRUE);
        // The native ad is loaded only when both the "fullpro" flag and edit mode are true.
        if (prem) {
            if (val) {
                advertiseViewSet();
            }
        }
        // Without both storage permissions the background keeps its layout default and no
        // wallpaper is read.
        if (ActivityCompat.checkSelfPermission(StampPositionActivity.this, permissionsRequired[0]) == PackageManager.PERMISSION_GRANTED && ActivityCompat.checkSelfPermission(StampPositionActivity.this, permissionsRequired[1]) == PackageManager.PERMISSION_GRANTED) {
            WallpaperManager wallpaperManager = WallpaperManager.getInstance(StampPositionActivity.this);
            @SuppressLint("MissingPermission") Drawable wallpaperDrawable = wallpaperManager.getDrawable();
            iv_background.setBackgroundDrawable(wallpaperDrawable);
        }
        // Edit mode shows the tabs, the check icon and the ad frame, then chooses the starting
        // panel from the "sequence_stamp" extra.
        if (val) {
            lin_stamp_position_main.setVisibility(View.VISIBLE);
            ic_chack.setVisibility(View.VISIBLE);
            frameLayout.setVisibility(View.VISIBLE);
            tab_view.setVisibility(View.VISIBLE);
            // Any value other than "sequence_stamp" opens the date panel, even when the date
            // toggle is off; in that case the date views are hidden further down and the panel
            // shows no stamp.
            if (value.equals("sequence_stamp")) {
                lin_stamp_position_main_date.setVisibility(View.GONE);
                lin_stamp_position_main.setVisibility(View.VISIBLE);
                // Selected tab gets blue icon, label and underline; the other gets the inactive
                // colors and a transparent underline. onClick and alert repeat this scheme.
                imgDate.setColorFilter(ContextCompat.getColor(this, R.color.colorVactor), android.graphics.PorterDuff.Mode.SRC_IN);
                imgStamp.setColorFilter(ContextCompat.getColor(this, R.color.blue), android.graphics.PorterDuff.Mode.SRC_IN);
                imgDateText.setTextColor(getResources().getColor(R.color.colorTitleDisable));
                imgStampText.setTextColor(getResources().getColor(R.color.blue));
                imgDateView.setBackgroundColor(getResources().getColor(R.color.colorFullTrans));
                imgStampView.setBackgroundColor(getResources().getColor(R.color.blue));
            } else {
                lin_stamp_position_main.setVisibility(View.GONE);
                lin_stamp_position_main_date.setVisibility(View.VISIBLE);
                imgStamp.setColorFilter(ContextCompat.getColor(this, R.color.colorVactor), android.graphics.PorterDuff.Mode.SRC_IN);
                imgDate.setColorFilter(ContextCompat.getColor(this, R.color.blue), android.graphics.PorterDuff.Mode.SRC_IN);
                imgDateText.setTextColor(getResources().getColor(R.color.blue));
                imgStampText.setTextColor(getResources().getColor(R.color.colorTitleDisable));
                imgDateView.setBackgroundColor(getResources().getColor(R.color.blue));
                imgStampView.setBackgroundColor(getResources().getColor(R.color.colorFullTrans));
            }

        } else {
            // Bare preview: all controls are hidden and the visit counter is bumped and written at
            // once with commit. For example, a stored 2 becomes 3 here, which makes onBackPressed
            // eligible to show the interstitial.
            tab_view.setVisibility(View.GONE);
            lin_stamp_position_main.setVisibility(View.GONE);
            lin_stamp_position_main_date.setVisibility(View.GONE);
            ic_chack.setVisibility(View.GONE);
            frameLayout.setVisibility(View.GONE);
            cPreview = spPreiew.getInt("pVal", 0);
            cPreview++;
            ePreview = spPreiew.edit();
            ePreview.putInt("pVal", cPreview);
            ePreview.commit();
        }
        // Cleared on each resume, so back only asks to save after a new arrow click or drag in
        // this visit.
        arrowMoved = false;
        seekBarTouched = false;
        sp = getSharedPreferences("position", MODE_PRIVATE);
        spChack = getSharedPreferences("StoreVal", MODE_PRIVATE);
        // Confirmed slots default to 0 (top-left horizontal) for the stamp and 4 (bottom-right
        // horizontal) for the date.
        position = sp.getInt("selPos", 0);
        nPos = spChack.getInt("pos_check", 0);
        count = nPos;
        date_nPos = spChack.getInt("date_pos_check", 4);

        date_count = date_nPos;
        nsp = getSharedPreferences("POSITION2", MODE_PRIVATE);
        // Both sizes live in "POSITION2" under different keys, default 25, and are later passed to
        // TextView.setTextSize, which takes scaled pixels.
        font_size = nsp.getInt("pos", 25);
        date_newS = getSharedPreferences("POSITION2", MODE_PRIVATE);
        date_pos_fontSize = date_newS.getInt("date_pos", 25);
        stringsp = getSharedPreferences("Save3", MODE_PRIVATE);
        // Preview shows the next number, not the stored one. With prefix "A-", seqNumI 5 and empty
        // suffix, "Increase" gives "A-6" and any other stored mode gives "A-4".
        sequenceNumber = stringsp.getInt("seqNumI", 0);
        prifix = stringsp.getString("prifix", "");
        suffix = stringsp.getString("suffix", "");
        String increase = "Increase";
        String mode = stringsp.getString("incDecS", increase);
        if (mode.equals(increase)) {
            stmpString = prifix + (sequenceNumber + 1) + suffix;
        } else {
            stmpString = prifix + (sequenceNumber - 1) + suffix;
        }
        spColor = getSharedPreferences("select_color", MODE_PRIVATE);
        color = spColor.getInt("selected_color1", defColor);
        date_spColor = getSharedPreferences("date_select_color", MODE_PRIVATE);
        date_color = date_spColor.getInt("date_selected_color1", defColor);
        // Both typefaces must be loaded before positionOfview and positionOfview2 apply tf_dt and
        // date_tf_dt.
        sampFont();
        dateFont();
        // Offsets come from the confirmed "StoreVal" file, so unsaved drags from an earlier visit
        // are dropped.
        H_progress = spChack.getInt("H_progress", 0);
        V_progress = spChack.getInt("V_progress", 0);
        date_H_progress = spChack.getInt("date_H_progress", 0);
        date_V_progress = spChack.getInt("date_V_progress", 0);

        // Visibility first, then margins. callSeekBar also copies these offsets into the working
        // "position" file, so later arrow moves start from the confirmed values.
        positionOfview(nPos);
        callSeekBar(nPos, H_progress, V_progress);
        boolean toggleValue = spToggle.getBoolean("status", false);
        // With the date toggle off only the date text views are hidden; the date seek bars and
        // panel are left as they are.
        if (toggleValue) {
            positionOfview2(date_nPos);
            callSeekBar2(date_nPos, date_H_progress, date_V_progress);
        } else {
            date_textview_stamp_horizontal_0.setVisibility(View.GONE);
            date_textview_stamp_horizontal_1.setVisibility(View.GONE);
            date_textview_stamp_horizontal_2.setVisibility(View.GONE);
            date_textview_stamp_horizontal_3.setVisibility(View.GONE);
            date_textview_stamp_vertical_0.setVisibility(View.GONE);
            date_textview_stamp_vertical_1.setVisibility(View.GONE);
            date_textview_stamp_vertical_2.setVisibility(View.GONE);
            date_textview_stamp_vertical_3.setVisibility(View.GONE);
        }
    }

    private void dateFontStyle() {
        // Fills 67 date patterns from string resources. The stored "pos_date" index must lie
        // between 0 and 66, or the lookup below throws ArrayIndexOutOfBoundsException.
        date_fontStyle = new String[67];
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
        newS = getSharedPreferences("POSITION2_FONT_STYLE", MODE_PRIVATE);
        date_pos = newS.getInt("pos_date", 0);

        // Patterns containing "ddth" need an ordinal suffix, which SimpleDateFormat can't produce,
        // so they go to addExtention.
        if (date_fontStyle[date_pos].contains("ddth")) {
            formattedDate = addExtention(date_fontStyle[date_pos]);

        } else {
            try {
                // Uses the default locale. An invalid pattern throws IllegalArgumentException,
                // which is caught, so formattedDate keeps its earlier value, or null on a first
                // failure.
                SimpleDateFormat sdf = new SimpleDateFormat(date_fontStyle[date_pos]);
                formattedDate = sdf.format(new Date());
            } catch (Exception e) {

            }
        }
    }

    /**
     * Formats the part before the first "th", appends an ordinal suffix chosen from that text's
     * last two characters, then appends the part after "th", formatted from the same Calendar
     * instant so both halves agree.
     */
    private String addExtention(String s) {
        Calendar calendar = Calendar.getInstance();
        // Splits at every "th", but only the first two pieces are used. The pattern must go on
        // after its last "th". String.split drops trailing empty strings, so a pattern ending in
        // "th" gives one element and array[1] throws.
        String[] array = s.split("th");

        // For the suffix rule to fit, this first part must end in the two-digit day, as a pattern
        // like "dd" does; "ddth MMM" splits into "dd" and " MMM".
        SimpleDateFormat sdf = new SimpleDateFormat(array[0], Locale.getDefault());
        String formatted = sdf.format(calendar.getTime());
        // The text must be at least two characters long, or charAt throws.
        char lastChar = formatted.charAt(formatted.length() - 1);
        char secondLastChar = formatted.charAt(formatted.length() - 2);
        Log.e("VALUE__", "addExtention: " + lastChar);
        Log.e("VALUE__", "addExtention: " + secondLastChar);
        String extention = "th";
        // Only the last two characters count. 01, 21 and 31 take "st"; 02 and 22 take "nd"; 03 and
        // 23 take "rd". Everything else, 11, 12 and 13 included, keeps "th". On the 22nd, "ddth
        // MMM" gives "22nd" followed by the formatted month.
        if (lastChar == '1' && (secondLastChar == '0' || secondLastChar == '2' || secondLastChar == '3')) {
            extention = "st";
        } else if (lastChar == '2' && (secondLastChar == '0' || secondLastChar == '2')) {
            extention = "nd";
        } else if (lastChar == '3' && (secondLastChar == '0' || secondLastChar == '2')) {
            extention = "rd";
        }

        // Second part is formatted with the default locale; on "ddth MMM" it yields the month
        // abbreviation with its leading space.
        return formatted + extention + new SimpleDateFormat(array[1], Locale.getDefault()).format(calendar.getTime());
    }

    @Override
    public void onClick(View view) {
        // Dispatches by view id among the ten views registered in onClicks.
        switch (view.getId()) {
            case R.id.ic_back: {
                StampPositionActivity.this.onBackPressed();
                break;
            }
            case R.id.ic_chack: {
                // When the "fullpro" flag is true, confirming only opens the premium screen;
                // nothing is saved and this activity stays open.
                prem = SharedPreferenceClass.getBoolean(this, "fullpro", HelperClass.IS_TRUE);
                if (prem) {
                    startActivity(new Intent(this, PremiumScreenActivity.class));
                } else {
                    // Confirm path: the slot comes from the nPos field, while offsets and the
                    // label come from the working "position" file. The defaults apply only if
                    // those keys were never written.
                    String position = sp.getString("text_position", "Top - Right Horizontal");
                    int H_progress = sp.getInt("H_progress", 0);
                    int V_progress = sp.getInt("V_progress", 0);
                    editorChack = spChack.edit();
                    editorChack.putInt("pos_check", nPos);
                    editorChack.putInt("H_progress", H_progress);
                    editorChack.putInt("V_progress", V_progress);
                    editorChack.putString("text_position", position);
                    editorChack.commit();
                    editorChack.apply();

                    // Same copy for the date stamp, done even when the date toggle is off, so its
                    // last working values are confirmed too.
                    String date_position = sp.getString("date_text_position", "Bottom - Right Vertical");
                    int date_H_progress = sp.getInt("date_H_progress", 0);
                    int date_V_progress = sp.getInt("date_V_progress", 0);
                    editorChack = spChack.edit();
                    editorChack.putInt("date_pos_check", date_nPos);
                    editorChack.putInt("date_H_progress", date_H_progress);
                    editorChack.putInt("date_V_progress", date_V_progress);
                    editorChack.putString("date_text_position", date_position);
                    editorChack.commit();
                    editorChack.apply();
                    finish();
                }
                // Logs the fields, not the block-local copies made in the else branch.
                Log.d("SIZE__", "height_ :" + H_progress + "  weight :" + V_progress);
                break;
            }

            case R.id.iv_left_direction: {
                // Marks a change so back asks whether to save.
                arrowMoved = true;
                count--;
                Log.d("COUNT_-- :", count + "");
                // Wraps around the eight slots: stepping left from 0 gives -1, which becomes 7.
                if (count < 0) {
                    count = 7;
                    Log.d("COUNT_Loop-- :", count + "");
                }
                // changeselection saves the cursor and moves nPos to it through getVal.
                changeselection(count);
                break;
            }
            case R.id.iv_left_direction_date: {
                // Same wrap for the date cursor, which moves independently of the stamp cursor.
                arrowMoved = true;
                date_count--;
                Log.d("date_count-- :", date_count + "");
                if (date_count < 0) {
                    date_count = 7;
                    Log.d("date_count-- :", date_count + "");
                }
                changeselectionDate(date_count);
                break;
            }
            case R.id.iv_right_direction: {
                arrowMoved = true;
                count++;
                Log.d("COUNT_++ :", count + "");
                // Stepping right from 7 wraps to 0.
                if (count > 7) {
                    count = 0;
                    Log.d("COUNT_Loop++ :", count + "");
                }
                changeselection(count);
                break;
            }
            case R.id.iv_right_direction_date: {
                arrowMoved = true;
                date_count++;
                Log.d("COUNT_++ :", date_count + "");
                if (date_count > 7) {
                    date_count = 0;
                    Log.d("COUNT_Loop++ :", date_count + "");
                }
                changeselectionDate(date_count);
                break;
            }
            case R.id.rel_dateStamp: {
                // Stores "select_value" false to record that the date tab was picked. The panel
                // opens only when the date toggle "status" is on; otherwise alert offers to turn
                // it on.
                boolean toggleStatus = spToggle.getBoolean("status", false);
                eToggle = spToggle.edit();
                eToggle.putBoolean("select_value", false);
                eToggle.commit();
                if (toggleStatus) {
                    lin_stamp_position_main_date.setVisibility(View.VISIBLE);
                    lin_stamp_position_main.setVisibility(View.GONE);
                    positionOfview2(date_nPos);
                    // Redraws from the date_nPos and date offset fields as they stand.
                    callSeekBar2(date_nPos, date_H_progress, date_V_progress);

                    imgStamp.setColorFilter(ContextCompat.getColor(this, R.color.colorVactor), android.graphics.PorterDuff.Mode.SRC_IN);
                    imgDate.setColorFilter(ContextCompat.getColor(this, R.color.blue), android.graphics.PorterDuff.Mode.SRC_IN);
                    imgDateText.setTextColor(getResources().getColor(R.color.blue));
                    imgStampText.setTextColor(getResources().getColor(R.color.colorTitleDisable));
                    imgDateView.setBackgroundColor(getResources().getColor(R.color.blue));
                    imgStampView.setBackgroundColor(getResources().getColor(R.color.colorFullTrans));
                } else {
                    alert();
                }
                break;
            }
            case R.id.rel_sequence_stamp: {
                // Stamp tab needs no toggle. It redraws from nPos and the H_progress/V_progress
                // fields, which onProgressChanged keeps current, and stores "select_value" true.
                lin_stamp_position_main_date.setVisibility(View.GONE);
                lin_stamp_position_main.setVisibility(View.VISIBLE);
                positionOfview(nPos);
                callSeekBar(nPos, H_progress, V_progress);
                eToggle = spToggle.edit();
                eToggle.putBoolean("select_value", true);
                eToggle.commit();
                imgDate.setColorFilter(ContextCompat.getColor(this, R.color.colorVactor), android.graphics.PorterDuff.Mode.SRC_IN);
                imgStamp.setColorFilter(ContextCompat.getColor(this, R.color.blue), android.graphics.PorterDuff.Mode.SRC_IN);
                imgDateText.setTextColor(getResources().getColor(R.color.colorTitleDisable));
                imgStampText.setTextColor(getResources().getColor(R.color.blue));
                imgDateView.setBackgroundColor(getResources().getColor(R.color.colorFullTrans));
                imgStampView.setBackgroundColor(getResources().getColor(R.color.blue));
                break;
            }
        }
    }

    /**
     * Confirmation dialog shown when the date tab is picked while the date toggle is off.
     */
    private void alert() {


        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle(getResources().getString(R.string.date_time_stamp));
        builder.setMessage(getResources().getString(R.string.date_time_stamp_msg));
        builder.setCancelable(true);
        builder.setPositiveButton(getResources().getString(R.string.txt_ok), new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int id) {
                // OK sets "status" true, so later date-tab clicks and resumes show the date stamp
                // without asking, then opens the date panel as an enabled date tab would.
                eToggle = spToggle.edit();
                eToggle.putBoolean("status", true);
                eToggle.commit();
                lin_stamp_position_main_date.setVisibility(View.VISIBLE);
                lin_stamp_position_main.setVisibility(View.GONE);
                positionOfview2(date_nPos);
                callSeekBar2(date_nPos, date_H_progress, date_V_progress);
                imgStamp.setColorFilter(ContextCompat.getColor(StampPositionActivity.this, R.color.colorVactor), android.graphics.PorterDuff.Mode.SRC_IN);
                imgDate.setColorFilter(ContextCompat.getColor(StampPositionActivity.this, R.color.blue), android.graphics.PorterDuff.Mode.SRC_IN);
                imgDateText.setTextColor(getResources().getColor(R.color.blue));
                imgStampText.setTextColor(getResources().getColor(R.color.colorTitleDisable));
                imgDateView.setBackgroundColor(getResources().getColor(R.color.blue));
                imgStampView.setBackgroundColor(getResources().getColor(R.color.colorFullTrans));
                dialog.cancel();
            }
        });

        // Cancel, like a tap outside or back (the dialog is cancelable), closes the dialog and
        // leaves the stamp panel selected.
        builder.setNegativeButton(getResources().getString(R.string.cancel), ((dialog1, which) -> {
            dialog1.cancel();
        }));

        builder.create().show();


    }

    /**
     * Tab header views: icon, label and underline for each tab, recolored together to mark the
     * active one.
     */
    private ImageView imgDate, imgStamp;
    private TextView imgStampText, imgDateText;
    private View imgStampView, imgDateView;

    @Override
    public void onProgressChanged(SeekBar seekBar, int i, boolean b) {
        // Routes by which panel is visible, not by which bar moved; a bar from the hidden panel
        // matches no case and is ignored. It also runs for programmatic setProgress calls, because
        // the fromUser flag is not checked.
        if (lin_stamp_position_main.getVisibility() == View.VISIBLE) {
            // Reloads both offsets from the working file, then replaces the one that moved.
            // Dragging the horizontal bar to 40 with V stored as 10 calls callSeekBar(nPos, 40,
            // 10).
            H_progress = sp.getInt("H_progress", 0);
            V_progress = sp.getInt("V_progress", 0);
            switch (seekBar.getId()) {
                case R.id.seekbar_horizontal_position: {
                    // Kept in the field too, which a switch back to this tab redraws from.
                    H_progress = i;
                    callSeekBar(nPos, i, V_progress);
                    break;
                }
                case R.id.seekbar_vetical_position: {
                    V_progress = i;
                    callSeekBar(nPos, H_progress, i);
                    break;
                }
            }
        } else if (lin_stamp_position_main_date.getVisibility() == View.VISIBLE) {
            // Date offsets live in the same "position" file under "date_" keys.
            date_H_progress = sp.getInt("date_H_progress", 0);
            date_V_progress = sp.getInt("date_V_progress", 0);
            switch (seekBar.getId()) {
                case R.id.seekbar_horizontal_position_date: {
                    date_H_progress = i;
                    callSeekBar2(date_nPos, i, date_V_progress);
                    break;
                }
                case R.id.seekbar_vetical_position_date: {
                    date_V_progress = i;
                    callSeekBar2(date_nPos, date_H_progress, i);
                    break;
                }
            }
        }

    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {
        // Only a real touch reaches here, since setProgress does not call it, so programmatic
        // updates never trigger the save prompt on back.
        seekBarTouched = true;
    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {

    }

    private void changeselection(int count) {
        // "selPos" is read back into the position field in onResume; the slot itself becomes
        // current through getVal.
        editor = sp.edit();
        editor.putInt("selPos", count);
        editor.commit();
        editor.apply();
        getVal(count);
    }

    private void changeselectionDate(int date_count) {
        // Date counterpart, stored under "date_selPos".
        editor = sp.edit();
        editor.putInt("date_selPos", date_count);
        editor.commit();
        editor.apply();
        getValDate(date_count);
    }

    /**
     * Moves the stamp to a new slot, keeping its offsets. With H 30 and V 10 at slot 0 (left 30,
     * top 10), moving to slot 1 puts right 30 and top 10 on its container. The font file is
     * reloaded on each call.
     */
    public void getVal(int nPos) {
        sampFont();
        H_progress = sp.getInt("H_progress", 0);
        V_progress = sp.getInt("V_progress", 0);
        this.nPos = nPos;
        positionOfview(nPos);
        callSeekBar(this.nPos, H_progress, V_progress);
    }

    /**
     * Date counterpart of getVal: reloads the date typeface, keeps the date offsets and moves
     * date_nPos to the new slot.
     */
    public void getValDate(int date_nPos) {
        dateFont();
        date_H_progress = sp.getInt("date_H_progress", 0);
        date_V_progress = sp.getInt("date_V_progress", 0);
        this.date_nPos = date_nPos;
        positionOfview2(date_nPos);
        callSeekBar2(this.date_nPos, date_H_progress, date_V_progress);
    }

    private void callSeekBar(int nPos, int H, int V) {
        // Saved before setProgress below because that call fires onProgressChanged when the value
        // changes, and the handler re-reads H and V from these keys before calling back in here.
        // With equal values the nested call's setProgress changes nothing, so the chain stops.
        editor = sp.edit();
        editor.putInt("H_progress", H);
        editor.putInt("V_progress", V);
        editor.commit();
        editor.apply();
        // H is the left margin on left-side slots 0, 5, 6 and 7 and the right margin on slots 1 to
        // 4. V is the top margin on slots 0, 1, 2 and 7 and the bottom margin on slots 3 to 6. A
        // slot outside 0 to 7 changes no margin.
        switch (nPos) {
            case 0: {
                setMargin(h1, H, V, 0, 0);
                break;
            }
            case 1: {
                setMargin(h2, 0, V, H, 0);
                break;
            }
            case 2: {
                setMargin(v1, 0, V, H, 0);
                break;
            }
            case 3: {
                setMargin(v2, 0, 0, H, V);
                break;
            }
            case 4: {
                setMargin(h3, 0, 0, H, V);
                break;
            }
            case 5: {
                setMargin(h4, H, 0, 0, V);
                break;
            }
            case 6: {
                // Slots 6 and 7 turn their vertical view 180 degrees each time they are applied;
                // nothing in this class sets the rotation back.
                textview_stamp_vertical_2.setRotation(180);
                setMargin(v3, H, 0, 0, V);
                break;
            }
            case 7: {
                textview_stamp_vertical_3.setRotation(180);
                setMargin(v4, H, V, 0, 0);
                break;
            }
        }
        // Keeps the bars in step when the offsets came from preferences rather than a drag.
        seekbar_h_position.setProgress(H);
        seekbar_v_position.setProgress(V);
    }

    private void callSeekBar2(int nPos, int H, int V) {
        // Same ordering as callSeekBar, with the "date_" keys that the date branch of
        // onProgressChanged reads.
        editor = sp.edit();
        editor.putInt("date_H_progress", H);
        editor.putInt("date_V_progress", V);
        editor.commit();
        editor.apply();

        // Same side mapping as callSeekBar, applied to the date containers.
        switch (nPos) {
            case 0: {
                setMargin(date_h1, H, V, 0, 0);
                break;
            }
            case 1: {
                setMargin(date_h2, 0, V, H, 0);
                break;
            }
            case 2: {
                setMargin(date_v1, 0, V, H, 0);
                break;
            }
            case 3: {
                setMargin(date_v2, 0, 0, H, V);
                break;
            }
            case 4: {
                setMargin(date_h3, 0, 0, H, V);
                break;
            }
            case 5: {
                setMargin(date_h4, H, 0, 0, V);
                break;
            }
            case 6: {
                date_textview_stamp_vertical_2.setRotation(180);
                setMargin(date_v3, H, 0, 0, V);
                break;
            }
            case 7: {
                date_textview_stamp_vertical_3.setRotation(180);
                setMargin(date_v4, H, V, 0, 0);
                break;
            }
        }
        seekbar_h_position_date.setProgress(H);
        seekbar_v_position_date.setProgress(V);
    }

    /**
     * Margins are in pixels. The view's layout params must be MarginLayoutParams, or the cast
     * throws ClassCastException. Setting them back requests a new layout, which is what moves the
     * view.
     */
    public static void setMargin(View view, int left, int top, int right, int bottom) {
        ViewGroup.MarginLayoutParams mlp = (ViewGroup.MarginLayoutParams) view.getLayoutParams();
        mlp.setMargins(left, top, right, bottom);
        view.setLayoutParams(mlp);
    }

    /**
     * Stamp typeface and size, filled by sampFont and onResume and used by positionOfview.
     */
    Typeface tf_dt;
    int font_size;

    private void sampFont() {
        // Looks for the chosen font file under "font/" in the app's private files. A missing file,
        // or one Typeface can't read (caught exception), falls back to the bundled "Roboto
        // Regular.TTF" asset.
        fontFace = SharedPreferenceClass.getString(this, "font_face_date", "Roboto Regular.TTF");
        File file = new File(getFilesDir(), "font/" + fontFace);
        if (file.exists()) {
            try {
                tf_dt = Typeface.createFromFile(file);
            } catch (Exception e) {
                tf_dt = Typeface.createFromAsset(getResources().getAssets(), "Roboto Regular.TTF");
            }
        } else {
            tf_dt = Typeface.createFromAsset(getResources().getAssets(), "Roboto Regular.TTF");
        }
    }

    private void dateFont() {
        // Same lookup as sampFont, under the date font key, filling date_tf_dt.
        date_DFF = SharedPreferenceClass.getString(this, "date_font_face_date", "Roboto Regular.TTF");
        File file = new File(getFilesDir(), "font/" + date_DFF);
        if (file.exists()) {
            try {
                date_tf_dt = Typeface.createFromFile(file);
            } catch (Exception e) {
                date_tf_dt = Typeface.createFromAsset(getResources().getAssets(), "Roboto Regular.TTF");
            }
        } else {
            date_tf_dt = Typeface.createFromAsset(getResources().getAssets(), "Roboto Regular.TTF");
        }
    }

    private void positionOfview(int nPos) {
        // Border style index, read on each call, is applied only to the stamp; positionOfview2
        // sets no border on the date.
        spBorder = getSharedPreferences("POSITION2_BORDER_STYLE", MODE_PRIVATE);
        int pos = spBorder.getInt("pos_border", 0);
        // Each case shows only its own text view, fills it with stmpString and the stamp style,
        // sets the slot icon and border, then saves the slot's label into "text_position". Slots 0
        // to 3 are top-left horizontal, top-right horizontal, top-right vertical and bottom-right
        // vertical; 4 to 7 are bottom-right horizontal, bottom-left horizontal, bottom-left
        // vertical and top-left vertical. Any other value changes nothing.
        switch (nPos) {
            case 0: {
                textview_stamp_horizontal_0.setVisibility(View.VISIBLE);
                textview_stamp_horizontal_1.setVisibility(View.GONE);
                textview_stamp_horizontal_2.setVisibility(View.GONE);
                textview_stamp_horizontal_3.setVisibility(View.GONE);
                textview_stamp_vertical_0.setVisibility(View.GONE);
                textview_stamp_vertical_1.setVisibility(View.GONE);
                textview_stamp_vertical_2.setVisibility(View.GONE);
                textview_stamp_vertical_3.setVisibility(View.GONE);
                // Shown label comes from resources, while the saved "text_position" is a fixed
                // English string; the check icon and the back dialog read it back.
                textview_stamp_position.setText(getResources().getString(R.string.top_left_horizontal));
                textview_stamp_horizontal_0.setText(stmpString);
                textview_stamp_horizontal_0.setTextSize(font_size);
                textview_stamp_horizontal_0.setTypeface(tf_dt);
                textview_stamp_horizontal_0.setTextColor(color);
                imageview_stamp_position.setBackgroundResource(R.drawable.top_left_horizontal);
                // Border comes after the text color, since borderpos strokes with the color field.
                borderpos(pos, textview_stamp_horizontal_0);
                editor = sp.edit();
                editor.putString("text_position", "Top - Left Horizontal");
                editor.commit();
                editor.apply();
                break;
            }
            case 1: {
                textview_stamp_horizontal_0.setVisibility(View.GONE);
                textview_stamp_horizontal_1.setVisibility(View.VISIBLE);
                textview_stamp_horizontal_2.setVisibility(View.GONE);
                textview_stamp_horizontal_3.setVisibility(View.GONE);
                textview_stamp_vertical_0.setVisibility(View.GONE);
                textview_stamp_vertical_1.setVisibility(View.GONE);
                textview_stamp_vertical_2.setVisibility(View.GONE);
                textview_stamp_vertical_3.setVisibility(View.GONE);
                textview_stamp_position.setText(getResources().getString(R.string.top_right_horizontal));
                textview_stamp_horizontal_1.setText(stmpString);
                textview_stamp_horizontal_1.setTextSize(font_size);
                textview_stamp_horizontal_1.setTypeface(tf_dt);
                textview_stamp_horizontal_1.setTextColor(color);
                imageview_stamp_position.setBackgroundResource(R.drawable.top_right_horizontal);
                borderpos(pos, textview_stamp_horizontal_1);
                editor = sp.edit();
                editor.putString("text_position", "Top - Right Horizontal");
                editor.commit();
                editor.apply();
                break;
            }
            case 2: {
                textview_stamp_horizontal_0.setVisibility(View.GONE);
                textview_stamp_horizontal_1.setVisibility(View.GONE);
                textview_stamp_horizontal_2.setVisibility(View.GONE);
                textview_stamp_horizontal_3.setVisibility(View.GONE);
                textview_stamp_vertical_0.setVisibility(View.VISIBLE);
                textview_stamp_vertical_1.setVisibility(View.GONE);
                textview_stamp_vertical_2.setVisibility(View.GONE);
                textview_stamp_vertical_3.setVisibility(View.GONE);
                textview_stamp_position.setText(getResources().getString(R.string.top_right_vertical));
                textview_stamp_vertical_0.setText(stmpString);
                textview_stamp_vertical_0.setTextSize(font_size);
                textview_stamp_vertical_0.setTypeface(tf_dt);
                textview_stamp_vertical_0.setTextColor(color);
                imageview_stamp_position.setBackgroundResource(R.drawable.top_right_verticall);
                borderpos(pos, textview_stamp_vertical_0);
                editor = sp.edit();
                editor.putString("text_position", "Top - Right Vertical");
                editor.commit();
                editor.apply();
                break;
            }
            case 3: {
                textview_stamp_horizontal_0.setVisibility(View.GONE);
                textview_stamp_horizontal_1.setVisibility(View.GONE);
                textview_stamp_horizontal_2.setVisibility(View.GONE);
                textview_stamp_horizontal_3.setVisibility(View.GONE);
                textview_stamp_vertical_0.setVisibility(View.GONE);
                textview_stamp_vertical_1.setVisibility(View.VISIBLE);
                textview_stamp_vertical_2.setVisibility(View.GONE);
                textview_stamp_vertical_3.setVisibility(View.GONE);
                textview_stamp_position.setText(getResources().getString(R.string.bottom_right_vertical));
                textview_stamp_vertical_1.setText(stmpString);
                textview_stamp_vertical_1.setTextSize(font_size);
                textview_stamp_vertical_1.setTypeface(tf_dt);
                textview_stamp_vertical_1.setTextColor(color);
                imageview_stamp_position.setBackgroundResource(R.drawable.bottom_right_vertical);
                borderpos(pos, textview_stamp_vertical_1);
                editor = sp.edit();
                editor.putString("text_position", "Bottom - Right Vertical");
                editor.commit();
                editor.apply();
                break;
            }
            case 4: {
                textview_stamp_horizontal_0.setVisibility(View.GONE);
                textview_stamp_horizontal_1.setVisibility(View.GONE);
                textview_stamp_horizontal_2.setVisibility(View.VISIBLE);
                textview_stamp_horizontal_3.setVisibility(View.GONE);
                textview_stamp_vertical_0.setVisibility(View.GONE);
                textview_stamp_vertical_1.setVisibility(View.GONE);
                textview_stamp_vertical_2.setVisibility(View.GONE);
                textview_stamp_vertical_3.setVisibility(View.GONE);
                textview_stamp_position.setText(getResources().getString(R.string.bottom_right_horizontal));
                textview_stamp_horizontal_2.setText(stmpString);
                textview_stamp_horizontal_2.setTextSize(font_size);
                textview_stamp_horizontal_2.setTypeface(tf_dt);
                textview_stamp_horizontal_2.setTextColor(color);
                imageview_stamp_position.setBackgroundResource(R.drawable.bottom_right_horizontal);
                borderpos(pos, textview_stamp_horizontal_2);
                editor = sp.edit();
                editor.putString("text_position", "Bottom - Right Horizontal");
                editor.commit();
                editor.apply();
                break;
            }
            case 5: {
                textview_stamp_horizontal_0.setVisibility(View.GONE);
                textview_stamp_horizontal_1.setVisibility(View.GONE);
                textview_stamp_horizontal_2.setVisibility(View.GONE);
                textview_stamp_horizontal_3.setVisibility(View.VISIBLE);
                textview_stamp_vertical_0.setVisibility(View.GONE);
                textview_stamp_vertical_1.setVisibility(View.GONE);
                textview_stamp_vertical_2.setVisibility(View.GONE);
                textview_stamp_vertical_3.setVisibility(View.GONE);
                textview_stamp_position.setText(getResources().getString(R.string.bottom_left_horizontal));

                textview_stamp_horizontal_3.setText(stmpString);
                textview_stamp_horizontal_3.setTextSize(font_size);
                textview_stamp_horizontal_3.setTypeface(tf_dt);
                textview_stamp_horizontal_3.setTextColor(color);
                imageview_stamp_position.setBackgroundResource(R.drawable.bottom_left_horizontal);
                borderpos(pos, textview_stamp_horizontal_3);
                editor = sp.edit();
                editor.putString("text_position", "Bottom - Left Horizontal");
                editor.commit();
                editor.apply();
                break;
            }
            case 6: {
                textview_stamp_horizontal_0.setVisibility(View.GONE);
                textview_stamp_horizontal_1.setVisibility(View.GONE);
                textview_stamp_horizontal_2.setVisibility(View.GONE);
                textview_stamp_horizontal_3.setVisibility(View.GONE);
                textview_stamp_vertical_0.setVisibility(View.GONE);
                textview_stamp_vertical_1.setVisibility(View.GONE);
                textview_stamp_vertical_2.setVisibility(View.VISIBLE);
                textview_stamp_vertical_3.setVisibility(View.GONE);
                textview_stamp_position.setText(getResources().getString(R.string.bottom_left_vertical));
                textview_stamp_vertical_2.setText(stmpString);
                textview_stamp_vertical_2.setTextSize(font_size);
                textview_stamp_vertical_2.setTypeface(tf_dt);
                textview_stamp_vertical_2.setTextColor(color);
                imageview_stamp_position.setBackgroundResource(R.drawable.bottom_left_vertical);
                borderpos(pos, textview_stamp_vertical_2);
                editor = sp.edit();
                editor.putString("text_position", "Bottom - Left Vertical");
                editor.commit();
                editor.apply();
                break;
            }
            case 7: {
                textview_stamp_horizontal_0.setVisibility(View.GONE);
                textview_stamp_horizontal_1.setVisibility(View.GONE);
                textview_stamp_horizontal_2.setVisibility(View.GONE);
                textview_stamp_horizontal_3.setVisibility(View.GONE);
                textview_stamp_vertical_0.setVisibility(View.GONE);
                textview_stamp_vertical_1.setVisibility(View.GONE);
                textview_stamp_vertical_2.setVisibility(View.GONE);
                textview_stamp_vertical_3.setVisibility(View.VISIBLE);
                textview_stamp_position.setText(getResources().getString(R.string.top_left_vertical));
                textview_stamp_vertical_3.setText(stmpString);
                textview_stamp_vertical_3.setTextSize(font_size);
                textview_stamp_vertical_3.setTypeface(tf_dt);
                textview_stamp_vertical_3.setTextColor(color);
                imageview_stamp_position.setBackgroundResource(R.drawable.top_left_vertical);
                borderpos(pos, textview_stamp_vertical_3);
                editor = sp.edit();
                editor.putString("text_position", "Top - Left Vertical");
                editor.commit();
                editor.apply();
                break;
            }
        }
    }

    private void positionOfview2(int nPos) {
        // Date counterpart of positionOfview: shows one date view with formattedDate, the date
        // size, typeface and color, sets the slot icon and saves "date_text_position". It uses the
        // same slot numbering and applies no border.
        switch (nPos) {
            case 0: {
                date_textview_stamp_horizontal_0.setVisibility(View.VISIBLE);
                date_textview_stamp_horizontal_1.setVisibility(View.GONE);
                date_textview_stamp_horizontal_2.setVisibility(View.GONE);
                date_textview_stamp_horizontal_3.setVisibility(View.GONE);
                date_textview_stamp_vertical_0.setVisibility(View.GONE);
                date_textview_stamp_vertical_1.setVisibility(View.GONE);
                date_textview_stamp_vertical_2.setVisibility(View.GONE);
                date_textview_stamp_vertical_3.setVisibility(View.GONE);
                date_textview_stamp_position.setText(getResources().getString(R.string.top_left_horizontal));
                // A null formattedDate, left by a failed pattern on first load, shows as empty
                // text.
                date_textview_stamp_horizontal_0.setText(formattedDate);
                date_textview_stamp_horizontal_0.setTextSize(date_pos_fontSize);
                date_textview_stamp_horizontal_0.setTypeface(date_tf_dt);
                date_textview_stamp_horizontal_0.setTextColor(date_color);
                date_imageview_stamp_position.setBackgroundResource(R.drawable.top_left_horizontal);
                editor = sp.edit();
                editor.putString("date_text_position", "Top - Left Horizontal");
                editor.commit();
                editor.apply();
                break;
            }
            case 1: {
                date_textview_stamp_horizontal_0.setVisibility(View.GONE);
                date_textview_stamp_horizontal_1.setVisibility(View.VISIBLE);
                date_textview_stamp_horizontal_2.setVisibility(View.GONE);
                date_textview_stamp_horizontal_3.setVisibility(View.GONE);
                date_textview_stamp_vertical_0.setVisibility(View.GONE);
                date_textview_stamp_vertical_1.setVisibility(View.GONE);
                date_textview_stamp_vertical_2.setVisibility(View.GONE);
                date_textview_stamp_vertical_3.setVisibility(View.GONE);
                date_textview_stamp_position.setText(getResources().getString(R.string.top_right_horizontal));
                date_textview_stamp_horizontal_1.setText(formattedDate);
                date_textview_stamp_horizontal_1.setTextSize(date_pos_fontSize);
                date_textview_stamp_horizontal_1.setTypeface(date_tf_dt);
                date_textview_stamp_horizontal_1.setTextColor(date_color);
                date_imageview_stamp_position.setBackgroundResource(R.drawable.top_right_horizontal);
                editor = sp.edit();
                editor.putString("date_text_position", "Top - Right Horizontal");
                editor.commit();
                editor.apply();
                break;
            }
            case 2: {
                date_textview_stamp_horizontal_0.setVisibility(View.GONE);
                date_textview_stamp_horizontal_1.setVisibility(View.GONE);
                date_textview_stamp_horizontal_2.setVisibility(View.GONE);
                date_textview_stamp_horizontal_3.setVisibility(View.GONE);
                date_textview_stamp_vertical_0.setVisibility(View.VISIBLE);
                date_textview_stamp_vertical_1.setVisibility(View.GONE);
                date_textview_stamp_vertical_2.setVisibility(View.GONE);
                date_textview_stamp_vertical_3.setVisibility(View.GONE);
                date_textview_stamp_position.setText(getResources().getString(R.string.top_right_vertical));
                date_textview_stamp_vertical_0.setText(formattedDate);
                date_textview_stamp_vertical_0.setTextSize(date_pos_fontSize);
                date_textview_stamp_vertical_0.setTypeface(date_tf_dt);
                date_textview_stamp_vertical_0.setTextColor(date_color);
                date_imageview_stamp_position.setBackgroundResource(R.drawable.top_right_verticall);
                editor = sp.edit();
                editor.putString("date_text_position", "Top - Right Vertical");
                editor.commit();
                editor.apply();
                break;
            }
            case 3: {
                date_textview_stamp_horizontal_0.setVisibility(View.GONE);
                date_textview_stamp_horizontal_1.setVisibility(View.GONE);
                date_textview_stamp_horizontal_2.setVisibility(View.GONE);
                date_textview_stamp_horizontal_3.setVisibility(View.GONE);
                date_textview_stamp_vertical_0.setVisibility(View.GONE);
                date_textview_stamp_vertical_1.setVisibility(View.VISIBLE);
                date_textview_stamp_vertical_2.setVisibility(View.GONE);
                date_textview_stamp_vertical_3.setVisibility(View.GONE);
                date_textview_stamp_position.setText(getResources().getString(R.string.bottom_right_vertical));
                date_textview_stamp_vertical_1.setText(formattedDate);
                date_textview_stamp_vertical_1.setTextSize(date_pos_fontSize);
                date_textview_stamp_vertical_1.setTypeface(date_tf_dt);
                date_textview_stamp_vertical_1.setTextColor(date_color);
                date_imageview_stamp_position.setBackgroundResource(R.drawable.bottom_right_vertical);
                editor = sp.edit();
                editor.putString("date_text_position", "Bottom - Right Vertical");
                editor.commit();
                editor.apply();
                break;
            }
            case 4: {
                date_textview_stamp_horizontal_0.setVisibility(View.GONE);
                date_textview_stamp_horizontal_1.setVisibility(View.GONE);
                date_textview_stamp_horizontal_2.setVisibility(View.VISIBLE);
                date_textview_stamp_horizontal_3.setVisibility(View.GONE);
                date_textview_stamp_vertical_0.setVisibility(View.GONE);
                date_textview_stamp_vertical_1.setVisibility(View.GONE);
                date_textview_stamp_vertical_2.setVisibility(View.GONE);
                date_textview_stamp_vertical_3.setVisibility(View.GONE);
                date_textview_stamp_position.setText(getResources().getString(R.string.bottom_right_horizontal));
                date_textview_stamp_horizontal_2.setText(formattedDate);
                date_textview_stamp_horizontal_2.setTextSize(date_pos_fontSize);
                date_textview_stamp_horizontal_2.setTypeface(date_tf_dt);
                date_textview_stamp_horizontal_2.setTextColor(date_color);
                date_imageview_stamp_position.setBackgroundResource(R.drawable.bottom_right_horizontal);
                editor = sp.edit();
                editor.putString("date_text_position", "Bottom - Right Horizontal");
                editor.commit();
                editor.apply();
                break;
            }
            case 5: {
                date_textview_stamp_horizontal_0.setVisibility(View.GONE);
                date_textview_stamp_horizontal_1.setVisibility(View.GONE);
                date_textview_stamp_horizontal_2.setVisibility(View.GONE);
                date_textview_stamp_horizontal_3.setVisibility(View.VISIBLE);
                date_textview_stamp_vertical_0.setVisibility(View.GONE);
                date_textview_stamp_vertical_1.setVisibility(View.GONE);
                date_textview_stamp_vertical_2.setVisibility(View.GONE);
                date_textview_stamp_vertical_3.setVisibility(View.GONE);
                date_textview_stamp_position.setText(getResources().getString(R.string.bottom_left_horizontal));
                date_textview_stamp_horizontal_3.setText(formattedDate);
                date_textview_stamp_horizontal_3.setTextSize(date_pos_fontSize);
                date_textview_stamp_horizontal_3.setTypeface(date_tf_dt);
                date_textview_stamp_horizontal_3.setTextColor(date_color);
                date_imageview_stamp_position.setBackgroundResource(R.drawable.bottom_left_horizontal);
                editor = sp.edit();
                editor.putString("date_text_position", "Bottom - Left Horizontal");
                editor.commit();
                editor.apply();
                break;
            }
            case 6: {
                date_textview_stamp_horizontal_0.setVisibility(View.GONE);
                date_textview_stamp_horizontal_1.setVisibility(View.GONE);
                date_textview_stamp_horizontal_2.setVisibility(View.GONE);
                date_textview_stamp_horizontal_3.setVisibility(View.GONE);
                date_textview_stamp_vertical_0.setVisibility(View.GONE);
                date_textview_stamp_vertical_1.setVisibility(View.GONE);
                date_textview_stamp_vertical_2.setVisibility(View.VISIBLE);
                date_textview_stamp_vertical_3.setVisibility(View.GONE);
                date_textview_stamp_position.setText(getResources().getString(R.string.bottom_left_vertical));
                date_textview_stamp_vertical_2.setText(formattedDate);
                date_textview_stamp_vertical_2.setTextSize(date_pos_fontSize);
                date_textview_stamp_vertical_2.setTypeface(date_tf_dt);
                date_textview_stamp_vertical_2.setTextColor(date_color);
                date_imageview_stamp_position.setBackgroundResource(R.drawable.bottom_left_vertical);
                editor = sp.edit();
                editor.putString("date_text_position", "Bottom - Left Vertical");
                editor.commit();
                editor.apply();
                break;
            }
            case 7: {
                date_textview_stamp_horizontal_0.setVisibility(View.GONE);
                date_textview_stamp_horizontal_1.setVisibility(View.GONE);
                date_textview_stamp_horizontal_2.setVisibility(View.GONE);
                date_textview_stamp_horizontal_3.setVisibility(View.GONE);
                date_textview_stamp_vertical_0.setVisibility(View.GONE);
                date_textview_stamp_vertical_1.setVisibility(View.GONE);
                date_textview_stamp_vertical_2.setVisibility(View.GONE);
                date_textview_stamp_vertical_3.setVisibility(View.VISIBLE);
                date_textview_stamp_position.setText(getResources().getString(R.string.top_left_vertical));
                date_textview_stamp_vertical_3.setText(formattedDate);
                date_textview_stamp_vertical_3.setTextSize(date_pos_fontSize);
                date_textview_stamp_vertical_3.setTypeface(date_tf_dt);
                date_textview_stamp_vertical_3.setTextColor(date_color);
                date_imageview_stamp_position.setBackgroundResource(R.drawable.top_left_vertical);
                editor = sp.edit();
                editor.putString("date_text_position", "Top - Left Vertical");
                editor.commit();
                editor.apply();
                break;
            }
        }
    }

    /**
     * Change flags checked by onBackPressed. arrowMoved is set by any arrow and seekBarTouched by
     * a real touch on any of the four bars; onResume clears both, and so does showing the save
     * dialog.
     */
    boolean arrowMoved = false, seekBarTouched = false;
    int padding = 15;

    /**
     * Border styles 0 to 8 for a stamp view. Every stroke is 2 dp wide in the stamp color; dashed
     * strokes use 10 dp dashes with 5 dp gaps, and dotted ones 2 dp dashes with 3 dp gaps. Other
     * values leave the background as it was.
     */
    public void borderpos(int pos, View v) {
        Log.d("BORD__", pos + "");
        switch (pos) {
            case 0: {
                v.setBackground(getResources().getDrawable(R.drawable.border_ractangle_none_view));
                break;
            }
            case 1: {
                v.setBackground(getResources().getDrawable(R.drawable.border_ractangle));
                // The cast needs the drawable resource to be a shape, which inflates as
                // GradientDrawable; the stroke is then recolored in code.
                GradientDrawable gd = (GradientDrawable) v.getBackground();
                gd.setStroke(px(2), color);
                v.setBackground(gd);
                break;
            }
            case 2: {
                v.setBackground(getResources().getDrawable(R.drawable.border_dash));
                GradientDrawable gd = (GradientDrawable) v.getBackground();
                gd.setStroke(px(2), color, px(10), px(5));
                v.setBackground(gd);
                break;
            }
            case 3: {
                v.setBackground(getResources().getDrawable(R.drawable.border_dotted_circle));
                GradientDrawable gd = (GradientDrawable) v.getBackground();
                gd.setStroke(px(2), color, px(2), px(3));
                v.setBackground(gd);
                break;
            }
            case 4: {
                v.setBackground(getResources().getDrawable(R.drawable.border_ract_in_ract));
                // Styles 4 to 8 use two-layer drawables. The layer ids looked up below must exist
                // in the matching resource, or the lookup returns null and setStroke throws.
                LayerDrawable bd = (LayerDrawable) v.getBackground();
                GradientDrawable outer_RR = (GradientDrawable) bd.findDrawableByLayerId(R.id.outer_RR);
                GradientDrawable inner_RR = (GradientDrawable) bd.findDrawableByLayerId(R.id.inner_RR);
                outer_RR.setStroke(px(2), color);
                inner_RR.setStroke(px(2), color);
                v.setBackground(bd);
                break;
            }
            case 5: {
                // Solid outer frame around a dashed inner one.
                v.setBackground(getResources().getDrawable(R.drawable.border_ract_in_dash));
                LayerDrawable bd = (LayerDrawable) v.getBackground();
                GradientDrawable outer_RD = (GradientDrawable) bd.findDrawableByLayerId(R.id.outer_RD);
                GradientDrawable inner_RD = (GradientDrawable) bd.findDrawableByLayerId(R.id.inner_RD);
                outer_RD.setStroke(px(2), color);
                inner_RD.setStroke(px(2), color, px(10), px(5));
                v.setBackground(bd);
                break;
            }
            case 6: {
                // Solid outer frame around a dotted inner one.
                v.setBackground(getResources().getDrawable(R.drawable.border_ract_in_dotted));
                LayerDrawable bd = (LayerDrawable) v.getBackground();
                GradientDrawable outer_RACT_D = (GradientDrawable) bd.findDrawableByLayerId(R.id.outer_RACT_D);
                GradientDrawable inner_RACT_D = (GradientDrawable) bd.findDrawableByLayerId(R.id.inner_RACT_D);
                outer_RACT_D.setStroke(px(2), color);
                inner_RACT_D.setStroke(px(2), color, px(2), px(3));
                v.setBackground(bd);
                break;
            }
            case 7: {
                // Dashed outer frame around a solid inner one.
                v.setBackground(getResources().getDrawable(R.drawable.border_dash_in_ract));
                LayerDrawable bd = (LayerDrawable) v.getBackground();
                GradientDrawable outer_DASH_R = (GradientDrawable) bd.findDrawableByLayerId(R.id.outer_DASH_R);
                GradientDrawable inner_DASH_R = (GradientDrawable) bd.findDrawableByLayerId(R.id.inner_DASH_R);
                outer_DASH_R.setStroke(px(2), color, px(10), px(5));
                inner_DASH_R.setStroke(px(2), color);
                v.setBackground(bd);
                break;
            }
            case 8: {
                // Dotted outer frame around a solid inner one.
                v.setBackground(getResources().getDrawable(R.drawable.border_dotted_in_ract));
                LayerDrawable bd = (LayerDrawable) v.getBackground();
                GradientDrawable outer_DR = (GradientDrawable) bd.findDrawableByLayerId(R.id.outer_DR);
                GradientDrawable inner_DR = (GradientDrawable) bd.findDrawableByLayerId(R.id.inner_DR);
                outer_DR.setStroke(px(2), color, px(2), px(3));
                inner_DR.setStroke(px(2), color);
                v.setBackground(bd);
                break;
            }

        }
    }

    private int px(int dp) {
        // Converts dp to pixels, truncating the fraction: at density 2.75, px(2) is 5 and px(10)
        // is 27.
        return (int) (dp * getResources().getDisplayMetrics().density);
    }

    @Override
    public void onBackPressed() {

        Log.d("BOOL_", "a :" + arrowMoved + "b :" + seekBarTouched);
        // In edit mode with a change this visit, back asks whether to save; with no change it
        // closes as usual. Bare preview mode never asks.
        if (val) {
            if (arrowMoved || seekBarTouched) {
                AlertDialog.Builder builder = new AlertDialog.Builder(StampPositionActivity.this);
                builder.setMessage(getResources().getString(R.string.dialog_massage));
                // Not cancelable, so only Yes or No closes it.
                builder.setCancelable(false);

                // Yes saves exactly as the check icon does, including opening the premium screen
                // instead when "fullpro" is true.
                builder.setPositiveButton(getResources().getString(R.string.yes), (dialog, which) -> {
                    prem = SharedPreferenceClass.getBoolean(StampPositionActivity.this, "fullpro", HelperClass.IS_TRUE);
                    if (prem) {
                        Intent intent = new Intent(StampPositionActivity.this, PremiumScreenActivity.class);
                        startActivity(intent);
                    } else {
                        String position = sp.getString("text_position", "Top - Right Horizontal");
                        int H_progress = sp.getInt("H_progress", 0);
                        int V_progress = sp.getInt("V_progress", 0);
                        editorChack = spChack.edit();
                        editorChack.putInt("pos_check", nPos);
                        editorChack.putInt("H_progress", H_progress);
                        editorChack.putInt("V_progress", V_progress);
                        editorChack.putString("text_position", position);
                        editorChack.commit();
                        editorChack.apply();

                        String date_position = sp.getString("date_text_position", "Bottom - Right Vertical");
                        int date_H_progress = sp.getInt("date_H_progress", 0);
                        int date_V_progress = sp.getInt("date_V_progress", 0);
                        editorChack = spChack.edit();
                        editorChack.putInt("date_pos_check", date_nPos);
                        editorChack.putInt("date_H_progress", date_H_progress);
                        editorChack.putInt("date_V_progress", date_V_progress);
                        editorChack.putString("date_text_position", date_position);
                        editorChack.commit();
                        editorChack.apply();
                        dialog.dismiss();
                        finish();
                    }
                });

                // No closes the screen and leaves "StoreVal" untouched, so the next resume returns
                // to the last confirmed positions.
                builder.setNegativeButton(getResources().getString(R.string.no), (dialog, which) -> {
                    dialog.dismiss();
                    finish();

                });

                AlertDialog alert = builder.create();
                alert.show();
                // Cleared once the dialog is up, so if the activity stays open after the premium
                // path, the next back closes it directly unless a new change is made.
                arrowMoved = false;
                seekBarTouched = false;
            } else {
                super.onBackPressed();
            }
        } else {
            prem = SharedPreferenceClass.getBoolean(this, "fullpro", HelperClass.IS_TRUE);
            // Interstitial is tried only from the third counted preview resume on (cPreview 3 or
            // more), only with the "fullpro" flag true and a network. fullAds then closes the
            // activity itself once the ad closes or fails to load.
            if (cPreview > 2) {
                if (prem) {
                    if (isNetWork(StampPositionActivity.this)) {
                        fullAds();
                    } else {
                        super.onBackPressed();
                    }
                } else {
                    super.onBackPressed();
                }
            } else {
                super.onBackPressed();

            }

        }
    }

    /**
     * Builds a native app-install ad request for the bottom frame. The loaded-ad listener is
     * registered only when a network is found, but the request is sent either way.
     */
    private void advertiseViewSet() {

        AdLoader.Builder builder = new AdLoader.Builder(this, getResources().getString(R.string.native_bottom_ads));
        if (isNetWork(StampPositionActivity.this)) {
            builder.forAppInstallAd(new NativeAppInstallAd.OnAppInstallAdLoadedListener() {
                @SuppressLint("LongLogTag")
                @Override

                public void onAppInstallAdLoaded(NativeAppInstallAd appInstallAd) {
                    // An ad arriving after the activity began finishing is dropped rather than
                    // inflated into a dying layout.
                    if (isFinishing()) {
                        return;
                    }
                    // Fresh ad view is filled first, then it replaces whatever the frame held.
                    NativeAppInstallAdView adView = (NativeAppInstallAdView) getLayoutInflater()
                            .inflate(R.layout.partial_native_ads, null);
                    StampPositionActivity.
                            populateAppInstallAdView(appInstallAd, adView);
                    frameLayout.removeAllViews();
                    frameLayout.addView(adView);

                }
            });
        }

        // Video ads start with sound on.
        VideoOptions videoOptions = new VideoOptions.Builder()
                .setStartMuted(false)
                .build();

        NativeAdOptions adOptions = new NativeAdOptions.Builder()
                .setVideoOptions(videoOptions)
                .build();

        builder.withNativeAdOptions(adOptions);

        AdLoader adLoader = builder.withAdListener(new AdListener() {
            @SuppressLint("LongLogTag")
            @Override

            public void onAdFailedToLoad(int errorCode) {
                // Failures are only logged; the frame keeps its layout content.
                Log.e("onAdFailedToLoad: ", errorCode + "");
            }

            @Override
            public void onAdLoaded() {
                super.onAdLoaded();
            }
        }).build();

        adLoader.loadAd(new AdRequest.Builder().build());
    }

    /**
     * Shows a blocking "Loading..." dialog while the interstitial loads, then shows the ad. The
     * activity finishes when the ad closes or fails to load, so back in preview mode waits for one
     * of those.
     */
    private void fullAds() {
        final ProgressDialog dialog = ProgressDialog.show(this, "", "Loading...", true);
        mInterstitialAd = new InterstitialAd(this);
        mInterstitialAd.setAdUnitId(getResources().getString(R.string.full_screen_preview_back_ads));
        mInterstitialAd.loadAd(new AdRequest.Builder().build());
        mInterstitialAd.setAdListener(new AdListener() {
            @SuppressLint("LongLogTag")
            @Override
            public void onAdLoaded() {
                super.onAdLoaded();
                // Shows the ad only while the loading dialog is still up and the activity isn't
                // finishing.
                if (dialog != null && dialog.isShowing()) {
                    if (mInterstitialAd != null) {
                        if (!isFinishing()) {
                            dialog.dismiss();
                            mInterstitialAd.show();
                        }

                    }
                }
            }

            @SuppressLint("LongLogTag")
            @Override
            public void onAdFailedToLoad(int errorCode) {
                Log.d("TEST_ADS", "AD_SHOW_FAIL");
                // On failure the activity finishes whether or not the dialog is still up.
                if (dialog != null && dialog.isShowing()) {
                    if (!isFinishing()) {
                        dialog.dismiss();
                        finish();
                    }
                } else {
                    finish();

                }
            }

            @Override
            public void onAdOpened() {
                super.onAdOpened();

            }

            @Override
            public void onAdClicked() {
                super.onAdClicked();

            }

            @Override
            public void onAdLeftApplication() {
                super.onAdLeftApplication();

            }

            @Override
            public void onAdClosed() {
                // Closing the interstitial completes the back action by finishing the activity.
                finish();
            }
        });
    }

    @SuppressLint("ObsoleteSdkInt")
    public static final boolean isNetWork(Context con) {
        ConnectivityManager cm = (ConnectivityManager) con.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo wifiNetwork = cm.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
        NetworkInfo mobileNetwork = cm.getNetworkInfo(ConnectivityManager.TYPE_MOBILE);
        // A device may lack a Wi-Fi or mobile radio, in which case its NetworkInfo is null
        if (wifiNetwork != null && wifiNetwork.isAvailable() && wifiNetwork.isConnected()
                || mobileNetwork != null && mobileNetwork.isAvailable() && mobileNetwork.isConnected()) {
            Log.i("Is Net work?", "isNetWork:in 'isNetWork_if' is N/W Connected:"
                    + NetworkInfo.State.CONNECTED);
            return true;
        }

        // Fallback reached only when neither Wi-Fi nor mobile data reports connected.
        if (cm.getActiveNetworkInfo() != null && cm.getActiveNetworkInfo().isAvailable()
                && cm.getActiveNetworkInfo().isConnected()) {
            return true;
        }
        return false;
    }

    /**
     * Binds the ad's asset views from the inflated layout and fills each one. A missing asset or a
     * failed cast or lookup hides that view with INVISIBLE, so the layout keeps its space.
     */
    public static void populateAppInstallAdView(NativeAppInstallAd nativeAppInstallAd, NativeAppInstallAdView adView) {

        VideoController vc = nativeAppInstallAd.getVideoController();
        // Video end callback only calls the default behavior.
        vc.setVideoLifecycleCallbacks(new VideoController.VideoLifecycleCallbacks() {
            @Override
            public void onVideoEnd() {
                super.onVideoEnd();

            }
        });
        // Views must be registered with the ad view before setNativeAd at the end, so the SDK can
        // attach the ad to them.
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
            // A null icon makes getIcon().getDrawable() throw, and the catch hides the icon view.
            if (nativeAppInstallAd.getIcon().getDrawable() != null) {
                ((ImageView) adView.getIconView()).setImageDrawable(nativeAppInstallAd.getIcon().getDrawable());
            } else {
                ((ImageView) adView.getIconView()).setVisibility(View.INVISIBLE);
            }
        } catch (Exception e) {
            ((ImageView) adView.getIconView()).setVisibility(View.INVISIBLE);
        }

        try {
            // Rating view is set visible explicitly when a rating exists, since its starting
            // visibility comes from the layout.
            if (nativeAppInstallAd.getStarRating() != null) {
                ((RatingBar) adView.getStarRatingView())
                        .setRating(nativeAppInstallAd.getStarRating().floatValue());
                adView.getStarRatingView().setVisibility(View.VISIBLE);
            } else {
                adView.getStarRatingView().setVisibility(View.INVISIBLE);
            }
        } catch (Exception e) {
            adView.getStarRatingView().setVisibility(View.INVISIBLE);
        }


        // Called last, after every asset view is registered and filled.
        adView.setNativeAd(nativeAppInstallAd);

    }

}
