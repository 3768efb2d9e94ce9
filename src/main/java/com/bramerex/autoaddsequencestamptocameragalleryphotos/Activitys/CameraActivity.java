/*
 * Runs a camera screen that overlays a sequence-number stamp, and optionally a date stamp
 * refreshed once a second, on the live preview, then turns a captured photo into a stamped JPEG.
 * Each onResume rebuilds the overlay from many SharedPreferences files: text, direction, repeat
 * counter, font, colour, border, position, margins, aspect ratio and grid. The shutter goes
 * through CameraView, whose Listener passes the JPEG bytes to onPicture; onPicture turns and
 * mirrors the bitmap and shows it after a 1000 ms progress dialog. Confirming calls SaveImage,
 * which moves the stored number, writes the drawing cache of the stamped container under DCIM and
 * asks for a media scan. It then calls previewGone and onResume, so the live view shows the next
 * number.
 */
package com.bramerex.autoaddsequencestamptocameragalleryphotos.Activitys;

import android.Manifest;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Typeface;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.LayerDrawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.preference.PreferenceManager;
import android.provider.Settings;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.view.ContextThemeWrapper;

import com.bramerex.autoaddsequencestamptocameragalleryphotos.Class.HelperClass;
import com.bramerex.autoaddsequencestamptocameragalleryphotos.Class.SharedPreferenceClass;
import com.bramerex.autoaddsequencestamptocameragalleryphotos.Class.VerticalTextView;
import com.bramerex.autoaddsequencestamptocameragalleryphotos.R;
import com.google.android.material.snackbar.Snackbar;
import com.otaliastudios.cameraview.CameraException;
import com.otaliastudios.cameraview.CameraListener;
import com.otaliastudios.cameraview.CameraOptions;
import com.otaliastudios.cameraview.CameraView;
import com.otaliastudios.cameraview.PictureResult;
import com.otaliastudios.cameraview.VideoResult;
import com.otaliastudios.cameraview.controls.Facing;
import com.otaliastudios.cameraview.controls.Flash;
import com.otaliastudios.cameraview.controls.Grid;
import com.otaliastudios.cameraview.size.Size;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.channels.FileChannel;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;

/**
 * Activity that owns the camera view, the two chooser dialogs and all stamp views. Nearly all of
 * its state sits in fields that onResume refills from preferences and that the click handlers then
 * read.
 */
public class CameraActivity extends AppCompatActivity implements View.OnClickListener {

