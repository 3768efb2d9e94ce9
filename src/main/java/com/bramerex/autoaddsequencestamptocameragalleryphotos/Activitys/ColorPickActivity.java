/*
 * Lets the user pick the color and opacity percentage for one of two stamps, chosen by the
 * "color_val" extra: "sequence_stamp", or otherwise the date stamp, each with its own set of
 * preference files. onCreate loads the palette array and the saved color, index and percentage.
 * onResume attaches the listeners. setColorPlatte then rewrites the alpha of every swatch from the
 * slider, and colorReferesh, customDrawable and singleSelectionColor repaint the circles and the
 * check markers. Clicks and the custom picker dialog update currentSelected and currentColor,
 * while a "boolean" flag in the position preferences tells onBackPressed whether to ask before
 * leaving. Saving pushes the choice into a five-slot history, writes color, index and percentage,
 * and finishes; when the "fullpro" flag reads true, saving opens the premium screen instead and a
 * native app-install ad is loaded.
 */
package com.bramerex.autoaddsequencestamptocameragalleryphotos.Activitys;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.Typeface;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.LayerDrawable;
import android.graphics.drawable.ShapeDrawable;
import android.graphics.drawable.shapes.OvalShape;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RatingBar;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.core.content.res.ResourcesCompat;

import com.bramerex.autoaddsequencestamptocameragalleryphotos.Class.HelperClass;
import com.bramerex.autoaddsequencestamptocameragalleryphotos.Class.RoundImageView;
import com.bramerex.autoaddsequencestamptocameragalleryphotos.Class.SharedPreferenceClass;
import com.bramerex.autoaddsequencestamptocameragalleryphotos.R;
import com.ebizz.sequencestamper.colorselector.CustomColorPickerDialog;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdLoader;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.VideoController;
import com.google.android.gms.ads.VideoOptions;
import com.google.android.gms.ads.formats.NativeAdOptions;
import com.google.android.gms.ads.formats.NativeAppInstallAd;
import com.google.android.gms.ads.formats.NativeAppInstallAdView;

/**
 * Implements View.OnClickListener so that one onClick handles all 21 circles and both toolbar
 * icons.
 */
