/*
 * Runs the app's home screen. A bottom bar switches between the settings fragment and two actions:
 * opening the camera screen or a multi-image picker, each after its runtime permissions are
 * granted. Picked images are decoded, turned upright from their EXIF tag and kept in imagebitmap.
 * One AsyncTask per image then waits a staggered time, shows the image behind the stamp views,
 * lets changeValue lay out the sequence-number and date stamps from shared preferences, captures
 * the layout as a JPEG under DCIM and advances the stored number. A billing listener writes the
 * fullpro flag, which decides the bottom ad, the premium icon, the exit popup and whether the
 * repeat rules apply.
 */
package com.bramerex.autoaddsequencestamptocameragalleryphotos.Activitys;

import android.Manifest;
import android.annotation.SuppressLint;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Typeface;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.LayerDrawable;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.telephony.TelephonyManager;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RatingBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.cardview.widget.CardView;
import androidx.core.content.ContextCompat;
import androidx.exifinterface.media.ExifInterface;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.Purchase;
import com.android.billingclient.api.SkuDetails;
import com.bramerex.autoaddsequencestamptocameragalleryphotos.Adapter.VersionInfoAdapter;
import com.bramerex.autoaddsequencestamptocameragalleryphotos.Class.HelperClass;
import com.bramerex.autoaddsequencestamptocameragalleryphotos.Class.SharedPreferenceClass;
import com.bramerex.autoaddsequencestamptocameragalleryphotos.Class.VerticalTextView;
import com.bramerex.autoaddsequencestamptocameragalleryphotos.Fragment.SettingFragment;
import com.bramerex.autoaddsequencestamptocameragalleryphotos.Model.Otherapps;
import com.bramerex.autoaddsequencestamptocameragalleryphotos.Model.VersionInfoModel;
import com.bramerex.autoaddsequencestamptocameragalleryphotos.Model.appclass;
import com.bramerex.autoaddsequencestamptocameragalleryphotos.R;
import com.bramerex.autoaddsequencestamptocameragalleryphotos.Retrofit.ApiClient;
import com.bramerex.autoaddsequencestamptocameragalleryphotos.Retrofit.Apiapp;
import com.bramerex.autoaddsequencestamptocameragalleryphotos.Util.PurchaseHelper;
import com.bramerex.autoaddsequencestamptocameragalleryphotos.Util.SearchHelper;
import com.bumptech.glide.Glide;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdLoader;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.VideoController;
import com.google.android.gms.ads.VideoOptions;
import com.google.android.gms.ads.formats.NativeAdOptions;
import com.google.android.gms.ads.formats.NativeAppInstallAd;
import com.google.android.gms.ads.formats.NativeAppInstallAdView;
import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.google.android.material.snackbar.BaseTransientBottomBar;
import com.google.android.material.snackbar.Snackbar;
import com.nguyenhoanglam.imagepicker.activity.ImagePicker;
import com.nguyenhoanglam.imagepicker.model.Image;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.lang.ref.WeakReference;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Random;
import java.util.Timer;
import java.util.TimerTask;

import retrofit2.Call;
import retrofit2.Response;

/**
 * Keeps all screen state in fields shared by the UI thread, the stamp tasks and their timers. The
 * stamp views, the preview, the sequence values and the preference handles are reassigned by
 * changeValue for each image in turn and read back by SaveImage, so only one image should be
 * between preview and capture at a time.
 */
