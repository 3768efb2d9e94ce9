/*
 * Settings screen for the date/time stamp. On every resume it reloads stored preferences (on/off
 * toggle, font file, format pattern index, font size, position text, color) into hint views, and a
 * stored boolean flag decides whether a native ad is loaded and three overlay layouts are shown.
 * Every row click, except back, is gated on the toggle kept under "status" in the "date_toggle"
 * file. When it is off, a dialog offers to switch it on and then continues to the same screen.
 * Rows needing storage permission request it first and continue in onRequestPermissionsResult by
 * request code.
 */
package com.bramerex.autoaddsequencestamptocameragalleryphotos.Activitys.DateTimeStamp;

import android.Manifest.permission;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.ShapeDrawable;
import android.graphics.drawable.shapes.RoundRectShape;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.SwitchCompat;
import androidx.appcompat.widget.Toolbar;
import androidx.core.content.ContextCompat;

import com.bramerex.autoaddsequencestamptocameragalleryphotos.Activitys.ColorPickActivity;
import com.bramerex.autoaddsequencestamptocameragalleryphotos.Activitys.StampPositionActivity;
import com.bramerex.autoaddsequencestamptocameragalleryphotos.Class.HelperClass;
import com.bramerex.autoaddsequencestamptocameragalleryphotos.Class.RoundImageView;
import com.bramerex.autoaddsequencestamptocameragalleryphotos.Class.SharedPreferenceClass;
import com.bramerex.autoaddsequencestamptocameragalleryphotos.R;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdLoader;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.VideoController;
import com.google.android.gms.ads.VideoOptions;
import com.google.android.gms.ads.formats.NativeAdOptions;
import com.google.android.gms.ads.formats.NativeAppInstallAd;
import com.google.android.gms.ads.formats.NativeAppInstallAdView;
import com.google.android.material.floatingactionbutton.FloatingActionButton;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;

/**
 * A single onClick handles the rows, the overlays, the FAB and the back icon by switching on the
 * view id.
 */
public class DateTimeActivity extends AppCompatActivity implements View.OnClickListener {

    //Date Time format
    LinearLayout dateTimeFormat;
    //Date Font size
    LinearLayout dateFontSize;
    //Date Font style
    LinearLayout dateFontStyle;
    /**
     * Built again on each resume, either from a font file under getFilesDir()/font/ or from the
     * bundled Roboto asset, and applied only to the font-style hint.
     */
    Typeface date_tf_dt;
    //Date toggle
    private SwitchCompat date_toggle;

    //Date position
    LinearLayout dateStampPosition;
    //Date color
    LinearLayout dateStampColor;

    //Date hint format,pos,color
    private TextView date_format_hint, date_font_size_hint, date_font_style_hint, date_pos_hint, date_color_hint;

    //Permission Request
    public static final int STORAGE_PERMISSION_FS = 101;
    /**
     * Together with STORAGE_PERMISSION_FS, these request codes let onRequestPermissionsResult
     * resume the action that asked for storage access: 101 is font size, 102 is stamp position and
     * 103 is preview.
     */
    public static final int STORAGE_PERMISSION_SPOS = 102;
    public static final int STORAGE_PERMISSION_SPREW = 103;

    //Simple Alert Dialog
    private AlertDialog alertSimpleDialog;

    //Pro Click
    RelativeLayout date_proColorpos, date_proStyle, date_proColor;

    //Toolbar
    private Toolbar toolbar;
    /**
     * ic_chack is hidden in onCreate, and ic_back finishes the activity through onClick.
     */
    private ImageView ic_back, ic_chack;
    private TextView toolbar_title;

    //FrameLayout
    FrameLayout frameLayout;

    FloatingActionButton fab;

    /**
     * The "date_toggle" file holds one boolean under "status", read by onClick and toggleOnOff.
     * Its default is false, so on a fresh install every row first shows the enable dialog.
     */
    SharedPreferences spToggle;
    /**
     * Reassigned from spToggle.edit() before each write, so it never holds a stale editor.
     */
    SharedPreferences.Editor eToggle;
    SharedPreferences.Editor fe;

