/*
 * Shows the settings menu for the sequence stamp and opens a separate screen for each setting.
 * Each row shows a preview hint built from saved preferences: the next sequence text, font size,
 * font face, position, color and border. Every onResume re-reads those preferences, so a change
 * made in a child screen shows up when the user comes back. The font size, stamp position and
 * preview screens first need both storage permissions. If a permission is missing, a request code
 * records which screen to open once the user grants it. When the saved "fullpro" flag is true, the
 * three pro shortcut views are shown and a native app-install ad is loaded into the bottom frame.
 */
package com.bramerex.autoaddsequencestamptocameragalleryphotos.Activitys.Sequencestamp;

import android.Manifest;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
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
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.content.res.AppCompatResources;
import androidx.appcompat.widget.Toolbar;
import androidx.core.content.ContextCompat;
import androidx.core.graphics.drawable.DrawableCompat;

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
import java.util.ArrayList;
import java.util.List;

public class SequenceStampActivity extends AppCompatActivity implements View.OnClickListener {

    /**
     * Request codes passed to requestPermissions and matched in onRequestPermissionsResult, so a
     * grant continues to the screen the user tapped: FS opens font size, SPOS opens stamp position
     * and SPREW opens the preview.
     */
    public static final int STORAGE_PERMISSION_FS = 101;
    public static final int STORAGE_PERMISSION_SPOS = 102;
    public static final int STORAGE_PERMISSION_SPREW = 103;
    /**
     * Set to this activity in onCreate before any other method runs, and used wherever a Context
     * is needed, including the static helpers.
     */
    Context context;
    RelativeLayout proColor,proColorpos,proStyle;
    int val;
    LinearLayout seqFormat, seqFontSize, seqFontStyle, seqStampPosition, seqStampColor,stempBorder;
    /**
     * Read again on every resume from the "fullpro" preference; true shows the pro shortcut views
     * and starts the ad load.
     */
    private boolean prem;
    FloatingActionButton fab;
    private TextView toolbar_title;
    private Toolbar toolbar;
    private ImageView ic_back,ic_chack;
    private AlertDialog alertSimpleDialog;
    private TextView seq_format_hint,font_size_hint,font_style_hint,stamp_pos_hint,border_hint;
    private TextView stamp_color_hint;
    SharedPreferences.Editor eToggle,fe;
    SharedPreferences  nsp;
    FrameLayout frameLayout;
    SharedPreferences sharedPreferences,spChack,spColor,spToggle,nsp_font_style;
    private SharedPreferences spBorder,sp,spDate;
    private RoundImageView mRoundImageViewSelectedColor;
    /**
     * Stamp color as a packed ARGB int, loaded in proceedAfterPermission before borderpos runs, so
     * the border preview can use the current color.
     */
    private int color;
    boolean in_app_or_not;
    int pos_font_style;
    private TextView mTextViewRatingValue;
    private String fontFaceName;

    String customKey;

    /**
     * Typeface for the font style hint. It comes from the downloaded font file when that file
     * loads, and from the bundled Roboto asset otherwise.
     */
    Typeface tf_dt;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The views must be looked up before onclicks attaches listeners, because each listener
        // call needs a non-null view.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_sequence_stamp);
        context = this;
        views();
        onclicks();