public class ColorPickActivity extends AppCompatActivity implements View.OnClickListener {
    /**
     * riv_color1 to riv_color19 show palette entries 0 to 18, riv_color20 opens the custom picker
     * dialog, and riv_color21 shows color[0], the most recent saved or custom color.
     */
    private RoundImageView riv_color1, riv_color2, riv_color3, riv_color4, riv_color5, riv_color6, riv_color7,
            riv_color8, riv_color9, riv_color10, riv_color11, riv_color12, riv_color13, riv_color14,
            riv_color15, riv_color16, riv_color17, riv_color18, riv_color19, riv_color20, riv_color21;
    /**
     * Check markers, one per palette circle: colorN marks riv_colorN for N from 1 to 19;
     * riv_color21 has no marker of its own.
     */
    ImageView color1, color2, color3, color4, color5, color6, color7, color8,
            color9, color10, color11, color12, color13, color14, color15, color16, color17, color18, color19;
    private Toolbar toolbar;
    private TextView toolbar_title;
    /**
     * Palette loaded from R.array.demo_colors; setColorPlatte rewrites the alpha of entries 0 to
     * 18 in place, so the array must hold at least 19 entries.
     */
    private int[] colorPlate;
    /**
     * The color that getColorFromArray writes when saving; customDrawable updates it whenever it
     * is called with isSelAll true.
     */
    private int currentColor;
    private boolean tabletSize, prem;
    /**
     * Five-slot recent color history, newest first; only color[0] is ever drawn, on riv_color21.
     */
    private int[] color = new int[5];
    /**
     * 0 to 18 select a palette entry, 20 selects riv_color21; setColorToArray replaces the initial
     * 20 with the saved index.
     */
    private int currentSelected = 20;
    private EditText mEditTexeColor;
    /**
     * nsp, spColor and sharedPreferences point at either the sequence or the date preference
     * files, chosen in onCreate from value.
     */
    private SharedPreferences nsp, nspDateColor, spPremium, spColor, sharedPreferences;
    private SharedPreferences.Editor editorR2, eColor, ePremium;
    FrameLayout frameLayout;
    /**
     * value holds the "color_val" extra; every branch on it compares with "sequence_stamp" and
     * treats anything else as the date stamp.
     */
    private String TAG = "StampCOLOR", value;
    private ImageView ic_back, ic_chack;
    private SeekBar seekbar_trans;
    private int prog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_color_pick);

        // Read before findViews and the preference setup, because every later branch on the stamp
        // type depends on it.
        value = getIntent().getStringExtra("color_val");
        findViews();

        setSupportActionBar(toolbar);
        // Picks the larger thumb drawable on tablets, both here and in the slider listener.
        tabletSize = getResources().getBoolean(R.bool.isTablet);

        seekbar_trans = findViewById(R.id.seekbar_trans);
        seekbar_trans.incrementProgressBy(1);

        toolbar_title.setText(getResources().getString(R.string.stamp_color_title));
        spPremium = getSharedPreferences("premium", MODE_PRIVATE);

        final DisplayMetrics metrics = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(metrics);
        Log.d("WIDTH__", "" + metrics.widthPixels);

        final View v = View.inflate(this, R.layout.custom_color_picker_dialog, null);
        // The two branches differ only in file and key names; the date files and keys carry a
        // "date_" or "DATE_" prefix.
        if (value.equals("sequence_stamp")) {
            nsp = getSharedPreferences("POSITION", MODE_PRIVATE);
            spColor = getSharedPreferences("ColorStore", Context.MODE_PRIVATE);
            sharedPreferences = getSharedPreferences("select_color", Context.MODE_PRIVATE);
            // All five history slots start as the single saved color, so the history holds no
            // distinct older entries after a restart.
            color[0] = sharedPreferences.getInt("selected_color1", Color.parseColor("#FFB71C1C"));
            color[1] = sharedPreferences.getInt("selected_color1", Color.parseColor("#FFB71C1C"));
            color[2] = sharedPreferences.getInt("selected_color1", Color.parseColor("#FFB71C1C"));
            color[3] = sharedPreferences.getInt("selected_color1", Color.parseColor("#FFB71C1C"));
            color[4] = sharedPreferences.getInt("selected_color1", Color.parseColor("#FFB71C1C"));
            // Defaults to 100, which addAlpha turns into a fully opaque alpha byte of 255.
            prog = spColor.getInt("seelbarVal", 100);
        } else {
            nsp = getSharedPreferences("DATE_POSITION", MODE_PRIVATE);
            spColor = getSharedPreferences("date_ColorStore", Context.MODE_PRIVATE);
            sharedPreferences = getSharedPreferences("date_select_color", MODE_PRIVATE);
            color[0] = sharedPreferences.getInt("date_selected_color1", Color.parseColor("#FFB71C1C"));
            color[1] = sharedPreferences.getInt("date_selected_color1", Color.parseColor("#FFB71C1C"));
            color[2] = sharedPreferences.getInt("date_selected_color1", Color.parseColor("#FFB71C1C"));
            color[3] = sharedPreferences.getInt("date_selected_color1", Color.parseColor("#FFB71C1C"));
            color[4] = sharedPreferences.getInt("date_selected_color1", Color.parseColor("#FFB71C1C"));
            prog = spColor.getInt("date_seelbarVal", 100);
        }

        mEditTexeColor = v.findViewById(R.id.edittext_colorcode);

        riv_color1 = findViewById(R.id.riv_color1);
        riv_color2 = findViewById(R.id.riv_color2);
        riv_color3 = findViewById(R.id.riv_color3);
        riv_color4 = findViewById(R.id.riv_color4);
        riv_color5 = findViewById(R.id.riv_color5);
        riv_color6 = findViewById(R.id.riv_color6);
        riv_color7 = findViewById(R.id.riv_color7);
        riv_color8 = findViewById(R.id.riv_color8);
        riv_color9 = findViewById(R.id.riv_color9);

        riv_color10 = findViewById(R.id.riv_color10);
        riv_color11 = findViewById(R.id.riv_color11);
        riv_color12 = findViewById(R.id.riv_color12);
        riv_color13 = findViewById(R.id.riv_color13);
        riv_color14 = findViewById(R.id.riv_color14);
        riv_color15 = findViewById(R.id.riv_color15);
        riv_color16 = findViewById(R.id.riv_color16);
        riv_color17 = findViewById(R.id.riv_color17);
        riv_color18 = findViewById(R.id.riv_color18);
        riv_color19 = findViewById(R.id.riv_color19);

        riv_color20 = findViewById(R.id.riv_color20);
        riv_color21 = findViewById(R.id.riv_color21);

        // Must run before onResume, because setColorPlatte there reads colorPlate, which this call
        // loads.
        setColorToArray(color[0]);

        // Progress is restored here, before onResume attaches the change listener, so restoring
        // does not set the unsaved flag.
        seekbar_trans.setProgress(prog);
        if (tabletSize) {
            // The thumb image shows the percentage as text, drawn onto a fresh bitmap each time.
            seekbar_trans.setThumb(writeOnDrawable(getBitmap(R.drawable.thumb_drawable_tab), "" + prog));
        } else {
            seekbar_trans.setThumb(writeOnDrawable(getBitmap(R.drawable.thumb_drawable), "" + prog));
        }
    }

    /**
     * Binds the toolbar views, the ad frame and the 19 check markers; onCreate binds the circles
     * separately.
     */
    private void findViews() {
        toolbar = findViewById(R.id.toolbar);
        ic_back = findViewById(R.id.ic_back);
        ic_chack = findViewById(R.id.ic_chack);
        toolbar_title = findViewById(R.id.toolbar_title);
        frameLayout = findViewById(R.id.framelayout_home_ads);
        color1 = findViewById(R.id.select_color1);
        color2 = findViewById(R.id.select_color2);
        color3 = findViewById(R.id.select_color3);
        color4 = findViewById(R.id.select_color4);
        color5 = findViewById(R.id.select_color5);
        color6 = findViewById(R.id.select_color6);
        color7 = findViewById(R.id.select_color7);
        color8 = findViewById(R.id.select_color8);
        color9 = findViewById(R.id.select_color9);
        color10 = findViewById(R.id.select_color10);
        color11 = findViewById(R.id.select_color11);
        color12 = findViewById(R.id.select_color12);
        color13 = findViewById(R.id.select_color13);
        color14 = findViewById(R.id.select_color14);
        color15 = findViewById(R.id.select_color15);
        color16 = findViewById(R.id.select_color16);
        color17 = findViewById(R.id.select_color17);
        color18 = findViewById(R.id.select_color18);
        color19 = findViewById(R.id.select_color19);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Clears the unsaved flag on every resume, including a return from the premium screen.
        setTrue();

        // SharedPreferenceClass and HelperClass are not shown; when this returns true, ads are
        // loaded here and saving opens the premium screen.
        prem = SharedPreferenceClass.getBoolean(ColorPickActivity.this, "fullpro", HelperClass.IS_TRUE);
        if (prem) {
            advertiseViewSet();
        }

        // Applies the current percentage to every swatch and redraws them with the selection
        // marker before any listener is attached.
        setColorPlatte(seekbar_trans.getProgress());
        // The listener is attached in onResume rather than onCreate, after the saved progress was
        // set, so only later slider changes call setFalse.
        seekbar_trans.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar s, int progress, boolean fromUser) {
                setColorPlatte(progress);
                // Any change reported to this listener marks the screen as unsaved, so leaving
                // afterwards shows the discard dialog.
                setFalse();

                // Clamps the slider to at least 1, so the lowest opacity is 1%, which addAlpha
                // turns into alpha 255 / 100 = 2, "02"; setProgress(1) reports back to this
                // listener with 1.
                if (progress < 1) {
                    s.setProgress(1);
                    if (tabletSize) {
                        s.setThumb(writeOnDrawable(getBitmap(R.drawable.thumb_drawable_tab), "1"));
                    } else {
                        s.setThumb(writeOnDrawable(getBitmap(R.drawable.thumb_drawable), "1"));
                    }
                } else {
                    // Keeps the progress and redraws the thumb with the new number, on a bitmap
                    // from getBitmap.
                    s.setProgress(progress);
                    if (tabletSize) {
                        seekbar_trans.setThumb(writeOnDrawable(getBitmap(R.drawable.thumb_drawable_tab), "" + progress));
                    } else {
                        seekbar_trans.setThumb(writeOnDrawable(getBitmap(R.drawable.thumb_drawable), "" + progress));
                    }
                }
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
            }
        });

        // Every palette circle, the picker circle and the recent swatch route to onClick, which
        // tells them apart by view id.
        riv_color1.setOnClickListener(this);
        riv_color2.setOnClickListener(this);
        riv_color3.setOnClickListener(this);
        riv_color4.setOnClickListener(this);
        riv_color5.setOnClickListener(this);
        riv_color6.setOnClickListener(this);
        riv_color7.setOnClickListener(this);
        riv_color8.setOnClickListener(this);
        riv_color9.setOnClickListener(this);

        riv_color10.setOnClickListener(this);
        riv_color11.setOnClickListener(this);
        riv_color12.setOnClickListener(this);
        riv_color13.setOnClickListener(this);
        riv_color14.setOnClickListener(this);
        riv_color15.setOnClickListener(this);
        riv_color16.setOnClickListener(this);
        riv_color17.setOnClickListener(this);
        riv_color18.setOnClickListener(this);
        riv_color19.setOnClickListener(this);
        riv_color20.setOnClickListener(this);
        riv_color21.setOnClickListener(this);

        // The toolbar icons also go through onClick, so the first two steps there run before back
        // and save too.
        ic_back.setOnClickListener(this);
        ic_chack.setOnClickListener(this);

        setColorPlatte(seekbar_trans.getProgress());
    }

    /**
     * Draws text centered on the given bitmap, which it changes in place, and wraps it in a
     * drawable; callers pass a new bitmap from getBitmap so earlier numbers are not drawn over.
     */
    public BitmapDrawable writeOnDrawable(Bitmap bitmap, String text) {
        int bitmapHeight = bitmap.getHeight();
        float density = getResources().getDisplayMetrics().density;
        // The text size follows the bitmap height, using integer division: a 60 px thumb at
        // density 3 gives 60 / 3 + 3 = 23.
        float finalTextSize = (bitmapHeight / 3) + density;
        Paint paint = new Paint();
        paint.setColor(getResources().getColor(R.color.blue));

        paint.setTextSize(finalTextSize);
        paint.setTextAlign(Paint.Align.CENTER);
        paint.setAntiAlias(true);

        paint.setTypeface(Typeface.create("Arial", Typeface.BOLD));

        Rect textBounds = new Rect();
        paint.getTextBounds(text, 0, text.length(), textBounds);

        Canvas canvas = new Canvas(bitmap);

        int xPos = canvas.getWidth() / 2;
        // ascent is negative and descent positive, so subtracting half their sum lowers the
        // baseline to center the glyphs: height 60, ascent -18 and descent 5 give 30 + 6.5,
        // truncated to 36.
        int yPos = (int) (canvas.getHeight() / 2 - ((paint.descent() + paint.ascent()) / 2));

        canvas.drawText(text, xPos, yPos, paint);
        return new BitmapDrawable(bitmap);
    }

    /**
     * Rasterizes a drawable resource at its intrinsic size into a new ARGB_8888 bitmap; the
     * resource needs a positive intrinsic width and height, because createBitmap throws for zero
     * or less.
     */
    private Bitmap getBitmap(int res) {
        Drawable drawable = getResources().getDrawable(res);
        Canvas canvas = new Canvas();
        Bitmap bitmap = Bitmap.createBitmap(drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight(), Bitmap.Config.ARGB_8888);
        canvas.setBitmap(bitmap);

        // Bounds must be set before draw, or the drawable paints into an empty rectangle.
        drawable.setBounds(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
        drawable.draw(canvas);
        return bitmap;
    }

    /**
     * Loads the palette, fills the history with the saved color and restores the saved index and
     * percentage for the active stamp type.
     */
    private void setColorToArray(int savedColor) {
        colorPlate = getResources().getIntArray(R.array.demo_colors);
        color[0] = savedColor;
        color[1] = savedColor;
        color[2] = savedColor;
        color[3] = savedColor;
        color[4] = savedColor;
        currentColor = savedColor;
        if (value.equals("sequence_stamp")) {
            // The saved index defaults to 0, the first palette entry, when none was stored.
            currentSelected = sharedPreferences.getInt("currentSelected", 0);
            seekbar_trans.setProgress(spColor.getInt("seelbarVal", 100));
        } else {
            currentSelected = sharedPreferences.getInt("date_currentSelected", 0);
            seekbar_trans.setProgress(spColor.getInt("date_seelbarVal", 100));
        }
    }

    /**
     * Opens the external color picker seeded with the given color; Cancel restores the previous
     * marker, and OK records the picked color as the newest recent color.
     */
    void showDialogColor(int colors) {
        CustomColorPickerDialog.newInstance(this, colors, 0, new CustomColorPickerDialog.OnAmbilWarnaListener() {
            @Override
            public void onCancel(CustomColorPickerDialog dialog) {
                dialog.dismiss();
                singleSelectionColor(currentSelected, true);
            }

            @Override
            public void onOk(CustomColorPickerDialog dialog, int pickedColor, int vale) {
                // Picking a custom color counts as an unsaved change, like the slider.
                setFalse();

                // Makes the picked color color[0], selects riv_color21 and sets currentColor; a
                // marker is shown only if the picked color exactly equals a palette entry.
                changeRecentColor(pickedColor);
                // Markers for palette entries 9 to 18 are hidden after that, while any marker for
                // entries 0 to 8 is left as changeRecentColor set it.
                color10.setVisibility(View.GONE);
                color11.setVisibility(View.GONE);
                color12.setVisibility(View.GONE);
                color13.setVisibility(View.GONE);
                color14.setVisibility(View.GONE);
                color15.setVisibility(View.GONE);
                color16.setVisibility(View.GONE);
                color17.setVisibility(View.GONE);
                color18.setVisibility(View.GONE);
                color19.setVisibility(View.GONE);
            }
        }).show(getFragmentManager(), "dialog");
    }

    /**
     * Sets the alpha of the five history colors and palette entries 0 to 18 to the given
     * percentage, then redraws everything and restores the marker.
     */
    private void setColorPlatte(int seekBar) {
        // addAlpha replaces the alpha rather than scaling it, so repeated calls do not compound:
        // moving from 50 to 80 gives alpha 80 * 255 / 100 = 204, "cc", whatever the value before.
        color[0] = Color.parseColor(addAlpha(color[0], seekBar));
        color[1] = Color.parseColor(addAlpha(color[1], seekBar));
        color[2] = Color.parseColor(addAlpha(color[2], seekBar));
        color[3] = Color.parseColor(addAlpha(color[3], seekBar));
        color[4] = Color.parseColor(addAlpha(color[4], seekBar));
        colorPlate[0] = Color.parseColor(addAlpha(colorPlate[0], seekBar));
        colorPlate[1] = Color.parseColor(addAlpha(colorPlate[1], seekBar));
        colorPlate[2] = Color.parseColor(addAlpha(colorPlate[2], seekBar));
        colorPlate[3] = Color.parseColor(addAlpha(colorPlate[3], seekBar));
        colorPlate[4] = Color.parseColor(addAlpha(colorPlate[4], seekBar));
        colorPlate[5] = Color.parseColor(addAlpha(colorPlate[5], seekBar));
        colorPlate[6] = Color.parseColor(addAlpha(colorPlate[6], seekBar));
        colorPlate[7] = Color.parseColor(addAlpha(colorPlate[7], seekBar));
        colorPlate[8] = Color.parseColor(addAlpha(colorPlate[8], seekBar));
        colorPlate[9] = Color.parseColor(addAlpha(colorPlate[9], seekBar));

        colorPlate[10] = Color.parseColor(addAlpha(colorPlate[10], seekBar));
        colorPlate[11] = Color.parseColor(addAlpha(colorPlate[11], seekBar));
        colorPlate[12] = Color.parseColor(addAlpha(colorPlate[12], seekBar));
        colorPlate[13] = Color.parseColor(addAlpha(colorPlate[13], seekBar));
        colorPlate[14] = Color.parseColor(addAlpha(colorPlate[14], seekBar));
        colorPlate[15] = Color.parseColor(addAlpha(colorPlate[15], seekBar));
        colorPlate[16] = Color.parseColor(addAlpha(colorPlate[16], seekBar));
        colorPlate[17] = Color.parseColor(addAlpha(colorPlate[17], seekBar));
        colorPlate[18] = Color.parseColor(addAlpha(colorPlate[18], seekBar));
        // colorReferesh ends with all markers hidden, because each customDrawable call runs
        // gone(), so the selection must be marked again afterwards.
        colorReferesh();
        // With true, this also sets currentColor to the selected swatch at its new alpha.
        singleSelectionColor(currentSelected, true);
    }

    /**
     * Repaints riv_color21 with color[0] and the 19 palette circles with their current colors,
     * without marking any selection.
     */
    private void colorReferesh() {
        customDrawable(riv_color21, color[0], false);
        customDrawable(riv_color1, colorPlate[0], false);
        customDrawable(riv_color2, colorPlate[1], false);
        customDrawable(riv_color3, colorPlate[2], false);
        customDrawable(riv_color4, colorPlate[3], false);
        customDrawable(riv_color5, colorPlate[4], false);
        customDrawable(riv_color6, colorPlate[5], false);
        customDrawable(riv_color7, colorPlate[6], false);
        customDrawable(riv_color8, colorPlate[7], false);
        customDrawable(riv_color9, colorPlate[8], false);
        customDrawable(riv_color10, colorPlate[9], false);

        customDrawable(riv_color11, colorPlate[10], false);
        customDrawable(riv_color12, colorPlate[11], false);
        customDrawable(riv_color13, colorPlate[12], false);
        customDrawable(riv_color14, colorPlate[13], false);
        customDrawable(riv_color15, colorPlate[14], false);
        customDrawable(riv_color16, colorPlate[15], false);
        customDrawable(riv_color17, colorPlate[16], false);
        customDrawable(riv_color18, colorPlate[17], false);
        customDrawable(riv_color19, colorPlate[18], false);
    }

    /**
     * Paints a circle as a filled oval under an outer ring and, when isSelAll is true, shows the
     * marker of the matching palette entry and makes colors the current color.
     */
    private void customDrawable(View views, int colors, boolean isSelAll) {
        ShapeDrawable mShapeDrawable;
        mShapeDrawable = new ShapeDrawable(new OvalShape());
        mShapeDrawable.getPaint().setColor(colors);

        Log.e(TAG, " views.getId(): " + views.getId());
        final Drawable[] layers = new Drawable[2];
        layers[0] = mShapeDrawable;
        // In a LayerDrawable later layers paint on top, so the ring drawable is drawn over the
        // fill.
        layers[1] = ResourcesCompat.getDrawable(getResources(), R.drawable.color_platte_outer_circle, null);

        // Runs on every call, so drawing any circle hides all markers; callers that want a marker
        // draw the selected circle last.
        gone();
        if (isSelAll) {
            // Compares exact ARGB values, alpha included; both sides went through the same alpha
            // rewrite, so a palette color matches itself. The first equal entry wins on
            // duplicates, and a custom color that matches no entry shows no marker.
            if (colorPlate[0] == colors) {
                color1.setVisibility(View.VISIBLE);
            } else if (colorPlate[1] == colors) {
                color2.setVisibility(View.VISIBLE);
            } else if (colorPlate[2] == colors) {
                color3.setVisibility(View.VISIBLE);
            } else if (colorPlate[3] == colors) {
                color4.setVisibility(View.VISIBLE);
            } else if (colorPlate[4] == colors) {
                color5.setVisibility(View.VISIBLE);
            } else if (colorPlate[5] == colors) {
                color6.setVisibility(View.VISIBLE);
            } else if (colorPlate[6] == colors) {
                color7.setVisibility(View.VISIBLE);
            } else if (colorPlate[7] == colors) {
                color8.setVisibility(View.VISIBLE);
            } else if (colorPlate[8] == colors) {
                color9.setVisibility(View.VISIBLE);
            } else if (colorPlate[9] == colors) {
                color10.setVisibility(View.VISIBLE);
            } else if (colorPlate[10] == colors) {
                color11.setVisibility(View.VISIBLE);
            } else if (colorPlate[11] == colors) {
                color12.setVisibility(View.VISIBLE);
            } else if (colorPlate[12] == colors) {
                color13.setVisibility(View.VISIBLE);
            } else if (colorPlate[13] == colors) {
                color14.setVisibility(View.VISIBLE);
            } else if (colorPlate[14] == colors) {
                color15.setVisibility(View.VISIBLE);
            } else if (colorPlate[15] == colors) {
                color16.setVisibility(View.VISIBLE);
            } else if (colorPlate[16] == colors) {
                color17.setVisibility(View.VISIBLE);
            } else if (colorPlate[17] == colors) {
                color18.setVisibility(View.VISIBLE);
            } else if (colorPlate[18] == colors) {
                color19.setVisibility(View.VISIBLE);
            }
            // Set only when selecting, so plain repaints through colorReferesh leave currentColor
            // untouched.
            currentColor = colors;
        }
        views.setBackgroundDrawable(new LayerDrawable(layers));
    }

    /**
     * Hides all 19 check markers; customDrawable calls it before showing at most one.
     */
    private void gone() {
        color1.setVisibility(View.GONE);
        color2.setVisibility(View.GONE);
        color3.setVisibility(View.GONE);
        color4.setVisibility(View.GONE);
        color5.setVisibility(View.GONE);
        color6.setVisibility(View.GONE);
        color7.setVisibility(View.GONE);
        color8.setVisibility(View.GONE);
        color9.setVisibility(View.GONE);
        color10.setVisibility(View.GONE);
        color11.setVisibility(View.GONE);
        color12.setVisibility(View.GONE);
        color13.setVisibility(View.GONE);
        color14.setVisibility(View.GONE);
        color15.setVisibility(View.GONE);
        color16.setVisibility(View.GONE);
        color17.setVisibility(View.GONE);
        color18.setVisibility(View.GONE);
        color19.setVisibility(View.GONE);
    }

    // Replaces the alpha of a color with a percentage (0-100) and returns it as a "#AARRGGBB" string
    private static String addAlpha(int originalColor, int alpha) {
        String hexColor = "#00000000";
        try {
            // Padded to eight digits, so that substring(2) below drops exactly the old alpha byte
            // and keeps RRGGBB, also when that byte is below 0x10. For example, 0xFFB71C1C gives
            // "ffb71c1c", then "b71c1c", and at 50% the result is "#7fb71c1c".
            hexColor = String.format("%08x", originalColor);
        } catch (IllegalArgumentException e) {
        }
        // The slider percentage becomes an alpha byte by scaling to 0–255 with integer division.
        // For example, 100 gives 25500 / 100 = 255, which is "ff", and 50 gives 12750 / 100 = 127,
        // which is "7f". Zero gives 0. A one-digit byte is padded with "0", so 3 gives 7, "07".
        String colour_code = Long.toHexString(alpha != 0 ? (Math.round(alpha * 255) / 100) : 0);
        if (colour_code.length() == 1) {
            colour_code = "0" + colour_code;
            // Both branches build the same nine-character string, which Color.parseColor in
            // setColorPlatte accepts.
            return "#" + colour_code + hexColor.substring(2, hexColor.length());
        } else
            return "#" + colour_code + hexColor.substring(2, hexColor.length());
    }

    @Override
    public void onClick(View v) {
        // Redraws the previous selection without its marker, and the gone() inside hides every
        // marker before the chosen case shows one again.
        singleSelectionColor(currentSelected, false);

        // When changes are pending and a palette entry is selected, currentColor is reset to that
        // entry at its present alpha; index 20, the recent swatch, is left alone.
        if (nsp.getBoolean("boolean", false) && currentSelected < 19) {
            Log.d("BOOL__", "OK");
            currentColor = colorPlate[currentSelected];
            setFalse();
        }

        switch (v.getId()) {
            case R.id.ic_back:
                onBackPressed();
                break;

            case R.id.ic_chack:
                // The flag is read again at click time, so a change made on the premium screen
                // counts.
                prem = SharedPreferenceClass.getBoolean(ColorPickActivity.this, "fullpro", HelperClass.IS_TRUE);
                if (prem) {
                    // Opens the premium screen instead of saving; this activity stays open with
                    // its changes.
                    startActivity(new Intent(ColorPickActivity.this, PremiumScreenActivity.class));
                } else {
                    // Saves and finishes the activity.
                    getColorFromArray();
                }

                break;

            // The first call draws the tapped circle with its marker; the second paints
            // riv_color21 as a preview in the same color, and because it matches colorPlate[0] the
            // marker stays. color[0] itself only changes when saving.
            case R.id.riv_color1:
                customDrawable(riv_color1, colorPlate[0], true);
                currentSelected = 0;
                setFalse();
                customDrawable(riv_color21, colorPlate[0], true);
                break;

            case R.id.riv_color2:
                customDrawable(riv_color2, colorPlate[1], true);
                currentSelected = 1;
                setFalse();
                customDrawable(riv_color21, colorPlate[1], true);
                break;

            case R.id.riv_color3:
                customDrawable(riv_color3, colorPlate[2], true);
                currentSelected = 2;
                setFalse();
                customDrawable(riv_color21, colorPlate[2], true);
                break;

            case R.id.riv_color4:
                customDrawable(riv_color4, colorPlate[3], true);
                currentSelected = 3;
                setFalse();
                customDrawable(riv_color21, colorPlate[3], true);
                break;

            case R.id.riv_color5:
                customDrawable(riv_color5, colorPlate[4], true);
                currentSelected = 4;
                setFalse();
                customDrawable(riv_color21, colorPlate[4], true);
                break;

            case R.id.riv_color6:
                customDrawable(riv_color6, colorPlate[5], true);
                currentSelected = 5;
                setFalse();
                customDrawable(riv_color21, colorPlate[5], true);
                break;

            case R.id.riv_color7:
                customDrawable(riv_color7, colorPlate[6], true);
                currentSelected = 6;
                setFalse();
                customDrawable(riv_color21, colorPlate[6], true);
                break;

            case R.id.riv_color8:
                customDrawable(riv_color8, colorPlate[7], true);
                currentSelected = 7;
                setFalse();
                customDrawable(riv_color21, colorPlate[7], true);
                break;

            case R.id.riv_color9:
                customDrawable(riv_color9, colorPlate[8], true);
                currentSelected = 8;
                setFalse();
                customDrawable(riv_color21, colorPlate[8], true);
                break;

            case R.id.riv_color10:
                customDrawable(riv_color10, colorPlate[9], true);
                currentSelected = 9;
                setFalse();
                customDrawable(riv_color21, colorPlate[9], true);
                break;

            case R.id.riv_color11:
                customDrawable(riv_color11, colorPlate[10], true);
                currentSelected = 10;
                setFalse();
                customDrawable(riv_color21, colorPlate[10], true);
                break;

            case R.id.riv_color12:
                customDrawable(riv_color12, colorPlate[11], true);
                currentSelected = 11;
                setFalse();
                customDrawable(riv_color21, colorPlate[11], true);
                break;

            case R.id.riv_color13:
                customDrawable(riv_color13, colorPlate[12], true);
                currentSelected = 12;
                setFalse();
                customDrawable(riv_color21, colorPlate[12], true);
                break;

            case R.id.riv_color14:
                customDrawable(riv_color14, colorPlate[13], true);
                currentSelected = 13;
                setFalse();
                customDrawable(riv_color21, colorPlate[13], true);
                break;

            case R.id.riv_color15:
                customDrawable(riv_color15, colorPlate[14], true);
                currentSelected = 14;
                setFalse();
                customDrawable(riv_color21, colorPlate[14], true);
                break;

            case R.id.riv_color16:
                customDrawable(riv_color16, colorPlate[15], true);
                currentSelected = 15;
                setFalse();
                customDrawable(riv_color21, colorPlate[15], true);
                break;

            case R.id.riv_color17:
                customDrawable(riv_color17, colorPlate[16], true);
                currentSelected = 16;
                setFalse();
                customDrawable(riv_color21, colorPlate[16], true);
                break;

            case R.id.riv_color18:
                customDrawable(riv_color18, colorPlate[17], true);
                currentSelected = 17;
                setFalse();
                customDrawable(riv_color21, colorPlate[17], true);
                break;

            case R.id.riv_color19:
                customDrawable(riv_color19, colorPlate[18], true);
                currentSelected = 18;
                setFalse();
                customDrawable(riv_color21, colorPlate[18], true);
                break;

            case R.id.riv_color20:
                // Opens the custom picker seeded with the color currently chosen; the selection
                // changes only if the dialog returns OK.
                showDialogColor(currentColor);
                break;

            case R.id.riv_color21:
                // Selects the recent swatch; unlike the palette cases, this case does not call
                // setFalse itself.
                customDrawable(riv_color21, color[0], true);
                currentSelected = 20;
                currentColor = color[0];
                break;
        }
    }

    /**
     * Stores true under "boolean" in nsp, which onBackPressed reads as pending changes; commit
     * writes to disk before returning.
     */
    private void setFalse() {
        editorR2 = nsp.edit();
        editorR2.putBoolean("boolean", true);
        editorR2.commit();
    }

    /**
     * Redraws the circle for an index, 0 to 18 mapping to riv_color1 to riv_color19 and palette
     * entries 0 to 18; b says whether to mark it and make its color current.
     */
    private void singleSelectionColor(int selectedIndex, boolean b) {
        switch (selectedIndex) {
            case 0:
                customDrawable(riv_color1, colorPlate[0], b);
                break;

            case 1:
                customDrawable(riv_color2, colorPlate[1], b);
                break;

            case 2:
                customDrawable(riv_color3, colorPlate[2], b);
                break;

            case 3:
                customDrawable(riv_color4, colorPlate[3], b);
                break;

            case 4:
                customDrawable(riv_color5, colorPlate[4], b);
                break;

            case 5:
                customDrawable(riv_color6, colorPlate[5], b);
                break;

            case 6:
                customDrawable(riv_color7, colorPlate[6], b);
                break;

            case 7:
                customDrawable(riv_color8, colorPlate[7], b);
                break;

            case 8:
                customDrawable(riv_color9, colorPlate[8], b);
                break;

            case 9:
                customDrawable(riv_color10, colorPlate[9], b);
                break;

            case 10:
                customDrawable(riv_color11, colorPlate[10], b);
                break;

            case 11:
                customDrawable(riv_color12, colorPlate[11], b);
                break;

            case 12:
                customDrawable(riv_color13, colorPlate[12], b);
                break;

            case 13:
                customDrawable(riv_color14, colorPlate[13], b);
                break;

            case 14:
                customDrawable(riv_color15, colorPlate[14], b);
                break;

            case 15:
                customDrawable(riv_color16, colorPlate[15], b);
                break;

            case 16:
                customDrawable(riv_color17, colorPlate[16], b);
                break;

            case 17:
                customDrawable(riv_color18, colorPlate[17], b);
                break;

            case 18:
                customDrawable(riv_color19, colorPlate[18], b);
                break;

            default:
                // Any other index, such as 20 for the recent swatch or an unexpected 19, draws
                // riv_color21 with color[0].
                customDrawable(riv_color21, color[0], b);
                break;
        }
    }

    /**
     * Shifts the history down one slot and puts the new color first: [A, B, C, D, E] with N
     * becomes [N, A, B, C, D], dropping E.
     */
    private void changeRecentColor(int newColor) {
        color[4] = color[3];
        color[3] = color[2];
        color[2] = color[1];
        color[1] = color[0];
        color[0] = newColor;

        // Repaints riv_color21 with the new color[0]; this also hides every marker, so the next
        // line marks the swatch again.
        colorReferesh();
        customDrawable(riv_color21, color[0], true);

        // From here the recent swatch is the selection, so getColorFromArray will not push this
        // color a second time.
        currentSelected = 20;
        currentColor = newColor;
    }

    /**
     * Asks whether to keep pending changes: Yes saves, or opens the premium screen when the
     * "fullpro" flag reads true, and No leaves without saving.
     */
    public void discardDialog() {
        AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(this);
        alertDialogBuilder.setMessage(getResources().getString(R.string.dialog_massage));
        alertDialogBuilder.setPositiveButton(getResources().getString(R.string.yes),
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        prem = SharedPreferenceClass.getBoolean(ColorPickActivity.this, "fullpro", HelperClass.IS_TRUE);
                        if (prem) {
                            Intent i = new Intent(ColorPickActivity.this, PremiumScreenActivity.class);
                            startActivity(i);
                        } else {
                            // getColorFromArray finishes the activity, and setTrue then clears the
                            // pending flag so it does not carry over.
                            getColorFromArray();
                            setTrue();
                        }
                        dialog.dismiss();
                    }
                });
        alertDialogBuilder.setNegativeButton(getResources().getString(R.string.no), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int id) {
                // Clears the flag before finishing so the discarded changes are not reported on
                // the next visit.
                dialog.dismiss();
                setTrue();
                finish();
            }
        });
        AlertDialog alertDialog = alertDialogBuilder.create();
        alertDialog.show();
    }

    /**
     * Shows the discard dialog only while the flag set by setFalse is true; otherwise it leaves at
     * once.
     */
    @Override
    public void onBackPressed() {
        boolean unsaved = nsp.getBoolean("boolean", false);
        Log.d("BOOL__", "" + unsaved);
        if (unsaved) {
            discardDialog();
        } else {
            finish();
        }
    }

    /**
     * Saves the current color, index and slider percentage for the active stamp type, then closes
     * the screen.
     */
    private void getColorFromArray() {
        // A palette choice is first pushed into the history so it becomes color[0];
        // changeRecentColor also sets currentSelected to 20, so the index saved below is the
        // recent swatch's.
        if (currentSelected < 20) {
            changeRecentColor(currentColor);
        }
        if (value.equals("sequence_stamp")) {
            SharedPreferences sharedPreferences = getSharedPreferences("select_color", MODE_PRIVATE);
            // currentColor already carries the slider's alpha, so the saved color includes the
            // opacity; the next visit rewrites that alpha from the saved percentage anyway.
            sharedPreferences.edit().putInt("selected_color1", currentColor).apply();
            sharedPreferences.edit().putInt("currentSelected", currentSelected).apply();
            Log.d("COL__", "" + sharedPreferences.getInt("currentSelected", -1));

            eColor = spColor.edit();
            // Saved under the same key that onCreate and setColorToArray read for this stamp type.
            eColor.putInt("seelbarVal", seekbar_trans.getProgress());
            eColor.commit();
        } else {
            SharedPreferences sharedPreferences = getSharedPreferences("date_select_color", MODE_PRIVATE);
            sharedPreferences.edit().putInt("date_selected_color1", currentColor).apply();
            sharedPreferences.edit().putInt("date_currentSelected", currentSelected).apply();
            sharedPreferences.getInt("date_currentSelected", -1);

            eColor = spColor.edit();
            eColor.putInt("date_seelbarVal", seekbar_trans.getProgress());
            eColor.commit();
        }
        // Finishes after both preference files are written; commit has written the percentage to
        // disk, and apply has updated the color preferences in memory.
        finish();
    }

    private void setTrue() {
        editorR2 = nsp.edit();
        editorR2.putBoolean("boolean", false);
        editorR2.commit();
    }

    /**
     * Requests a native app-install ad with the ad unit id from resources and shows it in the
     * bottom frame.
     */
    private void advertiseViewSet() {
        AdLoader.Builder builder = new AdLoader.Builder(this, getResources().getString(R.string.native_bottom_ads));

        // The app-install listener is registered only when isNetWork reports a connection; loadAd
        // below runs in both cases.
        if (isNetWork(this)) { // internet is work
            builder.forAppInstallAd(new NativeAppInstallAd.OnAppInstallAdLoadedListener() {
                @Override
                public void onAppInstallAdLoaded(NativeAppInstallAd appInstallAd) {
                    // The ad may arrive after the user has left, so the view is built only while
                    // the activity is not finishing.
                    if (!isFinishing()) {
                        NativeAppInstallAdView adView = (NativeAppInstallAdView) getLayoutInflater().inflate(R.layout.partial_native_ads, null);
                        populateAppInstallAdView(appInstallAd, adView);
                        // Clears the frame first, so a later ad replaces the earlier one instead
                        // of stacking below it.
                        frameLayout.removeAllViews();
                        frameLayout.addView(adView);
                    }
                }
            });
        }
        // Video ads in the native format start with sound on.
        VideoOptions videoOptions = new VideoOptions.Builder().setStartMuted(false).build();
        NativeAdOptions adOptions = new NativeAdOptions.Builder().setVideoOptions(videoOptions).build();
        builder.withNativeAdOptions(adOptions);

        // Failures are only logged with their error code; the frame keeps whatever it already
        // held.
        AdLoader adLoader = builder.withAdListener(new AdListener() {
            @Override
            public void onAdFailedToLoad(int errorCode) {
                Log.e("onAdFailedToLoad: ", "" + errorCode);
            }

            @Override
            public void onAdLoaded() {
                super.onAdLoaded();
            }
        }).build();

        adLoader.loadAd(new AdRequest.Builder().build());
    }

    /**
     * Reports true when Wi-Fi or mobile data is available and connected, and otherwise falls back
     * to the active network's state.
     */
    public static final boolean isNetWork(Context cntx) {
        ConnectivityManager conMgr = (ConnectivityManager) cntx
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo wifi = conMgr.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
        NetworkInfo mobile = conMgr.getNetworkInfo(ConnectivityManager.TYPE_MOBILE);

        // Devices without a Wi-Fi or mobile radio return null for that network type
        if (wifi != null && wifi.isAvailable() && wifi.isConnected() || mobile != null && mobile.isAvailable() && mobile.isConnected()) {
            Log.i("Is Net work?", "isNetWork:in 'isNetWork_if' is N/W Connected:" + NetworkInfo.State.CONNECTED);
            return true;
        }
        // Covers connections of other types, such as Ethernet, which the Wi-Fi and mobile checks
        // above miss.
        return conMgr.getActiveNetworkInfo() != null
                && conMgr.getActiveNetworkInfo().isAvailable()
                && conMgr.getActiveNetworkInfo().isConnected();
    }

    /**
     * Binds the ad's text, button, icon and rating to the inflated layout; each asset that is
     * missing or fails to bind leaves its view invisible.
     */
    public static void populateAppInstallAdView(NativeAppInstallAd nativeAppInstallAd,
                                                NativeAppInstallAdView adView) {
        // The lifecycle callback only forwards onVideoEnd to the base class.
        VideoController vc = nativeAppInstallAd.getVideoController();

        vc.setVideoLifecycleCallbacks(new VideoController.VideoLifecycleCallbacks() {
            @Override
            public void onVideoEnd() {
                super.onVideoEnd();
            }
        });
        // Asset views must be registered on the ad view before the ad is attached at the end.
        adView.setHeadlineView(adView.findViewById(R.id.appinstall_headline));
        adView.setBodyView(adView.findViewById(R.id.appinstall_body));
        adView.setCallToActionView(adView.findViewById(R.id.appinstall_call_to_action));
        adView.setIconView(adView.findViewById(R.id.appinstall_app_icon));
        adView.setStarRatingView(adView.findViewById(R.id.appinstall_stars));

        // Each asset sits in its own try block, so one missing or mistyped view does not stop the
        // others from being filled.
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
        // getIcon() may return null for an ad without an icon; the resulting NullPointerException
        // is caught, and the icon view is hidden.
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
                ((RatingBar) adView.getStarRatingView())
                        .setRating(nativeAppInstallAd.getStarRating().floatValue());
                // Visibility is set explicitly in both branches, so a rating bar hidden by an
                // earlier ad becomes visible again.
                adView.getStarRatingView().setVisibility(View.VISIBLE);
            } else {
                adView.getStarRatingView().setVisibility(View.INVISIBLE);
            }
        } catch (Exception e) {
            adView.getStarRatingView().setVisibility(View.INVISIBLE);
        }

        // Tells the Google Mobile Ads SDK that the native ad view is populated with this ad.
        adView.setNativeAd(nativeAppInstallAd);
    }
}