    /**
     * Font file name read from SharedPreferenceClass. It defaults to "Roboto Regular.TTF" and is
     * looked up under getFilesDir()/font/.
     */
    private String date_DFF;
    /**
     * Holds 67 date patterns from string resources d1 to d67. The stored "pos_date" index selects
     * one of them.
     */
    private String[] date_fontStyle;

    Context context;

    //    SelectColor
    SharedPreferences spColor;
    /**
     * ARGB color read from "date_select_color". It paints the round swatch and colors the hex hint
     * text.
     */
    private int color;
    private RoundImageView mRoundImageViewSelectedColor;

    private TextView mTextViewRatingValue;

    /**
     * Copied from "pos_date" in onResume and used as the index into date_fontStyle.
     */
    private int date_pos;
    /**
     * Keeps its previous value when a pattern fails to format, so the hints then repeat the last
     * text that did format. It is null before any success.
     */
    private String formattedDate;

    /**
     * newS and nsp_font_style both open "POSITION2_FONT_STYLE". nsp opens "POSITION2", where the
     * font size is kept.
     */
    SharedPreferences newS, nsp, sp;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // findViews must run after setContentView, because it looks up views in that layout.
        // onclicks must run after findViews, because it uses the fields findViews fills.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_date_time);
        // Kept for later use: showSimpleDialog builds its AlertDialog from this context, and
        // customDrawable reads dimensions through it.
        context = this;

        //call findviws()
        findViews();

        //Call Onclick methods !
        onclicks();

        // Works only because findViews has already assigned toolbar; calling it earlier would pass
        // null.
        setSupportActionBar(toolbar);
        toolbar_title.setText(getResources().getString(R.string.date_time_stamp));
        ic_chack.setVisibility(View.GONE);