        setSupportActionBar(toolbar);
        toolbar_title.setText(getResources().getString(R.string.sequence_stamp_title));
        // The check icon in the shared toolbar layout has no use on this menu, so it is hidden.
        ic_chack.setVisibility(View.GONE);
    }

    /**
     * Every row, shortcut and the back icon share this activity as their listener; onClick tells
     * them apart by view id.
     */
    private void onclicks() {
        seqFormat.setOnClickListener(this);
        seqFontSize.setOnClickListener(this);
        seqFontStyle.setOnClickListener(this);
        seqStampPosition.setOnClickListener(this);
        seqStampColor.setOnClickListener(this);
        stempBorder.setOnClickListener(this);
        fab.setOnClickListener(this);
        proColorpos.setOnClickListener(this);
        proColor.setOnClickListener(this);
        proStyle.setOnClickListener(this);
        ic_back.setOnClickListener(this);
    }

    /**
     * Caches the view references and opens two preference files. spChack must be set here, because
     * onResume reads it and always runs after onCreate.
     */
    private void views() {
        toolbar = findViewById(R.id.toolbar);
        ic_back = findViewById(R.id.ic_back);
        ic_chack = findViewById(R.id.ic_chack);
        toolbar_title = findViewById(R.id.toolbar_title);

        seqFormat = findViewById(R.id.seqFormat);
        seqFontSize = findViewById(R.id.seqFontSize);
        seqFontStyle = findViewById(R.id.seqFontStyle);
        seqStampPosition = findViewById(R.id.seqStampPosition);
        seqStampColor = findViewById(R.id.seqStampColor);
        stempBorder = findViewById(R.id.stempBorder);

        seq_format_hint = findViewById(R.id.seq_format_hint);
        font_size_hint = findViewById(R.id.font_size_hint);
        font_style_hint = findViewById(R.id.font_style_hint);
        stamp_pos_hint = findViewById(R.id.stamp_pos_hint);
        stamp_color_hint = findViewById(R.id.stamp_color_hint);
        border_hint = findViewById(R.id.border_hint);

        proColor=findViewById(R.id.proColor);
        proStyle=findViewById(R.id.proStyle);
        proColorpos=findViewById(R.id.proColorpos);
        frameLayout = findViewById(R.id.framelayout_home_ads);
        fab = findViewById(R.id.HomeFab);
        seq_format_hint.setSelected(true);
        font_size_hint.setSelected(true);
        font_style_hint.setSelected(true);
        stamp_pos_hint.setSelected(true);

        mRoundImageViewSelectedColor = findViewById(R.id.imageview_selected_color);
        mRoundImageViewSelectedColor.setBorderColor(Color.parseColor("#e5e5e5e5"));

        // spToggle is opened here, but the code in this class never reads it.
        spChack = getSharedPreferences("StoreVal", Context.MODE_PRIVATE);
        spToggle = getSharedPreferences("toggle", Context.MODE_PRIVATE);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // All hints are refreshed on resume rather than in onCreate, because the child screens
        // change these preferences while this activity sits in the back stack.
        proceedAfterPermission();
    }

    private void proceedAfterPermission() {
        // The default comes from HelperClass.IS_TRUE and is used only when "fullpro" has never
        // been saved.
        prem = SharedPreferenceClass.getBoolean(SequenceStampActivity.this, "fullpro", HelperClass.IS_TRUE);
        if (prem) {
            advertiseViewSet();
            proColor.setVisibility(View.VISIBLE);
            proStyle.setVisibility(View.VISIBLE);
            proColorpos.setVisibility(View.VISIBLE);
        } else {
            proColor.setVisibility(View.GONE);
            proStyle.setVisibility(View.GONE);
            proColorpos.setVisibility(View.GONE);
        }
        // The saved name selects a file under the app's files/font directory. If that file is
        // missing, or if createFromFile throws on it, the bundled asset "Roboto Regular.TTF" is
        // used instead.
        fontFaceName = SharedPreferenceClass.getString(context, "font_face_date", "Roboto Regular.TTF");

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

        sharedPreferences = getSharedPreferences("Save3", MODE_PRIVATE);
        // The hint shows the number the next stamp will get, not the stored one. For example, with
        // prefix "IMG-", seqNumI 4, suffix "-A" and direction "Increase", it shows "IMG-5-A". Any
        // other direction value shows "IMG-3-A".
        int seqNumber = sharedPreferences.getInt("seqNumI", 0);
        String prifix = sharedPreferences.getString("prifix", "");
        String suffix = sharedPreferences.getString("suffix", "");
        String incDec = sharedPreferences.getString("incDecS", "Increase");

        nsp = getSharedPreferences("POSITION2", MODE_PRIVATE);
        // The saved font size defaults to 25 when unset and is shown as plain text.
        int progress = nsp.getInt("pos", 25);
        font_size_hint.setText(progress+"");
        // The font style hint shows the same sequence text as the format hint, drawn in the chosen
        // typeface, so the user sees the font applied to the real stamp content.
        font_style_hint.setTypeface(tf_dt);

        if (incDec.equals("Increase")) {
            seq_format_hint.setText(prifix + (seqNumber + 1) + "" + suffix);
            font_style_hint.setText(prifix + (seqNumber + 1) + "" + suffix);
        } else {
            seq_format_hint.setText(prifix + (seqNumber - 1) + "" + suffix);
            font_style_hint.setText(prifix + (seqNumber - 1) + "" + suffix);
        }

        // The position label is stored as display text, so it is shown as it is, with "Top-Left
        // Horizontal" when unset.
        stamp_pos_hint.setText(spChack.getString("text_position", "Top-Left Horizontal"));

        spColor = getSharedPreferences("select_color", Context.MODE_PRIVATE);
        // The color default is given as an ARGB hex string and parsed to the same packed int
        // format that the color picker stores.
        color = spColor.getInt("selected_color1", Color.parseColor("#FFB71C1C"));

        spBorder = getSharedPreferences("POSITION2_BORDER_STYLE", Context.MODE_PRIVATE);
        // borderpos is called after color is loaded, because pngColor reads the color field.
        borderpos(spBorder.getInt("pos_border", 0));

        customDrawable(context, mRoundImageViewSelectedColor, color);
        // %08X prints all four ARGB bytes of the int in uppercase hex. The default color gives
        // "#FFB71C1C", and opaque white (-1) gives "#FFFFFFFF". The hint text is then drawn in
        // that same color.
        stamp_color_hint.setText(String.format("#%08X", color));
        stamp_color_hint.setTextColor(color);
    }

    /**
     * Maps the saved border index to a preview background. Index 0 is the "none" rectangle with
     * the "none" label, and 1 to 8 are the mipmap border patterns with an empty label. Any other
     * value, such as 9, leaves the current background as it is and clears the text, since only 0
     * gets the label.
     */
    public void borderpos(int progress_border) {
        switch (progress_border) {
            case 0:
                border_hint.setBackground(getResources().getDrawable(R.drawable.border_ractangle_none));
                break;
            case 1:
                pngColor(R.mipmap.boder_rect);
                border_hint.setBackground(getResources().getDrawable(R.mipmap.boder_rect));
                break;
            case 2:
                pngColor(R.mipmap.boder_dash);
                border_hint.setBackground(getResources().getDrawable(R.mipmap.boder_dash));
                break;
            case 3:
                pngColor(R.mipmap.boder_dotted);
                border_hint.setBackground(getResources().getDrawable(R.mipmap.boder_dotted));
                break;
            case 4:
                pngColor(R.mipmap.boder_ract_in_ract);
                border_hint.setBackground(getResources().getDrawable(R.mipmap.boder_ract_in_ract));
                break;
            case 5:
                pngColor(R.mipmap.boder_ract_in_dash);
                border_hint.setBackground(getResources().getDrawable(R.mipmap.boder_ract_in_dash));
                break;
            case 6:
                pngColor(R.mipmap.boder_ract_in_dotted);
                border_hint.setBackground(getResources().getDrawable(R.mipmap.boder_ract_in_dotted));
                break;
            case 7:
                pngColor(R.mipmap.boder_dash_in_ract);
                border_hint.setBackground(getResources().getDrawable(R.mipmap.boder_dash_in_ract));
                break;
            case 8:
                pngColor(R.mipmap.boder_dotted_in_ract);
                border_hint.setBackground(getResources().getDrawable(R.mipmap.boder_dotted_in_ract));
                break;
            default:
                break;
        }

        if (progress_border == 0) {
            border_hint.setText(getResources().getString(R.string.none_text));
        } else {
            border_hint.setText("");
        }
    }

    /**
     * Wraps the resource drawable and tints it with the stamp color. Pure white would not show on
     * a white screen, so it is replaced by the md_white_sc color.
     */
    private void pngColor(int id) {
        Drawable d = DrawableCompat.wrap(AppCompatResources.getDrawable(context, id));
        if (color == Color.WHITE) {
            DrawableCompat.setTint(d, getResources().getColor(R.color.md_white_sc));
        } else {
            DrawableCompat.setTint(d, color);
        }
    }

    @Override
    public void onClick(View view) {
        // Some cases share a body, so a pro shortcut opens the same screen as its matching row.
        switch (view.getId()) {

            case R.id.ic_back:
                finish();
                break;

            case R.id.seqFormat:
                Intent intentFormat = new Intent(SequenceStampActivity.this, SequenceFormatActivity.class);
                startActivity(intentFormat);
                break;

            case R.id.seqFontSize:
                // Font size, stamp position and preview check storage access first. When it is
                // missing, the request code says where to continue in onRequestPermissionsResult.
                if(chekStoragePermission()){
                    gotoFontsize();
                }else {
                    storagepermissiononly(STORAGE_PERMISSION_FS);
                }
                break;

            case R.id.proStyle:
            case R.id.seqFontStyle:
                Intent intent_fontStyle = new Intent(SequenceStampActivity.this, FontStyleActivity.class);
                startActivity(intent_fontStyle);
                break;

            case R.id.proColorpos:
            case R.id.seqStampPosition:
                if(chekStoragePermission()){
                    gotoStampPosition();
                }else {
                    storagepermissiononly(STORAGE_PERMISSION_SPOS);
                }
                break;

            case R.id.proColor:
            case R.id.seqStampColor:
                Intent intent = new Intent(SequenceStampActivity.this, ColorPickActivity.class);
                // The extra tells the shared color picker which stamp type it is editing; the font
                // size screen gets the same tag.
                intent.putExtra("color_val", "sequence_stamp");
                startActivity(intent);
                break;

            case R.id.stempBorder:
                Intent intentBorder = new Intent(SequenceStampActivity.this, StampBorderActivity.class);
                startActivity(intentBorder);
                break;

            case R.id.HomeFab:
                if(chekStoragePermission()){
                    gotoPreview();
                }else {
                    storagepermissiononly(STORAGE_PERMISSION_SPREW);
                }
                break;

            default:
                break;
        }
    }
     /**
      * Asks for write and read storage access together, in that order, so grantResults[0] in the
      * callback refers to the write permission. Below API 23 nothing is requested, because on
      * those versions permissions are granted at install and chekStoragePermission already returns
      * true.
      */
     void storagepermissiononly(int request){
        List<String> listPermissionsNeeded = new ArrayList<>();
        listPermissionsNeeded.add(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        listPermissionsNeeded.add(Manifest.permission.READ_EXTERNAL_STORAGE);


        if (android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            requestPermissions(listPermissionsNeeded.toArray(new String[listPermissionsNeeded.size()]),request);
        }
    }
    /**
     * Fills the view with a solid rounded rectangle in the given color. All eight corner radii use
     * the same circle_corners dimension. The inset is null, so RoundRectShape ignores the inner
     * radii array and draws no inner cut-out.
     */
    private void customDrawable(Context context, View view, int color) {
        ShapeDrawable sd = new ShapeDrawable();

        float [] outerRadius = new float[8];
        outerRadius[2] = context.getResources().getDimension(R.dimen.circle_corners);
        outerRadius[3] = context.getResources().getDimension(R.dimen.circle_corners);
        outerRadius[4] = context.getResources().getDimension(R.dimen.circle_corners);
        outerRadius[5] = context.getResources().getDimension(R.dimen.circle_corners);
        outerRadius[0] = context.getResources().getDimension(R.dimen.circle_corners);
        outerRadius[1] = context.getResources().getDimension(R.dimen.circle_corners);
        outerRadius[6] = context.getResources().getDimension(R.dimen.circle_corners);
        outerRadius[7] = context.getResources().getDimension(R.dimen.circle_corners);

        sd.setShape(new RoundRectShape(outerRadius, null, outerRadius));
        sd.getPaint().setColor(color);
        // setBackgroundDrawable replaces any background set in the layout, including its shape.
        view.setBackgroundDrawable(sd);
    }


    /**
     * Returns true only when both read and write storage are granted. If only one is granted, the
     * user is asked again.
     */
    boolean chekStoragePermission() {
        boolean readper = (ContextCompat.checkSelfPermission(context, Manifest.permission.READ_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED);
        boolean writeper = (ContextCompat.checkSelfPermission(context, Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED);

        return readper && writeper;
    }

    @Override
    public void onRequestPermissionsResult(int requestCode,  String[] permissions,  int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // An empty result array means the request was interrupted, and then nothing happens. Only
        // the first result, write storage, decides the outcome. A denial shows the settings
        // dialog, and a grant opens the screen tied to the request code. An unknown code does
        // nothing.
        if (grantResults.length > 0) {
            if (grantResults[0] == PackageManager.PERMISSION_DENIED) {
                showSimpleDialog();
            } else if (grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                {
                    if (requestCode == STORAGE_PERMISSION_FS) {
                        gotoFontsize();
                    }else if (requestCode == STORAGE_PERMISSION_SPOS) {
                        gotoStampPosition();
                    }
                    else if (requestCode == STORAGE_PERMISSION_SPREW) {
                        gotoPreview();
                    }
                }
            }
        }
    }

    /**
     * The "sequence_stamp" tag lets the shared font size screen save into the sequence stamp
     * settings.
     */
    private void gotoFontsize() {
        Intent intent_font_size = new Intent(SequenceStampActivity.this, FontSizeActivity.class);
        intent_font_size.putExtra("font_size", "sequence_stamp");
        startActivity(intent_font_size);
    }

    /**
     * "Val" set to true opens StampPositionActivity to edit the position; gotoPreview opens the
     * same activity with "Val" set to false.
     */
    private void gotoStampPosition() {
        Intent intent_stamp_position = new Intent(SequenceStampActivity.this, StampPositionActivity.class);
        intent_stamp_position.putExtra("Val", true);
        intent_stamp_position.putExtra("sequence_stamp", "sequence_stamp");
        startActivity(intent_stamp_position);
    }


    private void gotoPreview() {
        Intent intent = new Intent(context, StampPositionActivity.class);
        intent.putExtra("Val", false);
        startActivity(intent);
    }

    /**
     * Only one dialog instance is kept. If it exists and is already visible, nothing happens, so
     * repeated denials do not stack dialogs. Any exception while building or showing the dialog is
     * caught and ignored.
     */
    public void showSimpleDialog() {
        try {
            if (alertSimpleDialog != null) {
                if (!alertSimpleDialog.isShowing()) {
                    alertSimpleDialog.show();
                }
            } else {
                AlertDialog.Builder builder = new AlertDialog.Builder(context);
                builder.setTitle(getResources().getString(R.string.app_name));
                builder.setMessage(getResources().getString(R.string.allow_for_smooth));

                String positiveText = getResources().getString(R.string.action_settings);
                builder.setPositiveButton(positiveText,
                        new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                // The reference is cleared when the user goes to settings, so the
                                // next denial builds a fresh dialog instead of reusing the
                                // dismissed one.
                                if (alertSimpleDialog != null) {
                                    alertSimpleDialog.dismiss();
                                }
                                alertSimpleDialog = null;

                                Intent intent = new Intent();
                                intent.setAction(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                                // The package name is written out here rather than read from the
                                // context, and it opens the system app details page where the user
                                // can grant storage access.
                                Uri uri = Uri.fromParts("package", "com.bramerex.autoaddsequencestamptocameragalleryphotos", null);
                                intent.setData(uri);
                                startActivity(intent);
                            }
                        });

                // display dialog
                alertSimpleDialog = builder.create();
                alertSimpleDialog.show();
            }
        } catch (Exception e) {
        }
    }


    /**
     * Builds the native ad request with the native_bottom_ads unit id. The app-install listener is
     * only registered when isNetWork finds a connection, and the request is sent either way.
     * Failures are only logged.
     */
    private void advertiseViewSet() {
        AdLoader.Builder builder = new AdLoader.Builder(SequenceStampActivity.this, getResources().getString(R.string.native_bottom_ads));
        if (isNetWork(SequenceStampActivity.this)) {
            builder.forAppInstallAd(new NativeAppInstallAd.OnAppInstallAdLoadedListener() {
                @Override
                public void onAppInstallAdLoaded(NativeAppInstallAd appInstallAd) {
                    // The ad callback arrives after the request finishes, when the activity may
                    // already be closing. The check avoids inflating into a finishing activity.
                    if (!SequenceStampActivity.this.isFinishing()) {
                        NativeAppInstallAdView adView = (NativeAppInstallAdView) getLayoutInflater().inflate(R.layout.partial_native_ads, null);
                        populateAppInstallAdView(appInstallAd, adView);

                        // Old content is cleared first, so each resume that loads an ad leaves a
                        // single ad view in the frame, not a growing stack.
                        frameLayout.removeAllViews();
                        frameLayout.addView(adView);
                    }
                }
            });
        }
        // Customise the video options.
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
     * Wi-Fi and mobile are checked first. If neither is connected, the active network is checked,
     * which covers other transports.
     */
    public static final boolean isNetWork(Context context) {
        ConnectivityManager connectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo wifiInfo = connectivityManager.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
        NetworkInfo mobileInfo = connectivityManager.getNetworkInfo(ConnectivityManager.TYPE_MOBILE);
        // Devices without a Wi-Fi or mobile radio return null for that network type
        if ((wifiInfo != null && wifiInfo.isAvailable() && wifiInfo.isConnected())
                || (mobileInfo != null && mobileInfo.isAvailable() && mobileInfo.isConnected())) {
            Log.i("Is Net work?", "isNetWork:in 'isNetWork_if' is N/W Connected:" + NetworkInfo.State.CONNECTED);
            return true;
        }
        // Reached only when neither Wi-Fi nor mobile is connected. A null active network, for
        // example in airplane mode, gives false.
        return connectivityManager.getActiveNetworkInfo() != null && connectivityManager.getActiveNetworkInfo().isAvailable()
                && connectivityManager.getActiveNetworkInfo().isConnected();
    }


    /**
     * Registers each asset view of the inflated layout and then fills it from the ad. A missing
     * asset, or any exception while reading or casting one, hides that view with INVISIBLE rather
     * than GONE, so the layout keeps its size. The ad is attached only at the end, after every
     * asset view has been registered and filled.
     */
    public static void populateAppInstallAdView(NativeAppInstallAd nativeAppInstallAd, NativeAppInstallAdView adView) {
        VideoController vc = nativeAppInstallAd.getVideoController();

        // The lifecycle callback only calls the superclass on video end, so video playback events
        // do not change this view.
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
            // getIcon() may return null for an ad without an icon. The NullPointerException from
            // getDrawable is caught and hides the icon view.
            if (nativeAppInstallAd.getIcon().getDrawable() != null) {
                ((ImageView) adView.getIconView()).setImageDrawable(nativeAppInstallAd.getIcon().getDrawable());
            } else {
                ((ImageView) adView.getIconView()).setVisibility(View.INVISIBLE);
            }
        } catch (Exception e) {
            ((ImageView) adView.getIconView()).setVisibility(View.INVISIBLE);
        }


        try {
            // getStarRating returns a Double, and null means the ad has no rating. A present
            // rating is set on the RatingBar, and the view is then made visible explicitly.
            if (nativeAppInstallAd.getStarRating() != null) {
                {
                    ((RatingBar) adView.getStarRatingView())
                            .setRating(nativeAppInstallAd.getStarRating().floatValue());
                    adView.getStarRatingView().setVisibility(View.VISIBLE);
                }
            } else {
                adView.getStarRatingView().setVisibility(View.INVISIBLE);
            }
        } catch (Exception e) {
            adView.getStarRatingView().setVisibility(View.INVISIBLE);
        }

        // setNativeAd comes last, so the ad is bound to views that are already registered and
        // filled.
        adView.setNativeAd(nativeAppInstallAd);
    }
}
