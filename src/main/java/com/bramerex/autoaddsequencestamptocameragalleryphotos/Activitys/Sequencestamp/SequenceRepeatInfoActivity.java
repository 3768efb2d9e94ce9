/*
 * Shows a scrolling table of thirteen rows explaining sequence repeat options, with each row
 * pairing a first-column and a third-column string resource. Optionally fills a bottom frame with
 * a native app-install ad. onCreate wires the views through findViews, builds the row models into
 * a list for SeqRepeatInfoAdapter, then reads the "fullpro" preference to decide whether
 * advertiseViewSet runs. The ad path runs through an AdLoader callback that inflates an ad layout,
 * fills it through populateAppInstallAdView, and swaps it into the frame.
 */
package com.bramerex.autoaddsequencestamptocameragalleryphotos.Activitys.Sequencestamp;

import android.content.Context;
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

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bramerex.autoaddsequencestamptocameragalleryphotos.Adapter.SeqRepeatInfoAdapter;
import com.bramerex.autoaddsequencestamptocameragalleryphotos.Class.HelperClass;
import com.bramerex.autoaddsequencestamptocameragalleryphotos.Class.SharedPreferenceClass;
import com.bramerex.autoaddsequencestamptocameragalleryphotos.Model.FontInfoModel;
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

/**
 * Acts as its own click listener, so onClick must switch on view ids; only the back icon is
 * registered.
 */
public class SequenceRepeatInfoActivity extends AppCompatActivity implements View.OnClickListener {


    /**
     * Left-column texts, one per row, index-aligned with thirdFont and fontInfoModelObject.
     */
    private String[] firstFont;
    /**
     * Right-column texts; index i here belongs to the same row as firstFont[i].
     */
    private String[] thirdFont;

    private RecyclerView mRecyclerViewInfo;
    /**
     * Holds the same model instances that are added to fontInfoModels, so changes through either
     * reach the adapter's rows.
     */
    private FontInfoModel[] fontInfoModelObject;
    /**
     * Backing list handed to the adapter; its order, index 0 first, is the display order.
     */
    private ArrayList <FontInfoModel> fontInfoModels;
    private SeqRepeatInfoAdapter seqRepeatInfoAdapter;


    /*Toolbar */
    private Toolbar toolbar;
    private ImageView ic_back, ic_chack;
    private TextView toolbar_title;

    /**
     * Container for the native ad; it is emptied and refilled each time an ad arrives.
     */
    FrameLayout frameLayout;
    /**
     * Cached result of the "fullpro" preference; when true, the ad request is made.
     */
    private boolean prem;

