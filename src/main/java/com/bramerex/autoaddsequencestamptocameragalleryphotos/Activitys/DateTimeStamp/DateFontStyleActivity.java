/*
 * Lets the user choose the typeface for the date stamp from a list of font file names, and keeps
 * that choice in two SharedPreferences files plus two string keys. onCreate shows the saved list,
 * or a single default entry when none is saved. On each onResume with a connection and no download
 * running, getFontData fetches the remote font catalogue. DownloadTask then stores every missing
 * file under the app's files directory, growing fontList and rebuilding the adapter as files
 * finish. The check button and the back dialog copy the pending index and face ("date_fontP",
 * "date_font_face_date_new") onto the committed ones ("date_fontN", "date_font_face_date"), or
 * back the other way.
 */
package com.bramerex.autoaddsequencestamptocameragalleryphotos.Activitys.DateTimeStamp;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.AsyncTask;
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
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bramerex.autoaddsequencestamptocameragalleryphotos.Activitys.PremiumScreenActivity;
import com.bramerex.autoaddsequencestamptocameragalleryphotos.Adapter.DateFontStyleAdapter;
import com.bramerex.autoaddsequencestamptocameragalleryphotos.Class.HelperClass;
import com.bramerex.autoaddsequencestamptocameragalleryphotos.Class.SharedPreferenceClass;
import com.bramerex.autoaddsequencestamptocameragalleryphotos.Model.FontData;
import com.bramerex.autoaddsequencestamptocameragalleryphotos.R;
import com.bramerex.autoaddsequencestamptocameragalleryphotos.Retrofit.GetDataService;
import com.bramerex.autoaddsequencestamptocameragalleryphotos.Retrofit.RetroResponse2;
import com.bramerex.autoaddsequencestamptocameragalleryphotos.Retrofit.RetrofitClientInstance;
import com.bramerex.autoaddsequencestamptocameragalleryphotos.Retrofit.ServerAddress;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdLoader;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.VideoController;
import com.google.android.gms.ads.VideoOptions;
import com.google.android.gms.ads.formats.NativeAdOptions;
import com.google.android.gms.ads.formats.NativeAppInstallAd;
import com.google.android.gms.ads.formats.NativeAppInstallAdView;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.Arrays;

import retrofit2.Call;
import retrofit2.Response;

/**
 * Screen behind the date font picker; it implements the click listener itself so that onClick
 * handles both toolbar icons.
 */
public class DateFontStyleActivity extends AppCompatActivity implements View.OnClickListener {

    private RecyclerView mRecyclerView;
    private DateFontStyleAdapter dateFontStyleAdapter;

    /**
     * Font file names shown in the list. DownloadTask appends to it from its background thread,
     * and getFontData replaces it with a new list holding only the default entry.
     */
    ArrayList<String> fontList = new ArrayList<>();

    /**
     * spFontpos holds the pending index under "date_fontP"; spFontNew holds the committed index
     * under "date_fontN".
     */
    private SharedPreferences spFontpos;
    private SharedPreferences spFontNew;
    private SharedPreferences.Editor eFontpos;
    private SharedPreferences.Editor eFontposNew;

