/*
 * Lets the user pick the text size of the sequence stamp, with a live preview in the chosen color,
 * font and border over the device wallpaper. The size is stored as "pos" in the "POSITION2"
 * preferences, and the "bool" flag in "POSITION" marks a slider change that has not been saved
 * yet. onCreate loads the saved size and clears that flag. onResume reloads color, font, border
 * and stamp text, then attaches the slider listener. Confirming writes the slider value and closes
 * the screen; going back with the flag set asks whether to save first. A native ad is loaded into
 * the bottom frame when the stored "fullpro" flag is true.
 */
package com.bramerex.autoaddsequencestamptocameragalleryphotos.Activitys.Sequencestamp;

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

public class FontSizeActivity extends AppCompatActivity implements View.OnClickListener{
    private Toolbar toolbar;
    private TextView toolbar_title;
    private ImageView ic_back;
    private ImageView ic_chack;
    private RelativeLayout iv_background;
    private SharedPreferences spBorder;
    private SharedPreferences spColor;
    private SharedPreferences.Editor editorNsp, editorR2;
    /**
     * Font size last saved in "POSITION2"; it defaults to 25 when nothing is stored yet.
     */
    private int pos;
    private SharedPreferences newS;
    /**
     * Holds the unsaved-change flag "bool"; every write path here sets it to true or false.
     */
    private SharedPreferences nsp;

    SeekBar seekBar;
    /**
     * Slider value that confirming writes back; it is kept in step with the slider by the
     * listener.
     */
    int prog = 10;
    String[] permissionsRequired = new String[]{Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE};
    TextView txt_font;
    Typeface tf_dt, date_tf_dt;
    int color;
    private SharedPreferences date_spColor;
    private SharedPreferences spToggle;
    int sequenceNumber;
    private String suffix;
    private String prifix;
    private String stmpString;
    FrameLayout frameLayout;
    /**
     * Chooses the tablet thumb drawable over the phone one wherever the thumb is redrawn.
     */
    boolean tabletSize;
    private boolean prem;
    private SharedPreferences stringsp;
    private String date_DFF;
    private String fontFaceName;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView( R.layout.activity_font_size );

        findViews();
        setSupportActionBar( toolbar );
        toolbar_title.setText( getResources().getString( R.string.font_size ) );

        tabletSize = getResources().getBoolean( R.bool.isTablet );

        nsp = getSharedPreferences( "POSITION", MODE_PRIVATE );
        newS = getSharedPreferences( "POSITION2", MODE_PRIVATE );
        // The initial setProgress further down runs before onResume attaches the listener, so
        // restoring the saved size does not set the unsaved flag.
        pos = newS.getInt( "pos", 25 );
        // What is shown is what confirming saves, until the slider moves.
        prog = pos;
        Log.d( "POS__", "from_pos_fontSize_nsp :" + pos );
        editorNsp = nsp.edit();
        // Clears any unsaved flag left over from an earlier visit, including one left by the
        // confirm button, which does not reset it.
        editorNsp.putBoolean( "bool", false );
        editorNsp.commit();
        editorNsp.apply();

        spColor = getSharedPreferences( "select_color", MODE_PRIVATE );
        color = spColor.getInt( "selected_color1", Color.parseColor( "#FFB71C1C" ) );
        date_spColor = getSharedPreferences("date_select_color", MODE_PRIVATE );

        stringsp = getSharedPreferences("Save3", MODE_PRIVATE);
        sequenceNumber = stringsp.getInt("seqNumI",0);
        prifix = stringsp.getString("prifix","");
        suffix = stringsp.getString("suffix","");
        // Previews the next number the stamp would get: prefix "A-", seqNumI 7 and suffix "-B"
        // give "A-8-B" on "Increase", and any other value gives "A-6-B".
        if (stringsp.getString("incDecS","Increase").equals("Increase")){
            stmpString = prifix+(sequenceNumber + 1)+suffix;
        }else {
            stmpString = prifix+(sequenceNumber - 1)+suffix;
        }

