/*
 * Lets the user pick the text size of the date stamp with a seek bar, previewing the current date
 * in the chosen pattern, colour and font over the device wallpaper, and saves that size as
 * "date_pos" in the "POSITION2" preferences. onCreate loads the stored size, pattern index and
 * colour. onResume reads the pattern, colours, fonts and sequence text again and attaches the seek
 * bar listener, so values changed on other screens show on return. Each slider report sets a
 * "bool" unsaved-change flag in the "POSITION" preferences; the check icon saves at once, while
 * back asks whether to save when that flag is set. The thumb is redrawn as a bitmap with the
 * current number written on it, and a native install ad goes into the bottom frame when the
 * "fullpro" flag reads true.
 */
package com.bramerex.autoaddsequencestamptocameragalleryphotos.Activitys.DateTimeStamp;

import android.Manifest;
import android.app.WallpaperManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.Typeface;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.LayerDrawable;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RatingBar;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.core.app.ActivityCompat;

import com.bramerex.autoaddsequencestamptocameragalleryphotos.Class.HelperClass;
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

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

/**
 * Implements View.OnClickListener so the back and check icons share one onClick that dispatches by
 * view id.
 */
public class DateFontSizeActivity extends AppCompatActivity implements View.OnClickListener {

    private RelativeLayout iv_background;
    private Toolbar toolbar;
    private ImageView ic_back, ic_chack;
    private TextView date_txt_font;
    SeekBar seekBar;
    /**
     * Preference handles: nsp ("POSITION") holds the unsaved-change flag, newS ("POSITION2") the
     * saved date size, date_newS the date pattern index, spColor and date_spColor the stamp and
     * date colours, and stringsp the sequence settings.
     */
    private SharedPreferences spBorder, spColor, stringsp, newS, nsp, date_newS, date_spColor;
    private SharedPreferences.Editor editorR2, editorNsp;
    FrameLayout frameLayout;
    private TextView toolbar_title;
    private boolean prem;
    /**
     * prog is the size that gets saved; onCreate sets it to the stored size and each seek bar
     * report overwrites it, so the initial 10 is replaced before any save can happen.
     */
    int date_color, color, prog = 10, sequenceNumber;
    private String prefix, suffix, stmpString, fontFaceName, date_DFF;
    private String[] date_fontStyle;
    private String formattedDate;

    /**
     * date_pos is the stored date text size; date_pos_style indexes the 67 date patterns built in
     * dateFontStyle and must stay within 0 to 66.
     */
    private int date_pos, date_pos_style;
    Typeface tf_dt, date_tf_dt;
    /**
     * Read from the isTablet boolean resource; it picks the tablet or phone thumb drawable
     * wherever the thumb is redrawn.
     */
    boolean tabletSize;