        // Opened here, before the first onResume, because toggleOnOff and the toggle listener both
        // read or write spToggle from there.
        spToggle = getSharedPreferences("date_toggle", MODE_PRIVATE);

    }


    ////////////////////////////////////////////////////Identify Id//////////////////////////////////////////

    private void findViews() {
        //Identify Toolbar layout id
        toolbar = findViewById(R.id.toolbar);
        ic_back = findViewById(R.id.ic_back);
        ic_chack = findViewById(R.id.ic_chack);
        toolbar_title = findViewById(R.id.toolbar_title);

        //Date Time form layout id
        date_toggle = findViewById(R.id.date_toggle);
        dateTimeFormat = findViewById(R.id.dateTimeFormat);
        dateFontSize = findViewById(R.id.dateFontSize);
        dateFontStyle = findViewById(R.id.dateFontStyle);
        dateStampPosition = findViewById(R.id.dateStampPosition);
        dateStampColor = findViewById(R.id.dateStampColor);

        date_format_hint = findViewById(R.id.date_format_hint);
        date_font_size_hint = findViewById(R.id.date_font_size_hint);
        date_font_style_hint = findViewById(R.id.date_font_style_hint);
        date_pos_hint = findViewById(R.id.date_pos_hint);
        date_color_hint = findViewById(R.id.date_color_hint);
        date_proColor = findViewById(R.id.date_proColor);
        date_proStyle = findViewById(R.id.date_proStyle);
        date_proColorpos = findViewById(R.id.date_proColorpos);

        frameLayout = findViewById(R.id.framelayout_home_ads);

        fab = findViewById(R.id.DateTimeHomeFab);

        // Marking these hints selected is what lets a TextView with marquee ellipsizing scroll
        // long text.
        date_format_hint.setSelected(true);
        date_font_size_hint.setSelected(true);
        date_font_style_hint.setSelected(true);
        date_pos_hint.setSelected(true);

        // SelectColor
        mRoundImageViewSelectedColor = findViewById(R.id.date_imageview_selected_color);
        // The eight-digit string is parsed as AARRGGBB and used as the swatch's border color.
        int strokeColor = Color.parseColor("#e5e5e5e5");
        mRoundImageViewSelectedColor.setBorderColor(strokeColor);

        // Opened once here so that each onResume can read them. spChack supplies the position text
        // under "date_text_position".
        spChack = getSharedPreferences("StoreVal", Context.MODE_PRIVATE);
        nsp_font_style = getSharedPreferences("POSITION2_FONT_STYLE", Context.MODE_PRIVATE);
    }

    ///////////////////////////////////////////////OnClick Main Method////////////////////////////////////

    private void onclicks() {
        // Every listener is this activity. Each of the three overlays shares a case with the row
        // beneath it in onClick, so tapping the overlay behaves like tapping the row.
        dateTimeFormat.setOnClickListener(this);
        dateFontSize.setOnClickListener(this);
        dateFontStyle.setOnClickListener(this);
        dateStampPosition.setOnClickListener(this);
        dateStampColor.setOnClickListener(this);
        fab.setOnClickListener(this);

        date_proColorpos.setOnClickListener(this);
        date_proColor.setOnClickListener(this);
        date_proStyle.setOnClickListener(this);
        ic_back.setOnClickListener(this);
    }

    int val;
    boolean in_app_or_not;

    @Override
    protected void onResume() {
        super.onResume();
        // All hints are rebuilt on every resume, so values stored while another screen was on top
        // appear as soon as this one returns.
        proceedAfterPermission();
    }

    SharedPreferences sharedPreferences;
    private boolean prem;
    private Thread thread;
    int pos_font_style;
    SharedPreferences nsp_font_style;
    SharedPreferences spChack;

    ///////////////////////////////////////////////ProceedAfterPermission//////////////////////////////
    private void proceedAfterPermission() {


        //Checked in-app is purchased or not !
        prem = SharedPreferenceClass.getBoolean(DateTimeActivity.this, "fullpro", HelperClass.IS_TRUE);

        //check
        if (prem) {

            //Call Advertise ads
            advertiseViewSet();

            // Reached when the flag read above is true: the ad load has already started, and the
            // overlay layouts are made visible. When the flag is false they are set to GONE and no
            // ad is requested.
            date_proColor.setVisibility(View.VISIBLE);
            date_proColorpos.setVisibility(View.VISIBLE);
            date_proStyle.setVisibility(View.VISIBLE);
        } else {

            date_proColor.setVisibility(View.GONE);
            date_proColorpos.setVisibility(View.GONE);
            date_proStyle.setVisibility(View.GONE);
        }


        /////////////////////////////////Toggle Button/////////////////////
        //call toaleOnOff() methods
        toggleOnOff();

        // toggleButton checked in checkedChanged state
        date_toggle.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            // A new listener replaces the old one on each resume. It is attached after
            // toggleOnOff, so on the first resume restoring the switch writes nothing back. On
            // later resumes the previous listener is still attached and writes the same value
            // again.
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {

                if (isChecked) {
                    // commit() writes to disk before returning, so the value is kept even if the
                    // process ends soon after.
                    eToggle = spToggle.edit();
                    eToggle.putBoolean("status", true);
                    eToggle.commit();
                } else {
                    eToggle = spToggle.edit();
                    eToggle.putBoolean("status", false);
                    eToggle.commit();
                }
            }
        });

        //Set Text every update
        date_DFF = SharedPreferenceClass.getString(DateTimeActivity.this, "date_font_face_date", "Roboto Regular.TTF");

        // A stored name whose file is missing from the app's private font folder falls back to the
        // bundled Roboto asset.
        File file = new File(getFilesDir(), "font/" + date_DFF);
        if (file.exists()) {
            try {
                // createFromFile throws on a file it cannot read as a font, and the catch then
                // loads the same fallback asset.
                date_tf_dt = Typeface.createFromFile(file);
            } catch (Exception exception) {
                date_tf_dt = Typeface.createFromAsset(getResources().getAssets(), "Roboto Regular.TTF");
            }
        } else {
            date_tf_dt = Typeface.createFromAsset(getResources().getAssets(), "Roboto Regular.TTF");
        }

        // The array size of 67 matches the resources d1 to d67 filled below, where index i holds
        // resource d(i+1).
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

        newS = getSharedPreferences("POSITION2_FONT_STYLE", Context.MODE_PRIVATE);
        // The default index 0 selects d1. A stored index outside 0 to 66 would throw
        // ArrayIndexOutOfBoundsException on the next line, and nothing here catches it.
        int dt_pos = newS.getInt("pos_date", 0);
        date_pos = dt_pos;
        // Patterns containing "ddth" go to addExtention, which replaces the literal th with the
        // correct ordinal suffix. All other patterns go straight to SimpleDateFormat with the
        // default locale.
        if (date_fontStyle[dt_pos].contains("ddth")) {
            formattedDate = addExtention(date_fontStyle[date_pos]);
        } else {
            try {
                // An invalid pattern makes SimpleDateFormat throw IllegalArgumentException. The
                // empty catch swallows it and leaves formattedDate unchanged.
                formattedDate = new SimpleDateFormat(date_fontStyle[date_pos]).format(new Date());
            } catch (Exception e) {

            }
        }
        // Both the format hint and the style hint show the same formatted date. Only the style
        // hint also gets the chosen typeface, below.
        date_format_hint.setText(formattedDate);
        date_font_style_hint.setText(formattedDate);

        nsp = getSharedPreferences("POSITION2", Context.MODE_PRIVATE);
        // Despite the key name, the "date_pos" key in "POSITION2" holds the font size here. It
        // defaults to 25 and is shown as plain text.
        int fntSize = nsp.getInt("date_pos", 25);
        date_font_size_hint.setText(fntSize + "");

        date_font_style_hint.setTypeface(date_tf_dt);

        // When nothing has been stored, the position hint shows "Bottom-Right Horizontal".
        String dtpos = spChack.getString("date_text_position", "Bottom-Right Horizontal");
        date_pos_hint.setText(dtpos);

        spColor = getSharedPreferences("date_select_color", Context.MODE_PRIVATE);
        color = spColor.getInt("date_selected_color1", Color.parseColor("#FFB71C1C"));
        customDrawable(context, mRoundImageViewSelectedColor, color);
        // %08X prints the int as eight hex digits, and a negative ARGB int prints as unsigned.
        // With the default 0xFFB71C1C, the hint reads "#FFB71C1C" in that same color.
        date_color_hint.setText(String.format("#%08X", color));
        date_color_hint.setTextColor(color);
    }

    // Formats the part before "th", appends the ordinal suffix, then formats the part after "th"
    private String addExtention(String pattern) {
        Calendar cal = Calendar.getInstance();
        // split drops trailing empty strings, so the pattern must have text after "th". If "th"
        // ends the pattern, split returns one element and reading split[1] below throws. For
        // example, "ddth MMM" splits into "dd" and " MMM".
        String[] split = pattern.split("th");
        SimpleDateFormat sdf = new SimpleDateFormat(split[0], Locale.getDefault());
        String s = sdf.format(cal.getTime());
        // The formatted prefix must be at least two characters long. The suffix is chosen from its
        // last two characters, which are the two day digits when the prefix ends in dd.
        char lastChar = s.charAt(s.length() - 1);
        char secondLastChar = s.charAt(s.length() - 2);
        Log.e("VALUE__", "addExtention: " + lastChar);
        Log.e("VALUE__", "addExtention: " + secondLastChar);
        // Traced examples: on the 21st, s is "21", with last '1' and second-last '2', giving
        // "21st". On the 31st the second-last is '3', giving "st". On the 11th the second-last is
        // '1', which matches no branch, so it gets "th".
        if (lastChar == '1' && (secondLastChar == '0' || secondLastChar == '2' || secondLastChar == '3')) {
            s += "st" + (new SimpleDateFormat(split[1], Locale.getDefault()).format(cal.getTime()));
        } else if (lastChar == '2' && (secondLastChar == '0' || secondLastChar == '2')) {
            s += "nd" + (new SimpleDateFormat(split[1], Locale.getDefault()).format(cal.getTime()));
        } else if (lastChar == '3' && (secondLastChar == '0' || secondLastChar == '2')) {
            s += "rd" + (new SimpleDateFormat(split[1], Locale.getDefault()).format(cal.getTime()));
        } else {
            // Every other day gets "th": 04 to 20 and 24 to 30. The part after "th" is then
            // formatted and appended unchanged.
            s += "th" + (new SimpleDateFormat(split[1], Locale.getDefault()).format(cal.getTime()));
        }
        return s;
    }

    /**
     * Restores the switch from the stored "status", defaulting to off. It is called on resume and
     * after the enable dialog is accepted.
     */
    private void toggleOnOff() {
        boolean on = spToggle.getBoolean("status", false);
        if (on) {
            date_toggle.setChecked(true);
        } else {
            date_toggle.setChecked(false);
        }
    }

    private void customDrawable(Context context, View view, int color) {
        ShapeDrawable shape = new ShapeDrawable();
        // RoundRectShape takes eight floats, an x and y radius for each corner, starting top-left
        // and going clockwise. All eight get the same circle_corners dimension, so every corner is
        // rounded equally.
        float[] outerR = new float[8];

        outerR[2] = context.getResources().getDimension(R.dimen.circle_corners);
        outerR[3] = context.getResources().getDimension(R.dimen.circle_corners);
        outerR[4] = context.getResources().getDimension(R.dimen.circle_corners);
        outerR[5] = context.getResources().getDimension(R.dimen.circle_corners);

        outerR[0] = context.getResources().getDimension(R.dimen.circle_corners);
        outerR[1] = context.getResources().getDimension(R.dimen.circle_corners);
        outerR[6] = context.getResources().getDimension(R.dimen.circle_corners);
        outerR[7] = context.getResources().getDimension(R.dimen.circle_corners);

        // With a null inset there is no inner rectangle, so the inner radii are ignored and the
        // shape is filled solid in the given color.
        shape.setShape(new RoundRectShape(outerR, null, outerR));
        shape.getPaint().setColor(color);
        view.setBackgroundDrawable(shape);
    }

    //////////////////////////////////////Onclick Methods //////////////////////////////////////////////
    @Override
    public void onClick(View v) {
        // Read once per click. Every branch except back tests it before opening a screen; when it
        // is off, alert() shows the enable dialog with a number naming the destination.
        boolean on = spToggle.getBoolean("status", false);
        switch (v.getId()) {

            case R.id.dateTimeFormat:
                if (on) {
                    gotoTimeFormat();
                } else {
                    alert(1);
                }
                break;

            case R.id.dateFontSize:

                // Font size, stamp position and preview check storage permission before the
                // toggle. Without permission they only make a request, and the request code lets
                // onRequestPermissionsResult open the same destination once access is granted.
                if (chekStoragePermission()) {
                    if (on) {
                        gotoFontsize();
                    } else {
                        alert(3);
                    }
                } else {
                    storagepermissiononly(STORAGE_PERMISSION_FS);
                }

                break;

            case R.id.dateFontStyle:
            // The style overlay falls into the same case as the font-style row, and it shows only
            // when the flag read in onResume is true.
            case R.id.date_proStyle:
                if (on) {
                    gotoFontStyle();
                } else {
                    alert(2);
                }
                break;

            case R.id.date_proColorpos:
            case R.id.dateStampPosition:
                if (chekStoragePermission()) {
                    if (on) {
                        gotoStampPosition();
                    } else {
                        alert(4);
                    }
                } else {
                    storagepermissiononly(STORAGE_PERMISSION_SPOS);
                }
                break;

            case R.id.date_proColor:
            case R.id.dateStampColor:
                if (on) {
                    gotoColor();
                } else {
                    alert(5);
                }
                break;

            // The FAB opens the preview screen, gated like stamp position: permission first, then
            // the toggle.
            case R.id.DateTimeHomeFab:
                if (chekStoragePermission()) {
                    if (on) {
                        gotoPreview();
                    } else {
                        alert(6);
                    }
                } else {
                    storagepermissiononly(STORAGE_PERMISSION_SPREW);
                }
                break;
            case R.id.ic_back:
                finish();
                break;
        }
    }

    /////////////////////////////////Dialouge Box///////////////////////////////////////////

    private void alert(int val) {
        // The int picks the screen to open after the user accepts. The values 1 to 6 map to
        // format, style, size, position, color and preview, as passed by onClick.
        AlertDialog.Builder alert = new AlertDialog.Builder(this);
        alert.setTitle(getResources().getString(R.string.date_time_stamp));
        alert.setMessage(getResources().getString(R.string.date_time_stamp_msg));
        alert.setCancelable(true);
        alert.setPositiveButton(getResources().getString(R.string.txt_ok), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // Accepting turns the stamp on before continuing. toggleOnOff then checks the
                // switch, and the listener attached in onResume writes true a second time.
                eToggle = spToggle.edit();
                eToggle.putBoolean("status", true);
                eToggle.commit();
                toggleOnOff();

                // No default branch: any value other than 1 to 6 just turns the toggle on and
                // closes the dialog.
                switch (val) {
                    case 1:
                        gotoTimeFormat();
                        break;
                    case 2:
                        gotoFontStyle();
                        break;
                    case 3:
                        gotoFontsize();
                        break;
                    case 4:
                        gotoStampPosition();
                        break;
                    case 5:
                        gotoColor();
                        break;
                    case 6:
                        gotoPreview();
                        break;
                }
                dialog.cancel();
            }
        });
        alert.setNegativeButton(getResources().getString(R.string.cancel), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.cancel();
            }
        });
        AlertDialog alertDialog = alert.create();
        alertDialog.show();
    }

    /**
     * Permission Functions
     */
    void storagepermissiononly(int RequestCode) {
        List<String> permissionStorageList = new ArrayList<>();
        // WRITE_EXTERNAL_STORAGE comes first in the list, so grantResults[0] in
        // onRequestPermissionsResult refers to it.
        permissionStorageList.add(permission.WRITE_EXTERNAL_STORAGE);
        permissionStorageList.add(permission.READ_EXTERNAL_STORAGE);
        // Below API 23 no request is made, so no result callback follows and the click has no
        // further effect.
        if (android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            requestPermissions(permissionStorageList.toArray(new String[permissionStorageList.size()]), RequestCode);
        }
    }

    boolean chekStoragePermission() {
        // Both read and write access must be granted for this to return true; either one alone
        // counts as missing.
        boolean readGranted = ContextCompat.checkSelfPermission(this, permission.READ_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED;
        return (ContextCompat.checkSelfPermission(this, permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED) && readGranted;
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // An empty result array, which happens when the request is interrupted, does nothing. Only
        // the first result is checked.
        if (grantResults.length > 0) {
            // A denial opens the settings dialog. A grant opens the destination for the request
            // code directly, without rechecking the toggle that onClick tests.
            if (grantResults[0] == PackageManager.PERMISSION_DENIED) {
                showSimpleDialog();
            } else if (grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                if (requestCode == STORAGE_PERMISSION_FS) {
                    gotoFontsize();
                } else if (requestCode == STORAGE_PERMISSION_SPOS) {
                    gotoStampPosition();
                } else if (requestCode == STORAGE_PERMISSION_SPREW) {
                    gotoPreview();
                }
            }
        }
    }

    /**
     * ////////////////////////////////////////////////////// Go To Functions  /////////////////////////
     */
    private void gotoColor() {
        Intent timeIntent = new Intent(this, ColorPickActivity.class);
        // Passes "dateTime_stamp" under "color_val" to ColorPickActivity; no result is awaited,
        // and the new color is read back from preferences on resume.
        timeIntent.putExtra("color_val", "dateTime_stamp");
        startActivity(timeIntent);
    }

    private void gotoFontsize() {
        Intent timeIntent = new Intent(this, DateFontSizeActivity.class);
        startActivity(timeIntent);
    }

    private void gotoFontStyle() {
        Intent timeIntent = new Intent(this, DateFontStyleActivity.class);
        startActivity(timeIntent);
    }

    private void gotoTimeFormat() {
        Intent timeIntent = new Intent(this, DateTimeFormatActivity.class);
        startActivity(timeIntent);
    }

    /**
     * gotoStampPosition and gotoPreview open the same StampPositionActivity and differ only in
     * extras. Here "Val" is true and "sequence_stamp" is added; preview sends "Val" false only.
     */
    private void gotoStampPosition() {
        Intent timeIntent = new Intent(this, StampPositionActivity.class);
        timeIntent.putExtra("Val", true);
        timeIntent.putExtra("sequence_stamp", "DateTimeStamp");
        startActivity(timeIntent);
    }

    private void gotoPreview() {
        Intent timeIntent = new Intent(this, StampPositionActivity.class);
        timeIntent.putExtra("Val", false);
        startActivity(timeIntent);
    }


    /**
     * Shows a dialog that leads to the app settings when a permission was denied
     */
    public void showSimpleDialog() {
        // Any exception while building or showing the dialog is swallowed, so a failure leaves the
        // user with no dialog and no message.
        try {
            // A cached dialog is shown again only if it is not already visible, so repeated
            // denials do not stack dialogs.
            if (alertSimpleDialog != null) {
                if (!alertSimpleDialog.isShowing()) {
                    alertSimpleDialog.show();
                }
            } else {
                AlertDialog.Builder alertBox = new AlertDialog.Builder(context);
                alertBox.setTitle(getResources().getString(R.string.app_name));
                alertBox.setMessage(getResources().getString(R.string.allow_for_smooth));
                alertBox.setPositiveButton(getResources().getString(R.string.action_settings), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        if (alertSimpleDialog != null)
                            alertSimpleDialog.dismiss();
                        // Clearing the reference makes the next denial build a new dialog instead
                        // of reusing this one.
                        alertSimpleDialog = null;
                        Intent intent = new Intent();
                        intent.setAction(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                        // Opens the system app-details screen for this package name, where storage
                        // access can be granted by hand.
                        intent.setData(Uri.fromParts("package", "com.bramerex.autoaddsequencestamptocameragalleryphotos", null));
                        startActivity(intent);

                    }
                });
                alertSimpleDialog = alertBox.create();
                alertSimpleDialog.show();
            }
        } catch (Exception ignored) {
        }
    }


    /**
     * //////////////////////////////Advertisement Ads ///////////////////////////
     */
    private void advertiseViewSet() {

        // Even without a network the builder is created and loadAd is still called. Only the
        // app-install listener is skipped in that case, so no ad view is added to the frame.
        AdLoader.Builder builder = new AdLoader.Builder(this, getResources().getString(R.string.native_bottom_ads));

        if (isNetWork(this)) {
            builder.forAppInstallAd(new NativeAppInstallAd.OnAppInstallAdLoadedListener() {
                @Override
                public void onAppInstallAdLoaded(NativeAppInstallAd appInstallAd) {
                    // The ad can arrive after the user has left, so nothing is inflated into an
                    // activity that is finishing.
                    if (!isFinishing()) {
                        NativeAppInstallAdView ad_view = (NativeAppInstallAdView) getLayoutInflater()
                                .inflate(R.layout.partial_native_ads, null);
                        populateAppInstallAdView(appInstallAd, ad_view);
                        // Clearing the frame first means each loaded ad replaces the previous one
                        // instead of stacking, since every resume with the flag true requests a
                        // new ad.
                        frameLayout.removeAllViews();
                        frameLayout.addView(ad_view);
                    }
                }
            });
        }

        // Video ads start with sound on.
        VideoOptions videoOptions = new VideoOptions.Builder().setStartMuted(false).build();
        NativeAdOptions adOptions = new NativeAdOptions.Builder().setVideoOptions(videoOptions).build();
        builder.withNativeAdOptions(adOptions);
        AdLoader adLoader = builder.withAdListener(new AdListener() {
            @Override
            public void onAdFailedToLoad(int errorCode) {
                // A failed load is only logged with its error code, and the frame keeps whatever
                // it already showed.
                Log.e("onAdFailedToLoad: ", errorCode + "");
            }

            @Override
            public void onAdLoaded() {
                super.onAdLoaded();
            }
        }).build();
        adLoader.loadAd(new AdRequest.Builder().build());
    }

    public static final boolean isNetWork(Context context) {
        // Tries Wi-Fi, then mobile, then the active network as a fallback. It returns true as soon
        // as one is both available and connected.
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);

        NetworkInfo wifiNetwork = cm.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
        NetworkInfo mobileNetwork = cm.getNetworkInfo(ConnectivityManager.TYPE_MOBILE);
        if (wifiNetwork != null && wifiNetwork.isAvailable() && wifiNetwork.isConnected()
                || mobileNetwork != null && mobileNetwork.isAvailable() && mobileNetwork.isConnected()) {
            Log.i("Is Net work?", "isNetWork:in 'isNetWork_if' is N/W Connected:" + NetworkInfo.State.CONNECTED);
            return true;
        } else {
            if (cm.getActiveNetworkInfo() != null && cm.getActiveNetworkInfo().isAvailable() && cm.getActiveNetworkInfo().isConnected()) {
                return true;
            } else {
                return false;
            }
        }
    }

    public static void populateAppInstallAdView(NativeAppInstallAd nativeAppInstallAd,
                                                NativeAppInstallAdView adView) {
        VideoController videoController = nativeAppInstallAd.getVideoController();
        // The callback only calls super, so the end of a video has no effect here.
        videoController.setVideoLifecycleCallbacks(new VideoController.VideoLifecycleCallbacks() {
            @Override
            public void onVideoEnd() {
                super.onVideoEnd();
            }
        });

        // Every asset view is registered with the ad view before it is filled, so the SDK can link
        // each view to its asset when setNativeAd runs.
        adView.setHeadlineView(adView.findViewById(R.id.appinstall_headline));
        adView.setBodyView(adView.findViewById(R.id.appinstall_body));
        adView.setCallToActionView(adView.findViewById(R.id.appinstall_call_to_action));
        adView.setIconView(adView.findViewById(R.id.appinstall_app_icon));
        adView.setStarRatingView(adView.findViewById(R.id.appinstall_stars));

        try {
            // For each asset, a null value or any exception hides the view with INVISIBLE, which
            // keeps its layout space so the card does not shift.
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
            if (nativeAppInstallAd.getIcon().getDrawable() != null) {
                ((ImageView) adView.getIconView()).setImageDrawable(nativeAppInstallAd.getIcon().getDrawable());
            } else {
                ((ImageView) adView.getIconView()).setVisibility(View.INVISIBLE);
            }
        } catch (Exception e) {
            ((ImageView) adView.getIconView()).setVisibility(View.INVISIBLE);
        }
        try {
            if (nativeAppInstallAd.getStarRating() != null) {
                ((RatingBar) adView.getStarRatingView()).setRating(nativeAppInstallAd.getStarRating().floatValue());
                // The rating bar is the only view set VISIBLE explicitly when its asset is
                // present.
                adView.getStarRatingView().setVisibility(View.VISIBLE);
            } else {
                adView.getStarRatingView().setVisibility(View.INVISIBLE);
            }
        } catch (Exception e) {
            adView.getStarRatingView().setVisibility(View.INVISIBLE);
        }

        // setNativeAd comes last, after all asset views are registered and filled.
        adView.setNativeAd(nativeAppInstallAd);
    }
}