    /**
     * findViews must run after setContentView, and the toolbar lookup must happen before
     * setSupportActionBar, or those views would be null.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_sequence_repeat_info);
        findViews();

        setSupportActionBar(toolbar);
        toolbar_title.setText(getResources().getString(R.string.sequence_repeat_));

        mRecyclerViewInfo = findViewById(R.id.recycler_view_info);
        LinearLayoutManager layoutManager = new LinearLayoutManager(SequenceRepeatInfoActivity.this);
        mRecyclerViewInfo.setLayoutManager(layoutManager);

        fontInfoModels = new ArrayList<>();
        // The model array and both string arrays are sized 13, and the loop below reads exactly
        // indices 0 to 12; adding a row means growing all three and the loop bound together.
        fontInfoModelObject = new FontInfoModel[13];
        firstFont = new String[13];
        thirdFont = new String[13];



        firstFont[0] = getResources().getString(R.string.f_head);
        firstFont[1] = getResources().getString(R.string.f_zero);
        firstFont[2] = getResources().getString(R.string.f_one);
        firstFont[3] = getResources().getString(R.string.f_two);
        firstFont[4] = getResources().getString(R.string.f_three);
        firstFont[5] = getResources().getString(R.string.f_four);
        firstFont[6] = getResources().getString(R.string.f_five);
        firstFont[7] = getResources().getString(R.string.f_six);
        firstFont[8] = getResources().getString(R.string.f_seven);
        firstFont[9] = getResources().getString(R.string.f_eight);
        firstFont[10] = getResources().getString(R.string.f_nine);
        firstFont[11] = getResources().getString(R.string.f_ten);
        firstFont[12] = getResources().getString(R.string.f_eleven);


        thirdFont[0] = getResources().getString(R.string.t_head);
        thirdFont[1] = getResources().getString(R.string.t_zero);
        thirdFont[2] = getResources().getString(R.string.t_one);
        thirdFont[3] = getResources().getString(R.string.t_two);
        thirdFont[4] = getResources().getString(R.string.t_three);
        thirdFont[5] = getResources().getString(R.string.t_four);
        thirdFont[6] = getResources().getString(R.string.t_five);
        thirdFont[7] = getResources().getString(R.string.t_six);
        thirdFont[8] = getResources().getString(R.string.t_seven);
        thirdFont[9] = getResources().getString(R.string.t_eight);
        thirdFont[10] = getResources().getString(R.string.t_nine);
        thirdFont[11] = getResources().getString(R.string.t_ten);
        thirdFont[12] = getResources().getString(R.string.t_head);

        // Builds one model per index, for example i = 1 pairs f_zero with t_zero, and appends it,
        // so the list ends with 13 rows in array order.
        for (int i = 0; i < 13; i++) {
            fontInfoModelObject[i] = new FontInfoModel();
            fontInfoModelObject[i].setFirst_txt(firstFont[i]);
            fontInfoModelObject[i].setThird_txt(thirdFont[i]);
            fontInfoModels.add(fontInfoModelObject[i]);
        }




        seqRepeatInfoAdapter = new SeqRepeatInfoAdapter(SequenceRepeatInfoActivity.this, fontInfoModels);

        mRecyclerViewInfo.setAdapter(seqRepeatInfoAdapter);


        // If the key has never been stored, the HelperClass.IS_TRUE default decides whether ads
        // load.
        prem = SharedPreferenceClass.getBoolean(SequenceRepeatInfoActivity.this, "fullpro", HelperClass.IS_TRUE);
        if (prem) {
            advertiseViewSet();

        }
    }


    /**
     * Looks up the toolbar views and the ad frame; onCreate relies on toolbar, toolbar_title and
     * frameLayout being set here.
     */
    private void findViews() {
        mRecyclerViewInfo = findViewById(R.id.recycler_view_info);


        /*Toolbar*/
        toolbar = findViewById(R.id.toolbar);
        ic_back = findViewById(R.id.ic_back);
        ic_chack = findViewById(R.id.ic_chack);
        // The check icon from the shared toolbar layout is hidden because this screen only offers
        // going back.
        ic_chack.setVisibility(View.GONE);
        frameLayout=findViewById(R.id.framelayout_home_ads);
        toolbar_title = findViewById(R.id.toolbar_title);

        ic_back.setOnClickListener(this);
    }

    /**
     * Closing the activity via finish() returns to whichever screen started it.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ic_back:
               finish();
                break;
        }
    }

    /*advertisement view*/
    private void advertiseViewSet() {

        // The ad unit id comes from a string resource, so it can change without touching this
        // code.
        AdLoader.Builder builder = new AdLoader.Builder(SequenceRepeatInfoActivity.this, getResources().getString(R.string.native_bottom_ads));

        // The app-install handler is only attached when isNetWork reports a connection; the loader
        // is still built and loadAd still called either way.
        if (isNetWork(SequenceRepeatInfoActivity.this)) {
            builder.forAppInstallAd(new NativeAppInstallAd.OnAppInstallAdLoadedListener() {
                @Override

                public void onAppInstallAdLoaded(NativeAppInstallAd appInstallAd) {
                    // The callback can arrive after the user has left, so nothing is inflated into
                    // a closing activity.
                    if (!isFinishing()) {

                        NativeAppInstallAdView adView = (NativeAppInstallAdView) getLayoutInflater().inflate(R.layout.partial_native_ads, null);

                        populateAppInstallAdView(appInstallAd, adView);
                        // Clearing first keeps at most one ad view in the frame if several loads
                        // complete.
                        frameLayout.removeAllViews();

                        frameLayout.addView(adView);

                    }
                }
            });
        }

        // Video assets in the ad are configured to start with sound on.
        VideoOptions videoOptions = new VideoOptions.Builder()
                .setStartMuted(false)
                .build();

        NativeAdOptions adOptions = new NativeAdOptions.Builder()
                .setVideoOptions(videoOptions)
                .build();

        builder.withNativeAdOptions(adOptions);

        // Failures are only logged with their error code, leaving the frame empty; onAdLoaded adds
        // nothing beyond the superclass.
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

        // Starts the asynchronous request; results arrive later through the listeners above.
        adLoader.loadAd(new AdRequest.Builder().build());
    }

