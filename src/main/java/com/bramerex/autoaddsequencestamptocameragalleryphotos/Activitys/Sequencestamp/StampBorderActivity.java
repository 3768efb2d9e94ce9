/*
 * Lets the user pick one of nine stamp borders from a grid and keeps the choice in shared
 * preferences. onCreate builds the grid of BorderModel items and hands it to CustomBorderAdapter
 * along with this activity. onResume reads the saved index from "pos_border" and shows it in the
 * static preview view current_border through borderpos. borderpos records the shown index in
 * newpos and raises the "bool_border" flag whenever that index differs from the saved one. The
 * check icon saves newpos, and the back path asks through a dialog whether to keep an unsaved
 * pick; a native app-install ad is loaded into a bottom frame on each resume when the "fullpro"
 * setting reads true.
 */
package com.bramerex.autoaddsequencestamptocameragalleryphotos.Activitys.Sequencestamp;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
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
import androidx.appcompat.content.res.AppCompatResources;
import androidx.appcompat.widget.Toolbar;
import androidx.core.graphics.drawable.DrawableCompat;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bramerex.autoaddsequencestamptocameragalleryphotos.Adapter.CustomBorderAdapter;
import com.bramerex.autoaddsequencestamptocameragalleryphotos.Class.HelperClass;
import com.bramerex.autoaddsequencestamptocameragalleryphotos.Class.SharedPreferenceClass;
import com.bramerex.autoaddsequencestamptocameragalleryphotos.Model.BorderModel;
import com.bramerex.autoaddsequencestamptocameragalleryphotos.R;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdLoader;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.VideoController;
import com.google.android.gms.ads.VideoOptions;
import com.google.android.gms.ads.formats.NativeAdOptions;
import com.google.android.gms.ads.formats.NativeAppInstallAd;
import com.google.android.gms.ads.formats.NativeAppInstallAdView;

import java.util.ArrayList;