    /**
     * Used both as the name of the preferences file and as the key inside it, so the saved ratio
     * index lives at RATIO_POS/RATIO_POS.
     */
    public static final String RATIO_POS = "ratio_pos";
    /**
     * Passed with the permission request in storagepermissiononly.
     */
    private static final int STORAGE_PERMISSION_REQUEST_CODE = 101;
    private static final int REQUEST = 112;
    private String fontFaceName, date_DFF;
    private int H_progress, V_progress;
    private int date_H_progress, date_V_progress;
    private String savedDirection, stmpString, prefix, suffix;
    /**
     * Last number stored under "seqNumI" in the "Save3" file, reloaded in onResume. The stamp
     * shows this value plus or minus one, not the value itself.
     */
    int sequenceNumber;
    /**
     * Repeat setting from "seqRepeatS" (default 1). SaveImage reads it only when "fullpro" is
     * false.
     */
    int savedRepeat;
    private AlertDialog alertSimpleDialog;
    CameraView camera;
    private ImageView cameraSwitchView, flashSwitchView;
    private ImageView flash_switch_view;
    FrameLayout camera_relative;
    private int color;
    LinearLayout re_take_media, rotation_Media, confirm_media_result, preview_control_panel, linear_flashs, linear_setting, ratio_linear, grid_linear;
    Context context;
    int date_color, position, font_size, date_pos, date_pos_fontSize;
    /**
     * nPos and date_nPos choose one of eight stamp slots (0-7) for the number and the date. num
     * counts how many saves the current number has had under the repeat setting.
     */
    private int date_count, date_nPos, nPos, pos_view, num;
    /**
     * Holds 67 date patterns from the d1..d67 string resources, indexed by the "pos_date"
     * preference.
     */
    private String[] date_fontStyle;
    private RelativeLayout h1, h2, h3, h4;
    private RelativeLayout v1, v2, v3, v4;
    private RelativeLayout date_h1, date_h2, date_h3, date_h4;
    private RelativeLayout date_v1, date_v2, date_v3, date_v4;
    private TextView textview_stamp_horizontal_0, textview_stamp_horizontal_1, textview_stamp_horizontal_2, textview_stamp_horizontal_3;
    private VerticalTextView textview_stamp_vertical_0, textview_stamp_vertical_1, textview_stamp_vertical_2, textview_stamp_vertical_3;
    private TextView date_textview_stamp_horizontal_0, date_textview_stamp_horizontal_1, date_textview_stamp_horizontal_2, date_textview_stamp_horizontal_3;
    private VerticalTextView date_textview_stamp_vertical_0, date_textview_stamp_vertical_1, date_textview_stamp_vertical_2, date_textview_stamp_vertical_3;
    Typeface tf_dt, date_tf_dt;
    private Dialog dialog, dialogs;
    private boolean doubleBackToExitPressedOnce;
    private SharedPreferences.Editor eIncrement;
    SharedPreferences.Editor editorR2, mEditRatioPos;
    private SharedPreferences flasfsharedPreferences;
    private String formattedDate;
    FrameLayout galler;
    private int getRatioFormatR;
    private TextView grid_title;
    private TextView gridid1, gridid2, gridid3, gridid4;
    private int gridlineSelection;
    int seqMinusOne, seqMinusThree;
    private ImageView imageview_gridid1, imageview_gridid2, imageview_gridid3, imageview_gridid4;
    private Size mCaptureNativeSize;
    private ImageView mImagPreview;
    private ImageView mImageGridlayout;
    private ImageView mImageViewTOneLarge, mImageViewTOneMidum, mImageViewTOneSmall;
    private ProgressDialog mProgressDialog;
    private SharedPreferences mRatoSharePrefrence;
    private RelativeLayout mRelativeLayout_topscreenpannel, mRelativeLayout_bottomscreenpannel;
    private RelativeLayout mRelativeLayout_saveImage;
    private ImageView mRoundImageViewResentClick;
    private int mScreenH;
    private int mScreenW;
    private TextView mTextViewRatioSelection;
    private RelativeLayout record_panel, mainframelayout;
    private SharedPreferences sp, spColor, spBorder, stringsp, nsp, newS, date_newS, date_spColor;
    private SharedPreferences spChack;
    private SharedPreferences spIncrement;
    private SharedPreferences spToggle;
    private SharedPreferences preference;
    RelativeLayout.LayoutParams params;
    private boolean prem;
    private int preview_size;
    private TextView ratio_title, rid1, rid2, rid3, rid4, rid5, rid6, rid7;
    private ImageView ratio_view;
    private int ratioposition;
    private ImageView recordButton;
    private RelativeLayout rel_stamp_view;
    private float roll;
    SharedPreferenceClass sharedPreferenceClass;
    Thread thread;
    private boolean travel_check_flag;
    private int topMargin = 0, bottomMargin = 0;
    private boolean isFit = false;
    private boolean previewVisible = false;
    private boolean saveback = false;
    /**
     * Cleared on every touch of the camera view.
     */
    private boolean animationcheck = true;
    private boolean fullscreen = true;
    private boolean previewstate = true;
    /**
     * True while the front camera is active. onPicture uses it to mirror the shot and to pick the
     * rotation direction.
     */
    private boolean frontcamera = false;
    private boolean imageclick = false;
    /**
     * Rotation step for the captured preview, cycled 1 to 4 by the rotate button. flipImage turns
     * the picture by count times 90 degrees.
     */
    private int count = 0;
    /**
     * Upright (and for the front camera mirrored) capture that flipImage rotates each time. It
     * stays unchanged, so rotations never pile up on an already rotated copy.
     */
    Bitmap flipbitmap = null;
    private String uriPath = "";
    private boolean isHeightGreater = false;
    private boolean isRotate = false;
    /**
     * Created with the activity, so it posts to the main thread where the stamp views may be
     * changed.
     */
    private Handler mHandler = new Handler();
    String ORDER_ID_ALL = "";
    /**
     * Once-a-second ticker for the date stamp. It recomputes formattedDate and writes it into the
     * one date view chosen by date_nPos. onResume starts it only when the date toggle is on.
     * onPause and the shutter button remove it.
     */
    private Runnable hMyTimeTask = new Runnable() {
        @Override
        public void run() {

            // Reformats the current time each tick, so patterns with minutes or seconds keep
            // changing on screen.
            dateFontStyleSub();
            Log.d("POSV__", date_nPos + "");
            // Slot mapping shared with positionOfview2: 0 and 1 are horizontal views 0 and 1, 2
            // and 3 are vertical views 0 and 1, 4 and 5 are horizontal views 2 and 3, 6 and 7 are
            // vertical views 2 and 3. Any other value updates nothing but still reschedules.
            switch (date_nPos) {
                case 0:
                    date_textview_stamp_horizontal_0.setText(formattedDate);
                    break;
                case 1:
                    date_textview_stamp_horizontal_1.setText(formattedDate);
                    break;
                case 2:
                    date_textview_stamp_vertical_0.setText(formattedDate);
                    // The vertical views are also invalidated and asked for a new layout after
                    // their text changes, which makes them redraw and remeasure for the new
                    // string.
                    date_textview_stamp_vertical_0.invalidate();
                    date_textview_stamp_vertical_0.requestLayout();
                    break;
                case 3:
                    date_textview_stamp_vertical_1.setText(formattedDate);
                    date_textview_stamp_vertical_1.invalidate();
                    date_textview_stamp_vertical_1.requestLayout();
                    break;
                case 4:
                    date_textview_stamp_horizontal_2.setText(formattedDate);
                    break;
                case 5:
                    date_textview_stamp_horizontal_3.setText(formattedDate);
                    break;
                case 6:
                    date_textview_stamp_vertical_2.setText(formattedDate);
                    date_textview_stamp_vertical_2.invalidate();
                    date_textview_stamp_vertical_2.requestLayout();
                    break;
                case 7:
                    date_textview_stamp_vertical_3.setText(formattedDate);
                    date_textview_stamp_vertical_3.invalidate();
                    date_textview_stamp_vertical_3.requestLayout();
                    break;
            }
            // Reposts itself, so the chain runs until removeCallbacks. onResume removes any
            // pending run before posting, so only one chain is active.
            mHandler.postDelayed(hMyTimeTask, 1000);
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The window feature must be requested before setContentView. Together with the fullscreen
        // flag it hides the title and status bar.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        getSupportActionBar().hide();
        setContentView(R.layout.activity_camera);
        // The grid chooser (dialogs) and the ratio chooser (dialog) are inflated once here and
        // reused each time they open, so their child views can be looked up now.
        dialogs = new Dialog(this);
        dialogs.setContentView(R.layout.gridlayout_dilog);
        context = CameraActivity.this;
        dialog = new Dialog(this);
        dialog.setContentView(R.layout.raw_layout);
        stringsp = context.getSharedPreferences("Save3", MODE_PRIVATE);
        // Both values come from the stored number only at creation and are not reloaded in
        // onResume.
        seqMinusOne = stringsp.getInt("seqNumI", 0) - 1;
        seqMinusThree = stringsp.getInt("seqNumI", 0) - 3;
        mainframelayout = findViewById(R.id.mainframelayout);
        camera = findViewById(R.id.camera);
        mRoundImageViewResentClick = findViewById(R.id.recent_imageview);
        cameraSwitchView = findViewById(R.id.front_back_camera_switcher);
        flashSwitchView = findViewById(R.id.flash_switch_view);
        recordButton = findViewById(R.id.record_button);
        camera_relative = findViewById(R.id.camera_relative);
        mRelativeLayout_saveImage = findViewById(R.id.relative_saveImage);
        preview_control_panel = findViewById(R.id.preview_control_panel);
        linear_flashs = findViewById(R.id.linear_flash);
        linear_setting = findViewById(R.id.linear_setting);
        re_take_media = findViewById(R.id.re_take_media);
        rotation_Media = findViewById(R.id.rotation_media);
        ratio_view = findViewById(R.id.ratio_view);
        ratio_linear = findViewById(R.id.ratio_linear);
        grid_linear = findViewById(R.id.grid_linear);
        confirm_media_result = findViewById(R.id.confirm_media_result);
        mRelativeLayout_topscreenpannel = findViewById(R.id.topscreenpannel);
        mRelativeLayout_bottomscreenpannel = findViewById(R.id.bottomscreenpannel);
        galler = findViewById(R.id.galler);
        record_panel = findViewById(R.id.record_panel);
        mImagPreview = findViewById(R.id.image1);
        mTextViewRatioSelection = findViewById(R.id.ratio_selection);

        // Medium Roboto from assets, applied below to the ratio label and to every row of both
        // chooser dialogs.
        Typeface typeface = Typeface.createFromAsset(getAssets(), "robotomedium.ttf");

        grid_title = dialogs.findViewById(R.id.grid_title);
        ratio_title = dialog.findViewById(R.id.ratio_title);
        rid1 = dialog.findViewById(R.id.rid1);
        rid2 = dialog.findViewById(R.id.rid2);
        rid3 = dialog.findViewById(R.id.rid3);

        rid4 = dialog.findViewById(R.id.rid4);
        rid5 = dialog.findViewById(R.id.rid5);
        rid6 = dialog.findViewById(R.id.rid6);
        rid7 = dialog.findViewById(R.id.rid7);

        gridid1 = dialogs.findViewById(R.id.gridid1);
        gridid2 = dialogs.findViewById(R.id.gridid2);
        gridid3 = dialogs.findViewById(R.id.gridid3);
        gridid4 = dialogs.findViewById(R.id.gridid4);
        mImageGridlayout = findViewById(R.id.gridlayout);

        imageview_gridid1 = dialogs.findViewById(R.id.imageview_gridid1);
        imageview_gridid2 = dialogs.findViewById(R.id.imageview_gridid2);
        imageview_gridid3 = dialogs.findViewById(R.id.imageview_gridid3);
        imageview_gridid4 = dialogs.findViewById(R.id.imageview_gridid4);

        textview_stamp_horizontal_0 = findViewById(R.id.textview_stamp_horizontal_0);
        textview_stamp_horizontal_1 = findViewById(R.id.textview_stamp_horizontal_1);
        textview_stamp_horizontal_2 = findViewById(R.id.textview_stamp_horizontal_2);
        textview_stamp_horizontal_3 = findViewById(R.id.textview_stamp_horizontal_3);

        textview_stamp_vertical_0 = findViewById(R.id.textview_stamp_vertical_0);
        textview_stamp_vertical_1 = findViewById(R.id.textview_stamp_vertical_1);
        textview_stamp_vertical_2 = findViewById(R.id.textview_stamp_vertical_2);
        textview_stamp_vertical_3 = findViewById(R.id.textview_stamp_vertical_3);

        date_textview_stamp_horizontal_0 = findViewById(R.id.dateCam_textview_stamp_horizontal_0);
        date_textview_stamp_horizontal_1 = findViewById(R.id.dateCam_textview_stamp_horizontal_1);
        date_textview_stamp_horizontal_2 = findViewById(R.id.dateCam_textview_stamp_horizontal_2);
        date_textview_stamp_horizontal_3 = findViewById(R.id.dateCam_textview_stamp_horizontal_3);

        date_textview_stamp_vertical_0 = findViewById(R.id.dateCam_textview_stamp_vertical_0);
        date_textview_stamp_vertical_1 = findViewById(R.id.dateCam_textview_stamp_vertical_1);
        date_textview_stamp_vertical_2 = findViewById(R.id.dateCam_textview_stamp_vertical_2);
        date_textview_stamp_vertical_3 = findViewById(R.id.dateCam_textview_stamp_vertical_3);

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

        rel_stamp_view = findViewById(R.id.rel_stamp_view);

        mTextViewRatioSelection.setTypeface(typeface);
        grid_title.setTypeface(typeface);
        ratio_title.setTypeface(typeface);
        gridid1.setTypeface(typeface);
        gridid2.setTypeface(typeface);
        gridid3.setTypeface(typeface);
        gridid4.setTypeface(typeface);
        rid1.setTypeface(typeface);
        rid2.setTypeface(typeface);
        rid3.setTypeface(typeface);
        rid4.setTypeface(typeface);
        rid5.setTypeface(typeface);
        rid6.setTypeface(typeface);
        rid7.setTypeface(typeface);

        // Default 6 is the full-screen entry. onResume passes the saved value to setRatioAll.
        mRatoSharePrefrence = getSharedPreferences(RATIO_POS, MODE_PRIVATE);
        ratioposition = mRatoSharePrefrence.getInt(RATIO_POS, 6);

        // Listeners and the saved grid are set up only after every view and dialog child above has
        // been found, because both use them.
        onClicks();
        getgridline();

        preference = PreferenceManager.getDefaultSharedPreferences(context);
        // Chooses between two progress dialog styles by API level. The dialog is created once and
        // shown by onPicture after every capture.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
            mProgressDialog = new ProgressDialog(new ContextThemeWrapper(context, R.style.MyProgressDialog));
        } else {
            mProgressDialog = new ProgressDialog(new ContextThemeWrapper(context, R.style.MyProgressDialogTheme));
        }
        mProgressDialog.setMessage(getResources().getString(R.string.loading_prev));

        // Index of the ticked ratio row. setRatioAll overwrites it on every resume, so 0 holds
        // only until the first onResume.
        getRatioFormatR = 0;

        // Opens the camera, then setUpView measures the screen and registers the capture Listener.
        // The screen size must be known before onResume calls setRatioAll.
        setupCamera();
        setUpView();

        // Restores the last flash mode stored by customFlash. A stored string other than Auto, On
        // or Off leaves the camera's own mode and the icon as they are.
        flasfsharedPreferences = getSharedPreferences("flash_mode", MODE_PRIVATE);
        final String flash = flasfsharedPreferences.getString("flash", "Auto");

        if (flash.equals("Auto")) {
            camera.setFlash(Flash.AUTO);
            flashSwitchView.setImageResource(R.drawable.ic_auto);
        } else if (flash.equals("On")) {
            camera.setFlash(Flash.ON);
            flashSwitchView.setImageResource(R.drawable.ic_flash);
        } else if (flash.equals("Off")) {
            camera.setFlash(Flash.OFF);
            flashSwitchView.setImageResource(R.drawable.ic_flash_off);
        }

        // Runtime permissions exist only from API 23, so older versions skip the request.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            storagepermissiononly();
        }
    }

    /**
     * Runs on every return to the screen and is also called directly after save, retake and back
     * from the preview. Each time it reloads every stamp setting and rebuilds the overlay.
     */
    @Override
    public void onResume() {
        super.onResume();
        // Rebuilds the pattern table and formattedDate before the date views are filled below.
        dateFontStyle();
        getgridline();
        spToggle = context.getSharedPreferences("date_toggle", MODE_PRIVATE);
        stringsp = context.getSharedPreferences("Save3", MODE_PRIVATE);
        spColor = context.getSharedPreferences("select_color", MODE_PRIVATE);
        spChack = context.getSharedPreferences("StoreVal", MODE_PRIVATE);
        nsp = context.getSharedPreferences("POSITION2", MODE_PRIVATE);
        newS = context.getSharedPreferences("POSITION2_COLOR_STYLE", MODE_PRIVATE);

        spIncrement = getSharedPreferences("INCREMENT", Context.MODE_PRIVATE);
        sp = context.getSharedPreferences("position", MODE_PRIVATE);

        // date_newS points at POSITION2 here only for the date font size read below.
        // dateFontStyleSub repoints the same field at POSITION2_FONT_STYLE whenever it runs.
        date_newS = getSharedPreferences("POSITION2", MODE_PRIVATE);

        date_spColor = getSharedPreferences("date_select_color", MODE_PRIVATE);

        // Repeat counter, default 1. stamp() clears this file when a number has been used enough
        // times.
        num = spIncrement.getInt("num", 1);
        eIncrement = spIncrement.edit();
        // Stamp colour stored as an ARGB int. The default is an opaque dark red.
        color = spColor.getInt("selected_color1", Color.parseColor("#FFB71C1C"));
        position = sp.getInt("selPos", 0);
        count = 0;
        nPos = spChack.getInt("pos_check", 0);
        // Both fields start from the saved date slot, which defaults to 4 (horizontal view 2).
        date_count = date_nPos = spChack.getInt("date_pos_check", 4);

        // Text sizes default to 25. positionOfview and positionOfview2 pass them to setTextSize.
        font_size = nsp.getInt("pos", 25);
        date_pos_fontSize = date_newS.getInt("date_pos", 25);

        sequenceNumber = stringsp.getInt("seqNumI", 0);
        savedDirection = stringsp.getString("incDecS", "Increase");
        prefix = stringsp.getString("prifix", "");
        suffix = stringsp.getString("suffix", "");
        savedRepeat = stringsp.getInt("seqRepeatS", 1);
        Log.d("ID__", savedDirection + "");
        // The stamp shows the number the next save will store. With seqNumI 7, prefix "A-" and
        // empty suffix, Increase shows "A-8" and any other direction shows "A-6". SaveImage then
        // moves the stored value to match before it captures the screen.
        if (savedDirection.equals("Increase")) {
            stmpString = prefix + (sequenceNumber + 1) + suffix;
        } else {
            stmpString = prefix + (sequenceNumber - 1) + suffix;
        }

        date_color = date_spColor.getInt("date_selected_color1", Color.parseColor("#FFB71C1C"));

        // Typefaces must be loaded before positionOfview and positionOfview2 apply tf_dt and
        // date_tf_dt.
        sampFont();
        dateFont();

        H_progress = spChack.getInt("H_progress", 0);
        V_progress = spChack.getInt("V_progress", 0);

        date_H_progress = spChack.getInt("date_H_progress", 0);
        date_V_progress = spChack.getInt("date_V_progress", 0);

        boolean dateview = spToggle.getBoolean("status", false);

        // First picks and fills the visible number view, then moves its container by the saved
        // offsets. callSeekBar expects the same slot index.
        positionOfview(nPos);
        callSeekBar(nPos, H_progress, V_progress);

        // Date stamp is shown only when the "status" toggle in date_toggle is true (default
        // false).
        if (dateview) {
            positionOfview2(date_nPos);
            callSeekBar2(date_nPos, date_H_progress, date_V_progress);
            try {
                // Removing first keeps repeated onResume calls from starting a second ticker. The
                // 1 ms delay makes the first refresh almost immediate.
                mHandler.removeCallbacks(hMyTimeTask);
                mHandler.postDelayed(hMyTimeTask, 1);
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {
            // With the toggle off, all eight date views are hidden, whatever slot is saved.
            date_textview_stamp_horizontal_0.setVisibility(View.GONE);
            date_textview_stamp_horizontal_1.setVisibility(View.GONE);
            date_textview_stamp_horizontal_2.setVisibility(View.GONE);
            date_textview_stamp_horizontal_3.setVisibility(View.GONE);

            date_textview_stamp_vertical_0.setVisibility(View.GONE);
            date_textview_stamp_vertical_1.setVisibility(View.GONE);
            date_textview_stamp_vertical_2.setVisibility(View.GONE);
            date_textview_stamp_vertical_3.setVisibility(View.GONE);
        }

        // Resizes camera, preview and stamp container for the saved ratio. This also rewrites the
        // same index to preferences.
        setRatioAll(ratioPosGet());

        // onPause closes the camera, so it is reopened here on every resume. On first launch this
        // follows the open already done in onCreate.
        setupCamera();

    }

    private void dateFontStyle() {
        // Array element i holds resource d(i+1), so a stored "pos_date" of 0 selects d1. It is
        // rebuilt on every resume, then dateFontStyleSub fills formattedDate once.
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
        dateFontStyleSub();

    }

    /**
     * Turns the chosen pattern into formattedDate. Patterns containing "ddth" go through
     * addExtention for an ordinal day, and all others go to SimpleDateFormat.
     */
    private void dateFontStyleSub() {
        date_newS = getSharedPreferences("POSITION2_FONT_STYLE", MODE_PRIVATE);
        date_pos = date_newS.getInt("pos_date", 0);
        try {
            // An index outside 0-66, a missing table or an exception thrown inside addExtention
            // lands in the catch and returns. formattedDate then keeps its previous value.
            if (date_fontStyle[date_pos].contains("ddth")) {
                formattedDate = addExtention(date_fontStyle[date_pos]);
                return;
            }
        } catch (Exception e) {
            e.printStackTrace();
            return;
        }
        try {
            // A pattern SimpleDateFormat rejects is dropped silently, and formattedDate again
            // keeps its previous value.
            SimpleDateFormat df = new SimpleDateFormat(date_fontStyle[date_pos]);
            formattedDate = df.format(new Date());
        } catch (Exception e) {
        }
    }


    private String addExtention(String s) {
        // The pattern is split at "th". For "ddth MMM yyyy", f[0] is "dd" and f[1] is " MMM yyyy".
        // Both halves are formatted from the same Calendar instant, with the ordinal placed
        // between them. A pattern that ends in "th" leaves no f[1], and the exception goes to the
        // caller's catch.
        Calendar d = Calendar.getInstance();
        String f[] = s.split("th");
        SimpleDateFormat sd = new SimpleDateFormat(f[0], Locale.getDefault());
        String date = sd.format(d.getTime());
        char lastChar = date.charAt(date.length() - 1);
        char secondLastChar = date.charAt(date.length() - 2);

        Log.e("VALUE__", "addExtention: " + lastChar);
        Log.e("VALUE__", "addExtention: " + secondLastChar);

        // The suffix comes from the last two characters of the formatted day part. Day 21 ends in
        // "21" and gets "st". Day 11 has secondLastChar == '1' and falls through to "th". "02"
        // gives "nd" and "23" gives "rd". This assumes f[0] ends with a two-digit day. With fewer
        // than two characters, charAt throws.
        if (lastChar == '1' && (secondLastChar == '0' || secondLastChar == '2' || secondLastChar == '3'))
            date += "st";
        else if (lastChar == '2' && (secondLastChar == '0' || secondLastChar == '2'))
            date += "nd";
        else if (lastChar == '3' && (secondLastChar == '0' || secondLastChar == '2'))
            date += "rd";
        else
            date += "th";
        SimpleDateFormat sd1 = new SimpleDateFormat(f[1], Locale.getDefault());
        date += sd1.format(d.getTime());

        return date;
    }

    void ratioPosSave(int pos) {
        // commit writes synchronously, so the ratioPosGet and getInt calls that follow setRatioAll
        // already see the new index.
        mEditRatioPos = mRatoSharePrefrence.edit();
        mEditRatioPos.putInt(RATIO_POS, pos);
        mEditRatioPos.commit();
    }

    int ratioPosGet() {
        // Same default (6) as the read in onCreate.
        return mRatoSharePrefrence.getInt(RATIO_POS, 6);
    }

    public void getgridline() {

        // Stored choice 0-3 maps to OFF, 3x3, 4x4 and PHI, and the matching tick in the grid
        // dialog is shown. Any other value changes neither the grid nor the ticks.
        gridlineSelection = SharedPreferenceClass.getInteger(context, "gridline", 0);

        if (gridlineSelection == 0) {

            camera.setGrid(Grid.OFF);
            imageview_gridid1.setVisibility(View.VISIBLE);
            imageview_gridid2.setVisibility(View.GONE);
            imageview_gridid3.setVisibility(View.GONE);
            imageview_gridid4.setVisibility(View.GONE);

        } else if (gridlineSelection == 1) {
            camera.setGrid(Grid.DRAW_3X3);

            imageview_gridid1.setVisibility(View.GONE);
            imageview_gridid2.setVisibility(View.VISIBLE);
            imageview_gridid3.setVisibility(View.GONE);
            imageview_gridid4.setVisibility(View.GONE);

        } else if (gridlineSelection == 2) {
            camera.setGrid(Grid.DRAW_4X4);

            imageview_gridid1.setVisibility(View.GONE);
            imageview_gridid2.setVisibility(View.GONE);
            imageview_gridid3.setVisibility(View.VISIBLE);
            imageview_gridid4.setVisibility(View.GONE);
        } else if (gridlineSelection == 3) {
            camera.setGrid(Grid.DRAW_PHI);

            imageview_gridid1.setVisibility(View.GONE);
            imageview_gridid2.setVisibility(View.GONE);
            imageview_gridid3.setVisibility(View.GONE);
            imageview_gridid4.setVisibility(View.VISIBLE);
        }
    }

    // Tick marks for the ratio dialog entries rid1 - rid7
    void dialogTickmarksetup(Dialog dialog, int i) {
        // All seven ticks are hidden first, then only the one for index i is shown. Index 0 is
        // rid1 and index 6 is rid7. A value outside 0-6 leaves none visible.
        ImageView tick1 = dialog.findViewById(R.id.imageview_rid1);
        ImageView tick2 = dialog.findViewById(R.id.imageview_rid2);
        ImageView tick3 = dialog.findViewById(R.id.imageview_rid3);
        ImageView tick4 = dialog.findViewById(R.id.imageview_rid4);
        ImageView tick5 = dialog.findViewById(R.id.imageview_rid5);
        ImageView tick6 = dialog.findViewById(R.id.imageview_rid6);
        ImageView tick7 = dialog.findViewById(R.id.imageview_rid7);

        tick1.setVisibility(View.GONE);
        tick2.setVisibility(View.GONE);
        tick3.setVisibility(View.GONE);
        tick4.setVisibility(View.GONE);
        tick5.setVisibility(View.GONE);
        tick6.setVisibility(View.GONE);
        tick7.setVisibility(View.GONE);
        if (i == 0) {
            tick1.setVisibility(View.VISIBLE);
        } else if (i == 1) {
            tick2.setVisibility(View.VISIBLE);
        } else if (i == 2) {
            tick3.setVisibility(View.VISIBLE);
        } else if (i == 3) {
            tick4.setVisibility(View.VISIBLE);
        } else if (i == 4) {
            tick5.setVisibility(View.VISIBLE);
        } else if (i == 5) {
            tick6.setVisibility(View.VISIBLE);
        } else if (i == 6) {
            tick7.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Every control below goes through this activity's onClick, which switches on the view id.
     */
    void onClicks() {
        linear_flashs.setOnClickListener(this);
        galler.setOnClickListener(this);
        linear_setting.setOnClickListener(this);
        grid_linear.setOnClickListener(this);

        cameraSwitchView.setOnClickListener(this);
        flashSwitchView.setOnClickListener(this);
        recordButton.setOnClickListener(this);
        re_take_media.setOnClickListener(this);
        rotation_Media.setOnClickListener(this);
        confirm_media_result.setOnClickListener(this);
        ratio_linear.setOnClickListener(this);
        mImageGridlayout.setOnClickListener(this);
        // Tap detector on the live view. A press and release that move no more than 200 px on each
        // axis count as a tap and toggle the top panel and the record panel.
        camera.setOnTouchListener(new View.OnTouchListener() {

            private float x1, x2, y1, y2;
            private int CLICK_ACTION_THRESHOLD = 200;

            @Override
            public boolean onTouch(View view, MotionEvent event) {

                switch (event.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                        x1 = event.getX();
                        y1 = event.getY();
                        break;
                    case MotionEvent.ACTION_UP:
                        x2 = event.getX();
                        y2 = event.getY();
                        // Example: down at (100,100) and up at (150,260) moves 50 and 160 px, a
                        // tap. Up at (100,350) moves 250 px vertically and is ignored.
                        if (isAClick(x1, x2, y1, y2)) {

                            Animation animDown = AnimationUtils.loadAnimation(context, R.anim.slide_down);
                            Animation animUp = AnimationUtils.loadAnimation(context, R.anim.slide_up);

                            // isFit is set by the ratio size helpers, so panels are never toggled
                            // while the fit-screen ratio is active.
                            if (isFit == false) {
                                // Both panels visible: they slide out and are hidden. Both gone:
                                // they reappear without animation. Any mixed state is left alone.
                                if (mRelativeLayout_topscreenpannel.getVisibility() == View.VISIBLE && record_panel.getVisibility() == View.VISIBLE) {

                                    mRelativeLayout_topscreenpannel.startAnimation(animUp);
                                    record_panel.startAnimation(animDown);

                                    mRelativeLayout_topscreenpannel.setVisibility(View.GONE);
                                    record_panel.setVisibility(View.GONE);

                                } else if (mRelativeLayout_topscreenpannel.getVisibility() == View.GONE && record_panel.getVisibility() == View.GONE) {
                                    mRelativeLayout_topscreenpannel.setVisibility(View.VISIBLE);
                                    record_panel.setVisibility(View.VISIBLE);
                                }

                            }
                        }
                        break;
                }
                // Asks the parent not to intercept this gesture. Returning false lets CameraView
                // still handle the event itself.
                view.getParent().requestDisallowInterceptTouchEvent(true);
                animationcheck = false;

                return false;
            }

            private boolean isAClick(float startX, float endX, float startY, float endY) {
                float differenceX = Math.abs(startX - endX);
                float differenceY = Math.abs(startY - endY);
                if (differenceX > CLICK_ACTION_THRESHOLD
                        || differenceY > CLICK_ACTION_THRESHOLD) {
                    return false;
                }
                return true;
            }
        });
    }

    void setupCamera() {
        if (camera != null) {
            camera.open();
        }
    }

    void setUpView() {
        // Preview controls start hidden. The screen size read here is the base for every ratio
        // helper below.
        preview_control_panel.setVisibility(View.GONE);
        DisplayMetrics displaymetrics = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(displaymetrics);
        mScreenH = displaymetrics.heightPixels;
        mScreenW = displaymetrics.widthPixels;
        // Registered once, from onCreate, and kept across pause and resume.
        camera.addCameraListener(new Listener());

    }

    private void toggleCamera() {
        // toggleFacing returns the new facing. frontcamera follows it so onPicture mirrors and
        // turns front shots the other way.
        Facing toggle = camera.toggleFacing();
        switch (toggle) {
            case BACK:
                frontcamera = false;
                break;
            case FRONT:
                frontcamera = true;
                break;
            default:
                break;
        }
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.front_back_camera_switcher:
                toggleCamera();
                break;
            case R.id.record_button:
                // Stopping the ticker freezes the date text, so the preview and the saved image
                // keep the time shown at capture.
                mHandler.removeCallbacks(hMyTimeTask);
                onRecordButtonClicked();
                break;
            case R.id.re_take_media:
                // Restores the live layout, then onResume reloads settings and restarts the date
                // ticker.
                previewGone();
                onResume();
                break;
            case R.id.flash_switch_view:
                customFlash();
                break;
            case R.id.linear_flash:
                customFlash();
                break;
            case R.id.linear_setting:
                continueExecution();
                break;
            case R.id.grid_linear:
                Gridlayout();
                break;
            case R.id.gridlayout:
                Gridlayout();
                break;
            case R.id.galler:
                GalleryOpen();
                break;
            case R.id.stemp_view:
                continueExecution();
                break;
            case R.id.rotation_media:
                // count cycles 1, 2, 3, 4, 1 and so on: 4 resets to 0 and then becomes 1. Step 4
                // is a full 360-degree turn, the same view as no turn.
                if (count == 4) {
                    count = 0;
                }
                if (count != 4) {
                    count = count + 1;
                }
                flipImage();
                break;
            case R.id.ratio_linear:
                getRatio();
                break;
            case R.id.confirm_media_result:
                // Nothing checks here that a picture has been taken.
                SaveImage();
                break;
        }
    }

    private void continueExecution() {
        // Ends the activity and stores Valfrag = true in "resumeFragment". commit writes it
        // synchronously before this call returns.
        CameraActivity.this.finish();
        SharedPreferences.Editor editor = getSharedPreferences("resumeFragment", MODE_PRIVATE).edit();
        editor.putBoolean("Valfrag", true);
        editor.commit();
    }

    // permission call
    void storagepermissiononly() {
        // Asks for storage write, storage read and camera together on every call, without checking
        // what is already granted.
        List<String> permissionsNeeded = new ArrayList<String>();

        permissionsNeeded.add(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        permissionsNeeded.add(Manifest.permission.READ_EXTERNAL_STORAGE);
        permissionsNeeded.add(Manifest.permission.CAMERA);

        requestPermissions(permissionsNeeded.toArray(new String[permissionsNeeded.size()]),
                STORAGE_PERMISSION_REQUEST_CODE);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Only the first result is checked, which in this request order is WRITE_EXTERNAL_STORAGE.
        // A denial of the others alone shows nothing.
        if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_DENIED) {
            showSimpleDialog();
        }
    }

    private void sampFont() {
        // Looks for the chosen stamp font in the app's internal files under font/. A missing file
        // or one that cannot be parsed falls back to the bundled Roboto Regular asset.
        fontFaceName = SharedPreferenceClass.getString(this, "font_face_date", "Roboto Regular.TTF");
        File fId = new File(getFilesDir(), "font/" + fontFaceName);

        if (fId.exists()) {

            try {
                tf_dt = Typeface.createFromFile(fId);
            } catch (Exception e) {

                tf_dt = Typeface.createFromAsset(getResources().getAssets(), "Roboto Regular.TTF");

            }
        } else {

            tf_dt = Typeface.createFromAsset(getResources().getAssets(), "Roboto Regular.TTF");
        }
    }

    private void dateFont() {
        // Same lookup as sampFont but keyed by "date_font_face_date", for the date stamp's
        // typeface.
        date_DFF = SharedPreferenceClass.getString(this, "date_font_face_date", "Roboto Regular.TTF");
        File fId = new File(getFilesDir(), "font/" + date_DFF);

        if (fId.exists()) {

            try {
                date_tf_dt = Typeface.createFromFile(fId);
            } catch (Exception e) {

                date_tf_dt = Typeface.createFromAsset(getResources().getAssets(), "Roboto Regular.TTF");

            }
        } else {

            date_tf_dt = Typeface.createFromAsset(getResources().getAssets(), "Roboto Regular.TTF");
        }
    }

    public void showSimpleDialog() {
        try {
            // The dialog is built once and shown again if it is not already showing. The settings
            // button clears the field, so the next denial builds a fresh one.
            if (alertSimpleDialog != null) {
                if (!alertSimpleDialog.isShowing()) {
                    alertSimpleDialog.show();
                }
            } else {
                AlertDialog.Builder mBuilder = new AlertDialog.Builder(context);
                mBuilder.setTitle(context.getResources().getString(R.string.app_name));
                mBuilder.setMessage(getResources().getString(R.string.allow_for_smooth));
                mBuilder.setPositiveButton(context.getResources().getString(R.string.action_settings), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int i) {
                        alertSimpleDialog.dismiss();
                        alertSimpleDialog = null;
                        // Opens this app's details page in system settings, where the user can
                        // grant the permissions by hand.
                        Intent intent = new Intent();
                        intent.setAction(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                        intent.setData(Uri.fromParts("package", "com.bramerex.autoaddsequencestamptocameragalleryphotos", null));
                        context.startActivity(intent);

                    }
                });
                alertSimpleDialog = mBuilder.create();
                alertSimpleDialog.show();
            }
        } catch (Exception e) {

        }
    }

    /**
     * Labels and click handlers are set again on every opening, replacing the previous ones. Each
     * row stores its index (0-3) under "gridline", applies the grid, moves the tick and closes the
     * dialog, using the same mapping as getgridline.
     */
    public void Gridlayout() {
        gridid1.setText("OFF");
        gridid2.setText("3 x 3");
        gridid3.setText("4 x 4");
        gridid4.setText("Phi Grid");

        gridid1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                sharedPreferenceClass.setInteger(context, "gridline", 0);
                camera.setGrid(Grid.OFF);
                imageview_gridid1.setVisibility(View.VISIBLE);
                imageview_gridid2.setVisibility(View.GONE);
                imageview_gridid3.setVisibility(View.GONE);
                imageview_gridid4.setVisibility(View.GONE);
                dialogs.dismiss();
            }
        });
        gridid2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                sharedPreferenceClass.setInteger(context, "gridline", 1);
                camera.setGrid(Grid.DRAW_3X3);
                imageview_gridid1.setVisibility(View.GONE);
                imageview_gridid2.setVisibility(View.VISIBLE);
                imageview_gridid3.setVisibility(View.GONE);
                imageview_gridid4.setVisibility(View.GONE);

                dialogs.dismiss();
            }
        });
        gridid3.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                sharedPreferenceClass.setInteger(context, "gridline", 2);
                camera.setGrid(Grid.DRAW_4X4);
                imageview_gridid1.setVisibility(View.GONE);
                imageview_gridid2.setVisibility(View.GONE);
                imageview_gridid3.setVisibility(View.VISIBLE);
                imageview_gridid4.setVisibility(View.GONE);

                dialogs.dismiss();
            }
        });
        gridid4.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                sharedPreferenceClass.setInteger(context, "gridline", 3);
                camera.setGrid(Grid.DRAW_PHI);
                imageview_gridid1.setVisibility(View.GONE);
                imageview_gridid2.setVisibility(View.GONE);
                imageview_gridid3.setVisibility(View.GONE);
                imageview_gridid4.setVisibility(View.VISIBLE);

                dialogs.dismiss();
            }
        });

        // Copies the window's current attributes and only changes the size, so the dialog wraps
        // its content instead of taking the theme width.
        WindowManager.LayoutParams param = new WindowManager.LayoutParams();
        param.copyFrom(dialogs.getWindow().getAttributes());
        param.width = WindowManager.LayoutParams.WRAP_CONTENT;
        param.height = WindowManager.LayoutParams.WRAP_CONTENT;
        dialogs.getWindow().setAttributes(param);
        dialogs.show();
    }

    public void GalleryOpen() {
        try {
            Intent intent = new Intent();
            intent.setAction(Intent.ACTION_VIEW);
            intent.setType("image/*");
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            startActivity(intent);
        } catch (ActivityNotFoundException e) {
            Snackbar.make(mainframelayout, (getResources().getString(R.string.activity_not_found)), Snackbar.LENGTH_SHORT).show();
        }
    }

    // Updates the sequence number, then saves the stamped preview layout as an image
    public void SaveImage() {

        // When "fullpro" is set (default HelperClass.IS_TRUE), every save advances the number and
        // the repeat setting savedRepeat is ignored. Otherwise savedRepeat 0 keeps the number, 1
        // advances it on each save, and 2 to 10 repeat it that many times. Any other savedRepeat
        // leaves the number untouched.
        if (SharedPreferenceClass.getBoolean(this, "fullpro", HelperClass.IS_TRUE)) {
            increment();
        } else {
            switch (savedRepeat) {
                case 0:
                    constant();
                    break;
                case 1:
                    increment();
                    break;
                case 2:
                    stamp(2);
                    break;
                case 3:
                    stamp(3);
                    break;
                case 4:
                    stamp(4);
                    break;
                case 5:
                    stamp(5);
                    break;
                case 6:
                    stamp(6);
                    break;
                case 7:
                    stamp(7);
                    break;
                case 8:
                    stamp(8);
                    break;
                case 9:
                    stamp(9);
                    break;
                case 10:
                    stamp(10);
                    break;
            }
        }

        // Captures what the stamped container draws: the preview bitmap plus any visible stamps,
        // with any rotation from flipImage. The image therefore has the container's on-screen
        // pixel size, not the camera's.
        mRelativeLayout_saveImage.setDrawingCacheEnabled(true);
        mRelativeLayout_saveImage.buildDrawingCache();
        Bitmap finalsaveBitmap = mRelativeLayout_saveImage.getDrawingCache();
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        // The bytes are JPEG at quality 100, saved under a .jpg name.
        finalsaveBitmap.compress(Bitmap.CompressFormat.JPEG, 100, bytes);
        // The file name has one-second resolution. A second save in the same second finds the file
        // there and overwrites it in the write below.
        String timeStamp = new SimpleDateFormat("yyyyMMdd_HH_mm_ss").format(new Date());
        String SDCardPath = Environment.getExternalStoragePublicDirectory("/DCIM/Auto Numbering Stamp/") + ".jpg";
        // mkdir creates only the last folder, so DCIM must already exist for the folder to be
        // made.
        File root = new File(Environment.getExternalStorageDirectory() + "/DCIM/Auto Numbering Stamp/");
        File Destination = new File(Environment.getExternalStoragePublicDirectory("/DCIM/Auto Numbering Stamp/"), timeStamp + ".jpg");
        if (!root.exists()) {
            root.mkdir();
        }
        if (!Destination.exists()) {
            try {
                Destination.createNewFile();
                FileInputStream src = null;
                src = new FileInputStream(SDCardPath);
                FileChannel dst = new FileOutputStream(Destination).getChannel();
                dst.transferFrom(src.getChannel(), 0, src.getChannel().size());
                src.close();
                dst.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        try {
            Destination.createNewFile();
            // Closed also when the write fails, for example on a full storage.
            try (FileOutputStream fo = new FileOutputStream(Destination)) {
                fo.write(bytes.toByteArray());
                fo.flush();
                fo.close();
            }

            mRelativeLayout_saveImage.destroyDrawingCache();
        } catch (Exception e) {
            // Nothing empty or partial is left for the gallery, and the user is told.
            Destination.delete();
            Toast.makeText(this, "The photo could not be saved", Toast.LENGTH_SHORT).show();
        }
        // The broadcast asks the media scanner to index the new file so gallery apps list it. The
        // screen then returns to live view and onResume shows the next number.
        scanMedia(Destination);
        previewGone();
        onResume();

    }

    /**
     * Makes each number repeat x times. Example with x = 3: num 1 keeps the number and becomes 2,
     * num 2 keeps it and becomes 3, num 3 clears the file and moves the number. SaveImage's
     * closing onResume then reloads num as its default 1.
     */
    private void stamp(int x) {
        if (num == x) {
            // clear removes every key in the INCREMENT file, so the counter is read back at its
            // default.
            eIncrement.clear();
            eIncrement.commit();
            increment();
        } else {
            num = num + 1;
            eIncrement.putInt("num", num);
            eIncrement.commit();
            constant();
        }
    }

    private void constant() {
        // Writes back the unchanged number, so the next resume shows the same stamp again.
        editorR2 = stringsp.edit();
        editorR2.putInt("seqNumI", sequenceNumber);
        editorR2.commit();
        editorR2.apply();
    }

    /**
     * Moves the number by one in the direction savedDirection names. Any other savedDirection
     * leaves it as it is.
     */
    private void increment() {
        // sequenceNumber changes in memory and in "seqNumI". commit stores it synchronously before
        // SaveImage's onResume reads it back. Example: 7 with Increase becomes 8, and the next
        // stamp shows 9.
        editorR2 = stringsp.edit();
        if (savedDirection != null && savedDirection.equals("Increase")) {
            sequenceNumber = sequenceNumber + 1;
            Log.d("S___11", sequenceNumber + "");
            editorR2.putInt("seqNumI", sequenceNumber);
            editorR2.commit();
            editorR2.apply();
        } else if (savedDirection != null && savedDirection.equals("Decrease")) {
            sequenceNumber = sequenceNumber - 1;
            editorR2.putInt("seqNumI", sequenceNumber);
            editorR2.commit();
            editorR2.apply();
        }
    }

    /**
     * Any exception from building or sending the broadcast is ignored.
     */
    private void scanMedia(File file) {
        try {
            Intent intent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
            intent.setData(Uri.fromFile(file));
            sendBroadcast(intent);
        } catch (Exception e) {
        }
    }

    // Flash  auto off on
    public void customFlash() {
        // Cycles OFF to AUTO to ON to OFF, storing the same "Auto", "On", "Off" strings that
        // onCreate reads back. Any other flash mode leaves everything as is.
        if (camera.getFlash().equals(Flash.OFF)) {
            flasfsharedPreferences.edit().putString("flash", "Auto").commit();
            camera.setFlash(Flash.AUTO);
            flashSwitchView.setImageResource(R.drawable.ic_auto);
        } else if (camera.getFlash().equals(Flash.AUTO)) {
            flasfsharedPreferences.edit().putString("flash", "On").commit();
            camera.setFlash(Flash.ON);
            flashSwitchView.setImageResource(R.drawable.ic_flash);
        } else if (camera.getFlash().equals(Flash.ON)) {
            flasfsharedPreferences.edit().putString("flash", "Off").commit();
            camera.setFlash(Flash.OFF);
            flashSwitchView.setImageResource(R.drawable.ic_flash_off);
        }
    }

    @Override
    public void onPause() {
        // The camera is closed on every pause and reopened by onResume. The ticker is removed so
        // it cannot post while the screen is gone.
        camera.close();
        super.onPause();
        mHandler.removeCallbacks(hMyTimeTask);
    }

    @Override
    public void onDestroy() {
        // Frees the camera for good. After this the view cannot be reopened.
        camera.destroy();
        super.onDestroy();
    }

    private void onRecordButtonClicked() {
        // Take a picture; the result arrives in Listener.onPictureTaken.
        mCaptureNativeSize = camera.getPictureSize();
        camera.takePicture();
    }

    /**
     * Decodes the JPEG, turns it for portrait use, keeps it (mirrored for the front camera) in
     * flipbitmap for the rotate button, and shows it behind the progress dialog after a 1000 ms
     * delay. Data that cannot be decoded gives a null bitmap, which fails at getWidth.
     */
    private void onPicture(byte[] rawjpeg) {

        Bitmap bitmap = BitmapFactory.decodeStream(new ByteArrayInputStream(rawjpeg));
        // Normalised to 0 for landscape and 1 for any other configuration, which the rotation
        // choice below tests.
        int orientation = getResources().getConfiguration().orientation;
        if (orientation == Configuration.ORIENTATION_LANDSCAPE) {
            Log.e("::KP::orientation", "landscape ");
            orientation = 0;
        } else {
            Log.e("::KP::orientation", "portrait ");
            orientation = 1;
        }
        Log.e("::KP::Tablet", "roll: " + roll);

        // Only a landscape-shaped bitmap (width greater than height) is turned. Portrait-shaped
        // data is used as it is.
        if (bitmap.getWidth() > bitmap.getHeight()) {
            Log.e("::KP:: isRotate", "true");
            isRotate = true;
            Matrix matrix = new Matrix();
            Log.e("::KP:: Rotate", "roll::::" + roll);
            if (roll != 0) {
                if (roll > 0) {
                    Log.e("::KP:: Rotate", "roll: -90");
                    matrix.postRotate(0);
                } else {
                    Log.e("::KP:: Rotate", "roll: 90");
                    if (roll < 0) {
                        matrix.postRotate(0);
                    }

                }
            } else {
                Log.e("::KP:: Rotate", "roll: 0");
                matrix.postRotate(0);
            }

            Log.e("::KP::VERSION", "VERSION:" + Build.VERSION.RELEASE);
            // On tablets or API 21 and above in portrait, back-camera shots turn 90 degrees
            // clockwise and front-camera shots 90 degrees the other way. A 4000x3000 back shot
            // becomes 3000x4000. Landscape shots are not turned.
            if (getResources().getBoolean(R.bool.isTablet) || Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                Log.e("::KP::isTablet", "ok");
                if (orientation != 0 && !frontcamera) {
                    Log.e("::KP::landscape", "ok");
                    matrix.postRotate(90);
                } else if (orientation != 0 && frontcamera) {
                    matrix.postRotate(-90);
                }
            }
            // Builds the turned copy with filtering. The matrix's result is placed at the new
            // bitmap's origin.
            bitmap = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true); // rotating bitmap
        }
        // imageclick is set for every capture.
        imageclick = true;

        // For the front camera, the mirrored copy is displayed by FlipHorizontally's own delayed
        // runnable and kept for the rotate button.
        if (frontcamera == true) {
            flipbitmap = FlipHorizontally(bitmap);
        } else {
            // Back-camera path: the bitmap is kept as is for the rotate button and shown after the
            // same 1000 ms delay that FlipHorizontally uses.
            flipbitmap = bitmap;
            final Bitmap bmp = bitmap;
            Handler handler = new Handler();
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {

                    // The preview appears only if the progress dialog is still up and the activity
                    // is not finishing, so a dismissed dialog or a closed screen skips it.
                    if (mProgressDialog != null && mProgressDialog.isShowing() && !CameraActivity.this.isFinishing()) {
                        previewVisible(bmp);
                        mProgressDialog.dismiss();
                    }
                }
            }, 1000);
        }
        // previewstate is true unless changed elsewhere, so the dialog shows right after the
        // delayed task is posted. It cannot be cancelled, which keeps it showing until the delayed
        // task, because that task only acts while the dialog is showing.
        if (previewstate == true) {
            mProgressDialog.show();
            mProgressDialog.setCancelable(false);
            mProgressDialog.setCanceledOnTouchOutside(false);
        }
    }

    public Bitmap FlipHorizontally(Bitmap d) {
        // Mirrors the bitmap left to right. The scale pivot only shifts the result, and
        // createBitmap moves the mirrored bounds back to the origin, so the copy keeps the
        // original size.
        int width = d.getWidth();
        int height = d.getHeight();

        Matrix matrix = new Matrix();

        matrix.preScale(-1.0f, 1.0f, width, height);
        final Bitmap flipImage = Bitmap.createBitmap(d, 0, 0, width, height, matrix, true);
        Handler handler = new Handler();
        // Shows the mirrored copy after 1000 ms under the same dialog and finishing checks as the
        // back-camera path, then returns it for the rotate button.
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (mProgressDialog != null && mProgressDialog.isShowing() && !CameraActivity.this.isFinishing()) {
                    previewVisible(flipImage);
                    mProgressDialog.dismiss();
                }
            }
        }, 1000);
        return flipImage;
    }

    void previewVisible(Bitmap bitmap) {
        // Marks preview mode. The camera view stays visible underneath while both screen panels
        // are hidden and the retake, rotate and confirm controls are shown.
        previewVisible = true;
        saveback = true;

        camera.setVisibility(View.VISIBLE);
        preview_control_panel.setVisibility(View.VISIBLE);
        // Setting the existing params again asks for a new layout before the bitmap is shown.
        mImagPreview.setLayoutParams(mImagPreview.getLayoutParams());
        mImagPreview.setImageBitmap(bitmap);
        mImagPreview.setVisibility(View.VISIBLE);
        mRelativeLayout_topscreenpannel.setVisibility(View.GONE);
        mRelativeLayout_bottomscreenpannel.setVisibility(View.GONE);

    }

    /**
     * Rotate button handler. It sizes camera and preview for the saved ratio, then shows
     * flipbitmap turned by count times 90 degrees.
     */
    void flipImage() {
        previewVisible = true;
        saveback = true;
        preview_control_panel.setVisibility(View.VISIBLE);
        mImagPreview.setVisibility(View.VISIBLE);

        // Both branches of the width/height test size the views the same way. Ratio 6 sizes only
        // the preview, to the full screen, and leaves the camera view as it is.
        if (flipbitmap.getWidth() > flipbitmap.getHeight()) {
            if (ratioposition == 0) {

                // Example on a 1080-wide screen: ratio 0 gives 1080x1080, ratio 1 gives 1080x1440
                // (W*4/3) and ratio 2 gives 1080x810 (W*3/4).
                camera.getLayoutParams().height = getOneOne();
                preview_size = getOneOne();

                camera.getLayoutParams().width = mScreenW;
                camera.setLayoutParams(camera.getLayoutParams());

                mImagPreview.getLayoutParams().height = getOneOne();
                mImagPreview.getLayoutParams().width = mScreenW;
                fullscreen = false;
            } else if (ratioposition == 2) {

                camera.getLayoutParams().height = getThreeFour();
                preview_size = getThreeFour();
                camera.getLayoutParams().width = mScreenW;
                camera.setLayoutParams(camera.getLayoutParams());
                mImagPreview.getLayoutParams().height = getThreeFour();
                mImagPreview.getLayoutParams().width = mScreenW;
                fullscreen = false;
            } else if (ratioposition == 1) {

                camera.getLayoutParams().height = getFourThree();
                preview_size = getFourThree();
                camera.getLayoutParams().width = mScreenW;
                camera.setLayoutParams(camera.getLayoutParams());

                mImagPreview.getLayoutParams().height = getFourThree();
                mImagPreview.getLayoutParams().width = mScreenW;
                fullscreen = false;
            } else if (ratioposition == 3) {

                // Ratio 3 keeps the full screen height and narrows the width to H*9/16, so a
                // height of 2340 gives a width of 1316.
                camera.getLayoutParams().height = mScreenH;
                preview_size = getNineSixteen();
                camera.getLayoutParams().width = getNineSixteen();
                camera.setLayoutParams(camera.getLayoutParams());

                mImagPreview.getLayoutParams().height = mScreenH;
                mImagPreview.getLayoutParams().width = getNineSixteen();
                fullscreen = false;
            } else if (ratioposition == 4) {

                camera.getLayoutParams().height = getSixteenNine();
                preview_size = getSixteenNine();
                camera.getLayoutParams().width = mScreenW;
                camera.setLayoutParams(camera.getLayoutParams());

                mImagPreview.getLayoutParams().height = getSixteenNine();
                mImagPreview.getLayoutParams().width = mScreenW;
                fullscreen = false;
            } else if (ratioposition == 5) {

                // Fit screen also pushes the camera view below the top panel and above the bottom
                // panel, using the margins getFitScreen has just stored.
                camera.getLayoutParams().height = getFitScreen();
                preview_size = getFitScreen();
                camera.getLayoutParams().width = mScreenW;
                RelativeLayout.LayoutParams fitscreenpram1 = (RelativeLayout.LayoutParams) camera.getLayoutParams();
                fitscreenpram1.setMargins(0, topMargin, 0, bottomMargin);
                camera.setLayoutParams(fitscreenpram1);

                mImagPreview.getLayoutParams().height = getFitScreen();
                mImagPreview.getLayoutParams().width = mScreenW;
                fullscreen = false;
            } else if (ratioposition == 6) {

                mImagPreview.getLayoutParams().height = mScreenH;
                mImagPreview.getLayoutParams().width = mScreenW;
                fullscreen = false;
            }
        } else {
            if (ratioposition == 0) {

                camera.getLayoutParams().height = getOneOne();
                preview_size = getOneOne();
                camera.getLayoutParams().width = mScreenW;
                camera.setLayoutParams(camera.getLayoutParams());
                mImagPreview.getLayoutParams().height = getOneOne();
                mImagPreview.getLayoutParams().width = mScreenW;
                fullscreen = false;
            } else if (ratioposition == 2) {

                camera.getLayoutParams().height = getThreeFour();
                preview_size = getThreeFour();
                camera.getLayoutParams().width = mScreenW;
                camera.setLayoutParams(camera.getLayoutParams());

                mImagPreview.getLayoutParams().height = getThreeFour();
                mImagPreview.getLayoutParams().width = mScreenW;
                fullscreen = false;
            } else if (ratioposition == 1) {

                camera.getLayoutParams().height = getFourThree();
                preview_size = getFourThree();
                camera.getLayoutParams().width = mScreenW;
                camera.setLayoutParams(camera.getLayoutParams());

                mImagPreview.getLayoutParams().height = getFourThree();
                mImagPreview.getLayoutParams().width = mScreenW;
                fullscreen = false;
            } else if (ratioposition == 3) {

                camera.getLayoutParams().height = mScreenH;
                preview_size = getNineSixteen();
                camera.getLayoutParams().width = getNineSixteen();
                camera.setLayoutParams(camera.getLayoutParams());

                mImagPreview.getLayoutParams().height = mScreenH;
                mImagPreview.getLayoutParams().width = getNineSixteen();
                fullscreen = false;
            } else if (ratioposition == 4) {

                camera.getLayoutParams().height = getSixteenNine();
                preview_size = getSixteenNine();
                camera.getLayoutParams().width = mScreenW;
                camera.setLayoutParams(camera.getLayoutParams());

                mImagPreview.getLayoutParams().height = getSixteenNine();
                mImagPreview.getLayoutParams().width = mScreenW;
                fullscreen = false;
            } else if (ratioposition == 5) {

                camera.getLayoutParams().height = getFitScreen();
                preview_size = getFitScreen();
                camera.getLayoutParams().width = mScreenW;
                RelativeLayout.LayoutParams fitscreenpram1 = (RelativeLayout.LayoutParams) camera.getLayoutParams();
                fitscreenpram1.setMargins(0, topMargin, 0, bottomMargin);
                camera.setLayoutParams(fitscreenpram1);

                mImagPreview.getLayoutParams().height = getFitScreen();
                mImagPreview.getLayoutParams().width = mScreenW;
                fullscreen = false;
            } else if (ratioposition == 6) {
                mImagPreview.getLayoutParams().height = mScreenH;
                mImagPreview.getLayoutParams().width = mScreenW;
                fullscreen = false;
            }
        }

        mImagPreview.setLayoutParams(mImagPreview.getLayoutParams());

        Matrix matrix1 = new Matrix();
        // Every step starts from the untouched flipbitmap. A 3000x4000 bitmap at count 1 or 3 is
        // shown as 4000x3000, and at 2 or 4 keeps its shape. The turned copy is only displayed,
        // never stored.
        if (count == 1) {

            matrix1.postRotate(90);
            final Bitmap rotatebitmap = Bitmap.createBitmap(flipbitmap, 0, 0, flipbitmap.getWidth(), flipbitmap.getHeight(), matrix1, true); // rotating bitmap
            mImagPreview.setImageBitmap(rotatebitmap);
        } else if (count == 2) {
            matrix1.postRotate(180);
            final Bitmap rotatebitmap = Bitmap.createBitmap(flipbitmap, 0, 0, flipbitmap.getWidth(), flipbitmap.getHeight(), matrix1, true); // rotating bitmap
            mImagPreview.setImageBitmap(rotatebitmap);
        } else if (count == 3) {
            matrix1.postRotate(270);
            final Bitmap rotatebitmap = Bitmap.createBitmap(flipbitmap, 0, 0, flipbitmap.getWidth(), flipbitmap.getHeight(), matrix1, true); // rotating bitmap
            mImagPreview.setImageBitmap(rotatebitmap);
        } else if (count == 4) {
            matrix1.postRotate(360);
            final Bitmap rotatebitmap = Bitmap.createBitmap(flipbitmap, 0, 0, flipbitmap.getWidth(), flipbitmap.getHeight(), matrix1, true); // rotating bitmap
            mImagPreview.setImageBitmap(rotatebitmap);
        } else {
            mImagPreview.setImageBitmap(flipbitmap);
        }

        mImagPreview.setVisibility(View.VISIBLE);
        mRelativeLayout_topscreenpannel.setVisibility(View.GONE);
        mRelativeLayout_bottomscreenpannel.setVisibility(View.GONE);

    }

    /**
     * Leaves preview mode. It resizes camera and preview for the saved ratio, clears the preview
     * bitmap and shows the panels again, including the record panel a tap may have hidden.
     */
    void previewGone() {

        previewVisible = false;
        saveback = false;
        if (ratioposition == 0) {

            camera.getLayoutParams().height = getOneOne();
            preview_size = getOneOne();
            camera.getLayoutParams().width = mScreenW;
            camera.setLayoutParams(camera.getLayoutParams());

            mImagPreview.getLayoutParams().height = getOneOne();
            mImagPreview.getLayoutParams().width = mScreenW;
            Log.d("RATIO__", camera.getLayoutParams().height + "--- " + camera.getLayoutParams().width);
            fullscreen = false;
        } else if (ratioposition == 2) {
            camera.getLayoutParams().height = getThreeFour();
            preview_size = getThreeFour();
            camera.getLayoutParams().width = mScreenW;
            camera.setLayoutParams(camera.getLayoutParams());

            mImagPreview.getLayoutParams().height = getThreeFour();
            mImagPreview.getLayoutParams().width = mScreenW;
            fullscreen = false;
        } else if (ratioposition == 1) {

            camera.getLayoutParams().height = getFourThree();
            preview_size = getFourThree();
            camera.getLayoutParams().width = mScreenW;
            camera.setLayoutParams(camera.getLayoutParams());

            mImagPreview.getLayoutParams().height = getFourThree();
            mImagPreview.getLayoutParams().width = mScreenW;
            fullscreen = false;
        } else if (ratioposition == 3) {

            camera.getLayoutParams().height = mScreenH;
            preview_size = getNineSixteen();
            camera.getLayoutParams().width = getNineSixteen();
            camera.setLayoutParams(camera.getLayoutParams());

            mImagPreview.getLayoutParams().height = mScreenH;
            mImagPreview.getLayoutParams().width = getNineSixteen();
            fullscreen = false;
        } else if (ratioposition == 4) {

            camera.getLayoutParams().height = getSixteenNine();
            preview_size = getSixteenNine();
            camera.getLayoutParams().width = mScreenW;
            camera.setLayoutParams(camera.getLayoutParams());

            mImagPreview.getLayoutParams().height = getSixteenNine();
            mImagPreview.getLayoutParams().width = mScreenW;
            fullscreen = false;
        } else if (ratioposition == 5) {

            camera.getLayoutParams().height = getFitScreen();
            preview_size = getFitScreen();
            camera.getLayoutParams().width = mScreenW;
            // Fit screen again takes its margins from the latest getFitScreen call. The preview
            // view is then given the camera's own params, margins included.
            RelativeLayout.LayoutParams fitscreenpram1 = (RelativeLayout.LayoutParams) camera.getLayoutParams();
            fitscreenpram1.setMargins(0, topMargin, 0, bottomMargin);
            camera.setLayoutParams(fitscreenpram1);

            mImagPreview.getLayoutParams().height = getFitScreen();
            mImagPreview.getLayoutParams().width = mScreenW;
            mImagPreview.setLayoutParams(camera.getLayoutParams());
            fullscreen = false;
        } else if (ratioposition == 6) {

            // Full screen clears any margins the fit-screen mode left on the camera view.
            camera.getLayoutParams().height = getFullScreen();
            preview_size = getFullScreen();
            camera.getLayoutParams().width = mScreenW;
            RelativeLayout.LayoutParams fullscreenpram2 = (RelativeLayout.LayoutParams) camera.getLayoutParams();
            fullscreenpram2.setMargins(0, 0, 0, 0);
            camera.setLayoutParams(fullscreenpram2);

            mImagPreview.getLayoutParams().height = getFullScreen();
            mImagPreview.getLayoutParams().width = mScreenW;
            mImagPreview.setLayoutParams(mImagPreview.getLayoutParams());
            fullscreen = false;
        }
        // Releases the preview's reference to the shown bitmap before it is hidden.
        mImagPreview.setImageBitmap(null);
        mImagPreview.setVisibility(View.GONE);
        preview_control_panel.setVisibility(View.GONE);
        camera.setVisibility(View.VISIBLE);
        mRelativeLayout_topscreenpannel.setVisibility(View.VISIBLE);
        mRelativeLayout_bottomscreenpannel.setVisibility(View.VISIBLE);
        record_panel.setVisibility(View.VISIBLE);
    }

    public void getRatio() {
        // Row n (1-7) maps to ratio index n-1 in setRatioAll, which also stores it. The rows are
        // labelled to match the text setRatioAll puts in the ratio label.
        rid1.setText("1:1");
        rid2.setText("3:4");
        rid3.setText("4:3");
        rid4.setText("9:16");
        rid5.setText("16:9");
        rid6.setText("Fit Screen");
        rid7.setText("Full Screen");

        rid1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                setRatioAll(0);
                getRatioFormatR = 0;
                dialog.dismiss();
            }
        });
        rid2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                setRatioAll(1);
                getRatioFormatR = 1;
                dialog.dismiss();
            }
        });
        rid3.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                setRatioAll(2);
                getRatioFormatR = 2;
                dialog.dismiss();
            }
        });
        rid4.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                setRatioAll(3);
                getRatioFormatR = 3;
                dialog.dismiss();
            }
        });
        rid5.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                setRatioAll(4);
                getRatioFormatR = 4;
                dialog.dismiss();
            }
        });
        rid6.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                setRatioAll(5);
                getRatioFormatR = 5;
                dialog.dismiss();
            }
        });
        // Full screen also sets fullscreen back to true, and every size helper path sets it to
        // false.
        rid7.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                setRatioAll(6);
                getRatioFormatR = 6;
                dialog.dismiss();
                fullscreen = true;
            }
        });
        WindowManager.LayoutParams param = new WindowManager.LayoutParams();
        param.copyFrom(dialog.getWindow().getAttributes());
        param.width = WindowManager.LayoutParams.WRAP_CONTENT;
        param.height = WindowManager.LayoutParams.WRAP_CONTENT;
        dialog.getWindow().setAttributes(param);
        // Ticks the row for the last ratio applied, which setRatioAll keeps in getRatioFormatR.
        dialogTickmarksetup(dialog, getRatioFormatR);
        dialog.show();
    }

    /*Font style,size,color set Images*/

    private void positionOfview(int pos) {
        // Shows only the number view for slot pos (same 0-7 mapping as the date ticker), then sets
        // its text, size, typeface, colour and border. A pos outside 0-7 leaves every view as it
        // was.
        prem = SharedPreferenceClass.getBoolean(this, "fullpro", HelperClass.IS_TRUE);

        // Border style index from POSITION2_BORDER_STYLE, default 0 (no border), passed to
        // borderpos for the visible view.
        spBorder = getSharedPreferences("POSITION2_BORDER_STYLE", MODE_PRIVATE);
        int border_pos = spBorder.getInt("pos_border", 0);

        switch (pos) {
            case 0:
                textview_stamp_horizontal_0.setVisibility(View.VISIBLE);
                textview_stamp_horizontal_1.setVisibility(View.GONE);
                textview_stamp_horizontal_2.setVisibility(View.GONE);
                textview_stamp_horizontal_3.setVisibility(View.GONE);

                textview_stamp_vertical_0.setVisibility(View.GONE);
                textview_stamp_vertical_1.setVisibility(View.GONE);
                textview_stamp_vertical_2.setVisibility(View.GONE);
                textview_stamp_vertical_3.setVisibility(View.GONE);

                textview_stamp_horizontal_0.setText(stmpString);
                // setTextSize with a bare number uses scaled pixels, so the stored 25 becomes
                // 25sp.
                textview_stamp_horizontal_0.setTextSize(font_size);
                textview_stamp_horizontal_0.setTypeface(tf_dt);
                textview_stamp_horizontal_0.setTextColor(color);

                borderpos(border_pos, textview_stamp_horizontal_0);

                break;
            case 1:
                textview_stamp_horizontal_0.setVisibility(View.GONE);
                textview_stamp_horizontal_1.setVisibility(View.VISIBLE);
                textview_stamp_horizontal_2.setVisibility(View.GONE);
                textview_stamp_horizontal_3.setVisibility(View.GONE);

                textview_stamp_vertical_0.setVisibility(View.GONE);
                textview_stamp_vertical_1.setVisibility(View.GONE);
                textview_stamp_vertical_2.setVisibility(View.GONE);
                textview_stamp_vertical_3.setVisibility(View.GONE);

                textview_stamp_horizontal_1.setText(stmpString);
                textview_stamp_horizontal_1.setTextSize(font_size);
                textview_stamp_horizontal_1.setTypeface(tf_dt);
                textview_stamp_horizontal_1.setTextColor(color);

                borderpos(border_pos, textview_stamp_horizontal_1);

                break;
            case 2:
                textview_stamp_horizontal_0.setVisibility(View.GONE);
                textview_stamp_horizontal_1.setVisibility(View.GONE);
                textview_stamp_horizontal_2.setVisibility(View.GONE);
                textview_stamp_horizontal_3.setVisibility(View.GONE);

                textview_stamp_vertical_0.setVisibility(View.VISIBLE);
                textview_stamp_vertical_1.setVisibility(View.GONE);
                textview_stamp_vertical_2.setVisibility(View.GONE);
                textview_stamp_vertical_3.setVisibility(View.GONE);

                textview_stamp_vertical_0.setText(stmpString);
                textview_stamp_vertical_0.setTextSize(font_size);
                textview_stamp_vertical_0.setTypeface(tf_dt);
                textview_stamp_vertical_0.setTextColor(color);

                borderpos(border_pos, textview_stamp_vertical_0);

                break;
            case 3:
                textview_stamp_horizontal_0.setVisibility(View.GONE);
                textview_stamp_horizontal_1.setVisibility(View.GONE);
                textview_stamp_horizontal_2.setVisibility(View.GONE);
                textview_stamp_horizontal_3.setVisibility(View.GONE);

                textview_stamp_vertical_0.setVisibility(View.GONE);
                textview_stamp_vertical_1.setVisibility(View.VISIBLE);
                textview_stamp_vertical_2.setVisibility(View.GONE);
                textview_stamp_vertical_3.setVisibility(View.GONE);

                textview_stamp_vertical_1.setText(stmpString);
                textview_stamp_vertical_1.setTextSize(font_size);
                textview_stamp_vertical_1.setTypeface(tf_dt);
                textview_stamp_vertical_1.setTextColor(color);

                borderpos(border_pos, textview_stamp_vertical_1);

                break;
            case 4:

                textview_stamp_horizontal_0.setVisibility(View.GONE);
                textview_stamp_horizontal_1.setVisibility(View.GONE);
                textview_stamp_horizontal_2.setVisibility(View.VISIBLE);
                textview_stamp_horizontal_3.setVisibility(View.GONE);

                textview_stamp_vertical_0.setVisibility(View.GONE);
                textview_stamp_vertical_1.setVisibility(View.GONE);
                textview_stamp_vertical_2.setVisibility(View.GONE);
                textview_stamp_vertical_3.setVisibility(View.GONE);

                textview_stamp_horizontal_2.setText(stmpString);
                textview_stamp_horizontal_2.setTextSize(font_size);
                textview_stamp_horizontal_2.setTypeface(tf_dt);
                textview_stamp_horizontal_2.setTextColor(color);

                borderpos(border_pos, textview_stamp_horizontal_2);

                break;
            case 5:
                textview_stamp_horizontal_0.setVisibility(View.GONE);
                textview_stamp_horizontal_1.setVisibility(View.GONE);
                textview_stamp_horizontal_2.setVisibility(View.GONE);
                textview_stamp_horizontal_3.setVisibility(View.VISIBLE);

                textview_stamp_vertical_0.setVisibility(View.GONE);
                textview_stamp_vertical_1.setVisibility(View.GONE);
                textview_stamp_vertical_2.setVisibility(View.GONE);
                textview_stamp_vertical_3.setVisibility(View.GONE);

                textview_stamp_horizontal_3.setText(stmpString);
                textview_stamp_horizontal_3.setTextSize(font_size);
                textview_stamp_horizontal_3.setTypeface(tf_dt);
                textview_stamp_horizontal_3.setTextColor(color);

                borderpos(border_pos, textview_stamp_horizontal_3);

                break;
            case 6:
                textview_stamp_horizontal_0.setVisibility(View.GONE);
                textview_stamp_horizontal_1.setVisibility(View.GONE);
                textview_stamp_horizontal_2.setVisibility(View.GONE);
                textview_stamp_horizontal_3.setVisibility(View.GONE);

                textview_stamp_vertical_0.setVisibility(View.GONE);
                textview_stamp_vertical_1.setVisibility(View.GONE);
                textview_stamp_vertical_2.setVisibility(View.VISIBLE);
                textview_stamp_vertical_3.setVisibility(View.GONE);

                textview_stamp_vertical_2.setText(stmpString);
                textview_stamp_vertical_2.setTextSize(font_size);
                textview_stamp_vertical_2.setTypeface(tf_dt);
                textview_stamp_vertical_2.setTextColor(color);

                borderpos(border_pos, textview_stamp_vertical_2);
                break;
            case 7:
                textview_stamp_horizontal_0.setVisibility(View.GONE);
                textview_stamp_horizontal_1.setVisibility(View.GONE);
                textview_stamp_horizontal_2.setVisibility(View.GONE);
                textview_stamp_horizontal_3.setVisibility(View.GONE);

                textview_stamp_vertical_0.setVisibility(View.GONE);
                textview_stamp_vertical_1.setVisibility(View.GONE);
                textview_stamp_vertical_2.setVisibility(View.GONE);
                textview_stamp_vertical_3.setVisibility(View.VISIBLE);

                textview_stamp_vertical_3.setText(stmpString);
                textview_stamp_vertical_3.setTextSize(font_size);
                textview_stamp_vertical_3.setTypeface(tf_dt);
                textview_stamp_vertical_3.setTextColor(color);

                borderpos(border_pos, textview_stamp_vertical_3);
                break;
        }
    }

    private void positionOfview2(int pos) {

        // Date version of positionOfview. It uses the same slot mapping, date font, size and
        // colour, and never sets a border.
        switch (pos) {
            case 0:
                date_textview_stamp_horizontal_0.setVisibility(View.VISIBLE);
                date_textview_stamp_horizontal_1.setVisibility(View.GONE);
                date_textview_stamp_horizontal_2.setVisibility(View.GONE);
                date_textview_stamp_horizontal_3.setVisibility(View.GONE);

                date_textview_stamp_vertical_0.setVisibility(View.GONE);
                date_textview_stamp_vertical_1.setVisibility(View.GONE);
                date_textview_stamp_vertical_2.setVisibility(View.GONE);
                date_textview_stamp_vertical_3.setVisibility(View.GONE);

                date_textview_stamp_horizontal_0.setText(formattedDate);
                date_textview_stamp_horizontal_0.setTextSize(date_pos_fontSize);
                date_textview_stamp_horizontal_0.setTypeface(date_tf_dt);
                date_textview_stamp_horizontal_0.setTextColor(date_color);

                break;
            case 1:
                date_textview_stamp_horizontal_0.setVisibility(View.GONE);
                date_textview_stamp_horizontal_1.setVisibility(View.VISIBLE);
                date_textview_stamp_horizontal_2.setVisibility(View.GONE);
                date_textview_stamp_horizontal_3.setVisibility(View.GONE);

                date_textview_stamp_vertical_0.setVisibility(View.GONE);
                date_textview_stamp_vertical_1.setVisibility(View.GONE);
                date_textview_stamp_vertical_2.setVisibility(View.GONE);
                date_textview_stamp_vertical_3.setVisibility(View.GONE);

                date_textview_stamp_horizontal_1.setText(formattedDate);
                date_textview_stamp_horizontal_1.setTextSize(date_pos_fontSize);
                date_textview_stamp_horizontal_1.setTypeface(date_tf_dt);
                date_textview_stamp_horizontal_1.setTextColor(date_color);

                break;
            case 2:
                date_textview_stamp_horizontal_0.setVisibility(View.GONE);
                date_textview_stamp_horizontal_1.setVisibility(View.GONE);
                date_textview_stamp_horizontal_2.setVisibility(View.GONE);
                date_textview_stamp_horizontal_3.setVisibility(View.GONE);

                date_textview_stamp_vertical_0.setVisibility(View.VISIBLE);
                date_textview_stamp_vertical_1.setVisibility(View.GONE);
                date_textview_stamp_vertical_2.setVisibility(View.GONE);
                date_textview_stamp_vertical_3.setVisibility(View.GONE);

                date_textview_stamp_vertical_0.setText(formattedDate);
                date_textview_stamp_vertical_0.setTextSize(date_pos_fontSize);
                date_textview_stamp_vertical_0.setTypeface(date_tf_dt);
                date_textview_stamp_vertical_0.setTextColor(date_color);
                break;
            case 3:
                date_textview_stamp_horizontal_0.setVisibility(View.GONE);
                date_textview_stamp_horizontal_1.setVisibility(View.GONE);
                date_textview_stamp_horizontal_2.setVisibility(View.GONE);
                date_textview_stamp_horizontal_3.setVisibility(View.GONE);

                date_textview_stamp_vertical_0.setVisibility(View.GONE);
                date_textview_stamp_vertical_1.setVisibility(View.VISIBLE);
                date_textview_stamp_vertical_2.setVisibility(View.GONE);
                date_textview_stamp_vertical_3.setVisibility(View.GONE);

                date_textview_stamp_vertical_1.setText(formattedDate);
                date_textview_stamp_vertical_1.setTextSize(date_pos_fontSize);
                date_textview_stamp_vertical_1.setTypeface(date_tf_dt);
                date_textview_stamp_vertical_1.setTextColor(date_color);
                break;
            case 4:

                date_textview_stamp_horizontal_0.setVisibility(View.GONE);
                date_textview_stamp_horizontal_1.setVisibility(View.GONE);
                date_textview_stamp_horizontal_2.setVisibility(View.VISIBLE);
                date_textview_stamp_horizontal_3.setVisibility(View.GONE);

                date_textview_stamp_vertical_0.setVisibility(View.GONE);
                date_textview_stamp_vertical_1.setVisibility(View.GONE);
                date_textview_stamp_vertical_2.setVisibility(View.GONE);
                date_textview_stamp_vertical_3.setVisibility(View.GONE);

                date_textview_stamp_horizontal_2.setText(formattedDate);
                date_textview_stamp_horizontal_2.setTextSize(date_pos_fontSize);
                date_textview_stamp_horizontal_2.setTypeface(date_tf_dt);
                date_textview_stamp_horizontal_2.setTextColor(date_color);
                break;
            case 5:
                date_textview_stamp_horizontal_0.setVisibility(View.GONE);
                date_textview_stamp_horizontal_1.setVisibility(View.GONE);
                date_textview_stamp_horizontal_2.setVisibility(View.GONE);
                date_textview_stamp_horizontal_3.setVisibility(View.VISIBLE);

                date_textview_stamp_vertical_0.setVisibility(View.GONE);
                date_textview_stamp_vertical_1.setVisibility(View.GONE);
                date_textview_stamp_vertical_2.setVisibility(View.GONE);
                date_textview_stamp_vertical_3.setVisibility(View.GONE);

                date_textview_stamp_horizontal_3.setText(formattedDate);
                date_textview_stamp_horizontal_3.setTextSize(date_pos_fontSize);
                date_textview_stamp_horizontal_3.setTypeface(date_tf_dt);
                date_textview_stamp_horizontal_3.setTextColor(date_color);

                break;
            case 6:
                date_textview_stamp_horizontal_0.setVisibility(View.GONE);
                date_textview_stamp_horizontal_1.setVisibility(View.GONE);
                date_textview_stamp_horizontal_2.setVisibility(View.GONE);
                date_textview_stamp_horizontal_3.setVisibility(View.GONE);

                date_textview_stamp_vertical_0.setVisibility(View.GONE);
                date_textview_stamp_vertical_1.setVisibility(View.GONE);
                date_textview_stamp_vertical_2.setVisibility(View.VISIBLE);
                date_textview_stamp_vertical_3.setVisibility(View.GONE);

                date_textview_stamp_vertical_2.setText(formattedDate);
                date_textview_stamp_vertical_2.setTextSize(date_pos_fontSize);
                date_textview_stamp_vertical_2.setTypeface(date_tf_dt);
                date_textview_stamp_vertical_2.setTextColor(date_color);
                break;
            case 7:
                date_textview_stamp_horizontal_0.setVisibility(View.GONE);
                date_textview_stamp_horizontal_1.setVisibility(View.GONE);
                date_textview_stamp_horizontal_2.setVisibility(View.GONE);
                date_textview_stamp_horizontal_3.setVisibility(View.GONE);

                date_textview_stamp_vertical_0.setVisibility(View.GONE);
                date_textview_stamp_vertical_1.setVisibility(View.GONE);
                date_textview_stamp_vertical_2.setVisibility(View.GONE);
                date_textview_stamp_vertical_3.setVisibility(View.VISIBLE);

                date_textview_stamp_vertical_3.setText(formattedDate);
                date_textview_stamp_vertical_3.setTextSize(date_pos_fontSize);
                date_textview_stamp_vertical_3.setTypeface(date_tf_dt);
                date_textview_stamp_vertical_3.setTextColor(date_color);
                break;
        }
    }

    /**
     * Gives the stamp view one of nine backgrounds: 0 none, 1 solid frame, 2 dashed, 3 dotted, and
     * 4-8 two-layer frames mixing solid, dashed and dotted strokes. All strokes are 2dp wide in
     * the number stamp's colour. An index outside 0-8 keeps the current background.
     */
    public void borderpos(int border_pos, View res) {
        Log.d("BORD__", border_pos + "");
        switch (border_pos) {
            case 0:
                res.setBackground(getResources().getDrawable(R.drawable.border_ractangle_none_view));
                break;
            case 1:
                res.setBackground(getResources().getDrawable(R.drawable.border_ractangle));
                // The drawable must be a GradientDrawable for the stroke to be recoloured. Any
                // other type throws ClassCastException.
                GradientDrawable drawableR = (GradientDrawable) res.getBackground();
                drawableR.setStroke(px(2), color); //Border width and color
                res.setBackground(drawableR);
                break;
            case 2:
                res.setBackground(getResources().getDrawable(R.drawable.border_dash));
                GradientDrawable drawableRD = (GradientDrawable) res.getBackground();
                // Dash pattern of 10dp dashes with 5dp gaps. The dotted styles use 2dp dashes with
                // 3dp gaps.
                drawableRD.setStroke(px(2), color, px(10), px(5));
                res.setBackground(drawableRD);
                break;
            case 3:
                res.setBackground(getResources().getDrawable(R.drawable.border_dotted_circle));
                GradientDrawable drawableDC = (GradientDrawable) res.getBackground();
                drawableDC.setStroke(px(2), color, px(2), px(3));
                res.setBackground(drawableDC);
                break;
            case 4:
                res.setBackground(getResources().getDrawable(R.drawable.border_ract_in_ract));
                // Two-layer styles look up their outer and inner rings by layer id and stroke each
                // one separately.
                LayerDrawable bRIR = (LayerDrawable) res.getBackground();
                GradientDrawable gdRIR = (GradientDrawable) bRIR.findDrawableByLayerId(R.id.outer_RR);
                GradientDrawable gdLRIR = (GradientDrawable) bRIR.findDrawableByLayerId(R.id.inner_RR);
                gdRIR.setStroke(px(2), color);
                gdLRIR.setStroke(px(2), color);
                res.setBackground(bRIR);
                break;
            case 5:
                res.setBackground(getResources().getDrawable(R.drawable.border_ract_in_dash));
                LayerDrawable bRID = (LayerDrawable) res.getBackground();
                GradientDrawable drawableRangIn = (GradientDrawable) bRID.findDrawableByLayerId(R.id.outer_RD);
                GradientDrawable drawableDinRang = (GradientDrawable) bRID.findDrawableByLayerId(R.id.inner_RD);
                drawableRangIn.setStroke(px(2), color);
                drawableDinRang.setStroke(px(2), color, px(10), px(5));
                res.setBackground(bRID);
                break;
            case 6:
                res.setBackground(getResources().getDrawable(R.drawable.border_ract_in_dotted));
                LayerDrawable bRIDT = (LayerDrawable) res.getBackground();
                GradientDrawable gdRIRangDt = (GradientDrawable) bRIDT.findDrawableByLayerId(R.id.outer_RACT_D);
                GradientDrawable gdLRIDot = (GradientDrawable) bRIDT.findDrawableByLayerId(R.id.inner_RACT_D);
                gdRIRangDt.setStroke(px(2), color);
                gdLRIDot.setStroke(px(2), color, px(2), px(3));
                res.setBackground(bRIDT);
                break;
            case 7:
                res.setBackground(getResources().getDrawable(R.drawable.border_dash_in_ract));
                LayerDrawable bDinR = (LayerDrawable) res.getBackground();
                GradientDrawable gdDashIn = (GradientDrawable) bDinR.findDrawableByLayerId(R.id.outer_DASH_R);
                GradientDrawable gdRang = (GradientDrawable) bDinR.findDrawableByLayerId(R.id.inner_DASH_R);
                gdDashIn.setStroke(px(2), color, px(10), px(5));
                gdRang.setStroke(px(2), color);
                res.setBackground(bDinR);
                break;
            case 8:
                res.setBackground(getResources().getDrawable(R.drawable.border_dotted_in_ract));
                LayerDrawable bLRI = (LayerDrawable) res.getBackground();
                GradientDrawable gdDotOut = (GradientDrawable) bLRI.findDrawableByLayerId(R.id.outer_DR);
                GradientDrawable gdLRI = (GradientDrawable) bLRI.findDrawableByLayerId(R.id.inner_DR);
                gdDotOut.setStroke(px(2), color, px(2), px(3));
                gdLRI.setStroke(px(2), color);
                res.setBackground(bLRI);
                break;
        }
    }

    /**
     * Converts dp to whole pixels by truncation. At density 2.75, 2dp is 5.5, giving 5 px, and
     * 10dp gives 27 px.
     */
    private int px(int dp) {
        float scale = getResources().getDisplayMetrics().density;
        return (int) (dp * scale);
    }

    /*Applies the saved horizontal/vertical offsets as margins of the stamp container*/

    private void callSeekBar(int position, int hProgress, int vProgress) {
        // Applies the saved offsets as margins on the container of the chosen slot, with the
        // margin pair depending on the slot. Slot 0 takes left and top, 1 top and right, 3 right
        // and bottom, 5 left and bottom. With slot 3, H 20 and V 40, v2 gets right 20 and bottom
        // 40.
        switch (position) {
            case 0:
                setMargin(h1, hProgress, vProgress, 0, 0);
                break;
            case 1:
                setMargin(h2, 0, vProgress, hProgress, 0);

                break;
            case 2:
                setMargin(v1, 0, vProgress, hProgress, 0);
                break;
            case 3:
                setMargin(v2, 0, 0, hProgress, vProgress);
                break;
            case 4:
                setMargin(h3, 0, 0, hProgress, vProgress);
                break;
            case 5:
                setMargin(h4, hProgress, 0, 0, vProgress);
                break;
            case 6:
                // Vertical slots 6 and 7 turn their text a half turn. Nothing in this class sets
                // the rotation back.
                textview_stamp_vertical_2.setRotation(180f);
                setMargin(v3, hProgress, 0, 0, vProgress);
                break;
            case 7:
                textview_stamp_vertical_3.setRotation(180f);
                setMargin(v4, hProgress, vProgress, 0, 0); //Left Top Rigth Bottom
                break;
        }
    }

    private void callSeekBar2(int position, int hProgress, int vProgress) {
        // Date version of callSeekBar, with the same margin pairs and rotations applied to the
        // date containers.
        switch (position) {
            case 0:
                setMargin(date_h1, hProgress, vProgress, 0, 0);
                break;
            case 1:
                setMargin(date_h2, 0, vProgress, hProgress, 0);

                break;
            case 2:
                setMargin(date_v1, 0, vProgress, hProgress, 0);
                break;
            case 3:
                setMargin(date_v2, 0, 0, hProgress, vProgress);
                break;
            case 4:
                setMargin(date_h3, 0, 0, hProgress, vProgress);
                break;
            case 5:
                setMargin(date_h4, hProgress, 0, 0, vProgress);
                break;
            case 6:
                date_textview_stamp_vertical_2.setRotation(180f);
                setMargin(date_v3, hProgress, 0, 0, vProgress);
                break;
            case 7:
                date_textview_stamp_vertical_3.setRotation(180f);
                setMargin(date_v4, hProgress, vProgress, 0, 0); //Left Top Rigth Bottom
                break;
        }
    }

    public static void setMargin(View view, int left, int top, int right, int bottom) {
        // The view must have margin layout params. The values are used as raw pixels, so a saved
        // offset of 20 is 20 px on every screen.
        ViewGroup.MarginLayoutParams lp = (ViewGroup.MarginLayoutParams) view.getLayoutParams();
        lp.setMargins(left, top, right, bottom);
        view.setLayoutParams(lp);
    }

    @Override
    public void onBackPressed() {
        // While a captured picture is shown, back returns to live view and reloads settings.
        // Otherwise it leaves through continueExecution.
        if (mImagPreview.getVisibility() == View.VISIBLE) {
            previewGone();
            onResume();
        } else {
            continueExecution();
        }
    }

    /**
     * Applies ratio index i (0-6): updates the label, sizes the camera view and preview, gives the
     * stamp container the preview's params and stores i. The order of labels here is 1:1, 3:4,
     * 4:3, 9:16, 16:9, FTS, FS.
     */
    void setRatioAll(int i) {
        switch (i) {
            case 0:
                mTextViewRatioSelection.setText("1:1");
                camera.getLayoutParams().height = getOneOne();
                camera.getLayoutParams().width = mScreenW;
                preview_size = getOneOne();
                camera.setLayoutParams(camera.getLayoutParams());

                mImagPreview.getLayoutParams().height = getOneOne();
                mImagPreview.getLayoutParams().width = mScreenW;
                mImagPreview.setLayoutParams(mImagPreview.getLayoutParams());
                rel_stamp_view.setLayoutParams(mImagPreview.getLayoutParams());
                getRatioFormatR = 0;

                break;
            case 1:

                mTextViewRatioSelection.setText("3:4");
                // The "3:4" label uses getFourThree, the taller size. On a 1080-wide screen that
                // is 1440 high.
                camera.getLayoutParams().height = getFourThree();
                preview_size = getFourThree();
                camera.getLayoutParams().width = mScreenW;
                camera.setLayoutParams(camera.getLayoutParams());

                mImagPreview.getLayoutParams().height = getFourThree();
                mImagPreview.getLayoutParams().width = mScreenW;
                mImagPreview.setLayoutParams(mImagPreview.getLayoutParams());
                rel_stamp_view.setLayoutParams(mImagPreview.getLayoutParams());
                getRatioFormatR = 1;

                break;
            case 2:

                mTextViewRatioSelection.setText("4:3");
                // The "4:3" label uses getThreeFour, the shorter size. On a 1080-wide screen that
                // is 810 high.
                camera.getLayoutParams().height = getThreeFour();
                preview_size = getThreeFour();
                camera.getLayoutParams().width = mScreenW;
                camera.setLayoutParams(camera.getLayoutParams());

                mImagPreview.getLayoutParams().height = getThreeFour();
                mImagPreview.getLayoutParams().width = mScreenW;
                mImagPreview.setLayoutParams(mImagPreview.getLayoutParams());
                rel_stamp_view.setLayoutParams(mImagPreview.getLayoutParams());
                getRatioFormatR = 2;

                break;
            case 3:

                mTextViewRatioSelection.setText("9:16");

                camera.getLayoutParams().height = mScreenH;
                preview_size = getNineSixteen();
                camera.getLayoutParams().width = getNineSixteen();
                camera.setLayoutParams(camera.getLayoutParams());

                mImagPreview.getLayoutParams().height = mScreenH;
                mImagPreview.getLayoutParams().width = getNineSixteen();
                rel_stamp_view.setLayoutParams(mImagPreview.getLayoutParams());
                getRatioFormatR = 3;

                break;
            case 4:

                mTextViewRatioSelection.setText("16:9");

                // Integer division truncates: 1080*9/16 = 607.5 gives 607.
                camera.getLayoutParams().height = getSixteenNine();
                preview_size = getSixteenNine();
                camera.getLayoutParams().width = mScreenW;
                camera.setLayoutParams(camera.getLayoutParams());

                mImagPreview.getLayoutParams().height = getSixteenNine();
                mImagPreview.getLayoutParams().width = mScreenW;
                mImagPreview.setLayoutParams(mImagPreview.getLayoutParams());
                rel_stamp_view.setLayoutParams(mImagPreview.getLayoutParams());
                getRatioFormatR = 4;

                break;
            case 5:

                mTextViewRatioSelection.setText("FTS");
                camera.getLayoutParams().height = getFitScreen();
                camera.getLayoutParams().width = mScreenW;
                preview_size = getFitScreen();
                // getFitScreen runs first and stores the panel heights, which then become the
                // camera view's top and bottom margins.
                RelativeLayout.LayoutParams fitscreenpram = (RelativeLayout.LayoutParams) camera.getLayoutParams();
                fitscreenpram.setMargins(0, topMargin, 0, bottomMargin);
                camera.setLayoutParams(fitscreenpram);

                mImagPreview.getLayoutParams().height = getFitScreen();
                // The preview view takes the camera's params, margins included, and the stamp
                // container follows the preview.
                mImagPreview.setLayoutParams(camera.getLayoutParams());
                rel_stamp_view.setLayoutParams(mImagPreview.getLayoutParams());
                getRatioFormatR = 5;

                break;
            case 6:

                mTextViewRatioSelection.setText("FS");

                camera.getLayoutParams().height = getFullScreen();
                camera.getLayoutParams().width = mScreenW;
                preview_size = getFullScreen();
                RelativeLayout.LayoutParams fullscreenpram = (RelativeLayout.LayoutParams) camera.getLayoutParams();
                fullscreenpram.setMargins(0, 0, 0, 0);
                camera.setLayoutParams(fullscreenpram);

                mImagPreview.getLayoutParams().height = getFullScreen();
                mImagPreview.getLayoutParams().width = mScreenW;
                mImagPreview.setLayoutParams(mImagPreview.getLayoutParams());
                rel_stamp_view.setLayoutParams(mImagPreview.getLayoutParams());
                getRatioFormatR = 6;
                break;
        }
        // The index is saved, then read back into ratioposition, which flipImage and previewGone
        // use to size the views.
        ratioPosSave(i);
        ratioposition = mRatoSharePrefrence.getInt(RATIO_POS, 6);

    }

    int getFourThree() {
        // Each size helper except getFitScreen clears isFit. The flag therefore follows the last
        // helper called, which the tap handler checks.
        isFit = false;
        return mScreenW * 4 / 3;
    }

    int getThreeFour() {
        isFit = false;
        return mScreenW * 3 / 4;
    }

    int getFullScreen() {
        isFit = false;
        return mScreenH * mScreenW;
    }

    int getFitScreen() {
        // Panel heights become the fit-screen margins. A panel not yet laid out has height 0, and
        // then the last stored value is used. A measured height is stored for later.
        isFit = true;
        topMargin = mRelativeLayout_topscreenpannel.getHeight();
        bottomMargin = mRelativeLayout_bottomscreenpannel.getHeight();

        if (topMargin == 0) {
            topMargin = SharedPreferenceClass.getInteger(context, "topmarging", 0);
        } else {
            SharedPreferenceClass.setInteger(context, "topmarging", topMargin);
        }

        if (bottomMargin == 0) {
            bottomMargin = SharedPreferenceClass.getInteger(context, "bottommargin", 0);
        } else {
            SharedPreferenceClass.setInteger(context, "bottommargin", bottomMargin);

        }
        return mScreenH * mScreenW;
    }

    /**
     * Square: the height equals the screen width.
     */
    int getOneOne() {
        isFit = false;
        return mScreenW;
    }

    int getNineSixteen() {
        isFit = false;
        // Width for the 9:16 mode, taken from the screen height: 2340 gives 1316.
        return mScreenH * 9 / 16;
    }

    int getSixteenNine() {
        isFit = false;
        return mScreenW * 9 / 16;
    }

    // Camera callbacks; a taken picture is passed on to onPicture

    private class Listener extends CameraListener {

        /**
         * The callbacks here need no setup when the camera opens.
         */
        @Override
        public void onCameraOpened(@NonNull CameraOptions options) {
        }

        @Override
        public void onCameraError(@NonNull CameraException exception) {
            super.onCameraError(exception);
        }

        @Override
        public void onPictureTaken(@NonNull PictureResult result) {
            super.onPictureTaken(result);
            // Records whether the camera view is taller than wide, then passes the JPEG bytes from
            // the result to onPicture.
            isHeightGreater = camera.getHeight() > camera.getWidth();
            Log.e("::KP::_getRotation", camera.getRotation() + "");
            Log.e("::KP:: sizeC_H", camera.getHeight() + "");
            Log.e("::KP:: sizeC_W", camera.getWidth() + "");
            onPicture(result.getData());
        }

        @Override
        public void onVideoTaken(@NonNull VideoResult result) {
            super.onVideoTaken(result);
        }
    }

}