    private TextView toolbar_title;
    private ImageView ic_back;
    private ImageView ic_chack;
    private Toolbar toolbar;
    /**
     * oldpos is read from "date_fontP" and newpos from "date_fontN"; onBackPressed compares them
     * to decide whether to ask before leaving.
     */
    private int oldpos;
    private int newpos;
    private String value;
    private boolean prem;
    private ArrayList<FontData> fontDatas;
    /**
     * Task started by getFontData; onResume checks its status so a second download is not started
     * while one is running.
     */
    DownloadTask downloadFileFromURL;
    private boolean isDownload = false;
    /**
     * Set by onResume when a download is already running, so that each progress update shows the
     * download dialog again.
     */
    private boolean mProgress = false;
    private String mPosValue;
    private String mNewPosValue;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_date_font_style);
        findViews();
        setSupportActionBar(toolbar);
        toolbar_title.setText(getResources().getString(R.string.font_style_title));

        // The two indices live in separate preference files, so clearing spFontpos for the
        // "fullpro" path leaves the committed index untouched.
        spFontpos = getSharedPreferences("date_fontPos", Context.MODE_PRIVATE);
        spFontNew = getSharedPreferences("date_fontPosNew", Context.MODE_PRIVATE);
        fontList = SharedPreferenceClass.getDateFontList(getApplicationContext());
        // Committed index, later compared with the pending one in onBackPressed.
        newpos = spFontNew.getInt("date_fontN", 0);
        mPosValue = SharedPreferenceClass.getString(DateFontStyleActivity.this,
                "date_font_face_date", "Roboto Regular.TTF");

        // A missing or empty saved list becomes one default entry, so the adapter never starts
        // with an empty list.
        if (fontList == null) {
            fontList = new ArrayList<>();
            if (fontList.size() == 0) {
                fontList.add("Roboto Regular.TTF");
            }
        } else if (fontList.size() == 0) {
            fontList.add("Roboto Regular.TTF");
        }

        mRecyclerView = findViewById(R.id.recycler_view_single_item_date);

        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        mRecyclerView.setLayoutManager(layoutManager);

        Log.e(":::KP:::", ":::fontList_size:::" + fontList.size());
        // The adapter is given the live fontList here; the progress handler later swaps in a copy,
        // and onPostExecute swaps in the live list again.
        dateFontStyleAdapter = new DateFontStyleAdapter(this, fontList);
        mRecyclerView.setAdapter(dateFontStyleAdapter);
    }

    /**
     * Resets fontDatas and fontList to the default entry, then queues the catalogue request;
     * Retrofit delivers the callback on the main thread. The adapter keeps showing its previous
     * list until DownloadTask rebuilds it, and a failed request leaves fontList holding only the
     * default entry.
     */
    public void getFontData() {
        Log.e("::KP::", "getFontData ok");
        fontDatas = new ArrayList<>();
        fontList = new ArrayList<>();
        if (!fontList.contains("Roboto Regular.TTF")) {
            fontList.add("Roboto Regular.TTF");
        }
        GetDataService service = RetrofitClientInstance.getClient("https://fonts.example/apps/sequencestamp/")
                .create(GetDataService.class);
        service.getFontList("ANS").enqueue(new retrofit2.Callback<RetroResponse2>() {
            @Override
            public void onResponse(Call<RetroResponse2> call, Response<RetroResponse2> response) {
                RetroResponse2 retroResponse2 = response.body();
                if (retroResponse2 != null) {
                    // The response's font array becomes the list that DownloadTask walks.
                    fontDatas = new ArrayList<>(Arrays.asList(retroResponse2.getFontData()));
                    Log.e("::KP::", "fontDatas null");
                }
                // With a null body, fontDatas is still the empty list made above, so no task
                // starts.
                if (fontDatas.size() > 0) {
                    downloadFileFromURL = new
                            DownloadTask(fontDatas, DateFontStyleActivity.this.getApplicationContext());
                    downloadFileFromURL.execute();
                }
            }

            @Override
            public void onFailure(Call<RetroResponse2> call, Throwable t) {
                Log.e("::KP::Error", "" + t.getMessage());
            }
        });
    }

    /**
     * Every resume fetches the catalogue again unless a task is RUNNING. In that case only
     * mProgress is set, and the dialog created earlier by onPreExecute is shown again on the next
     * update. The ad loads only when the "fullpro" flag is true.
     */
    @Override
    protected void onResume() {
        super.onResume();
        if (HelperClass.check_internet(this)) {
            if (downloadFileFromURL != null && downloadFileFromURL.getStatus() == AsyncTask.Status.RUNNING) {
                mProgress = true;
            } else {
                getFontData();
            }
        }
        prem = SharedPreferenceClass.getBoolean(this, "fullpro", HelperClass.IS_TRUE);
        if (prem) {
            advertiseViewSet();
        }
    }

    /**
     * Looks up the views, including frameLayout, which the ad callback fills, then wires the two
     * icon listeners; onCreate calls this before it uses the toolbar.
     */
    private void findViews() {
        mRecyclerView = findViewById(R.id.recycler_view_single_item_date);
        toolbar = findViewById(R.id.toolbar);

        ic_back = findViewById(R.id.ic_back);
        ic_chack = findViewById(R.id.ic_chack);
        frameLayout = findViewById(R.id.framelayout_home_ads);
        toolbar_title = findViewById(R.id.toolbar_title);
        onclicks();
    }

    private void onclicks() {
        ic_chack.setOnClickListener(this);
        ic_back.setOnClickListener(this);
    }

    /**
     * With "fullpro" true, the check icon opens the premium screen and wipes the whole spFontpos
     * file, so the pending index reads as 0 afterwards. Otherwise the pending choice is committed
     * and the screen closes.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ic_back:
                onBackPressed();
                break;
            case R.id.ic_chack:
                prem = SharedPreferenceClass.getBoolean(this, "fullpro", HelperClass.IS_TRUE);
                if (prem) {
                    startActivity(new Intent(DateFontStyleActivity.this,
                            PremiumScreenActivity.class));
                    /*Clear the pending selection*/
                    eFontpos = spFontpos.edit();
                    eFontpos.clear();
                    eFontpos.commit();
                } else {
                    // Example: pending index 3 and committed 0; after these writes "date_fontN" is
                    // 3.
                    oldpos = spFontpos.getInt("date_fontP", 0);

                    eFontposNew = spFontNew.edit();
                    eFontposNew.putInt("date_fontN", oldpos);
                    eFontposNew.commit();

                    // The default here is an empty string, so with no pending face stored the
                    // committed face is overwritten with "".
                    mNewPosValue = SharedPreferenceClass.getString(DateFontStyleActivity.this,
                            "date_font_face_date_new", "");
                    SharedPreferenceClass.setString(DateFontStyleActivity.this,
                            "date_font_face_date", mNewPosValue);

                    finish();
                }
                break;
        }
    }

    /**
     * With pending and committed indices equal, back behaves normally. When they differ, a dialog
     * asks whether to keep the change. Example: pending 2, committed 5. Yes writes "date_fontN" =
     * 2 and copies the pending face, unless "fullpro" is true. No writes "date_fontP" = 5 and puts
     * the committed face back into "date_font_face_date_new".
     */
    @Override
    public void onBackPressed() {

        mPosValue = SharedPreferenceClass.getString(DateFontStyleActivity.this,
                "date_font_face_date", "Roboto Regular.TTF");

        // The default here is the default font name, unlike the empty default used by the check
        // button.
        mNewPosValue = SharedPreferenceClass.getString(DateFontStyleActivity.this,
                "date_font_face_date_new", "Roboto Regular.TTF");

        Log.d("POS_V", "old : " + mPosValue + " new : " + mNewPosValue);

        oldpos = spFontpos.getInt("date_fontP", 0);

        newpos = spFontNew.getInt("date_fontN", 0);

        Log.d("VAL_q", "old :" + oldpos + " New :" + newpos);

        if (oldpos != newpos) {
            AlertDialog.Builder builder = new AlertDialog.Builder(this);
            builder.setMessage(getResources().getString(R.string.dialog_massage));
            // The dialog cannot be dismissed without choosing Yes or No, so one of the two writes
            // always happens before the activity finishes.
            builder.setCancelable(false);
            builder.setPositiveButton(getResources().getString(R.string.action_yes), new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {


                    prem = SharedPreferenceClass.getBoolean(DateFontStyleActivity.this,
                            "fullpro", HelperClass.IS_TRUE);

                    // As with the check button, the "fullpro" path opens the premium screen and
                    // clears the pending index instead of committing it; the dialog is not
                    // cancelled and the activity stays open on that path.
                    if (prem) {
                        startActivity(new Intent(DateFontStyleActivity.this,
                                PremiumScreenActivity.class));
                        /*Clear the pending selection*/
                        eFontpos = spFontpos.edit();
                        eFontpos.clear();
                        eFontpos.commit();

                    } else {
                        eFontposNew = spFontNew.edit();

                        eFontposNew.putInt("date_fontN", oldpos);
                        eFontposNew.commit();

                        SharedPreferenceClass.setString(DateFontStyleActivity.this,
                                "date_font_face_date", mNewPosValue);

                        dialog.cancel();
                        finish();
                    }
                }
            });

            builder.setNegativeButton(getResources().getString(R.string.action_no), new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {

                    // Rolls the pending index back to the committed one, so a later back press
                    // finds them equal.
                    eFontpos = spFontpos.edit();

                    eFontpos.putInt("date_fontP", newpos);
                    eFontpos.commit();

                    SharedPreferenceClass.setString(DateFontStyleActivity.this,
                            "date_font_face_date_new", mPosValue);

                    dialog.cancel();
                    finish();

                }
            });

            builder.show();
        } else {
            super.onBackPressed();
        }
    }

    /*Native Ads*/
    FrameLayout frameLayout;

    /**
     * Builds an ad loader for the unit id in resources. It registers the app-install listener only
     * when isNetWork reports a connection, so without one the loader is built and run with no
     * format listener. Video starts unmuted, and load failures are only logged with their error
     * code.
     */
    private void advertiseViewSet() {
        AdLoader.Builder builder = new AdLoader.Builder(this,
                getResources().getString(R.string.native_bottom_ads));

        if (isNetWork(DateFontStyleActivity.this)) {
            builder.forAppInstallAd(new NativeAppInstallAd.OnAppInstallAdLoadedListener() {
                @Override
                public void onAppInstallAdLoaded(NativeAppInstallAd ad) {
                    // The callback can arrive after the user has left; skipping it then avoids
                    // inflating into a closing screen. Each loaded ad replaces whatever the frame
                    // held before, so repeated resumes swap the ad.
                    if (!isFinishing()) {
                        NativeAppInstallAdView adView = (NativeAppInstallAdView)
                                getLayoutInflater().inflate(R.layout.partial_native_ads, null);

                        populateAppInstallAdView(ad, adView);
                        frameLayout.removeAllViews();
                        frameLayout.addView(adView);
                    }
                }
            });
        }
        VideoOptions videoOptions = new VideoOptions.Builder()
                .setStartMuted(false)
                .build();

        NativeAdOptions nativeAdOptions = new NativeAdOptions.Builder()
                .setVideoOptions(videoOptions)
                .build();

        builder.withNativeAdOptions(nativeAdOptions);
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
     * True when Wi-Fi or mobile data is both available and connected; otherwise falls back to
     * asking about the active network, whatever its type.
     */
    public final static boolean isNetWork(Context context) {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo mWifi = cm.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
        NetworkInfo mMobile = cm.getNetworkInfo(ConnectivityManager.TYPE_MOBILE);
        if ((mWifi != null && mWifi.isAvailable() && mWifi.isConnected())
                || (mMobile != null && mMobile.isAvailable() && mMobile.isConnected())) {
            Log.i("Is Net work?", "isNetWork:in 'isNetWork_if' is N/W Connected:" + NetworkInfo.State.CONNECTED);
            return true;
        } else {
            return cm.getActiveNetworkInfo() != null && cm.getActiveNetworkInfo().isAvailable() &&
                    cm.getActiveNetworkInfo().isConnected();
        }
    }

    /**
     * Wires the asset views into the ad view, fills each one from the ad, and only then hands the
     * ad to the view with setNativeAd, after every asset has been set.
     */
    public static void populateAppInstallAdView(NativeAppInstallAd nativeAppInstallAd,
                                                NativeAppInstallAdView adView) {
        // The lifecycle callback only passes the video end to the superclass.
        VideoController vc = nativeAppInstallAd.getVideoController();

        vc.setVideoLifecycleCallbacks(new VideoController.VideoLifecycleCallbacks() {
            @Override
            public void onVideoEnd() {
                super.onVideoEnd();
            }
        });

        // Register the asset views with the ad view.
        adView.setHeadlineView(adView.findViewById(R.id.appinstall_headline));
        adView.setBodyView(adView.findViewById(R.id.appinstall_body));
        adView.setCallToActionView(adView.findViewById(R.id.appinstall_call_to_action));
        adView.setIconView(adView.findViewById(R.id.appinstall_app_icon));
        adView.setStarRatingView(adView.findViewById(R.id.appinstall_stars));

        // Any asset may be missing; hide its view in that case.
        try {
            if (nativeAppInstallAd.getHeadline() != null)
                ((TextView) adView.getHeadlineView()).setText(nativeAppInstallAd.getHeadline());
            else ((TextView) adView.getHeadlineView()).setVisibility(View.INVISIBLE);
        } catch (Exception e) {
            ((TextView) adView.getHeadlineView()).setVisibility(View.INVISIBLE);
        }

        try {
            if (nativeAppInstallAd.getBody() != null)
                ((TextView) adView.getBodyView()).setText(nativeAppInstallAd.getBody());
            else ((TextView) adView.getBodyView()).setVisibility(View.INVISIBLE);
        } catch (Exception e) {
            ((TextView) adView.getBodyView()).setVisibility(View.INVISIBLE);
        }

        try {
            if (nativeAppInstallAd.getCallToAction() != null)
                ((Button) adView.getCallToActionView()).setText(nativeAppInstallAd.getCallToAction());
            else ((Button) adView.getCallToActionView()).setVisibility(View.INVISIBLE);
        } catch (Exception e) {
            ((Button) adView.getCallToActionView()).setVisibility(View.INVISIBLE);
        }

        try {
            // A null icon makes getIcon().getDrawable() throw inside the try, and the catch then
            // hides the icon view.
            if (nativeAppInstallAd.getIcon().getDrawable() != null)
                ((ImageView) adView.getIconView()).setImageDrawable(nativeAppInstallAd.getIcon().getDrawable());
            else ((ImageView) adView.getIconView()).setVisibility(View.INVISIBLE);
        } catch (Exception e) {
            ((ImageView) adView.getIconView()).setVisibility(View.INVISIBLE);
        }


        // The rating view is made visible explicitly when a rating exists, since the layout may
        // not show it by default.
        try {
            if (nativeAppInstallAd.getStarRating() != null) {
                ((RatingBar) adView.getStarRatingView()).setRating(nativeAppInstallAd.getStarRating().
                        floatValue());
                adView.getStarRatingView().setVisibility(View.VISIBLE);
            } else adView.getStarRatingView().setVisibility(View.INVISIBLE);
        } catch (Exception e) {
            adView.getStarRatingView().setVisibility(View.INVISIBLE);
        }

        adView.setNativeAd(nativeAppInstallAd);
    }

    /**
     * Background Async Task to download file
     */
    private class DownloadTask extends AsyncTask<Void, Integer, String> {
        /**
         * current is the index of the font being handled and total the catalogue size; the dialog
         * title shows them as (current + 1)/total.
         */
        int current = 0;
        int total = 0;
        Context context;
        ArrayList<FontData> fonts;

        /**
         * total starts as the catalogue size so the title is right before the loop first sets it.
         */
        public DownloadTask(ArrayList<FontData> fontDatas, Context context) {
            this.context = context;
            fonts = fontDatas;
            total = fonts.size();
        }

        /**
         * Before starting background thread
         * Create the download dialog
         */
        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            // The dialog lives in HelperClass.pDownloadDialog, which onProgressUpdate and
            // onPostExecute later read.
            HelperClass.createDownloadDialog(DateFontStyleActivity.this);
        }

        /**
         * Downloading file in background thread
         */
        @Override
        protected String doInBackground(Void... params) {
            // Every catalogue name that passes the path check is appended to fontList, even when
            // its file is already on disk; only missing files are fetched. Example: four fonts
            // with one already stored give four new entries and three downloads.
            int count;
            try {
                for (int ij = 0; ij < fonts.size(); ij++) {
                    String fontName = fonts.get(ij).getFontName();
                    File directory = new File(DateFontStyleActivity.this.getFilesDir() + "/font/");
                    File fontFile = new File(DateFontStyleActivity.this.getFilesDir() + "/font/" + fontName);
                    // Names that resolve outside the font folder are skipped. Example: "../x.ttf"
                    // resolves to the files directory itself, which does not start with
                    // ".../font/".
                    if (!isInsideFolder(directory, fontFile)) {
                        Log.e("::KP::", "skipping font: " + fontName);
                        continue;
                    }
                    // The list is read on the main thread while this thread adds to it.
                    synchronized (fontList) {
                        fontList.add(fontName);
                    }
                    // Set before the download, so progress updates for this file show its number
                    // in the title.
                    current = ij;
                    total = fonts.size();

                    if (!directory.exists()) {
                        directory.mkdirs();
                    }
                    Log.e("::total:::", total + "");
                    if (!fontFile.exists()) {
                        isDownload = true;
                        // The empty file is created first; the catch below deletes it if the
                        // download fails, so the next run sees it as missing.
                        fontFile.createNewFile();

                        URL url = new URL(ServerAddress.of("https://fonts.example/apps/sequencestamp/font/") + fonts.get(ij).getFontName());
                        Log.e("::::url::::", url + "");
                        HttpURLConnection urlConnection = (HttpURLConnection) url.openConnection();
                        // getContentLength returns -1 when the server sends no length, which the
                        // guard inside the loop checks for.
                        int lengthOfFile = urlConnection.getContentLength();
                        // input stream to read file - with 8k buffer, and output stream to write
                        // file; both close however the download ends
                        try (InputStream input = new BufferedInputStream(urlConnection.getInputStream());
                             OutputStream output = new FileOutputStream(DateFontStyleActivity.this
                                     .getFilesDir() + "/font/" + fontName)) {
                            byte data[] = new byte[1024];
                            // This local byte count hides the field total, which keeps counting
                            // fonts for the title.
                            long total = 0;
                            // Example: after 50,000 of 200,000 bytes the published progress is 25.
                            while ((count = input.read(data)) != -1) {
                                total += count;
                                // publishing the progress....
                                // After this onProgressUpdate will be called; a server that sends
                                // no length (-1) or 0 gets no percentage
                                if (lengthOfFile > 0)
                                    publishProgress((int) ((total * 100) / lengthOfFile));
                                // writing data to file
                                output.write(data, 0, count);
                            }
                            output.flush();

                            // closing streams
                            output.close();
                            input.close();
                            // 101 signals a finished file
                            publishProgress(101);
                        } catch (IOException e) {
                            // A failed or cut-off download leaves no file behind, so the next run
                            // downloads it again; the fonts after it are still downloaded.
                            fontFile.delete();
                            Log.e("::KP::_Exception", "" + e);
                        } finally {
                            urlConnection.disconnect();
                        }
                    }
                }
                // Only logs the list size from the main thread once the loop ends.
                DateFontStyleActivity.this.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        Log.e(":::KP:::", "fontList_Async" + fontList.size());
                    }

                });
            } catch (IOException | NullPointerException e) {
                Log.e("::KP::_Exception", "" + e);
                return e.toString();
            }
            return null;
        }

        private boolean isInsideFolder(File folder, File target) throws IOException {
            // The trailing separator makes a sibling folder such as "font2" fail the prefix test.
            String base = folder.getCanonicalPath() + File.separator;
            return target.getCanonicalPath().startsWith(base);
        }

        /**
         * Updating progress bar
         */
        protected void onProgressUpdate(Integer... progress) {
            // Values 0 to 100 update the bar and the title; 101, sent after each finished file,
            // rebuilds the list instead. Exceptions from the dialog are caught and only logged.
            super.onProgressUpdate(progress);
            try {
                // setting progress percentage
                if (progress[0] != 101) {
                    if (mProgress) {
                        HelperClass.pDownloadDialog.show();
                    }
                    if (HelperClass.pDownloadDialog != null) {
                        HelperClass.pDownloadDialog.setProgress(progress[0]);
                        HelperClass.pDownloadDialog.setTitle("Downloading.. " + (current + 1) + "/" + total);
                    }
                } else {
                    // onProgressUpdate already runs on the main thread, so runOnUiThread runs this
                    // at once.
                    DateFontStyleActivity.this.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            // The download goes on adding to fontList, so the adapter gets a copy.
                            synchronized (fontList) {
                                // A snapshot of the list, taken under the same lock the background
                                // thread uses, is handed to an adapter built with the application
                                // context.
                                dateFontStyleAdapter = new DateFontStyleAdapter(getApplicationContext(), new ArrayList<>(fontList));
                            }
                            mRecyclerView.setAdapter(dateFontStyleAdapter);
                        }
                    });
                }
            } catch (Exception e) {
                Log.e("::KP::", "onProgressUpdate: " + e.getMessage());
            }

        }


        /**
         * After completing background task
         * Save the font list and refresh the adapter
         **/
        @Override
        protected void onPostExecute(String s) {
            // Runs on the main thread after the loop ends or fails; s is null on success and holds
            // the error text otherwise.
            Log.e("::KP::_Error", "" + s);

            DateFontStyleActivity.this.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    try {
                        // Saving here makes the grown list the one onCreate loads next time. The
                        // dialog is dismissed, the adapter is rebuilt over the live list, and the
                        // view scrolls to the last pending index read. Any exception is swallowed,
                        // so a failed save or dismiss does not crash the screen.
                        SharedPreferenceClass.saveDateFontList(getApplicationContext(),fontList);
                        if (HelperClass.pDownloadDialog != null) {
                            HelperClass.pDownloadDialog.dismiss();
                        }
                        dateFontStyleAdapter = new DateFontStyleAdapter(DateFontStyleActivity.this, fontList);
                        mRecyclerView.setAdapter(dateFontStyleAdapter);
                        mRecyclerView.scrollToPosition(oldpos);
                    } catch (Exception ignored) {
                    }
                }
            });
        }

    }
}