    /**
     * Both storage permissions must be granted before onResume reads the wallpaper for the preview
     * background.
     */
    String[] permissionsRequired = new String[]{
            Manifest.permission.READ_EXTERNAL_STORAGE,
            Manifest.permission.WRITE_EXTERNAL_STORAGE};

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_date_font_size);
        findViews();
        setSupportActionBar(toolbar);
        toolbar_title.setText(getResources().getString(R.string.font_size));
        tabletSize = getResources().getBoolean(R.bool.isTablet);

        nsp = getSharedPreferences("POSITION", MODE_PRIVATE);
        newS = getSharedPreferences("POSITION2", MODE_PRIVATE);
        // Size 25 is used when no size has been saved yet.
        date_pos = newS.getInt("date_pos", 25);
        // Until the slider moves, confirming saves the size shown.
        prog = date_pos;

        editorNsp = nsp.edit();
        // Clears the unsaved-change flag on entry, so a flag left set by an earlier visit (the
        // check icon finishes without clearing it) does not bring up the save dialog here.
        editorNsp.putBoolean("bool", false);
        editorNsp.commit();
        editorNsp.apply();

        spColor = getSharedPreferences("select_color", MODE_PRIVATE);
        date_spColor = getSharedPreferences("date_select_color", MODE_PRIVATE);
        // Both colours fall back to the same opaque red when nothing is stored.
        color = spColor.getInt("selected_color1", Color.parseColor("#FFB71C1C"));
        date_color = date_spColor.getInt("date_selected_color1", Color.parseColor("#FFB71C1C"));
        date_newS = getSharedPreferences("POSITION2_FONT_STYLE", MODE_PRIVATE);
        date_pos_style = date_newS.getInt("pos_date", 0);

        // Must run after date_pos_style is read, because it formats the preview string from that
        // index into formattedDate, which is used just below.
        dateFontStyle();


        // This happens before onResume attaches the listener, so setting the initial progress does
        // not mark the size as changed.
        seekBar.setProgress(date_pos);
        date_txt_font.setTextSize(date_pos);
        // If the stored pattern failed to format, formattedDate is still null here and the preview
        // shows empty text.
        date_txt_font.setText(formattedDate);
        date_txt_font.setTextColor(date_color);

        // Writes the current size onto the thumb image so the number shows inside it.
        if (tabletSize) {
            seekBar.setThumb(writeOnDrawable(getBitmap(R.drawable.thumb_drawable_tab), "" + date_pos));
        } else {
            seekBar.setThumb(writeOnDrawable(getBitmap(R.drawable.thumb_drawable), "" + date_pos));
        }

    }

    @Override
    protected void onResume() {
        super.onResume();

        // Read again, so a pattern chosen on another screen shows when returning here.
        date_pos_style = date_newS.getInt("pos_date", 0);
        dateFontStyle();


        spBorder = getSharedPreferences("POSITION2_BORDER_STYLE", MODE_PRIVATE);
        spBorder.getInt("pos_border", 0);
        // Ads are requested only when the "fullpro" flag reads true; the default used when the key
        // is missing comes from HelperClass.IS_TRUE.
        prem = SharedPreferenceClass.getBoolean(this, "fullpro", HelperClass.IS_TRUE);
        if (prem) {
            advertiseViewSet();
        }

        // The system wallpaper becomes the preview background only when both storage permissions
        // are held; otherwise the layout's own background stays.
        if (ActivityCompat.checkSelfPermission(this, permissionsRequired[0]) == PackageManager.PERMISSION_GRANTED
                && ActivityCompat.checkSelfPermission(this, permissionsRequired[1]) == PackageManager.PERMISSION_GRANTED) {
            WallpaperManager myWallpaperManager
                    = WallpaperManager.getInstance(this);
            Drawable wallpaperDrawable = myWallpaperManager.getDrawable();
            iv_background.setBackgroundDrawable(wallpaperDrawable);
        }
        spColor = getSharedPreferences("select_color", MODE_PRIVATE);
        date_spColor = getSharedPreferences("date_select_color", MODE_PRIVATE);
        color = spColor.getInt("selected_color1", Color.parseColor("#FFB71C1C"));
        date_color = date_spColor.getInt("date_selected_color1", Color.parseColor("#FFB71C1C"));
        stringsp = getSharedPreferences("Save3", MODE_PRIVATE);
        sequenceNumber = stringsp.getInt("seqNumI", 0);
        prefix = stringsp.getString("prifix", "");
        suffix = stringsp.getString("suffix", "");

        // Builds the stamp text for the next number: with prefix "IMG-", number 7 and suffix "-A",
        // "Increase" gives "IMG-8-A" and any other mode gives "IMG-6-A"; a missing mode counts as
        // "Increase".
        if (stringsp.getString("incDecS", "Increase").equals("Increase")) {
            stmpString = prefix + (sequenceNumber + 1) + suffix;
        } else {
            stmpString = prefix + (sequenceNumber - 1) + suffix;
        }


        // sampFont loads the stamp typeface into tf_dt and dateFont loads the date typeface into
        // date_tf_dt; only the date typeface is applied to the preview.
        sampFont();
        dateFont();
        date_txt_font.setTypeface(date_tf_dt);
        date_txt_font.setText(formattedDate);
        date_txt_font.setTextColor(date_color);

        // Attached in onResume, so each resume replaces the earlier listener, and onCreate's
        // setProgress runs with no listener yet.
        seekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // prog takes the raw value first, so a 0 is held briefly until the clamp below
                // re-enters with 1.
                prog = progress;
                Log.d("WID__", "" + progress);

                // Size 0 is clamped: setProgress(1) changes the value, so SeekBar calls this
                // listener again with 1, which takes the else branch and applies the text size.
                if (progress < 1) {
                    seekBar.setProgress(1);
                    if (tabletSize) {
                        seekBar.setThumb(writeOnDrawable(getBitmap(R.drawable.thumb_drawable_tab), "" + 1));
                    } else {
                        seekBar.setThumb(writeOnDrawable(getBitmap(R.drawable.thumb_drawable), "" + 1));
                    }
                } else {

                    seekBar.setProgress(progress);
                    // The one-argument setTextSize takes the number in sp units, matching the
                    // number drawn on the thumb.
                    date_txt_font.setTextSize(progress);
                    if (tabletSize) {
                        seekBar.setThumb(writeOnDrawable(getBitmap(R.drawable.thumb_drawable_tab), "" + progress));
                    } else {
                        seekBar.setThumb(writeOnDrawable(getBitmap(R.drawable.thumb_drawable), "" + progress));
                    }
                }
                // Any report, whether from the user or from code, marks unsaved changes for
                // onBackPressed.
                editorR2 = nsp.edit();
                editorR2.putBoolean("bool", true);
                editorR2.commit();
                editorR2.apply();
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
            }
        });

    }

    /**
     * Loads the 67 date pattern strings and formats the current date with the one at
     * date_pos_style into formattedDate.
     */
    private void dateFontStyle() {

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
        // Patterns containing "ddth" need an ordinal suffix that SimpleDateFormat cannot produce,
        // so addExtention builds those.
        if (date_fontStyle[date_pos_style].contains("ddth")) {
            formattedDate = addExtention(date_fontStyle[date_pos_style]);
        } else {
            // If the pattern is rejected, the exception is swallowed and formattedDate keeps its
            // previous value, which is null on the first call.
            try {
                // No locale is passed, so the default locale decides month and day names.
                SimpleDateFormat sdfDate = new SimpleDateFormat(date_fontStyle[date_pos_style]);

                Date now = new Date();
                formattedDate = sdfDate.format(now);
            } catch (Exception e) {
            }
        }


    }

    /**
     * Resolves the stamp typeface named by "font_face_date" from the app's private files/font
     * folder, falling back to the bundled "Roboto Regular.TTF" asset when the file is missing or
     * cannot be parsed.
     */
    private void sampFont() {
        fontFaceName = SharedPreferenceClass.getString(this, "font_face_date", "Roboto Regular.TTF");
        File fontFile = new File(this.getFilesDir(), "font/" + fontFaceName);
        if (fontFile.exists()) {
            try {
                tf_dt = Typeface.createFromFile(fontFile);
            } catch (Exception e) {
                tf_dt = Typeface.createFromAsset(getResources().getAssets(), "Roboto Regular.TTF");
            }

        } else {
            tf_dt = Typeface.createFromAsset(getResources().getAssets(), "Roboto Regular.TTF");
        }
    }

    /**
     * Same lookup as sampFont, but for the date typeface named by "date_font_face_date", stored in
     * date_tf_dt and applied to the preview.
     */
    private void dateFont() {
        date_DFF = SharedPreferenceClass.getString(this, "date_font_face_date", "Roboto Regular.TTF");
        File dateFontFile = new File(this.getFilesDir(), "font/" + date_DFF);
        if (dateFontFile.exists()) {
            try {
                date_tf_dt = Typeface.createFromFile(dateFontFile);
            } catch (Exception e) {
                date_tf_dt = Typeface.createFromAsset(getResources().getAssets(), "Roboto Regular.TTF");
            }

        } else {
            date_tf_dt = Typeface.createFromAsset(getResources().getAssets(), "Roboto Regular.TTF");
        }
    }

    /**
     * Sets a border background on v by style index, all strokes 2 dp wide in the colour from
     * "select_color": 0 none, 1 solid, 2 dashed, 3 dotted, and 4 to 8 layered drawables whose
     * outer and inner layers are stroked separately. Any other index leaves the background
     * unchanged.
     */
    public void borderpos(int i, View v) {

        Log.d("BORD__", "" + i);
        switch (i) {

            case 0:
                v.setBackground(getResources().getDrawable(R.drawable.border_ractangle_none_view));
                break;
            case 1:
                v.setBackground(getResources().getDrawable(R.drawable.border_ractangle));
                // The drawable is read back from the view so the stroke is set on the instance the
                // view actually holds.
                GradientDrawable rectShape = (GradientDrawable) v.getBackground();
                rectShape.setStroke(px(2), color);
                v.setBackground(rectShape);
                break;
            case 2:
                v.setBackground(getResources().getDrawable(R.drawable.border_dash));

                GradientDrawable gD = (GradientDrawable) v.getBackground();
                // Dashes are 10 dp long with 5 dp gaps; the dotted cases use 2 dp dashes with 3 dp
                // gaps.
                gD.setStroke(px(2), color, px(10), px(5));
                v.setBackground(gD);
                break;
            case 3:
                v.setBackground(getResources().getDrawable(R.drawable.border_dotted_circle));
                GradientDrawable gradientDrawable = (GradientDrawable) v.getBackground();
                gradientDrawable.setStroke(px(2), color, px(2), px(3));
                v.setBackground(gradientDrawable);
                break;
            case 4:
                v.setBackground(getResources().getDrawable(R.drawable.border_ract_in_ract));
                LayerDrawable rectShape_RR = (LayerDrawable) v.getBackground();

                // Layers are looked up by id; each id must exist in the matching drawable, since
                // findDrawableByLayerId returns null otherwise and setStroke would then throw.
                GradientDrawable outer_RR = (GradientDrawable) rectShape_RR.findDrawableByLayerId(R.id.outer_RR);
                GradientDrawable inner_RR = (GradientDrawable) rectShape_RR.findDrawableByLayerId(R.id.inner_RR);

                outer_RR.setStroke(px(2), color);
                inner_RR.setStroke(px(2), color);

                v.setBackground(rectShape_RR);
                break;
            case 5:
                v.setBackground(getResources().getDrawable(R.drawable.border_ract_in_dash));
                LayerDrawable rectShape_RD = (LayerDrawable) v.getBackground();

                GradientDrawable outer_RD = (GradientDrawable) rectShape_RD.findDrawableByLayerId(R.id.outer_RD);
                GradientDrawable inner_RD = (GradientDrawable) rectShape_RD.findDrawableByLayerId(R.id.inner_RD);

                outer_RD.setStroke(px(2), color);
                inner_RD.setStroke(px(2), color, px(10), px(5));

                v.setBackground(rectShape_RD);
                break;
            case 6:
                v.setBackground(getResources().getDrawable(R.drawable.border_dotted_in_ract));
                LayerDrawable gD_DR = (LayerDrawable) v.getBackground();

                GradientDrawable outer_DR = (GradientDrawable) gD_DR.findDrawableByLayerId(R.id.outer_DR);
                GradientDrawable inner_DR = (GradientDrawable) gD_DR.findDrawableByLayerId(R.id.inner_DR);

                outer_DR.setStroke(px(2), color, px(2), px(3));
                inner_DR.setStroke(px(2), color);

                v.setBackground(gD_DR);
                break;
            case 7:
                v.setBackground(getResources().getDrawable(R.drawable.border_dash_in_ract));

                LayerDrawable gradientDrawable_DR = (LayerDrawable) v.getBackground();

                GradientDrawable outer_DASH_R = (GradientDrawable) gradientDrawable_DR.findDrawableByLayerId(R.id.outer_DASH_R);
                GradientDrawable inner_DASH_R = (GradientDrawable) gradientDrawable_DR.findDrawableByLayerId(R.id.inner_DASH_R);

                outer_DASH_R.setStroke(px(2), color, px(10), px(5));
                inner_DASH_R.setStroke(px(2), color);

                v.setBackground(gradientDrawable_DR);
                break;
            case 8:
                v.setBackground(getResources().getDrawable(R.drawable.border_ract_in_dotted));
                LayerDrawable gradientDrawable_RD = (LayerDrawable) v.getBackground();

                GradientDrawable outer_RACT_D = (GradientDrawable) gradientDrawable_RD.findDrawableByLayerId(R.id.outer_RACT_D);
                GradientDrawable inner_RACT_D = (GradientDrawable) gradientDrawable_RD.findDrawableByLayerId(R.id.inner_RACT_D);

                outer_RACT_D.setStroke(px(2), color);
                inner_RACT_D.setStroke(px(2), color, px(2), px(3));

                v.setBackground(gradientDrawable_RD);
                break;
        }
    }

    /**
     * Converts dp to pixels, truncating: at density 2.75, px(2) is 5.5, which becomes 5.
     */
    private int px(int dp) {
        return (int) (dp * getResources().getDisplayMetrics().density);
    }

    /**
     * Formats the pattern parts before and after "th" separately and puts the English ordinal
     * suffix for the day between them.
     */
    private String addExtention(String pattern) {

        Calendar instance = Calendar.getInstance();

        // Splits on every "th", so the pattern needs exactly one "th" with text after it;
        // String.split drops a trailing empty part, so split[1] would not exist if "th" ended the
        // pattern.
        String[] split = pattern.split("th");
        String format = new SimpleDateFormat(split[0], Locale.getDefault()).format(instance.getTime());

        // last digit and the digit before it, used to pick the ordinal suffix
        char lastChar = format.charAt(format.length() - 1);
        // The formatted first half is expected to end with the two-digit day from "dd", and must
        // be at least two characters long.
        char secondLastChar = format.charAt(format.length() - 2);

        Log.e("VALUE__", "addExtention: " + lastChar);
        Log.e("VALUE__", "addExtention: " + secondLastChar);

        // Suffix rules traced: 01, 21 and 31 give st; 02 and 22 give nd; 03 and 23 give rd; 11,
        // 12, 13 and all others give th, because their tens digit is 1 or their last digit is not
        // 1 to 3.
        String replace = (lastChar == '1' && (secondLastChar == '0' || secondLastChar == '2' || secondLastChar == '3')) ? format + "st" : (lastChar == '2' && (secondLastChar == '0' || secondLastChar == '2')) ? format + "nd" : (lastChar == '3' && (secondLastChar == '0' || secondLastChar == '2')) ? format + "rd" : format + "th";

        // The second half is formatted and appended, so the suffix sits right after the day.
        replace = replace + new SimpleDateFormat(split[1], Locale.getDefault()).format(instance.getTime());

        return replace;

    }

    /**
     * Paints text centred on bm and wraps it for use as the seek bar thumb; the bitmap is drawn on
     * in place, so callers pass a fresh one from getBitmap each time.
     */
    public BitmapDrawable writeOnDrawable(Bitmap bm,String text) {

        int height = bm.getHeight();
        float scale = getResources().getDisplayMetrics().density;
        // Text size is a third of the bitmap height plus the density: a 90 px thumb at density 3
        // gets 33 px text.
        int textSize = height/3;


        Paint paintText = new Paint();
        paintText.setColor(getResources().getColor(R.color.blue));
        paintText.setTextSize(textSize+scale);
        paintText.setTextAlign(Paint.Align.CENTER);
        paintText.setAntiAlias(true);
        paintText.setTypeface(Typeface.create("Arial",Typeface.BOLD));
        Rect textRect = new Rect();
        paintText.getTextBounds(text, 0, text.length(), textRect);

        Canvas canvasBitmap = new Canvas(bm);

        // Horizontal centre works because Align.CENTER anchors the text at its middle rather than
        // its left edge.
        int xPos = (canvasBitmap.getWidth() / 2);

        // vertically centre the text around its baseline
        int yPos = (int) (canvasBitmap.getHeight() / 2 - ((paintText.descent() + paintText.ascent()) / 2)) ;

        canvasBitmap.drawText(text, xPos, yPos, paintText);
        return new BitmapDrawable(bm);
    }


    /**
     * Rasterises a drawable resource, vector or not, into a new ARGB_8888 bitmap at its intrinsic
     * size; the drawable must report positive intrinsic dimensions, or createBitmap throws.
     */
    private Bitmap getBitmap(int vectorDrawableId) {
        Bitmap bitmap = null;

    Drawable drawable = getResources().getDrawable(vectorDrawableId);

        Canvas canvas = new Canvas();

            bitmap = Bitmap.createBitmap(drawable.getIntrinsicWidth(),
                    drawable.getIntrinsicHeight(), Bitmap.Config.ARGB_8888);

        // Bounds must be set before draw, otherwise the drawable paints into an empty rectangle.
        canvas.setBitmap(bitmap);
            drawable.setBounds(0, 0, drawable.getIntrinsicWidth(),drawable.getIntrinsicHeight());
        drawable.draw(canvas);

        return bitmap;
    }

    /**
     * Binds the views and then wires the click listeners, so it must run after setContentView.
     */
    private void findViews() {
        iv_background = findViewById(R.id.iv_background_font);
        toolbar = findViewById(R.id.toolbar);
        ic_back = findViewById(R.id.ic_back);
        ic_chack = findViewById(R.id.ic_chack);
        date_txt_font = findViewById(R.id.date_text_font);
        frameLayout = findViewById(R.id.framelayout_home_ads);
        toolbar_title = findViewById(R.id.toolbar_title);


        seekBar = findViewById(R.id.seekbar_font_size);
        onclicks();

    }

    private void onclicks() {
        ic_chack.setOnClickListener(this);
        ic_back.setOnClickListener(this);

    }

    /**
     * Back goes through onBackPressed, so the unsaved-change check applies to the icon as well as
     * to the system back button.
     */
    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.ic_back:
                onBackPressed();
                break;
            case R.id.ic_chack:
                // Saves the size shown: the stored one, or the last value the seek bar reported.
                editorR2 = newS.edit();
                // commit writes synchronously before finish, so the next screen that reads
                // "date_pos" sees the new size.
                editorR2.putInt("date_pos", prog);
                editorR2.commit();
                editorR2.apply();
                finish();
                break;
        }
    }

    /**
     * When the slider has reported since the flag was last cleared, asks whether to keep the size;
     * otherwise leaves normally.
     */
    @Override
    public void onBackPressed() {
        if (nsp.getBoolean("bool", false)) {
            AlertDialog.Builder builder = new AlertDialog.Builder(this);
            builder.setMessage(getResources().getString(R.string.dialog_massage));

            // Add the buttons
            builder.setPositiveButton(getResources().getString(R.string.yes), new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int id) {
                    // User chose to save the new size
                    editorR2 = newS.edit();
                    editorR2.putInt("date_pos", prog);
                    editorR2.commit();
                    editorR2.apply();

                    // Clears the flag so a later back press does not ask again.
                    editorNsp = nsp.edit();
                    editorNsp.putBoolean("bool", false);
                    editorNsp.commit();
                    editorNsp.apply();

                    dialog.dismiss();
                    finish();
                }
            });
            // Leaves "date_pos" untouched, so the size stored before this visit stays in effect.
            builder.setNegativeButton(getResources().getString(R.string.no), new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int id) {
                    // User discarded the change
                    editorNsp = nsp.edit();
                    editorNsp.putBoolean("bool", false);
                    editorNsp.commit();
                    editorNsp.apply();
                    dialog.dismiss();
                    finish();
                }
            });
            // Create the AlertDialog
            AlertDialog dialog = builder.create();
            dialog.show();
        } else {

            super.onBackPressed();
        }
    }

    /**
     * Builds a native install ad request for the bottom ad unit id; a loaded ad is inflated from
     * partial_native_ads and shown in frameLayout.
     */
    private void advertiseViewSet() {
        AdLoader.Builder builder = new AdLoader.Builder(this, getResources().getString(R.string.native_bottom_ads));

        if (isNetWork(this)) {
            // The install-ad listener is registered only when a connection is found; the request
            // below is sent either way.
            builder.forAppInstallAd(new NativeAppInstallAd.OnAppInstallAdLoadedListener() {
                @Override
                public void onAppInstallAdLoaded(NativeAppInstallAd ad) {
                    // Skips adding the view when the activity is already closing.
                    if (!isFinishing()) {

                        NativeAppInstallAdView adView = (NativeAppInstallAdView) getLayoutInflater()
                                .inflate(R.layout.partial_native_ads, null);
                        populateAppInstallAdView(ad, adView);
                        // Removes any earlier ad so only one is shown in the frame.
                        frameLayout.removeAllViews();
                        frameLayout.addView(adView);
                    }
                }
            });

        }
        // Video ads start with sound on.
        VideoOptions videoOption = new VideoOptions.Builder()
                .setStartMuted(false)
                .build();
        NativeAdOptions options = new NativeAdOptions.Builder()
                .setVideoOptions(videoOption)
                .build();
        builder.withNativeAdOptions(options);
        AdLoader adLoader = builder.withAdListener(new AdListener() {
            @Override
            public void onAdFailedToLoad(int errorCode) {
                // Failures are only logged; the frame keeps whatever it already showed.
                Log.e("onAdFailedToLoad: ", "" + errorCode);

            }

            @Override
            public void onAdLoaded() {
                super.onAdLoaded();
            }
        })
                .build();

        adLoader.loadAd(new AdRequest.Builder().build());
    }

    /**
     * Reports a connection when Wi-Fi or mobile is available and connected, and otherwise falls
     * back to the active network, which covers other network types.
     */
    public final static boolean isNetWork(Context context) {
        ConnectivityManager connectivityManager = (ConnectivityManager) context.getSystemService(CONNECTIVITY_SERVICE);
        NetworkInfo mobileNetwork = connectivityManager.getNetworkInfo(ConnectivityManager.TYPE_MOBILE);
        NetworkInfo wifiNetwork = connectivityManager.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
        if (wifiNetwork != null && wifiNetwork.isAvailable() && wifiNetwork.isConnected() || (mobileNetwork != null && mobileNetwork.isAvailable() && mobileNetwork.isConnected())) {
            Log.i("Is Net work?", "isNetWork:in 'isNetWork_if' is N/W Connected:" + NetworkInfo.State.CONNECTED);
            return true;
        } else {
            return (connectivityManager.getActiveNetworkInfo() != null && connectivityManager.getActiveNetworkInfo().isAvailable() && connectivityManager.getActiveNetworkInfo().isConnected());
        }
    }

    /**
     * Binds each ad asset to its view; a missing asset, or an exception while setting it, hides
     * that view with INVISIBLE, so the layout keeps its space.
     */
    public static void populateAppInstallAdView(NativeAppInstallAd nativeAppInstallAd,
                                                NativeAppInstallAdView adView) {
        // The video callbacks only pass onVideoEnd on to the default handling.
        VideoController videoController = nativeAppInstallAd.getVideoController();

        // Create a new VideoLifecycleCallbacks object and pass it to the VideoController. The
        // VideoController will call methods on this object when events occur in the video
        // lifecycle.
        videoController.setVideoLifecycleCallbacks(new VideoController.VideoLifecycleCallbacks() {
            @Override
            public void onVideoEnd() {
                super.onVideoEnd();
            }
        });
        // Register the view that will hold the headline.
        adView.setHeadlineView(adView.findViewById(R.id.appinstall_headline));


        // Register the body, call to action, icon and rating views as well.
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
            // If getIcon returns null, this call throws and the catch hides the icon view.
            if (nativeAppInstallAd.getIcon().getDrawable() != null) {
                ((ImageView) adView.getIconView()).setImageDrawable(
                        nativeAppInstallAd.getIcon().getDrawable());
            } else {
                ((ImageView) adView.getIconView()).setVisibility(View.INVISIBLE);
            }
        } catch (Exception e) {
            ((ImageView) adView.getIconView()).setVisibility(View.INVISIBLE);
        }

        try {
            if (nativeAppInstallAd.getStarRating() != null) {
                ((RatingBar) adView.getStarRatingView())
                        .setRating(nativeAppInstallAd.getStarRating().floatValue());
                // Visibility is set back to VISIBLE explicitly here, unlike the other assets.
                adView.getStarRatingView().setVisibility(View.VISIBLE);
            } else {
                adView.getStarRatingView().setVisibility(View.INVISIBLE);
            }
        } catch (Exception e) {
            adView.getStarRatingView().setVisibility(View.INVISIBLE);
        }


        // Assign native ad object to the native view.
        adView.setNativeAd(nativeAppInstallAd);

    }

}