        seekBar.setProgress( pos );
        txt_font.setText( stmpString );
        // TextView.setTextSize(float) takes scaled pixels, so the slider value is used as an sp
        // size.
        txt_font.setTextSize( pos );
        txt_font.setTextColor( color );
        if (tabletSize){
            // The thumb shows the current size as a number, drawn on a fresh bitmap each time.
            seekBar.setThumb(writeOnDrawable(getBitmap(R.drawable.thumb_drawable_tab), "" + pos));
        }else {
            seekBar.setThumb(writeOnDrawable(getBitmap(R.drawable.thumb_drawable), "" + pos));
        }


    }

    @Override
    protected void onResume() {
        super.onResume();
        // Border style index read on each resume; borderpos maps it to a drawable, and indexes
        // outside 0 to 8 leave the preview background unchanged.
        spBorder = getSharedPreferences( "POSITION2_BORDER_STYLE", Context.MODE_PRIVATE );
        int borderPos = spBorder.getInt( "pos_border", 0 );

        prem = SharedPreferenceClass.getBoolean( FontSizeActivity.this, "fullpro", HelperClass.IS_TRUE );
        if (prem){
            advertiseViewSet();
        }

        // The wallpaper is read only when both storage permissions are granted; otherwise the
        // layout keeps its own background.
        if (ActivityCompat.checkSelfPermission( this, permissionsRequired[0] ) == PackageManager.PERMISSION_GRANTED && ActivityCompat.checkSelfPermission( this, permissionsRequired[1] ) == PackageManager.PERMISSION_GRANTED) {
            Drawable wallpaperDrawable = WallpaperManager.getInstance( this ).getDrawable();
            iv_background.setBackgroundDrawable( wallpaperDrawable );
        }


        // Color and stamp values are read again here, so changes made on other screens show when
        // the user returns to this one.
        spColor = getSharedPreferences( "select_color", MODE_PRIVATE );
        color = spColor.getInt( "selected_color1", Color.parseColor( "#FFB71C1C" ) );
        date_spColor = getSharedPreferences("date_select_color", MODE_PRIVATE );

        stringsp = getSharedPreferences("Save3", MODE_PRIVATE);
        sequenceNumber = stringsp.getInt("seqNumI",0);
        prifix = stringsp.getString("prifix","");
        suffix = stringsp.getString("suffix","");

        if (stringsp.getString("incDecS","Increase").equals("Increase")){
            stmpString = prifix+(sequenceNumber + 1)+suffix;
        }else {
            stmpString = prifix+(sequenceNumber - 1)+suffix;
        }

        // Both typefaces are reloaded, but the preview text uses only tf_dt, the stamp font.
        sampFont();
        dateFont();
        txt_font.setTypeface( tf_dt);
        txt_font.setText( stmpString );
        txt_font.setTextColor(color);
        // Runs after the color is reloaded, because the border strokes use the color field.
        borderpos( borderPos, txt_font);

        // Attached on every resume; the seek bar keeps one listener, so each call replaces the
        // previous one.
        seekBar.setOnSeekBarChangeListener( new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // Recorded before clamping. For a value of 0, the setProgress(1) below fires this
                // callback again with 1, and that second pass sets prog and the text size to 1.
                prog = progress;
                Log.d( "WID__", "" + progress );
                if (progress<1){
                    seekBar.setProgress(1);
                    if (tabletSize){
                        seekBar.setThumb(writeOnDrawable(getBitmap(R.drawable.thumb_drawable_tab), "1"));
                    }else {
                        seekBar.setThumb(writeOnDrawable(getBitmap(R.drawable.thumb_drawable), "1"));
                    }
                }else {
                    // Same value as the current progress, so this call does not fire the listener
                    // again.
                    seekBar.setProgress(progress);
                    txt_font.setTextSize(progress);
                    if (tabletSize){
                        seekBar.setThumb(writeOnDrawable(getBitmap(R.drawable.thumb_drawable_tab), "" + progress));
                    }else {
                        seekBar.setThumb(writeOnDrawable(getBitmap(R.drawable.thumb_drawable), "" + progress));
                    }
                }
                // Any progress change after attachment sets the unsaved flag, including the
                // clamp's own setProgress call.
                editorR2 = nsp.edit();
                editorR2.putBoolean( "bool", true );
                editorR2.commit();
                editorR2.apply();
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {

            }
        } );

    }

    /**
     * Loads the stamp typeface from the "font" folder in app storage by its stored name. A missing
     * file or a failed load falls back to the bundled asset.
     */
    private void sampFont() {
        fontFaceName = SharedPreferenceClass.getString(this, "font_face_date", "Roboto Regular.TTF");
        File file = new File( getFilesDir(), "font/" + fontFaceName );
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

    /**
     * Same lookup as sampFont, but for the date font stored under "date_font_face_date", filling
     * date_tf_dt.
     */
    private void dateFont() {
        date_DFF = SharedPreferenceClass.getString(this, "date_font_face_date", "Roboto Regular.TTF");
        File file = new File( getFilesDir(), "font/" + date_DFF );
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

    /**
     * Sets a border background on the view and strokes it with the current color: solid lines are
     * 2 dp, dashes are 10 dp with 5 dp gaps, and dots are 2 dp with 3 dp gaps. Cases 4 to 8 are
     * layer lists whose inner and outer layers are found by id and stroked separately. The casts
     * need each resource to be a shape or a layer list of shapes; otherwise they throw
     * ClassCastException.
     */
    public void borderpos(int position, View view) {
        Log.d( "BORD__", "" + position );
        switch (position){
            case 0:
                view.setBackground(getResources().getDrawable(R.drawable.border_ractangle_none_view));
                break;
            case 1:
                view.setBackground(getResources().getDrawable(R.drawable.border_ractangle));
                GradientDrawable drawable1 = (GradientDrawable) view.getBackground();
                drawable1.setStroke(px(2), color); //2 dp border width, border color
                view.setBackground(drawable1);
                break;
            case 2:
                view.setBackground(getResources().getDrawable(R.drawable.border_dash));
                GradientDrawable drawable2 = (GradientDrawable) view.getBackground();
                drawable2.setStroke(px(2), color, px(10), px(5)); //2 dp border width, border color //10 dash size//5 dash gap
                view.setBackground(drawable2);
                break;
            case 3:
                view.setBackground(getResources().getDrawable(R.drawable.border_dotted_circle));
                GradientDrawable drawable3 = (GradientDrawable) view.getBackground();
                drawable3.setStroke(px(2), color, px(2), px(3)); //2 dp border width, border color //2 size of dot   //3 dot gap
                view.setBackground(drawable3);
                break;
            case 4:
                view.setBackground(getResources().getDrawable(R.drawable.border_ract_in_ract));
                LayerDrawable lDrawable = (LayerDrawable)view.getBackground();
                GradientDrawable outer_RR = (GradientDrawable)lDrawable.findDrawableByLayerId(R.id.outer_RR);
                GradientDrawable inner_RR = (GradientDrawable)lDrawable.findDrawableByLayerId(R.id.inner_RR);
                outer_RR.setStroke(px(2), color);
                inner_RR.setStroke(px(2), color);
                view.setBackground(lDrawable);
                break;
            case 5:
                view.setBackground(getResources().getDrawable(R.drawable.border_ract_in_dash));
                LayerDrawable lDrawable5 = (LayerDrawable)view.getBackground();
                GradientDrawable outer_RD = (GradientDrawable)lDrawable5.findDrawableByLayerId(R.id.outer_RD);
                GradientDrawable inner_RD = (GradientDrawable)lDrawable5.findDrawableByLayerId(R.id.inner_RD);
                outer_RD.setStroke(px(2), color);
                inner_RD.setStroke(px(2), color, px(10), px(5));//10 dash size//5 dash gap
                view.setBackground(lDrawable5);
                break;
            case 6:
                view.setBackground(getResources().getDrawable(R.drawable.border_dotted_in_ract));
                LayerDrawable lDrawable6 = (LayerDrawable)view.getBackground();
                GradientDrawable outer_DR = (GradientDrawable)lDrawable6.findDrawableByLayerId(R.id.outer_DR);
                GradientDrawable inner_DR = (GradientDrawable)lDrawable6.findDrawableByLayerId(R.id.inner_DR);
                outer_DR.setStroke(px(2), color, px(2), px(3));//2 size of dot   //3 dot gap
                inner_DR.setStroke(px(2), color);
                view.setBackground(lDrawable6);
                break;
            case 7:
                view.setBackground(getResources().getDrawable(R.drawable.border_dash_in_ract));
                LayerDrawable lDrawable7 = (LayerDrawable)view.getBackground();
                GradientDrawable outer_DASH_R = (GradientDrawable)lDrawable7.findDrawableByLayerId(R.id.outer_DASH_R);
                GradientDrawable inner_DASH_R = (GradientDrawable)lDrawable7.findDrawableByLayerId(R.id.inner_DASH_R);
                outer_DASH_R.setStroke(px(2), color, px(10), px(5));//10 dash size//5 dash gap
                inner_DASH_R.setStroke(px(2), color);
                view.setBackground(lDrawable7);
                break;
            case 8:
                view.setBackground(getResources().getDrawable(R.drawable.border_ract_in_dotted));
                LayerDrawable lDrawable8 = (LayerDrawable)view.getBackground();
                GradientDrawable outer_RACT_D = (GradientDrawable)lDrawable8.findDrawableByLayerId(R.id.outer_RACT_D);
                GradientDrawable inner_RACT_D = (GradientDrawable)lDrawable8.findDrawableByLayerId(R.id.inner_RACT_D);
                outer_RACT_D.setStroke(px(2), color);
                inner_RACT_D.setStroke(px(2), color, px(2), px(3));//2 size of dot   //3 dot gap
                view.setBackground(lDrawable8);
                break;
        }


    }

    /**
     * Converts dp to whole pixels by truncation: 2 dp at density 2.625 gives 5.25, stored as 5.
     */
    private int px(int dimensionDp) {
        return (int) (dimensionDp * this.getResources().getDisplayMetrics().density);
    }

    // Draws the text centered on the bitmap, used as the seek bar thumb
    public BitmapDrawable writeOnDrawable(Bitmap bitmap, String text) {
        int h = bitmap.getHeight();
        float scale = getResources().getDisplayMetrics().density;
        int size = h / 3;


        Paint paint = new Paint();
        paint.setColor(getResources().getColor(R.color.blue));
        paint.setTextSize(size+scale);
        paint.setTextAlign(Paint.Align.CENTER);
        paint.setAntiAlias(true);
        paint.setTypeface(Typeface.create("Arial", Typeface.BOLD));

        Rect textRect = new Rect();
        paint.getTextBounds(text, 0, text.length(), textRect);

        Canvas canvas = new Canvas(bitmap);
        // Ascent is negative, so subtracting half of descent plus ascent moves the baseline down
        // and puts the glyphs' vertical middle on the bitmap's center.
        canvas.drawText(text, canvas.getWidth() / 2, (int) (canvas.getHeight() / 2 - ((paint.descent() + paint.ascent()) / 2)), paint);

        return new BitmapDrawable(bitmap);
    }

    /**
     * Renders the drawable into a new ARGB_8888 bitmap at its intrinsic size, giving
     * writeOnDrawable a fresh mutable canvas each time so numbers never stack. The drawable needs
     * a positive intrinsic width and height, or createBitmap throws.
     */
    private Bitmap getBitmap(int drawableRes){
        Drawable drawable = getResources().getDrawable(drawableRes);
        Canvas canvas = new Canvas();
        Bitmap mutableBitmap = Bitmap.createBitmap(drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight(), Bitmap.Config.ARGB_8888);
        canvas.setBitmap(mutableBitmap);
        drawable.setBounds(0, 0, drawable.getIntrinsicWidth(),drawable.getIntrinsicHeight());
        drawable.draw(canvas);
        return mutableBitmap;
    }

    private void findViews(){
        iv_background = findViewById( R.id.iv_background_font );
        toolbar = findViewById( R.id.toolbar );
        ic_back = findViewById( R.id.ic_back );
        ic_chack = findViewById( R.id.ic_chack );
        txt_font = findViewById( R.id.text_font );
        frameLayout = findViewById(R.id.framelayout_home_ads);
        toolbar_title = findViewById( R.id.toolbar_title );
        seekBar = findViewById( R.id.seekbar_font_size );
        // Click listeners are attached only after the button fields are assigned above.
        onclicks();
    }

    private void onclicks(){
        ic_chack.setOnClickListener( this );
        ic_back.setOnClickListener( this );
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()){
            case R.id.ic_back:
                onBackPressed();
                break;
            case R.id.ic_chack:
                // Saves the current slider value, or the loaded size if the slider never moved,
                // then closes the screen. The unsaved flag stays set until the next onCreate
                // clears it.
                pos = nsp.getInt("pos",25);
                editorR2 = newS.edit();
                editorR2.putInt("pos", prog);
                editorR2.commit();
                editorR2.apply();
                finish();
                break;
        }
    }

    @Override
    public void onBackPressed() {
        // The back arrow also calls this method, so both ways of leaving ask the same question
        // when the slider has moved.
        if (nsp.getBoolean( "bool", false)){
            final AlertDialog.Builder builder = new AlertDialog.Builder(this);

            builder.setMessage(getResources().getString(R.string.dialog_massage));

            builder.setPositiveButton(getResources().getString(R.string.yes), new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    // "Yes" saves the slider value and clears the flag; "No" just clears the flag,
                    // so the stored size stays as it was. Both close the screen.
                    pos = nsp.getInt("pos", 25);
                    editorR2 = newS.edit();
                    editorR2.putInt("pos", prog);
                    editorR2.commit();
                    editorR2.apply();
                    editorNsp = nsp.edit();
                    editorNsp.putBoolean( "bool", false );
                    editorNsp.commit();
                    editorNsp.apply();
                    dialog.dismiss();
                    finish();
                }
            });

            builder.setNegativeButton(getResources().getString(R.string.no), new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface d, int i) {
                    editorNsp = nsp.edit();
                    editorNsp.putBoolean( "bool", false );
                    editorNsp.commit();
                    editorNsp.apply();
                    d.dismiss();
                    finish();
                }
            });

            AlertDialog alertDialog = builder.create();
            alertDialog.show();
        }else {
            super.onBackPressed();
        }
    }

    /**
     * Builds a native ad loader for the ad unit id in resources. The app-install ad callback is
     * registered only when isNetWork finds a connection, but the request is built and sent either
     * way.
     */
    private void advertiseViewSet() {
        AdLoader.Builder builder = new AdLoader.Builder(this, getResources().getString(R.string.native_bottom_ads));

        if (isNetWork(this)) {
            builder.forAppInstallAd(new NativeAppInstallAd.OnAppInstallAdLoadedListener() {
                @Override
                public void onAppInstallAdLoaded(NativeAppInstallAd appInstallAd) {
                    // Skips touching views when the ad arrives after the activity has started
                    // closing.
                    if (!isFinishing()) {
                        NativeAppInstallAdView adView = (NativeAppInstallAdView) getLayoutInflater().inflate(R.layout.partial_native_ads, null);
                        populateAppInstallAdView(appInstallAd, adView);
                        // Removes any earlier ad so that only one ad view is shown in the frame.
                        frameLayout.removeAllViews();
                        frameLayout.addView(adView);
                    }

                }
            });


        }
        // Video ads are set to start with sound on.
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
                // Failures are only logged; the ad frame keeps whatever it already held.
                Log.e("onAdFailedToLoad: ", "" + errorCode);

            }

            @Override
            public void onAdLoaded() {
                super.onAdLoaded();

            }

        })
                .build();

        AdRequest adRequest = new AdRequest.Builder().build();
        adLoader.loadAd(adRequest);

    }

    /**
     * Returns true when Wi-Fi or mobile data reports available and connected. Otherwise it returns
     * the same check on the active network, and false when there is none.
     */
    public static final boolean isNetWork(Context context) {
        ConnectivityManager connManager = (ConnectivityManager) context
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        android.net.NetworkInfo wifi = connManager
                .getNetworkInfo(ConnectivityManager.TYPE_WIFI);
        android.net.NetworkInfo mobile = connManager
                .getNetworkInfo(ConnectivityManager.TYPE_MOBILE);
        if ((wifi != null && wifi.isAvailable() && wifi.isConnected())
                || (mobile != null && mobile.isAvailable() && mobile.isConnected())) {

            Log.i("Is Net work?",
                    "isNetWork:in 'isNetWork_if' is N/W Connected:"
                            + NetworkInfo.State.CONNECTED);
            return true;
        } else if (connManager.getActiveNetworkInfo() != null
                && connManager.getActiveNetworkInfo().isAvailable()
                && connManager.getActiveNetworkInfo().isConnected()) {

            return true;
        } else {
            return false;

        }
    }

    /**
     * Registers each asset view with the ad view, then fills it. An asset that is null, or whose
     * lookup throws, has its view set to INVISIBLE, so the layout keeps its space.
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

        adView.setHeadlineView(adView.findViewById(R.id.appinstall_headline));
        adView.setBodyView(adView.findViewById(R.id.appinstall_body));
        adView.setCallToActionView(adView.findViewById(R.id.appinstall_call_to_action));
        adView.setIconView(adView.findViewById(R.id.appinstall_app_icon));
        adView.setStarRatingView(adView.findViewById(R.id.appinstall_stars));

        try {

            if (nativeAppInstallAd.getHeadline() != null)
                ((TextView) adView.getHeadlineView()).setText(nativeAppInstallAd.getHeadline());
            else
                ((TextView) adView.getHeadlineView()).setVisibility(View.INVISIBLE);
        } catch (Exception e) {
            ((TextView) adView.getHeadlineView()).setVisibility(View.INVISIBLE);
        }
        try {
            if (nativeAppInstallAd.getBody() != null)
                ((TextView) adView.getBodyView()).setText(nativeAppInstallAd.getBody());
            else
                ((TextView) adView.getBodyView()).setVisibility(View.INVISIBLE);
        } catch (Exception e) {
            ((TextView) adView.getBodyView()).setVisibility(View.INVISIBLE);
        }
        try {
            if (nativeAppInstallAd.getCallToAction() != null)
                ((Button) adView.getCallToActionView()).setText(nativeAppInstallAd.getCallToAction());
            else
                ((Button) adView.getCallToActionView()).setVisibility(View.INVISIBLE);
        } catch (Exception e) {
            ((Button) adView.getCallToActionView()).setVisibility(View.INVISIBLE);
        }
        try {
            if (nativeAppInstallAd.getIcon().getDrawable() != null)
                ((ImageView) adView.getIconView()).setImageDrawable(nativeAppInstallAd.getIcon().getDrawable());
            else
                ((ImageView) adView.getIconView()).setVisibility(View.INVISIBLE);
        } catch (Exception e) {
            ((ImageView) adView.getIconView()).setVisibility(View.INVISIBLE);
        }
        try {
            // The rating view is made visible again when a rating exists, since an inflated layout
            // may have it hidden.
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

        // Called last, after all asset views are registered and filled, so the ad is bound to the
        // finished view.
        adView.setNativeAd(nativeAppInstallAd);
    }


}