public class MainActivity extends AppCompatActivity implements View.OnClickListener {
    private Toolbar toolbar;
    /**
     * Set by the first back press when no exit popup is used. A second press within 1500 ms leaves
     * the screen, and a posted runnable clears the flag once that time is up.
     */
    boolean doubleBackToExitPressedOnce = false;
    private RelativeLayout back_option;
    private ImageView ic_premium, ic_more;
    private LinearLayout lay_privacy, lay_version;
    private TextView toolbar_title, version_txt;
    Context context;
    /**
     * Filled from the server's app list when the exit popup loads; exitbannerrefreshAd shows one
     * entry picked at random from it.
     */
    List<Otherapps> mOtherAppGetSet;
    private RecyclerView recycler_view_version_list;
    /**
     * alertExitDialog is kept so both the exit text and the install button can dismiss it;
     * alertDialog is the dialog built by popup, which its OK button dismisses through this field.
     */
    AlertDialog alertExitDialog, alertDialog;
    Call<appclass> otherapps;
    AlertDialog.Builder builder;
    View v;
    View toolbar_shadow;
    /**
     * Request codes passed to requestPermissions. onRequestPermissionsResult compares them again
     * so that a grant opens only the screen of the flow that asked.
     */
    public static final int STORAGE_PERMISSION_CODE = 100;
    public static final int CAM_PERMISSION_CODE = 101;
    /**
     * Mark which flow asked for permissions, so onRequestPermissionsResult knows how many grant
     * results to inspect. Each flag is cleared once a non-empty result for it has been handled.
     */
    private boolean flgGallery = false;
    private boolean flgCam = false;
    private AlertDialog alertSimpleDialog;
    FrameLayout fragment_container;
    private CardView option_menu;
    FrameLayout frameLayout;
    /**
     * Picker results. Their indices are the positions handed to the stamp tasks, and SaveImage
     * uses the same index into imagebitmap.
     */
    ArrayList<Image> images = new ArrayList<>();
    /**
     * Decoded, upright bitmaps of the picked images whose files exist, in pick order. SaveImage
     * shows entry pos in the preview before capturing it.
     */
    ArrayList<Bitmap> imagebitmap = new ArrayList<>();
    /**
     * Request code for the image picker, matched in onActivityResult together with RESULT_OK.
     */
    public static final int PICK_IMAGE_SINGLE_MULTI = 138;
    private int total = 0;
    /**
     * stmpString is the sequence text drawn on the image, built by changeValue from prefix, the
     * stored number and suffix. formattedDate is the date text, rebuilt by dateFontStyleSub on
     * each call and by the once-a-second refresh.
     */
    String imgPath = "", formattedDate, stmpString, prefix, suffix, savedDirection, customKey, msg,fontFaceName,date_fontFaceName;
    /**
     * Preference handles re-opened by changeValue for each image. stringsp points at Save3, which
     * holds the stored sequence number, the direction, prefix, suffix and repeat count; increment
     * and constant write back to it.
     */
    private SharedPreferences sp, nsp, spColor, newS, spChack, spToggle, stringsp, spIncrement, spOneS, spBorder,date_spColor,date_newS;
    private TextView textview_stamp_horizontal_0, textview_stamp_horizontal_1, textview_stamp_horizontal_2, textview_stamp_horizontal_3,date_textview_stamp_horizontal_0, date_textview_stamp_horizontal_1, date_textview_stamp_horizontal_2, date_textview_stamp_horizontal_3;
    private VerticalTextView textview_stamp_vertical_0, textview_stamp_vertical_1, textview_stamp_vertical_2, textview_stamp_vertical_3,date_textview_stamp_vertical_0, date_textview_stamp_vertical_1, date_textview_stamp_vertical_2, date_textview_stamp_vertical_3;
    /**
     * sequenceNumber is the value stored under seqNumI when changeValue last ran; savedRepeat
     * comes from seqRepeatS with default 1. font_size and date_pos_fontSize are the text sizes of
     * the number and date stamps.
     */
    int sequenceNumber, font_size, color, savedRepeat, val, date_color,date_nPos,date_pos_fontSize,date_V_progress,date_H_progress,date_pos;
    /**
     * nPos and date_nPos select one of eight slots, 0 to 7, for the number and the date stamp;
     * count and date_count receive the same values.
     */
    int count_p = 0, count = 0, nPos, date_count;
    private Bitmap selected_imag_bitmap;
    private RelativeLayout mRelativeLayout_saveImage,h1, h2, h3, h4, v1, v2, v3, v4,date_h1, date_h2, date_h3, date_h4, date_v1, date_v2, date_v3, date_v4;
    private ImageView mImagPreview;
    Typeface tf_dt,date_tf_dt;
    /**
     * H_progress and V_progress are the number stamp's horizontal and vertical margins in pixels,
     * read from StoreVal; rate holds the star count picked in the rating dialog.
     */
    int position, pos_view, H_progress, V_progress, rate;
    /**
     * The task started for the last picked image, whose sleep in SaveImage is the longest.
     * gotoCamera and gotoGallery refuse to start anything while it is running.
     */
    StampGalleryImageAsync aTask;
    /**
     * How many images have used the current number under a repeat count. It is read from the
     * INCREMENT file with default 1 and written back by stamp.
     */
    private int num;
    private boolean status;
    /**
     * Editors for the INCREMENT and Save3 files. eIncrement is created in changeValue, so stamp
     * can only run after changeValue has run at least once.
     */
    private SharedPreferences.Editor eIncrement, editorR2;
    PurchaseHelper purchaseInAppHelper;
    /**
     * Set when loadData runs before the billing service is connected; onServiceConnected then runs
     * the purchase query once and clears it.
     */
    boolean isPurchaseQueryPending;
    List<Purchase> purchaseHistory;
    /**
     * JPEG bytes of the most recent capture, replaced for every image before it is written.
     */
    ByteArrayOutputStream bytes;
    /**
     * txt_version and txt_info are the four rows of the update history dialog; date_fontStyle
     * holds the 67 date patterns built by dateFontStyle.
     */
    private String[] txt_version, txt_info,date_fontStyle;
    private VersionInfoModel versionInfoModelObject[];
    private ArrayList<VersionInfoModel> versionInfoModels;
    private VersionInfoAdapter versionInfoAdapter;
    public static ViewPager viewpager_main;
    /**
     * Main-thread handler that runs the once-a-second date refresh in hMyTimeTask and from which
     * onDestroy removes it.
     */
    private Handler mHandler = new Handler();
    BottomNavigationView bottomNavigationView;
    /**
     * Last value read for the fullpro flag, refreshed when the settings item is tapped and when a
     * number stamp is placed.
     */
    private boolean prem;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Views are looked up and wired before setSupportActionBar, because the toolbar field is
        // only assigned inside findViews.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        findViews();
        onclicks();
        setSupportActionBar(toolbar);
        // context is used by changeValue's preference reads, popup and rate, so it must be set
        // before oneSignalNotify runs below and before any image is stamped.
        context = MainActivity.this;
        // Counts the app's starts; DataAdapter shows the server's banners from the third on.
        getSharedPreferences("CountH", Context.MODE_PRIVATE).edit().putInt("NUM", getSharedPreferences("CountH", Context.MODE_PRIVATE).getInt("NUM", 0) + 1).apply();
        toolbar_title.setText(getResources().getString(R.string.app_name));
        // Settings is the starting fragment, and its bottom bar item is checked so the bar matches
        // what is shown.
        loadFragment(new SettingFragment());
        bottomNavigationView.getMenu().findItem(R.id.action_setting).setChecked(true);
        // Camera and gallery leave fragment null, so loadFragment returns false and the bar keeps
        // its previous item selected; those items only open another screen, or ask for permissions
        // first.
        bottomNavigationView.setOnNavigationItemSelectedListener(
                new BottomNavigationView.OnNavigationItemSelectedListener() {
                    @Override
                    public boolean onNavigationItemSelected(@NonNull MenuItem item) {
                        Fragment fragment = null;
                        switch (item.getItemId()) {
                            case R.id.action_camera:
                                menuVisibilityGone();
                                if (chekCamPermission()) {
                                    gotoCamera();
                                } else {
                                    campermissiononly(CAM_PERMISSION_CODE);
                                }
                                break;
                            case R.id.action_gallery:
                                menuVisibilityGone();
                                if (chekStoragePermission()) {
                                    gotoGallery();
                                } else {
                                    storagepermissiononly(STORAGE_PERMISSION_CODE);
                                }

                                break;

                            case R.id.action_setting:
                                menuVisibilityGone();
                                // The premium icon is updated only when the settings fragment is
                                // newly loaded. Tapping settings while it already shows leaves
                                // fragment null, so nothing reloads and the listener returns
                                // false.
                                prem = SharedPreferenceClass.getBoolean(MainActivity.this, "fullpro", HelperClass.IS_TRUE);
                                if (!(getSupportFragmentManager().findFragmentById(R.id.fragment_container) instanceof SettingFragment)) {
                                    fragment = new SettingFragment();
                                    if (prem) {
                                        ic_premium.setVisibility(View.VISIBLE);
                                    } else {
                                        ic_premium.setVisibility(View.GONE);
                                    }

                                }
                                break;

                        }

                        return loadFragment(fragment);
                    }
                });
        // The first start reads Vbool as its default true, so the update history is shown and
        // Vbool is stored as false. Later starts skip the dialog while VersionCode still reads 17;
        // both branches write 17 back.
        if (!(SharedPreferenceClass.getBoolean(MainActivity.this, "Vbool", true)) && SharedPreferenceClass.getInteger(this, "VersionCode", 17) == 17) {
            SharedPreferenceClass.setInteger(this, "VersionCode", 17);

        } else {
            SharedPreferenceClass.setInteger(this, "VersionCode", 17);
            SharedPreferenceClass.setBoolean(this, "Vbool", false);
            @SuppressLint("InflateParams")
            final View dialogView = getLayoutInflater().inflate(R.layout.alert_label_editor, null);
            recycler_view_version_list = dialogView.findViewById(R.id.recycler_view_version_list);
            recycler_view_version_list.setLayoutManager(new LinearLayoutManager(this));
            versionInfoModels = new ArrayList<>();
            // Four fixed entries; each version string pairs with the info string at the same array
            // index.
            versionInfoModelObject = new VersionInfoModel[4];
            txt_version = new String[4];
            txt_info = new String[4];
            txt_version[0] = getResources().getString(R.string.v_101);
            txt_version[1] = getResources().getString(R.string.v_11);
            txt_version[2] = getResources().getString(R.string.v_12);
            txt_version[3] = getResources().getString(R.string.v_13);
            txt_info[0] = getResources().getString(R.string.vI_101);
            txt_info[1] = getResources().getString(R.string.vI_11);
            txt_info[2] = getResources().getString(R.string.vI_12);
            txt_info[3] = getResources().getString(R.string.vI_13);
            // Counts down from index 3, so the adapter lists the entries in reverse of the array
            // order: txt_version[3] comes first and txt_version[0] last.
            for (int i = txt_version.length - 1; i >= 0; i--) {
                versionInfoModelObject[i] = new VersionInfoModel();
                versionInfoModelObject[i].setVersion_txt(txt_version[i]);
                versionInfoModelObject[i].setInfo_txt(txt_info[i]);
                versionInfoModels.add(versionInfoModelObject[i]);
            }
            versionInfoAdapter = new VersionInfoAdapter(this, versionInfoModels);
            recycler_view_version_list.setAdapter(versionInfoAdapter);
            android.app.AlertDialog.Builder alert = new android.app.AlertDialog.Builder(MainActivity.this);
            alert.setTitle(getResources().getString(R.string.update_history));
            alert.setView(dialogView);
            // Not cancelable, so only the OK button closes it; a back press or an outside tap does
            // nothing.
            alert.setCancelable(false);
            alert.setPositiveButton("OK", new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialogInterface, int i) {
                    dialogInterface.dismiss();
                }
            });
            android.app.AlertDialog alertDialog = alert.create();
            alertDialog.show();
        }
        // Runs last, after context is set, because the actions it dispatches build their dialogs
        // on that field.
        oneSignalNotify();

    }

    /**
     * All six views share this activity's onClick, which switches on the view id to decide what a
     * tap does.
     */
    private void onclicks() {
        ic_premium.setOnClickListener(this);
        ic_more.setOnClickListener(this);
        lay_privacy.setOnClickListener(this);
        lay_version.setOnClickListener(this);
        fragment_container.setOnClickListener(this);
        back_option.setOnClickListener(this);
    }


    /**
     * Looks up each view once, before any click handler, the stamp tasks or changeValue touch
     * them.
     */
    private void findViews() {
        toolbar = findViewById(R.id.toolbar_main_act);
        back_option = findViewById(R.id.back_option);
        ic_premium = findViewById(R.id.ic_premium);
        ic_more = findViewById(R.id.ic_more);
        toolbar_title = findViewById(R.id.toolbar_title_main);
        frameLayout = findViewById(R.id.framelayout_home_ads);
        fragment_container = findViewById(R.id.fragment_container);
        v = findViewById(R.id.view_main);
        toolbar_shadow = findViewById(R.id.toolbar_shadow);
        bottomNavigationView = findViewById(R.id.bottom_navigation);
        option_menu = findViewById(R.id.option_menu);
        lay_privacy = findViewById(R.id.lay_privacy);
        lay_version = findViewById(R.id.lay_version);
        version_txt = findViewById(R.id.version_txt);
        // Shows the installed version name in the options menu; a failed lookup is only logged and
        // leaves the text as the layout defines it.
        PackageManager manager = getPackageManager();
        PackageInfo info;
        try {
            info = manager.getPackageInfo(getPackageName(), PackageManager.GET_ACTIVITIES);
            version_txt.setText(info.versionName);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        mImagPreview = findViewById(R.id.imageM);
        mRelativeLayout_saveImage = findViewById(R.id.relative_saveImageM);

        // Eight number-stamp views, one per slot: horizontal 0 to 3 and vertical 0 to 3.
        // positionOfview maps slot numbers onto them, and exactly one of them is visible after
        // each call with a slot from 0 to 7.
        textview_stamp_horizontal_0 = findViewById(R.id.textview_stamp_horizontal_0);
        textview_stamp_horizontal_1 = findViewById(R.id.textview_stamp_horizontal_1);
        textview_stamp_horizontal_2 = findViewById(R.id.textview_stamp_horizontal_2);
        textview_stamp_horizontal_3 = findViewById(R.id.textview_stamp_horizontal_3);
        textview_stamp_vertical_0 = findViewById(R.id.textview_stamp_vertical_0);
        textview_stamp_vertical_1 = findViewById(R.id.textview_stamp_vertical_1);
        textview_stamp_vertical_2 = findViewById(R.id.textview_stamp_vertical_2);
        textview_stamp_vertical_3 = findViewById(R.id.textview_stamp_vertical_3);

        // The matching eight date-stamp views, driven by positionOfview2 and refreshed by
        // hMyTimeTask.
        date_textview_stamp_horizontal_0 = findViewById(R.id.dateCam_textview_stamp_horizontal_0);
        date_textview_stamp_horizontal_1 = findViewById(R.id.dateCam_textview_stamp_horizontal_1);
        date_textview_stamp_horizontal_2 = findViewById(R.id.dateCam_textview_stamp_horizontal_2);
        date_textview_stamp_horizontal_3 = findViewById(R.id.dateCam_textview_stamp_horizontal_3);
        date_textview_stamp_vertical_0 = findViewById(R.id.dateCam_textview_stamp_vertical_0);
        date_textview_stamp_vertical_1 = findViewById(R.id.dateCam_textview_stamp_vertical_1);
        date_textview_stamp_vertical_2 = findViewById(R.id.dateCam_textview_stamp_vertical_2);
        date_textview_stamp_vertical_3 = findViewById(R.id.dateCam_textview_stamp_vertical_3);

        // Containers whose margins callSeekBar sets to move the number stamp inside its slot; the
        // date_ containers below do the same for the date stamp through callSeekBar2.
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

    /**
     * Requests one native app-install ad for the bottom frame. With a network present, a loaded ad
     * is bound by populateAppInstallAdView and replaces whatever the frame held; without one, the
     * frame is emptied. The ad's video starts with sound on.
     */
    @SuppressLint("MissingPermission")
    private void advertiseViewSet() {
        AdLoader.Builder builder = new AdLoader.Builder(this, getResources().getString(R.string.native_bottom_ads));
        if (isNetWork(this)) {
            builder.forAppInstallAd(new NativeAppInstallAd.OnAppInstallAdLoadedListener() {
                @Override
                public void onAppInstallAdLoaded(NativeAppInstallAd ad) {
                    // The ad can arrive after the user has left the screen, so binding views to a
                    // finishing activity is skipped.
                    if (!isFinishing()) {
                        NativeAppInstallAdView adView = (NativeAppInstallAdView) getLayoutInflater().inflate(R.layout.partial_native_ads, null);
                        populateAppInstallAdView(ad, adView);
                        frameLayout.removeAllViews();
                        frameLayout.addView(adView);
                    }
                }
            });

        } else {
            if (!isFinishing()) {
                if (frameLayout != null) {
                    frameLayout.removeAllViews();
                }
            }
        }

        VideoOptions videoOptions = new VideoOptions.Builder()
                .setStartMuted(false)
                .build();

        NativeAdOptions adOptions = new NativeAdOptions.Builder()
                .setVideoOptions(videoOptions)
                .build();

        builder.withNativeAdOptions(adOptions);

        AdLoader adLoader = builder.withAdListener(new AdListener() {
            @Override
            public void onAdFailedToLoad(int errorCode) {
                // A failed load is only logged, so the frame keeps whatever it showed before.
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
     * True when Wi-Fi or mobile data is both available and connected, or failing that when the
     * active network is. It decides whether onBackPressed opens the exit popup and whether
     * advertiseViewSet registers the ad listener.
     */
    public static final boolean isNetWork(Context context) {
        ConnectivityManager connectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo mWifi = connectivityManager.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
        NetworkInfo mMobile = connectivityManager.getNetworkInfo(ConnectivityManager.TYPE_MOBILE);
        // Devices without a Wi-Fi or mobile radio return null for that network type
        if ((mWifi != null && mWifi.isAvailable() && mWifi.isConnected()) ||
                (mMobile != null && mMobile.isAvailable() && mMobile.isConnected())) {
            Log.i("Is Net work?", "isNetWork:in 'isNetWork_if' is N/W Connected:" + NetworkInfo.State.CONNECTED);
            return true;
        } else if (connectivityManager.getActiveNetworkInfo() != null && connectivityManager.getActiveNetworkInfo().isAvailable() && connectivityManager.getActiveNetworkInfo().isConnected()) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * Registers each asset view with the ad view, fills it from the ad and hides any asset the ad
     * lacks. Each asset is handled in its own try, so a missing or failing asset hides only its
     * own view and the others still fill.
     */
    public static void populateAppInstallAdView(NativeAppInstallAd nativeAppInstallAd,
                                                NativeAppInstallAdView adView) {
        VideoController vc = nativeAppInstallAd.getVideoController();
        vc.setVideoLifecycleCallbacks(new VideoController.VideoLifecycleCallbacks() {
            @Override
            public void onVideoEnd() {
                super.onVideoEnd();

            }
        });
        // The views must be registered before they are filled, because the code reads them back
        // through the getters below.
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
            if (nativeAppInstallAd.getIcon().getDrawable() != null) {
                ((ImageView) adView.getIconView()).setImageDrawable(nativeAppInstallAd.getIcon().getDrawable());
            } else {
                ((ImageView) adView.getIconView()).setVisibility(View.INVISIBLE);
            }
        } catch (Exception e) {
            ((ImageView) adView.getIconView()).setVisibility(View.INVISIBLE);
        }
        try {
            // The star rating is the only asset also made visible explicitly, so a rating bar
            // hidden by the layout still appears when the ad has a rating.
            if (nativeAppInstallAd.getStarRating() != null) {
                ((RatingBar) adView.getStarRatingView()).setRating(nativeAppInstallAd.getStarRating().floatValue());
                adView.getStarRatingView().setVisibility(View.VISIBLE);
            } else {
                adView.getStarRatingView().setVisibility(View.INVISIBLE);
            }
        } catch (Exception e) {
            adView.getStarRatingView().setVisibility(View.INVISIBLE);
        }
        // Called after all asset views are registered and filled, so the ad is tied to the views
        // that already show its content.
        adView.setNativeAd(nativeAppInstallAd);
    }

    /**
     * Replaces the fragment container's content and returns true. With null it does nothing and
     * returns false, and the bottom bar listener passes that result on as whether the tapped item
     * becomes selected.
     */
    private boolean loadFragment(Fragment fragment) {
        if (fragment != null) {
            getSupportFragmentManager()
                    .beginTransaction()
                    .replace(R.id.fragment_container, fragment)
                    .commit();
            return true;
        }
        return false;
    }

    /**
     * Asks for camera, audio, write and read storage, in that order; onRequestPermissionsResult
     * reads the grants by these indices. Below Android 6.0 nothing is requested, yet flgCam is
     * still set.
     */
    void campermissiononly(int cam_code) {

        List<String> permissionNeeded = new ArrayList<>();
        permissionNeeded.add(Manifest.permission.CAMERA);
        permissionNeeded.add(Manifest.permission.RECORD_AUDIO);
        permissionNeeded.add(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        permissionNeeded.add(Manifest.permission.READ_EXTERNAL_STORAGE);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            requestPermissions(permissionNeeded.toArray(new String[permissionNeeded.size()]), cam_code);
        }
        flgCam = true;
    }

    /**
     * True only when all four permissions requested by campermissiononly are granted; a single
     * denial sends the camera item into the permission request instead.
     */
    boolean chekCamPermission() {
        boolean cam_permission = ContextCompat.checkSelfPermission(this, Manifest.permission.CAMERA) == PackageManager.PERMISSION_GRANTED;
        boolean audio_permission = ContextCompat.checkSelfPermission(this, Manifest.permission.RECORD_AUDIO) == PackageManager.PERMISSION_GRANTED;
        boolean read_permission = ContextCompat.checkSelfPermission(this, Manifest.permission.READ_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED;
        boolean write_permission = ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED;
        if (cam_permission && audio_permission && read_permission && write_permission) {
            return true;
        } else
            return false;
    }

    /**
     * Asks for write, then read storage, so grant index 0 is the write permission. As in the
     * camera flow, the flag is set even when no request is made.
     */
    void storagepermissiononly(int storage_code) {

        List<String> storagepermission = new ArrayList<>();
        storagepermission.add(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        storagepermission.add(Manifest.permission.READ_EXTERNAL_STORAGE);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            requestPermissions(storagepermission.toArray(new String[storagepermission.size()]), storage_code);
        }
        flgGallery = true;
    }

    /**
     * True only when both storage permissions are granted.
     */
    boolean chekStoragePermission() {

        boolean read_permission = ContextCompat.checkSelfPermission(this, Manifest.permission.READ_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED;
        boolean write_permission = ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED;
        if (read_permission && write_permission) {
            return true;
        } else {
            return false;
        }

    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // An empty result array skips all handling, including clearing the flags, so a later
        // result is judged by the flow that is still marked.
        if (grantResults.length > 0) {
            // The gallery flow is checked first and judges by the first result only, the write
            // permission; a denial shows the settings dialog.
            if (flgGallery) {
                if (grantResults[0] == PackageManager.PERMISSION_DENIED) {
                    showSimpleDialog();
                } else if (grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    // The request code must match too, so a grant opens only the gallery for the
                    // gallery request.
                    if (requestCode == STORAGE_PERMISSION_CODE) {
                        gotoGallery();
                    }
                }
                flgGallery = false;
            } else if (flgCam) {

                // The camera flow inspects the first three results, camera, audio and write
                // storage; a denial of any of them shows the settings dialog. The read permission
                // result is not consulted here.
                if (grantResults[0] == PackageManager.PERMISSION_DENIED || grantResults[1] == PackageManager.PERMISSION_DENIED || grantResults[2] == PackageManager.PERMISSION_DENIED) {
                    showSimpleDialog();
                } else if (grantResults[0] == PackageManager.PERMISSION_GRANTED && grantResults[1] == PackageManager.PERMISSION_GRANTED && grantResults[2] == PackageManager.PERMISSION_GRANTED) {
                    if (requestCode == CAM_PERMISSION_CODE) {
                        gotoCamera();
                    }
                }
                flgCam = false;
            }
        }

    }


    /**
     * Shows one dialog that leads to this app's system settings page. An existing dialog is
     * reshown rather than rebuilt; its button clears the field, so the next denial builds a fresh
     * one. Any exception while building or showing it is swallowed.
     */
    public void showSimpleDialog() {
        try {

            if (alertSimpleDialog != null) {
                if (!alertSimpleDialog.isShowing())
                    alertSimpleDialog.show();
            } else {
                AlertDialog.Builder builder = new AlertDialog.Builder(this);
                builder.setTitle(getResources().getString(R.string.app_name));
                builder.setMessage(getResources().getString(R.string.allow_for_smooth));
                builder.setPositiveButton(getResources().getString(R.string.action_settings), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {

                        alertSimpleDialog.dismiss();
                        alertSimpleDialog = null;
                        Intent myAppSettings = new Intent(android.provider.Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                        // Opens the application details settings screen for the package named
                        // here, where the user can grant the denied permissions by hand.
                        myAppSettings.setData(Uri.fromParts("package", "com.bramerex.autoaddsequencestamptocameragalleryphotos", null));
                        startActivity(myAppSettings);
                    }
                });
                alertSimpleDialog = builder.create();
                alertSimpleDialog.show();
            }
        } catch (Exception e) {

        }
    }

    /**
     * While the latest stamp task is still running, the camera screen is not opened and a short
     * toast explains why.
     */
    private void gotoCamera() {
        if (aTask != null && aTask.getStatus() == AsyncTask.Status.RUNNING) {
            Toast.makeText(this, getResources().getString(R.string.stamp_process), Toast.LENGTH_SHORT).show();
        } else {
            startActivity(new Intent(getApplicationContext(), CameraActivity.class));
        }

    }

    /**
     * Blocks while the latest stamp task runs, then clears the previous selection and opens the
     * picker. Its result comes back to onActivityResult under PICK_IMAGE_SINGLE_MULTI.
     */
    private void gotoGallery() {
        if (aTask != null && aTask.getStatus() == AsyncTask.Status.RUNNING) {
            Toast.makeText(this, getResources().getString(R.string.stamp_process), Toast.LENGTH_SHORT).show();
        } else {
            // Clearing the list first means origin is handed an empty selection for the new pick.
            if (images != null) {
                images.clear();
            }
            // The picker allows multiple selection of at most ten images, shows folders first and
            // offers no camera button; it is started from a new thread.
            new Thread(new Runnable() {
                public void run() {

                    ImagePicker.create(MainActivity.this)
                            .folderMode(true)
                            .folderTitle("Select Images")
                            .imageTitle("Tap to select")
                            .multi()
                            .limit(10)
                            .showCamera(false)
                            .imageDirectory("Camera")
                            .origin(images)
                            .start(PICK_IMAGE_SINGLE_MULTI);
                }
            }).start();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a successful picker result with data is handled; a cancelled pick leaves images and
        // imagebitmap as they were.
        if (requestCode == PICK_IMAGE_SINGLE_MULTI && resultCode == RESULT_OK && data != null) {
            // The returned selection replaces the list the picker was given, so indices from here
            // on refer to this batch.
            images = data.getParcelableArrayListExtra("selectedImages");
            if (images != null && images.size() > 0) {
                imagebitmap.clear();
                // Decode and rotate every picked image first
                for (int i = 0; i < images.size(); i++) {
                    // Files that no longer exist are skipped, so imagebitmap can end up shorter
                    // than images; SaveImage checks pos against imagebitmap before using it.
                    if (new File(images.get(i).getPath()).exists()) {
                        String path = images.get(i).getPath();
                        if (path != null) {
                            File imageFile = new File(path);
                            Log.d("PATH__", "" + path);
                            // Decodes with a power-of-two sample size aimed at 720 by 1280, then
                            // applies the file's EXIF rotation, so every stored bitmap is upright.
                            Bitmap bitmap = decodeImageFile(imageFile, 720, 1280);
                            imagebitmap.add(rotateImage(bitmap, path));
                        }
                    }
                }
                // Then stamp and save each one in its own task
                for (int i = 0; i < images.size(); i++) {
                    MyObject myObject = new MyObject(i);
                    aTask = new StampGalleryImageAsync();
                    // executeOnExecutor with the thread pool, rather than the serial execute, lets
                    // the staggered sleeps in SaveImage run side by side instead of adding up one
                    // after another.
                    aTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, myObject);
                }
            }
        }
    }

    @Override
    protected void onResume() {
        // Each resume hides the options menu, builds a new billing helper and asks it for owned
        // purchases, reloads settings when asked to, and refreshes the premium icon and bottom ad
        // from the fullpro flag.
        super.onResume();
        menuVisibilityGone();
        // A new helper is built per resume; if it is not connected yet, loadData defers the query
        // by setting isPurchaseQueryPending instead of querying now.
        purchaseInAppHelper = new PurchaseHelper(this, getInAppHelperListener());
        loadData();

        final SharedPreferences newS = getSharedPreferences("resumeFragment", MODE_PRIVATE);
        final SharedPreferences.Editor editor = newS.edit();
        // Valfrag asks for the settings fragment to be reloaded. The file is cleared afterwards,
        // so each request is acted on once.
        if (newS.getBoolean("Valfrag", false)) {
            loadFragment(new SettingFragment());
            bottomNavigationView.getMenu().findItem(R.id.action_setting).setChecked(true);
            editor.clear();
            editor.apply();
            editor.commit();
        }
        // The premium icon shows only while fullpro reads true and the settings fragment is
        // current; the bottom ad is requested under the same flag.
        if (SharedPreferenceClass.getBoolean(MainActivity.this, "fullpro", HelperClass.IS_TRUE)) {
            if (getSupportFragmentManager().findFragmentById(R.id.fragment_container) instanceof SettingFragment) {
                ic_premium.setVisibility(View.VISIBLE);
            } else {
                ic_premium.setVisibility(View.GONE);
            }
            advertiseViewSet();
        } else {
            ic_premium.setVisibility(View.GONE);
        }
    }


    @Override
    public void onBackPressed() {
        // The options menu is closed on every back press, before either exit path runs.
        menuVisibilityGone();
        // With fullpro reading true and a network present, back opens the exit popup; otherwise
        // two presses within 1500 ms leave the screen, the first one showing a snackbar.
        if (SharedPreferenceClass.getBoolean(MainActivity.this, "fullpro", HelperClass.IS_TRUE) && isNetWork(MainActivity.this)) {
            showExitDialog();
        } else {
            if (doubleBackToExitPressedOnce) {
                super.onBackPressed();
                return;
            }
            this.doubleBackToExitPressedOnce = true;
            Snackbar.make(findViewById(R.id.main_reletive), getResources().getString(R.string.back_text), BaseTransientBottomBar.LENGTH_SHORT).show();
            // Clears the flag after 1500 ms, so a second press that comes later counts as a new
            // first press.
            new Handler().postDelayed(new Runnable() {

                @Override
                public void run() {
                    doubleBackToExitPressedOnce = false;
                }
            }, 1500);
        }

    }

    /**
     * Builds the exit popup, starts filling its promoted-app card in the background and shows it
     * at once. The exit text dismisses the popup and finishes the activity; an outside tap or back
     * only closes the popup.
     */
    public void showExitDialog() {
        View view = View.inflate(MainActivity.this, R.layout.partial_exit_popup, null);
        AlertDialog.Builder exitBuilder = new AlertDialog.Builder(MainActivity.this);
        exitBuilder.setView(view);
        TextView exit = view.findViewById(R.id.exit);
        // for banner ads
        ProgressBar moProgressBar = view.findViewById(R.id.exit_progress_bar);
        ImageView exit_image_icon = view.findViewById(R.id.exit_image_icon);
        TextView exit_text_view_app_name = view.findViewById(R.id.exit_text_view_app_name);
        TextView exit_text_view_app_desc = view.findViewById(R.id.exit_text_view_app_desc);
        ImageView exit_big_image = view.findViewById(R.id.exit_big_image);
        Button exit_btnInstall = view.findViewById(R.id.exit_btnInstall);
        // The card is filled asynchronously, so the popup first appears with the progress bar
        // visible and its content arrives later.
        exitbannerrefreshAd(moProgressBar, exit_image_icon, exit_text_view_app_name, exit_text_view_app_desc, exit_big_image, exit_btnInstall);
        exit.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                if (alertExitDialog != null && alertExitDialog.isShowing()) {
                    alertExitDialog.dismiss();
                }
                finish();
            }
        });
        alertExitDialog = exitBuilder.create();
        alertExitDialog.setCancelable(true);
        alertExitDialog.show();
    }


    /**
     * Fetches the app list through Retrofit and fills the card with one random entry. The progress
     * bar stays visible when the call fails, returns an unsuccessful response or returns an empty
     * list, and the install button keeps its layout state.
     */
    private void exitbannerrefreshAd(ProgressBar moProgressBar, ImageView exit_image_icon, TextView exit_text_view_app_name, TextView exit_text_view_app_desc, ImageView exit_big_image, Button exit_btnInstall) {

        moProgressBar.setVisibility(View.VISIBLE);
        Apiapp mApiapp = ApiClient.getClient().create(Apiapp.class);
        otherapps = mApiapp.getOtherapp();
        otherapps.enqueue(new retrofit2.Callback<appclass>() {
            @Override
            public void onResponse(Call<appclass> call, Response<appclass> response) {
                if (response.isSuccessful()) {
                    if (response != null) {
                        mOtherAppGetSet = response.body().getOtherapps();
                        if (mOtherAppGetSet.size() > 0) {
                            moProgressBar.setVisibility(View.GONE);
                            Random random = new Random();
                            // nextInt(size) gives an index from 0 to size minus 1; with five apps
                            // listed, one of indices 0 to 4 is shown.
                            int index = random.nextInt(mOtherAppGetSet.size());
                            Otherapps myOtherapp = mOtherAppGetSet.get(index);
                            Glide.with(getApplicationContext()).load(myOtherapp.getApp_icon_url()).into(exit_image_icon);
                            Glide.with(getApplicationContext()).load(myOtherapp.getApp_feature_garphic()).into(exit_big_image);
                            exit_text_view_app_name.setText(myOtherapp.getApp_name());
                            exit_text_view_app_desc.setText(myOtherapp.getApp_desc());
                            exit_btnInstall.setVisibility(View.VISIBLE);
                            exit_btnInstall.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View view) {
                                    String appPkgName = myOtherapp.getApp_package_name();
                                    // An installed app is launched directly; otherwise the store
                                    // app is opened, falling back to the store's web page when no
                                    // app handles market links. The popup is dismissed in either
                                    // case.
                                    if (appInstalledOrNot(appPkgName)) {
                                        startActivity(getPackageManager().getLaunchIntentForPackage(appPkgName));
                                    } else {
                                        try {
                                            startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + appPkgName)));
                                        } catch (android.content.ActivityNotFoundException anfe) {
                                            startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=" + appPkgName)));
                                        }
                                    }
                                    alertExitDialog.dismiss();
                                }

                                // getPackageInfo throws NameNotFoundException for a package that
                                // is not installed, which maps to false.
                                private boolean appInstalledOrNot(String packageName) {
                                    PackageManager mPackageManager = getPackageManager();
                                    try {
                                        mPackageManager.getPackageInfo(packageName, PackageManager.GET_ACTIVITIES);
                                        return true;
                                    } catch (PackageManager.NameNotFoundException iae) {
                                    }
                                    return false;
                                }
                            });
                        }
                    }
                }
            }

            @Override
            public void onFailure(Call<appclass> call, Throwable t) {
            }
        });
    }

    @Override
    public void onClick(View view) {
        // Dispatches taps from the views wired in onclicks: ic_more shows the option overlay
        // back_option, and tapping that overlay or choosing privacy hides it again. The premium
        // icon opens the premium screen.
        switch (view.getId()) {
            case R.id.ic_premium:
                startActivity(new Intent(this, PremiumScreenActivity.class));
                break;
            case R.id.back_option:
                menuVisibilityGone();
                break;
            case R.id.ic_more:
                back_option.setVisibility(View.VISIBLE);
                break;
            case R.id.lay_privacy:
                startActivity(new Intent(this, PrivacyPolicy.class));
                menuVisibilityGone();
                break;

        }
    }

    /**
     * Hides the option overlay if it is showing; it is called before navigation, resume and back
     * handling so the overlay does not stay open over another screen.
     */
    private void menuVisibilityGone() {
        if (back_option.getVisibility() == View.VISIBLE) {
            back_option.setVisibility(View.GONE);
        }
    }

    /**
     * Builds the listener for billing callbacks from purchaseInAppHelper. It writes fullpro as
     * HelperClass.IS_FALSE whenever the product named by inappid turns up purchased, either in the
     * history query or in a purchase update.
     */
    public PurchaseHelper.PurchaseHelperListener getInAppHelperListener() {
        return new PurchaseHelper.PurchaseHelperListener() {
            @Override
            public void onServiceConnected(final int resultCode) {
                Log.e("::KP::DDD1", "onServiceConnected: " + resultCode);
                // Runs the owned-items query that loadData could not run earlier, then clears the
                // mark so a later reconnection does not repeat it.
                if (isPurchaseQueryPending) {
                    purchaseInAppHelper.getPurchasedItems(BillingClient.SkuType.INAPP);
                    isPurchaseQueryPending = false;
                }
            }

            @Override
            public void onSkuQueryResponse(List<SkuDetails> skuDetailsList) {
                // This is returning the Product Details from Play-Console
                for (SkuDetails skuDetails : skuDetailsList) {
                    Log.e("::KP::DDD1", "onSkuQueryResponse: " + skuDetails.getSku());
                    Log.e("::KP::PRICE", "PRICE: " + skuDetails.getPrice());
                }
            }

            @Override
            public void onPurchasehistoryResponse(List<Purchase> purchaseHistoryList) {

                // Keeps only purchases whose state is PURCHASED, intersects their product ids with
                // the configured list, and writes the flag for inappid. Example: with inappid
                // bought, tempSkuList ends as [inappid] and the flag is written; if it was not
                // bought, tempSkuList is empty and nothing is written.
                purchaseHistory = purchaseHistoryList;

                if (purchaseHistory != null) {

                    // InApp-Billing Processing the Product Id List
                    List<String> premiumCityProductIdListing = new ArrayList<>();
                    premiumCityProductIdListing.add(getResources().getString(R.string.inappid));
                    Log.e("::KP::DDD1", "getPremiumCityProductIdListing:" + premiumCityProductIdListing);

                    // tempSkuList is a copy, so retainAll below leaves premiumCityProductIdListing
                    // intact for the removeAll step.
                    List<String> tempSkuList = new ArrayList<>(premiumCityProductIdListing);
                    Log.e("::KP::DDD1", "tempSkuList:" + tempSkuList);

                    List<Purchase> completedPurchases = new ArrayList<>();
                    for (Purchase purchase : purchaseHistory) {
                        if (purchase.getPurchaseState() == Purchase.PurchaseState.PURCHASED) {
                            completedPurchases.add(purchase);
                        }
                    }
                    List<String> purchasedSkuList = SearchHelper.getPurchasedProductIdListing(completedPurchases);
                    Log.e("::KP::DDD1", "purchasedSkuList:" + tempSkuList);

                    // retainAll leaves the ids that are both configured and purchased; with the
                    // single inappid configured and bought, the list is [inappid].
                    tempSkuList.retainAll(purchasedSkuList);
                    Log.e("::KP::A_SUBCHECK", "Already Purchased:" + tempSkuList.size());

                    for (String s : tempSkuList) {
                        Log.e("::KP::A_SUBCHECK", "Already Purchased:" + s);
                        if (s.equals(getResources().getString(R.string.inappid))) {
                            Log.e("::KP::A_SUBCHECK", "in_app_or_not: " + true);
                            SharedPreferenceClass.setBoolean(getApplicationContext(), "fullpro", HelperClass.IS_FALSE);
                        }
                    }
                    // removeAll leaves the configured ids not yet bought. If inappid was bought
                    // this list is empty and no SKU details are requested; otherwise its details
                    // are fetched from the store.
                    premiumCityProductIdListing.removeAll(purchasedSkuList);

                    for (String s : premiumCityProductIdListing) {
                        Log.e("::KP::A_SUBCHECK", "Yet to purchase:" + s);
                        s.equals(getResources().getString(R.string.inappid));
                    }

                    if (premiumCityProductIdListing.size() > 0) {
                        purchaseInAppHelper.getSkuDetails(premiumCityProductIdListing, BillingClient.SkuType.INAPP);
                    }

                }
            }

            @Override
            public void onPurchasesUpdated(BillingResult billingResult, List<Purchase> list) {


                // Only an OK result with a non-null list is processed; each purchase goes to
                // handlePurchase before the flag check.
                if (billingResult.getResponseCode() == BillingClient.BillingResponseCode.OK && list != null) {
                    // purchase succeeds
                    for (Purchase purchase : list) {

                        purchaseInAppHelper.handlePurchase(purchase);

                        // Only a PURCHASED state for the configured product id writes fullpro;
                        // other states leave the flag as it is.
                        if (purchase.getPurchaseState() == Purchase.PurchaseState.PURCHASED
                                && purchase.getSku().equals(getResources().getString(R.string.inappid))) {
                            SharedPreferenceClass.setBoolean(getApplicationContext(), "fullpro", HelperClass.IS_FALSE);
                        }
                    }
                }

            }


        };
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Stops the once-a-second date refresh, which would otherwise go on after the screen.
        mHandler.removeCallbacks(hMyTimeTask);
        // Ends the billing connection of the helper built on the latest resume.
        if (purchaseInAppHelper != null) {
            purchaseInAppHelper.endConnection();
        }
    }

    /**
     * Queries owned in-app items at once when the helper is connected; otherwise marks the query
     * as pending so onServiceConnected runs it later.
     */
    private void loadData() {
        if (purchaseInAppHelper != null && purchaseInAppHelper.isServiceConnected()) {
            purchaseInAppHelper.getPurchasedItems(BillingClient.SkuType.INAPP);
        } else {
            isPurchaseQueryPending = true;
        }

    }

    /**
     * Background task for one picked image. It only hands the index to SaveImage, whose sleep and
     * timer set the pace; its pre and post steps add nothing.
     */
    public class StampGalleryImageAsync extends AsyncTask<MyObject, Void, Void> {
        private WeakReference<MyObject> myObjectWeakReference;


        @Override
        protected void onPreExecute() {
            super.onPreExecute();


        }

        @Override
        protected Void doInBackground(MyObject... myObjects) {
            myObjectWeakReference = new WeakReference<>(myObjects[0]);
            MyObject part = myObjectWeakReference.get();

            int pos = part.getPosition();
            // An index outside images is ignored; SaveImage repeats the check against imagebitmap.
            if (pos >= 0 && pos < images.size()) {
                SaveImage(pos);
            }
            return null;
        }

        @Override
        protected void onPostExecute(Void aVoid) {
            super.onPostExecute(aVoid);


        }
    }


    /**
     * Runs on a pool thread. Image pos waits pos times 7000 ms, is shown in the preview with its
     * stamps laid out by changeValue on the UI thread, and 6000 ms later the preview layout is
     * captured and saved. With three images, previews appear at 0, 7 and 14 s and captures at 6,
     * 13 and 20 s, so each capture lands one second before the next preview replaces the picture.
     */
    public void SaveImage(int pos) {

        try {
            // With at most ten images the longest wait is 9 times 7000 = 63000 ms, well inside int
            // range.
            Thread.sleep(pos * 7000);
        } catch (InterruptedException e) {
            e.printStackTrace();
        }


        // A task whose index has no decoded bitmap, because its file was missing, stops here and
        // saves nothing.
        if (pos >= 0 && pos < imagebitmap.size()) {
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    mImagPreview.setImageBitmap(imagebitmap.get(pos));
                    // changeValue re-reads the stamp settings and the stored number for every
                    // image, so the number advanced after one capture is the one shown on the
                    // next.
                    changeValue();

                }
            });
            //.........Draw View And Save it........
            Timer timer = new Timer();
            // The 6000 ms delay gives the UI thread time to lay out the new preview and stamps
            // before the capture runs.
            timer.schedule(new TimerTask() {
                @Override
                public void run() {
                    // The one task of this timer: cancelling ends its thread once the task is done.
                    timer.cancel();
                    String timeStamp = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss.SSS").format(new Date());
                    // The timestamp carries milliseconds and the index is appended after them, so
                    // images of one batch get distinct names; index 2 adds a trailing 2.
                    timeStamp = timeStamp + pos;
                    // folder and folderM name the same DCIM subfolder through two external-storage
                    // calls; mkdir creates only that last folder, so DCIM itself must already
                    // exist.
                    File folder = new File(Environment.getExternalStorageDirectory() + "/DCIM/" + "Auto Numbering Stamp/");


                    File folderM = new File(Environment.getExternalStoragePublicDirectory("/DCIM/" + "Auto Numbering Stamp/"), "ANS_" + timeStamp + ".jpg");

                    if (!folder.exists()) {
                        folder.mkdir();
                    }
                    // Capture and write run on the UI thread, because the drawing cache has to be
                    // built from the view on that thread.
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            mRelativeLayout_saveImage.setDrawingCacheEnabled(true);
                            mRelativeLayout_saveImage.buildDrawingCache();
                            Log.d("IM_PR_", mImagPreview.getWidth() + "---" + mImagPreview.getHeight());
                            // The cache bitmap is copied before the cache is switched off, so the
                            // JPEG is compressed from the copy.
                            Bitmap bitmap = Bitmap.createBitmap(mRelativeLayout_saveImage.getDrawingCache());
                            Log.d("BIM__", "W_H_" + bitmap.getWidth() + "--" + bitmap.getHeight());
                            bytes = new ByteArrayOutputStream();
                            //.........Convert to byte array..........
                            bitmap.compress(Bitmap.CompressFormat.JPEG, 100, bytes);
                            mRelativeLayout_saveImage.setDrawingCacheEnabled(false);
                            try {
                                // createNewFile returns false without error when the name already
                                // exists; the stream below then overwrites that file.
                                folderM.createNewFile();
                                // Closed also when the write fails, for example on a full storage.
                                try (FileOutputStream fo = new FileOutputStream(folderM)) {
                                    fo.write(bytes.toByteArray());
                                    fo.flush();
                                    fo.close();
                                }
                                runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        // Reports progress as pos plus 1 over the number of
                                        // decoded bitmaps, for example 2/3 for the second of three
                                        // images.
                                        Toast.makeText(MainActivity.this, "" + (pos + 1) + "/" + imagebitmap.size() + " Stamp added sucessfully", Toast.LENGTH_SHORT).show();


                                    }
                                });
                                if (selected_imag_bitmap != null && !selected_imag_bitmap.isRecycled()) {
                                    // Clear the ImageView
                                    mImagPreview.setImageBitmap(null);
                                    // Recycle the bitmap
                                    selected_imag_bitmap.recycle();
                                    selected_imag_bitmap = null;
                                    // Suggest Garbage Collection
                                    System.gc();
                                }
                                // Broadcasts a media scan for the new JPEG so it appears in
                                // gallery apps.
                                scanMedia(folderM);
                            } catch (Exception e) {
                                e.printStackTrace();
                                Log.e("::Exception::", "" + e.getMessage());
                            }


                            // The sequence advances only after the capture. When the fullpro flag
                            // reads true, it always moves by one. Otherwise savedRepeat decides:
                            // 0 keeps the number, 1 moves it on every image, and 2 to 10 repeat
                            // each number savedRepeat times through stamp. Any other savedRepeat
                            // leaves both the number and the repeat counter untouched.
                            if (SharedPreferenceClass.getBoolean(MainActivity.this, "fullpro", HelperClass.IS_TRUE)) {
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


                        }
                    });

                }
            }, 6000);
        }


    }

    /**
     * Decodes the file twice: first only its bounds, then the pixels with a power-of-two sample
     * size that keeps both sides at or above WIDTH by HIGHT. Returns null when the file cannot be
     * opened or read.
     */
    public static Bitmap decodeImageFile(File f, int WIDTH, int HIGHT) {
        try {
            //Decode image size only
            BitmapFactory.Options o = new BitmapFactory.Options();
            o.inJustDecodeBounds = true;
            // Both streams are closed once decoded.
            try (FileInputStream in = new FileInputStream(f)) {
                BitmapFactory.decodeStream(in, null, o);
            }
            // Example: a 4000 by 3000 image with 720 by 1280 halves once to 2000 by 1500, scale 2;
            // halving again would give 750 rows, below 1280, so the loop stops and the decode is
            // sampled by 2.
            int width_tmp = o.outWidth, height_tmp = o.outHeight;
            int scale = 1;
            while (true) {
                // The loop stops as soon as either halved side would drop below its target, so the
                // result is never smaller than the target on a side that started larger. When the
                // bounds decode fails, outWidth is -1, -1/2 is 0 and the scale stays 1.
                if (width_tmp / 2 < WIDTH || height_tmp / 2 < HIGHT) {
                    break;
                }
                width_tmp /= 2;
                height_tmp /= 2;
                scale *= 2;
            }
            BitmapFactory.Options o2 = new BitmapFactory.Options();
            // inSampleSize is the factor by which the decoder divides each side, so scale 2 yields
            // a quarter of the pixels.
            o2.inSampleSize = scale;
            try (FileInputStream in = new FileInputStream(f)) {
                return BitmapFactory.decodeStream(in, null, o2);
            }
        } catch (IOException e) {
            return null;
        }
    }

    /**
     * Reads the file's EXIF orientation and turns the bitmap by 90, 180 or 270 degrees to match.
     * Any other tag, including the mirrored ones, and an unreadable EXIF block return the bitmap
     * unchanged.
     */
    private Bitmap rotateImage(Bitmap bitmap, String filename) {
        ExifInterface ei = null;
        try {
            ei = new ExifInterface(filename);
            int orientation = ei.getAttributeInt(ExifInterface.TAG_ORIENTATION,
                    ExifInterface.ORIENTATION_NORMAL);
            switch (orientation) {

                case ExifInterface.ORIENTATION_ROTATE_90:
                    bitmap = rotateImage(bitmap, 90);
                    break;

                case ExifInterface.ORIENTATION_ROTATE_180:
                    bitmap = rotateImage(bitmap, 180);
                    break;
                case ExifInterface.ORIENTATION_ROTATE_270:
                    bitmap = rotateImage(bitmap, 270);
                    break;

                case ExifInterface.ORIENTATION_NORMAL:

                default:
            }


        } catch (IOException e) {
            e.printStackTrace();
        }
        return bitmap;
    }

    /**
     * Returns a new bitmap rotated by angle with filtering on. For 90 or 270 degrees the sides
     * swap, so a 720 by 1280 bitmap becomes 1280 by 720.
     */
    private static Bitmap rotateImage(Bitmap bitmapOrg, int angle) {
        Matrix matrix = new Matrix();
        matrix.postRotate(angle);
        return Bitmap.createBitmap(bitmapOrg, 0, 0, bitmapOrg.getWidth(),
                bitmapOrg.getHeight(), matrix, true);
    }

    /**
     * Any failure to send the scan broadcast is ignored; the file stays saved either way.
     */
    private void scanMedia(File file) {
        try {
            Intent scanFileIntent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
            scanFileIntent.setData(Uri.fromFile(file));
            sendBroadcast(scanFileIntent);
        } catch (Exception x) {
        }
    }


    /**
     * Repeats the current number repeatCount times. num counts how many images have already used
     * it, and it is stored in the INCREMENT preferences. With repeatCount = 3 and num starting at
     * 1: the first image sets num to 2 and keeps the number, the second sets it to 3 and keeps
     * it, and the third finds num == 3, so it clears the counter and advances the number.
     */
    private void stamp(int repeatCount) {
        // Clearing the whole INCREMENT file removes num, so the next changeValue reads its default
        // 1 again and the next number starts a fresh run of repeats.
        if (num == repeatCount) {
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


    /**
     * Writes the unchanged number back under seqNumI, so the next image, built from the same
     * value, shows the same text again.
     */
    private void constant() {
        editorR2 = stringsp.edit();
        editorR2.putInt("seqNumI", sequenceNumber);
        editorR2.commit();
        editorR2.apply();
    }

    /**
     * Moves the stored number by one in the direction held in savedDirection ("Increase" or
     * "Decrease"). Any other savedDirection value leaves it unchanged.
     */
    private void  increment() {
        editorR2 = stringsp.edit();
        if (savedDirection != null && savedDirection.equals("Increase")) {
            // Example: seqNumI 4 becomes 5. changeValue had already stamped 5, so the stored value
            // now equals the last stamped number and the next image shows 6.
            sequenceNumber = sequenceNumber + 1;
            Log.d("S___11", sequenceNumber + "");
            editorR2.putInt("seqNumI", sequenceNumber);
            editorR2.commit();
            editorR2.apply();
        } else if (savedDirection != null && savedDirection.equals("Decrease")) {
            // Example: seqNumI 10 becomes 9, matching the 9 that changeValue stamped for Decrease.
            sequenceNumber = sequenceNumber - 1;
            editorR2.putInt("seqNumI", sequenceNumber);
            editorR2.commit();
            editorR2.apply();
        }
    }

    /**
     * Loads every stamp setting from the preference files, builds the number text, shows the
     * number view of the stored slot with its margins, and either shows the date view and restarts
     * its refresh or hides every date view. It runs on the UI thread once per image from
     * SaveImage.
     */
    private void changeValue() {
        // Runs first so that formattedDate is already built when positionOfview2 writes it into
        // the date view.
        dateFontStyle();

        spToggle = context.getSharedPreferences("date_toggle", Context.MODE_PRIVATE);
        stringsp = context.getSharedPreferences("Save3", Context.MODE_PRIVATE);
        spColor = context.getSharedPreferences("select_color", Context.MODE_PRIVATE);
        spChack = context.getSharedPreferences("StoreVal", Context.MODE_PRIVATE);


        nsp = context.getSharedPreferences("POSITION2", Context.MODE_PRIVATE);
        newS = context.getSharedPreferences("POSITION2_COLOR_STYLE", Context.MODE_PRIVATE);
        spIncrement = getSharedPreferences("INCREMENT", Context.MODE_PRIVATE);
        sp = context.getSharedPreferences("position", Context.MODE_PRIVATE);



        // dateFontStyle, run first in this method, leaves date_newS on POSITION2_FONT_STYLE;
        // reassigning it here to POSITION2 makes date_pos below read the date font size from the
        // same file as the number size.
        date_newS = getSharedPreferences("POSITION2", Context.MODE_PRIVATE);
        date_spColor = getSharedPreferences("date_select_color", Context.MODE_PRIVATE);






        // With no stored count, num starts at 1, matching the first image of a repeat run.
        num = spIncrement.getInt("num", 1);
        eIncrement = spIncrement.edit();
        // DefaultColor if SharedPreferences Equals Null
        color = spColor.getInt("selected_color1", Color.parseColor("#FFB71C1C"));
        position = sp.getInt("selPos", 0);
        // With nothing stored, the number stamp uses slot 0 and the date stamp slot 4.
        count = nPos = spChack.getInt("pos_check", 0);
        date_count = date_nPos = spChack.getInt("date_pos_check", 4);
        font_size = nsp.getInt("pos", 25);
        date_pos_fontSize = date_newS.getInt("date_pos", 25);
        // seqNumI is the last number written by increment or constant; the stamp shows the next
        // value in the stored direction, not this one.
        sequenceNumber = stringsp.getInt("seqNumI", 0);
        savedDirection = stringsp.getString("incDecS", "Increase");
        prefix = stringsp.getString("prifix", "");
        suffix = stringsp.getString("suffix", "");
        savedRepeat = stringsp.getInt("seqRepeatS", 1);
        Log.d("ID__", savedDirection + "");
        if (savedDirection.equals("Increase")) {
            // Example: prefix A-, suffix empty and 4 stored give A-5 for Increase. Any direction
            // other than Increase shows the number minus one, so Decrease with 10 stored shows 9.
            stmpString = prefix + (sequenceNumber + 1) + suffix;
        } else {
            stmpString = prefix + (sequenceNumber - 1) + suffix;
        }

        date_color = date_spColor.getInt("date_selected_color1", Color.parseColor("#FFB71C1C"));

        // Both typefaces are loaded before positionOfview and positionOfview2, which apply them.
        sampFont();
        dateFont();

        // Offsets default to 0, which places each stamp flush with its slot's edges.
        H_progress = spChack.getInt("H_progress", 0);
        V_progress = spChack.getInt("V_progress", 0);
        date_H_progress = spChack.getInt("date_H_progress", 0);
        date_V_progress = spChack.getInt("date_V_progress", 0);

        status = spToggle.getBoolean("status", false);
        // Text and style are set before the margins, and the number stamp is placed whether or not
        // the date stamp is on.
        positionOfview(nPos);
        callSeekBar(nPos, H_progress, V_progress);
        if (status) {
            positionOfview2(date_nPos);
            callSeekBar2(date_nPos, date_H_progress, date_V_progress);

            try {
                // Removing first keeps a single refresh loop alive, even though changeValue runs
                // once for every picked image.
                mHandler.removeCallbacks(hMyTimeTask);
                // A 1 ms delay starts the first refresh almost immediately; the task then reposts
                // itself every second.
                mHandler.postDelayed(hMyTimeTask, 1);
            } catch (Exception e) {
                e.printStackTrace();
            }

        } else {
            // With the date toggle off, all eight date views are hidden and no refresh is started.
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

    /**
     * Loads the number font named under font_face_date from the font folder in the app's files
     * directory. A missing file, or one that fails to load, falls back to the bundled Roboto
     * Regular asset.
     */
    private void sampFont() {
        fontFaceName = SharedPreferenceClass.getString(MainActivity.this, "font_face_date", "Roboto Regular.TTF");
        File fontFile = new File(getFilesDir(), "font/" + fontFaceName);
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
     * Same as sampFont for the date stamp, using the name stored under date_font_face_date.
     */
    private void dateFont() {
        date_fontFaceName = SharedPreferenceClass.getString(MainActivity.this, "date_font_face_date", "Roboto Regular.TTF");
        File fontFile = new File(getFilesDir(), "font/" + date_fontFaceName);
        if (fontFile.exists()) {

            try {
                date_tf_dt = Typeface.createFromFile(fontFile);
            } catch (Exception e) {
                date_tf_dt = Typeface.createFromAsset(getResources().getAssets(), "Roboto Regular.TTF");
            }
        } else {
            date_tf_dt = Typeface.createFromAsset(getResources().getAssets(), "Roboto Regular.TTF");

        }
    }
    /**
     * Builds the 67 date patterns from string resources d1 to d67, where array index i holds
     * d(i+1), then formats the current date with the selected pattern.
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
        dateFontStyleSub();

    }

    /**
     * Picks the pattern at pos_date, default 0, and formats the current date into formattedDate.
     * An index outside 0 to 66 throws in the first try, which is caught and returns, leaving
     * formattedDate as before; a pattern SimpleDateFormat rejects is swallowed the same way.
     */
    private void dateFontStyleSub() {
        date_newS = getSharedPreferences("POSITION2_FONT_STYLE", Context.MODE_PRIVATE);
        date_pos = date_newS.getInt("pos_date", 0);
        try{
        // Patterns containing ddth get an English ordinal suffix through addExtention instead of
        // being formatted directly.
        if(date_fontStyle[date_pos].contains("ddth")){
            formattedDate = addExtention(date_fontStyle[date_pos]);
            return;
        }
        }catch (Exception e){
            e.printStackTrace();
            return;
        }

        try {
            // No Locale is passed here, so the default locale names months and days.
            formattedDate = new SimpleDateFormat(date_fontStyle[date_pos]).format(new Date());
        } catch (Exception e) {

        }

    }

    /**
     * Splits the pattern at th, formats the part before it as the day, appends st, nd, rd or th
     * from the day's last two digits, then formats the part after it. Example with ddth MMM: day
     * 21 gives 21st, day 12 gives 12th, day 03 gives 03rd.
     */
    private String addExtention(String date_format){
        Calendar c = Calendar.getInstance();
        String[] stringSplit = date_format.split("th");
        String dayNo = new SimpleDateFormat(stringSplit[0],Locale.getDefault()).format(c.getTime());
        // The day part must format to at least two characters, as dd does, because the second-last
        // character is read as the tens digit.
        char lastChar = dayNo.charAt(dayNo.length()-1);
        char secondLastChar = dayNo.charAt(dayNo.length()-2);
        Log.e("VALUE__", "addExtention: "+lastChar );
        Log.e("VALUE__", "addExtention: "+secondLastChar );
        // A tens digit of 1 falls through to th, so 11, 12 and 13 get th while 21, 22 and 23 get
        // st, nd and rd.
        if(lastChar == '1' && (secondLastChar == '0' || secondLastChar == '2' || secondLastChar == '3')){
            //1st
            dayNo+= "st";
        } else if (lastChar == '2' && (secondLastChar == '0' || secondLastChar == '2')) {
            //2nd
            dayNo+= "nd";
        } else if (lastChar == '3' && (secondLastChar == '0' || secondLastChar == '2')) {
            //3rd
            dayNo+= "rd";
        } else {
            dayNo+= "th";
        }
       return dayNo+new SimpleDateFormat(stringSplit[1],Locale.getDefault()).format(c.getTime());
    }


    /**
     * Shows only the number view of the given slot, hides the other seven and sets its text, size,
     * font, color and border. Slots map as: 0 and 1 to horizontal 0 and 1, 2 and 3 to vertical 0
     * and 1, 4 and 5 to horizontal 2 and 3, 6 and 7 to vertical 2 and 3. A slot outside 0 to 7
     * changes nothing.
     */
    private void positionOfview(int position) {
        prem =  SharedPreferenceClass.getBoolean(MainActivity.this, "fullpro",  HelperClass.IS_TRUE);
        spBorder = getSharedPreferences("POSITION2_BORDER_STYLE", Context.MODE_PRIVATE);
        // The border style is read from POSITION2_BORDER_STYLE with default 0, which borderpos
        // maps to the no-border background.
        int bord = spBorder.getInt("pos_border", 0);


        switch (position) {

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
                // setTextSize with a bare number takes sp, so the default 25 means 25 sp.
                textview_stamp_horizontal_0.setTextSize(font_size);
                textview_stamp_horizontal_0.setTypeface(tf_dt);
                textview_stamp_horizontal_0.setTextColor(color);
                borderpos(bord, textview_stamp_horizontal_0);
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
                borderpos(bord, textview_stamp_horizontal_1);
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
                borderpos(bord, textview_stamp_vertical_0);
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
                borderpos(bord, textview_stamp_vertical_1);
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
                borderpos(bord, textview_stamp_horizontal_2);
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
                borderpos(bord, textview_stamp_horizontal_3);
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
                borderpos(bord, textview_stamp_vertical_2);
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
                borderpos(bord, textview_stamp_vertical_3);
                break;
        }
    }


    /**
     * Same slot mapping as positionOfview, applied to the date views with the date text, size,
     * font and color; the date stamp gets no border. A slot outside 0 to 7 changes nothing.
     */
    private void positionOfview2(int position) {
        switch (position) {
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
            default:
                break;
        }
    }



    /**
     * Sets one of nine backgrounds, 0 to 8, on the view and strokes it 2 dp wide in the number
     * stamp color. Dashed strokes use 10 dp dashes with 5 dp gaps and dotted ones 2 dp dots with 3
     * dp gaps; a value outside 0 to 8 leaves the current background.
     */
    public void borderpos(int b_pos, View tv) {
        Log.d("BORD__", b_pos + "");
        switch (b_pos) {
            case 0:
                tv.setBackground(getResources().getDrawable(R.drawable.border_ractangle_none_view));
                break;
            case 1:
                tv.setBackground(getResources().getDrawable(R.drawable.border_ractangle));
                // The cast requires the resource to be a shape drawable; setStroke then replaces
                // the stroke it defines with the chosen width and color.
                GradientDrawable ract = (GradientDrawable) tv.getBackground();
                ract.setStroke(px(2), color);
                tv.setBackground(ract);
                break;
            case 2:
                tv.setBackground(getResources().getDrawable(R.drawable.border_dash));
                GradientDrawable dash = (GradientDrawable) tv.getBackground();
                dash.setStroke(px(2), color, px(10), px(5));
                tv.setBackground(dash);
                break;
            case 3:
                tv.setBackground(getResources().getDrawable(R.drawable.border_dotted_circle));
                GradientDrawable dotted_circle = (GradientDrawable) tv.getBackground();
                dotted_circle.setStroke(px(2), color, px(2), px(3));
                tv.setBackground(dotted_circle);
                break;
            case 4:
                tv.setBackground(getResources().getDrawable(R.drawable.border_ract_in_ract));

                // Layered borders are looked up by layer id, and both the outer and inner shapes
                // are stroked so the two frames share one color.
                LayerDrawable ract_in_ract = (LayerDrawable) tv.getBackground();
                GradientDrawable outerRR = (GradientDrawable) ract_in_ract.findDrawableByLayerId(R.id.outer_RR);
                GradientDrawable innerRR = (GradientDrawable) ract_in_ract.findDrawableByLayerId(R.id.inner_RR);
                outerRR.setStroke(px(2), color);
                innerRR.setStroke(px(2), color);
                tv.setBackground(ract_in_ract);
                break;
            case 5:
                tv.setBackground(getResources().getDrawable(R.drawable.border_ract_in_dash));
                LayerDrawable ract_in_dash = (LayerDrawable) tv.getBackground();
                GradientDrawable outerRD = (GradientDrawable) ract_in_dash.findDrawableByLayerId(R.id.outer_RD);
                GradientDrawable innerRD = (GradientDrawable) ract_in_dash.findDrawableByLayerId(R.id.inner_RD);
                outerRD.setStroke(px(2), color);
                innerRD.setStroke(px(2), color, px(10), px(5));
                tv.setBackground(ract_in_dash);
                break;

            case 6:
                tv.setBackground(getResources().getDrawable(R.drawable.border_ract_in_dotted));
                LayerDrawable ract_in_dotted = (LayerDrawable) tv.getBackground();
                GradientDrawable outerRD_D = (GradientDrawable) ract_in_dotted.findDrawableByLayerId(R.id.outer_RACT_D);
                GradientDrawable innerRD_D = (GradientDrawable) ract_in_dotted.findDrawableByLayerId(R.id.inner_RACT_D);
                outerRD_D.setStroke(px(2), color);
                innerRD_D.setStroke(px(2), color, px(2), px(3));
                tv.setBackground(ract_in_dotted);
                break;
            case 7:
                tv.setBackground(getResources().getDrawable(R.drawable.border_dash_in_ract));
                LayerDrawable dash_in_ract = (LayerDrawable) tv.getBackground();
                GradientDrawable outer_DASH_R = (GradientDrawable) dash_in_ract.findDrawableByLayerId(R.id.outer_DASH_R);
                GradientDrawable inner_DASH_R = (GradientDrawable) dash_in_ract.findDrawableByLayerId(R.id.inner_DASH_R);
                outer_DASH_R.setStroke(px(2), color, px(10), px(5));
                inner_DASH_R.setStroke(px(2), color);
                tv.setBackground(dash_in_ract);
                break;
            case 8:
                tv.setBackground(getResources().getDrawable(R.drawable.border_dotted_in_ract));
                LayerDrawable dotted_in_ract = (LayerDrawable) tv.getBackground();
                GradientDrawable outerDR = (GradientDrawable) dotted_in_ract.findDrawableByLayerId(R.id.outer_DR);
                GradientDrawable innerDR = (GradientDrawable) dotted_in_ract.findDrawableByLayerId(R.id.inner_DR);
                outerDR.setStroke(px(2), color, px(2), px(3));
                innerDR.setStroke(px(2), color);
                tv.setBackground(dotted_in_ract);
                break;
        }

    }

    /**
     * Converts dp to pixels and truncates. On a screen of density 2.75, px(2) is 5 and px(10) is
     * 27.
     */
    private int px(int dp) {
        Resources resources = getResources();
        return (int) (dp * resources.getDisplayMetrics().density);
    }

    /**
     * Applies the two offsets as margins on the container of the number slot, measured from the
     * edges that slot is anchored to: left and top for slot 0, top and right for slots 1 and 2,
     * right and bottom for 3 and 4, left and bottom for 5 and 6, left and top for 7. Example: slot
     * 4 with H 30 and V 20 gives right 30 px and bottom 20 px.
     */
    private void callSeekBar(int pos, int Hprogress, int Vprogress) {

        switch (pos) {

            case 0:
                setMargin(h1, Hprogress, Vprogress, 0, 0);
                break;
            case 1:
                setMargin(h2, 0, Vprogress, Hprogress, 0);
                break;
            case 2:
                setMargin(v1, 0, Vprogress, Hprogress, 0);
                break;
            case 3:
                setMargin(v2, 0, 0, Hprogress, Vprogress);
                break;
            case 4:
                setMargin(h3, 0, 0, Hprogress, Vprogress);
                break;
            case 5:
                setMargin(h4, Hprogress, 0, 0, Vprogress);
                break;
            case 6:
                // The vertical text views of slots 6 and 7 are also turned 180 degrees before
                // their margins are set.
                textview_stamp_vertical_2.setRotation(180.0f);
                setMargin(v3, Hprogress, 0, 0, Vprogress);
                break;
            case 7:
                textview_stamp_vertical_3.setRotation(180.0f);
                setMargin(v4, Hprogress, Vprogress, 0, 0);
                break;

        }
    }

    /**
     * Same margin mapping as callSeekBar, applied to the date containers and the date vertical
     * views.
     */
    private void callSeekBar2(int pos, int Hprogress, int Vprogress) {

        switch (pos) {

            case 0:
                setMargin(date_h1, Hprogress, Vprogress, 0, 0);
                break;
            case 1:
                setMargin(date_h2, 0, Vprogress, Hprogress, 0);
                break;
            case 2:
                setMargin(date_v1, 0, Vprogress, Hprogress, 0);
                break;
            case 3:
                setMargin(date_v2, 0, 0, Hprogress, Vprogress);
                break;
            case 4:
                setMargin(date_h3, 0, 0, Hprogress, Vprogress);
                break;
            case 5:
                setMargin(date_h4, Hprogress, 0, 0, Vprogress);
                break;
            case 6:
                date_textview_stamp_vertical_2.setRotation(180.0f);
                setMargin(date_v3, Hprogress, 0, 0, Vprogress);
                break;
            case 7:
                date_textview_stamp_vertical_3.setRotation(180.0f);
                setMargin(date_v4, Hprogress, Vprogress, 0, 0);
                break;

        }
    }

    /**
     * Margins are in pixels. The view's layout params must be MarginLayoutParams, since the cast
     * requires it, and setting them back triggers a new layout.
     */
    public static void setMargin(View v, int l, int t, int r, int b) {
        ViewGroup.MarginLayoutParams p = (ViewGroup.MarginLayoutParams) v.getLayoutParams();
        p.setMargins(l, t, r, b);
        v.setLayoutParams(p);
    }

    /**
     * Reads a pending action from the Save file: message shows a dialog with the stored msg, share
     * opens the share sheet and rate opens the rating dialog. The missing-key default can't_find
     * matches none of them. The file is then cleared so the action is acted on only once.
     */
    public void oneSignalNotify() {
        spOneS = getSharedPreferences("Save", Context.MODE_PRIVATE);
        customKey = spOneS.getString("customKey", "can't_find");
        msg = spOneS.getString("msg", "can't_find");
        if (customKey != null) {

            Log.d("Main customKey", customKey);
            switch (customKey) {
                case "message":
                    popup();
                    break;
                case "share":
                    share();
                    break;
                case "rate":
                    rate();
                    break;
            }
            SharedPreferences.Editor editor = spOneS.edit();
            editor.clear();
            editor.commit();
            editor.apply();
        }
    }

    private void popup() {
        // The dialog is built on context, which onCreate sets before this can run.
        builder = new AlertDialog.Builder(context);
        //Setting message manually and performing action on button click
        builder.setTitle("Messege");
        builder.setMessage(msg);
        builder.setCancelable(false);


        builder.setPositiveButton("Ok", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int id) {
                alertDialog.dismiss();
            }

        });
        //Creating dialog box
        alertDialog = builder.create();
        // alertDialog is assigned before the dialog shows, so the OK button can dismiss it through
        // the field.
        alertDialog.show();
    }

    /**
     * Sends the app name as subject and a share message as text through a chooser; any exception
     * is swallowed.
     */
    public void share() {

        try {
            Intent i = new Intent(Intent.ACTION_SEND);
            i.setType("text/plain");
            i.putExtra(Intent.EXTRA_SUBJECT, getResources().getString(R.string.app_name));
            i.putExtra(Intent.EXTRA_TEXT, getResources().getString(R.string.share_app_message));
            startActivity(Intent.createChooser(i, "choose one"));
        } catch (Exception e) {

        }
    }

    /**
     * Shows a star rating dialog. Stars one to four set val to 1 and rate to their count; star
     * five sets val to 2. The positive button then opens the store page for 2, a thank-you dialog
     * for 1, or a snackbar asking for a rating for 0.
     */
    public void rate() {
        // Resets the choice, so each new dialog starts with no stars picked.
        val = 0;
        try {
            View view = View.inflate(context, R.layout.dialog_say_thanks, null);
            final android.app.AlertDialog mAlertDialog = new android.app.AlertDialog.Builder(context)
                    .setView(view)
                    .setCancelable(true)
                    .create();
            final TextView textview_positive = view.findViewById(R.id.textview_positive);
            final TextView textview_negative = view.findViewById(R.id.textview_negative);
            final ImageView star1 = view.findViewById(R.id.star1);
            final ImageView star2 = view.findViewById(R.id.star2);
            final ImageView star3 = view.findViewById(R.id.star3);
            final ImageView star4 = view.findViewById(R.id.star4);
            final ImageView star5 = view.findViewById(R.id.star5);
            final ImageView img_main = view.findViewById(R.id.img_main);
            Glide.with(context).asGif().load(R.drawable.rate).into(img_main);
            star1.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    star1.setImageResource(R.drawable.star_one);
                    star2.setImageResource(R.drawable.non_fillstar);
                    star3.setImageResource(R.drawable.non_fillstar);
                    star4.setImageResource(R.drawable.non_fillstar);
                    star5.setImageResource(R.drawable.non_fillstar);
                    val = 1;
                    rate = 1;
                }
            });
            star2.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    star1.setImageResource(R.drawable.star_one);
                    star2.setImageResource(R.drawable.star_two);
                    star3.setImageResource(R.drawable.non_fillstar);
                    star4.setImageResource(R.drawable.non_fillstar);
                    star5.setImageResource(R.drawable.non_fillstar);
                    val = 1;
                    rate = 2;
                }
            });
            star3.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    star1.setImageResource(R.drawable.star_one);
                    star2.setImageResource(R.drawable.star_two);
                    star3.setImageResource(R.drawable.star_three);
                    star4.setImageResource(R.drawable.non_fillstar);
                    star5.setImageResource(R.drawable.non_fillstar);
                    val = 1;
                    rate = 3;
                }
            });
            star4.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    star1.setImageResource(R.drawable.star_one);
                    star2.setImageResource(R.drawable.star_two);
                    star3.setImageResource(R.drawable.star_three);
                    star4.setImageResource(R.drawable.star_four);
                    star5.setImageResource(R.drawable.non_fillstar);
                    val = 1;
                    rate = 4;
                }
            });
            star5.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    star1.setImageResource(R.drawable.star_one);
                    star2.setImageResource(R.drawable.star_two);
                    star3.setImageResource(R.drawable.star_three);
                    star4.setImageResource(R.drawable.star_four);
                    star5.setImageResource(R.drawable.star_five);
                    // Five stars set val 2 and leave rate as it was; only this choice leads to the
                    // store page.
                    val = 2;
                }
            });
            textview_positive.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (val == 2) {
                        mAlertDialog.dismiss();
                        showRateDialog();
                    } else if (val == 1) {
                        mAlertDialog.dismiss();
                        AlertDialog.Builder builder = new AlertDialog.Builder(context);
                        builder.setMessage(context.getString(R.string.thanks_for_rate));
                        builder.setPositiveButton("OK", new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int which) {
                                dialog.dismiss();
                            }
                        });
                        final AlertDialog alertDialog = builder.create();
                        alertDialog.setOnShowListener( new DialogInterface.OnShowListener() {
                            @Override
                            public void onShow(DialogInterface dialog) {
                                // The button color can only be changed once the dialog is shown
                                // and its buttons exist, hence the show listener.
                                alertDialog.getButton(AlertDialog.BUTTON_POSITIVE).setTextColor(context.getResources().getColor(R.color.blue));
                            }
                        });
                        alertDialog.show();
                    } else {
                        // With no star picked, the snackbar is shown on the dialog's own view and
                        // the dialog stays open.
                        showSnackBar(view, "" + getResources().getString(R.string.rate_app_zero_star));
                    }
                }
            });
            textview_negative.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    mAlertDialog.dismiss();
                }
            });
            mAlertDialog.show();
        } catch (Exception e) {
        }
    }

    /**
     * Opens this app's store page in the store app, falling back to the store's web page when no
     * app handles market links.
     */
    public void showRateDialog() {
        String appPkgName = context.getPackageName();
        try {
            Intent intent = new Intent(Intent.ACTION_VIEW);
            intent.setData(Uri.parse("market://details?id=" + appPkgName));
            startActivity(intent);
        } catch (android.content.ActivityNotFoundException anfe) {
            Intent intent = new Intent(Intent.ACTION_VIEW);
            intent.setData(Uri.parse("https://play.google.com/store/apps/details?id=" + appPkgName));
            startActivity(intent);
        }
    }

    /**
     * Null views are skipped, and the three listed exception types from making or showing the
     * snackbar are swallowed.
     */
    public void showSnackBar(View view, String text) {
        if (view != null) {
            try {
                Snackbar.make(view, "" + text, Snackbar.LENGTH_SHORT).show();
            } catch (IllegalStateException ise) {
            } catch (IllegalArgumentException iae) {
            } catch (NullPointerException npe) {
            }
        }
    }

    /**
     * Opens an email chooser prefilled with the message, the given rating and device details:
     * version name, maker and model, API level, Android release and the country of the mobile
     * network. With rating 4, the body reads Rating :4.0.
     */
    public void reportBug(String emailId, String sAppName, String etReportBug, int rating) {
        PackageInfo pInfo;
        try {
            pInfo = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
            pInfo = null;
        }
        String sAppVersion = pInfo.versionName;

        String sDeviceName = android.os.Build.MANUFACTURER + " " + android.os.Build.MODEL;
        String sAndroidVersion = Build.VERSION.RELEASE;
        int iApi = Build.VERSION.SDK_INT;
        String sCountryName = "";

        try {
            // The country comes from the network's ISO code; on any failure the name stays empty.
            sCountryName = new Locale("", ((TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE)).getNetworkCountryIso()).getDisplayCountry();
        } catch (Exception e) {
            e.printStackTrace();
        }

        String[] emailTo = {emailId};
        String sEmailSubject = sAppName + " : " + getResources().getString(R.string.app_name);

        Intent emailIntent = new Intent(Intent.ACTION_SEND);
        // message/rfc822 narrows the chooser to apps that handle email.
        emailIntent.setType("message/rfc822");

        emailIntent.putExtra(Intent.EXTRA_EMAIL, emailTo);
        emailIntent.putExtra(Intent.EXTRA_SUBJECT, sEmailSubject);

        Map<String, Boolean> mapFeatures = new HashMap<>();

        String sFeatureList = "";
        for (Map.Entry<String, Boolean> entry : mapFeatures.entrySet()) {
            if (entry.getKey().trim().length() > 0) {
                sFeatureList = sFeatureList + entry.getKey() + " : "
                        + (entry.getValue() ? "YES" : "NO") + "\n";
            }
        }

        emailIntent.putExtra(Intent.EXTRA_TEXT,
                ("Your Message :" + "\n" + etReportBug + "\n"
                        + "\n" + "**** Device Information ****"
                        + "\n" + "\n" + context.getResources().getString(R.string.app_name) + "" + "\n" + "Rating :" + rating + ".0" + "\n" + "Version : " + sAppVersion + "\n"
                        + "Device Name : " + sDeviceName + "\n" + "Android API : "
                        + iApi + "\n" + "Android Version : "
                        + sAndroidVersion + "\n"
                        + "Country : " + sCountryName
                        + ""));

        try {
            startActivity(Intent.createChooser(emailIntent, getResources().getString(R.string.email_choose_from_client)));
        } catch (android.content.ActivityNotFoundException ex) {
            Toast.makeText(context,
                    getResources().getString(R.string.email_no_client),
                    Toast.LENGTH_LONG).show();
        }
    }

    /**
     * Carries one picked image's index into its stamp task, which passes it to SaveImage.
     */
    private class MyObject {
        private int position;

        public int getPosition() {
            return position;
        }

        public void setPosition(int position) {
            this.position = position;
        }

        public MyObject(int position) {
            this.position = position;
        }
    }

    /**
     * Refreshes the date text once a second while the date stamp is on. It reformats the current
     * date with the selected pattern and writes it into the view of slot date_nPos, so the saved
     * image carries the time of its own capture.
     */
    private Runnable hMyTimeTask = new Runnable() {
        @Override
        public void run() {
            dateFontStyleSub();
            Log.d("POSV__", date_nPos + "");

            switch (date_nPos) {

                case 0:
                    date_textview_stamp_horizontal_0.setText(formattedDate);

                    break;
                case 1:
                    date_textview_stamp_horizontal_1.setText(formattedDate);

                    break;
                case 2:
                    // Vertical date views are also invalidated and re-laid out after their text
                    // changes; the horizontal ones rely on setText alone.
                    date_textview_stamp_vertical_0.setText(formattedDate);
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

            // Posts itself again every 1000 ms. The removeCallbacks in changeValue immediately
            // posts it again; the one in onDestroy stops it.
            mHandler.postDelayed(hMyTimeTask, 1000);
        }
    };
}