    /**
     * Returns true if a Wi-Fi or mobile network is both available and connected, and otherwise
     * falls back to the active network with the same two checks.
     */
    public static final boolean isNetWork(Context context) {
        ConnectivityManager connectivity = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo wifi = connectivity.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
        NetworkInfo mobile = connectivity.getNetworkInfo(ConnectivityManager.TYPE_MOBILE);
        // Either network type may be absent on the device
        if ((wifi != null && wifi.isAvailable() && wifi.isConnected()) || (mobile != null && mobile.isAvailable() && mobile.isConnected())) {
            Log.i("Is Net work?", "isNetWork:in 'isNetWork_if' is N/W Connected:" + NetworkInfo.State.CONNECTED);
            return true;
        } else if (connectivity.getActiveNetworkInfo() != null && connectivity.getActiveNetworkInfo().isAvailable() && connectivity.getActiveNetworkInfo().isConnected()) {
            return true;
        }
        return false;
    }

    /**
     * Binds each asset of the loaded ad to its matching view in adView, then attaches the ad.
     */
    public static void populateAppInstallAdView(NativeAppInstallAd nativeAppInstallAd, NativeAppInstallAdView adView) {
        VideoController vc = nativeAppInstallAd.getVideoController();
        // The video end callback only defers to the superclass, so no extra action follows
        // playback.
        vc.setVideoLifecycleCallbacks(new VideoController.VideoLifecycleCallbacks() {
            @Override
            public void onVideoEnd() {
                super.onVideoEnd();

            }
        });

        // Each asset view must be registered with adView before setNativeAd so the ad framework
        // can track them.
        adView.setHeadlineView(adView.findViewById(R.id.appinstall_headline));
        adView.setBodyView(adView.findViewById(R.id.appinstall_body));
        adView.setCallToActionView(adView.findViewById(R.id.appinstall_call_to_action));
        adView.setIconView(adView.findViewById(R.id.appinstall_app_icon));
        adView.setStarRatingView(adView.findViewById(R.id.appinstall_stars));


        // Each asset is filled in its own try block; a missing value or any exception hides just
        // that view with INVISIBLE, which keeps its layout space so the rest do not shift.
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
            // If getIcon() returns null, the dereference throws and the catch hides the icon view.
            if (nativeAppInstallAd.getIcon().getDrawable() != null) {
                ((ImageView) adView.getIconView()).setImageDrawable(nativeAppInstallAd.getIcon().getDrawable());
            } else {
                ((ImageView) adView.getIconView()).setVisibility(View.INVISIBLE);
            }
        } catch (Exception e) {
            ((ImageView) adView.getIconView()).setVisibility(View.INVISIBLE);

        }
        try {
            // The rating view is set VISIBLE explicitly when a rating exists, so a view hidden
            // earlier is shown again.
            if (nativeAppInstallAd.getStarRating() != null) {
                ((RatingBar) adView.getStarRatingView()).setRating(nativeAppInstallAd.getStarRating().floatValue());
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