public class StampBorderActivity extends AppCompatActivity implements View.OnClickListener {
    private Toolbar toolbar;
    private ImageView ic_back, ic_chack;
    private TextView toolbar_title;
    /**
     * Static so the preview can be reached as StampBorderActivity.current_border; findViews
     * reassigns it each time the activity is created.
     */
    static TextView current_border;
    private RecyclerView recyclerView;
    private GridLayoutManager gridLayoutManager;
    private ArrayList<BorderModel> borderModelList;
    private BorderModel[] borderModelObject;
    /**
     * Drawable resource ids indexed by border position 0 to 8, with index 0 the no-border style;
     * borderpos maps the same indexes to the same drawables.
     */
    private int[] borderStyle;
    /**
     * selectedPrefs holds the saved index under "pos_border", borderPrefs the pending-change flag
     * "bool_border", and colorPrefs the chosen stamp color.
     */
    private SharedPreferences selectedPrefs, borderPrefs, colorPrefs;
    private SharedPreferences.Editor editor, prefsEditor;
    private FrameLayout frameLayout;
    /**
     * position is the saved index read in onResume and is the baseline borderpos compares against.
     */
    private int color, position;
    /**
     * The index currently previewed; it is what the check icon or the dialog's yes button writes
     * back as "pos_border".
     */
    int newpos;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_stamp_border);
        findViews();
        onclicks();
        setSupportActionBar(toolbar);
        toolbar_title.setText(getResources().getString(R.string.stamp_bordr_title));

        // MODE_PRIVATE makes both files visible to this app only.
        borderPrefs = getSharedPreferences("POSITION_BORDER_STYLE", MODE_PRIVATE);
        selectedPrefs = getSharedPreferences("POSITION2_BORDER_STYLE", MODE_PRIVATE);

        // A device reporting both tablet and small takes the tablet branch and gets 5 columns;
        // otherwise small gets 3 and everything else 4.
        boolean isTablet = getResources().getBoolean(R.bool.isTablet);
        boolean isSmall = getResources().getBoolean(R.bool.isSmall);
        if (isTablet) {
            gridLayoutManager = new GridLayoutManager(getApplicationContext(), 5);
        } else if (isSmall) {
            gridLayoutManager = new GridLayoutManager(getApplicationContext(), 3);
        } else {
            gridLayoutManager = new GridLayoutManager(getApplicationContext(), 4);
        }
        recyclerView.setLayoutManager(gridLayoutManager);

        borderModelList = new ArrayList<>();
        borderModelObject = new BorderModel[9];

        borderStyle = new int[9];
        borderStyle[0] = R.drawable.border_ractangle_none;
        borderStyle[1] = R.mipmap.boder_rect;
        borderStyle[2] = R.mipmap.boder_dash;
        borderStyle[3] = R.mipmap.boder_dotted;
        borderStyle[4] = R.mipmap.boder_ract_in_ract;
        borderStyle[5] = R.mipmap.boder_ract_in_dash;
        borderStyle[6] = R.mipmap.boder_ract_in_dotted;
        borderStyle[7] = R.mipmap.boder_dash_in_ract;
        borderStyle[8] = R.mipmap.boder_dotted_in_ract;

        // One BorderModel per style in index order, so list position i matches borderStyle[i] and
        // the case i in borderpos.
        for (int i = 0; i < 9; i++) {
            borderModelObject[i] = new BorderModel();

            borderModelObject[i].setBorder_style(borderStyle[i]);
            borderModelList.add(borderModelObject[i]);
            // Index 0, the no-border entry, is skipped by the tinting.
            if (i > 0) {
                pngColor(borderStyle[i]);
            }
        }

        CustomBorderAdapter adapter = new CustomBorderAdapter(this, borderModelList);
        recyclerView.setAdapter(adapter);
    }

    private void findViews() {
        toolbar = findViewById(R.id.toolbar);
        ic_back = findViewById(R.id.ic_back);
        ic_chack = findViewById(R.id.ic_chack);
        toolbar_title = findViewById(R.id.toolbar_title);
        current_border = findViewById(R.id.current_border);
        recyclerView = findViewById(R.id.border_recyclerView);
        frameLayout = findViewById(R.id.framelayout_home_ads);
    }

    private void onclicks() {
        ic_back.setOnClickListener(this);
        ic_chack.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ic_back:
                onBackPressed();
                break;
            case R.id.ic_chack:
                // Saves the previewed index and closes without clearing the flag here; the next
                // onResume runs borderpos on the saved index, which clears it.
                editor = selectedPrefs.edit();
                editor.putInt("pos_border", newpos);
                editor.commit();
                editor.apply();

                finish();
                break;
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Ads load only when "fullpro" is true, with HelperClass.IS_TRUE as the default when
        // nothing was stored.
        if (SharedPreferenceClass.getBoolean(this, "fullpro", HelperClass.IS_TRUE)) {
            advertiseViewSet();
        }
        colorPrefs = getSharedPreferences("select_color", MODE_PRIVATE);
        // Falls back to a fixed opaque color when nothing was stored under "selected_color1".
        color = colorPrefs.getInt("selected_color1", Color.parseColor("#FFB71C1C"));

        // Each resume resets the preview to the saved border, 0 if none was saved; because the
        // index then equals position, borderpos also clears the flag, dropping any unsaved pick.
        position = selectedPrefs.getInt("pos_border", 0);
        borderpos(position);
    }

    /**
     * Shows border i in the preview and records it in newpos; an index outside 0 to 8 leaves the
     * background unchanged and clears the text, yet still becomes newpos.
     */
    public void borderpos(int i) {
        newpos = i;
        switch (i) {
            case 0:
                StampBorderActivity.current_border.setBackground(getResources().getDrawable(R.drawable.border_ractangle_none));
                break;
            case 1:
                StampBorderActivity.current_border.setBackground(getResources().getDrawable(R.mipmap.boder_rect));
                break;
            case 2:
                StampBorderActivity.current_border.setBackground(getResources().getDrawable(R.mipmap.boder_dash));

                break;
            case 3:
                StampBorderActivity.current_border.setBackground(getResources().getDrawable(R.mipmap.boder_dotted));

                break;
            case 4:
                StampBorderActivity.current_border.setBackground(getResources().getDrawable(R.mipmap.boder_ract_in_ract));

                break;
            case 5:
                StampBorderActivity.current_border.setBackground(getResources().getDrawable(R.mipmap.boder_ract_in_dash));

                break;
            case 6:
                StampBorderActivity.current_border.setBackground(getResources().getDrawable(R.mipmap.boder_ract_in_dotted));

                break;
            case 7:
                StampBorderActivity.current_border.setBackground(getResources().getDrawable(R.mipmap.boder_dash_in_ract));

                break;
            case 8:
                StampBorderActivity.current_border.setBackground(getResources().getDrawable(R.mipmap.boder_dotted_in_ract));

                break;
        }

        // Only the no-border style gets the none label; every other index clears the text so just
        // the border drawable shows.
        if (i == 0) {
            StampBorderActivity.current_border.setText(getResources().getString(R.string.none_text));
        } else {
            StampBorderActivity.current_border.setText("");
        }
        // Marks whether the shown border differs from the saved one
        if(i!=position){
            // For example, with 2 saved, borderpos(5) finds 5 != 2 and sets the flag, so back now
            // opens the discard dialog.
            markPendingChange();
        }else {
            clearPendingChange();
        }
    }


    /**
     * Loads the drawable for img, wraps it through DrawableCompat so tinting also works on older
     * platform versions, and tints it with the black color resource.
     */
    private void pngColor(int img) {
        Drawable myIcon = AppCompatResources.getDrawable(this, img);
        Drawable wrappedDrawable = DrawableCompat.wrap(myIcon);

        DrawableCompat.setTint(wrappedDrawable, getResources().getColor(R.color.black));
    }
    @Override
    public void onBackPressed() {
        // The flag is true only while the preview shows an index other than the saved one, so back
        // exits at once when nothing changed.
        boolean bool_value = borderPrefs.getBoolean("bool_border", false);
        Log.d("BOOL__", "" + bool_value);
        if (bool_value) {
            discardDialog();
        } else {
            finish();

        }
    }

    /**
     * Both answers clear the pending flag and finish; yes also saves the previewed index, while no
     * keeps the earlier saved one.
     */
    public void discardDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setMessage(getResources().getString(R.string.dialog_massage));
        builder.setPositiveButton(getResources().getString(R.string.yes), new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int id) {
                clearPendingChange();
                editor = selectedPrefs.edit();
                editor.putInt("pos_border", newpos);
                editor.commit();
                editor.apply();
                dialog.dismiss();
                finish();
            }
        });
        builder.setNegativeButton(getResources().getString(R.string.no), new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int id) {
                dialog.dismiss();
                clearPendingChange();
                finish();
            }
        });
        AlertDialog alertDialog = builder.create();
        alertDialog.show();
    }

    private void clearPendingChange() {
        // commit writes the flag to disk before returning.
        prefsEditor = borderPrefs.edit();
        prefsEditor.putBoolean("bool_border", false);
        prefsEditor.commit();
    }

    private void markPendingChange() {
        // Raised by borderpos when the previewed index differs from position.
        prefsEditor = borderPrefs.edit();
        prefsEditor.putBoolean("bool_border", true);
        prefsEditor.commit();
    }

    /**
     * Builds a native ad loader for the unit id in R.string.native_bottom_ads; the app-install
     * listener is attached only when isNetWork reports a connection, though the request is sent in
     * either case.
     */
    private void advertiseViewSet(){
        AdLoader.Builder builder = new AdLoader.Builder(this, getResources().getString(R.string.native_bottom_ads));
        if (isNetWork(this)) {
            builder.forAppInstallAd(new NativeAppInstallAd.OnAppInstallAdLoadedListener() {
                @Override
                public void onAppInstallAdLoaded(NativeAppInstallAd appInstallAd) {
                    // An ad can arrive after finish, so nothing is inflated for an activity that
                    // is already closing.
                    if (!isFinishing()) {
                        @SuppressLint("InflateParams") NativeAppInstallAdView adView = (NativeAppInstallAdView)
                                getLayoutInflater().inflate(R.layout.partial_native_ads, null);
                        populateAppInstallAdView(appInstallAd, adView);
                        // Clearing the frame first leaves just the newest ad, since every resume
                        // may load another one.
                        frameLayout.removeAllViews();
                        frameLayout.addView(adView);
                    }
                }
            });
        }
        // Video ads start with sound on.
        VideoOptions videoOptions = new VideoOptions.Builder()
                .setStartMuted(false).build();
        NativeAdOptions adOptions = new NativeAdOptions.Builder()
                .setVideoOptions(videoOptions).build();
        builder.withNativeAdOptions(adOptions);
        AdLoader adLoader = builder.withAdListener(new AdListener() {
            @Override
            public void onAdFailedToLoad(int errorCode) {
                // Failures are only logged, and the frame keeps whatever it already held.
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
     * Reports a connection when Wi-Fi or mobile data is both available and connected, and
     * otherwise falls back to the active network, which also covers other network types.
     */
    public static final boolean isNetWork(Context context) {
        ConnectivityManager connectivityManager = (ConnectivityManager) context
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo network_wfi = connectivityManager
                .getNetworkInfo(connectivityManager.TYPE_WIFI);
        NetworkInfo network_mobile = connectivityManager
                .getNetworkInfo(connectivityManager.TYPE_MOBILE);
        // Either network type may be missing on the device
        if (network_wfi != null && network_wfi.isAvailable() && network_wfi.isConnected()
                || network_mobile != null && network_mobile.isAvailable() && network_mobile.isConnected()) {

            Log.i("Is Net work?", "isNetWork:in 'isNetWork_if' is N/W Connected:" + NetworkInfo.State.CONNECTED);
            return true;
        } else return connectivityManager.getActiveNetworkInfo() != null && connectivityManager.getActiveNetworkInfo().isAvailable() && connectivityManager.getActiveNetworkInfo().isConnected();
    }

    /**
     * Binds each asset of an app-install ad to its view in the inflated layout, hiding a view when
     * its asset is null or reading it throws.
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

        // The asset views are registered first, so the getters below return the views from
        // partial_native_ads.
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
            // If getIcon() itself returns null this call throws, and the catch hides the icon just
            // as the null-drawable branch does.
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
                // Visibility is set in both branches, so the stars end up visible only when a
                // rating exists.
                adView.getStarRatingView().setVisibility(View.VISIBLE);
            } else {
                adView.getStarRatingView().setVisibility(View.INVISIBLE);
            }
        } catch (Exception e) {
            adView.getStarRatingView().setVisibility(View.INVISIBLE);
        }
        // Attaching the ad comes after every asset is bound, so the SDK registers the already
        // filled views for clicks and impressions.
        adView.setNativeAd(nativeAppInstallAd);
    }
}
