/*
 * Shows a list of font names for the stamp text and lets the user confirm or back out of a change
 * of font. The list starts from the saved font list. On each resume with a connection, a Retrofit
 * call fetches font entries and a background task downloads every font file not yet in the app's
 * font folder, adding each name to the shared fontList and rebuilding the adapter as files finish.
 * The font choice lives in two preference pairs, "fontP" with "font_face_date_new" and "fontN"
 * with "font_face_date". The check button and the back dialog's Yes copy the first pair onto the
 * second, and the dialog's No copies the second back onto the first. When the "fullpro" flag reads
 * true, a native app-install ad fills the bottom frame, and confirming opens the premium screen
 * instead of saving.
 */
package com.bramerex.autoaddsequencestamptocameragalleryphotos.Activitys.Sequencestamp;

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
import com.bramerex.autoaddsequencestamptocameragalleryphotos.Adapter.SingleListItemFontStyleAdapter;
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

public class FontStyleActivity extends AppCompatActivity implements View.OnClickListener {

    private RecyclerView mRecyclerView;
    private Toolbar toolbar;
    private ImageView ic_back, ic_chack;
    FrameLayout frameLayout;

    private String value;

    private SingleListItemFontStyleAdapter mSingleListItemFontStyleAdapter;

    /**
     * The current download, which onResume checks so that a resume during a download does not
     * start a second fetch.
     */
    DownloadTask downloadFileFromURL;
    private ArrayList<FontData> fontDatas;
    /**
     * Names shown by the list; the download thread appends to it while the main thread copies it,
     * so both sides lock on this object.
     */
    ArrayList<String> fontList = new ArrayList<>();
    private boolean isDownload = false;
    /**
     * Set when onResume finds a download still running; onProgressUpdate then shows the download
     * dialog again on every percentage update.
     */
    private boolean mProgress = false;

    private SharedPreferences spFontpos, spFontNew;

    /**
     * Values of the "fontP" and "fontN" keys; a difference between them makes onBackPressed ask
     * before leaving, and oldpos is also the row scrolled to after a download.
     */
    private int oldpos,newpos;

    /**
     * The "font_face_date" and "font_face_date_new" strings, read in onBackPressed and written
     * back by its dialog buttons.
     */
    private String mPosValue, mNewPosValue;

    private SharedPreferences.Editor eFontpos, eFontposNew;

    private TextView toolbar_title;

    private boolean prem;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_font_style);
        findViews();
        setSupportActionBar(toolbar);
        toolbar_title.setText(getResources().getString(R.string.font_style_title));

        // Two separate preference files, each holding one position int: "fontP" here and "fontN"
        // in the second.
        spFontpos = getSharedPreferences("fontPos", MODE_PRIVATE);
        spFontNew = getSharedPreferences("fontPosNew", MODE_PRIVATE);

        fontList = SharedPreferenceClass.getDateFontList(getApplicationContext());

        oldpos = spFontpos.getInt("fontP",0);

        // A missing or empty stored list falls back to the single built-in entry, so the adapter
        // starts with at least one row.
        if (fontList == null) {

            fontList = new ArrayList<>();

            if (fontList.size()==0) {
                fontList.add("Roboto Regular.TTF");
            }
        } else {

            if (fontList.size()==0) {
                fontList.add("Roboto Regular.TTF");
            }
        }


        mRecyclerView = findViewById(R.id.recycler_view_single_item);


        LinearLayoutManager layoutManager = new LinearLayoutManager(FontStyleActivity.this);
        mRecyclerView.setLayoutManager(layoutManager);


        Log.e(":::KP:::", ":::fontList_size:::" + fontList.size());

        // The adapter gets this fontList object; later reassignments of the field in getFontData
        // do not change what this adapter holds.
        mSingleListItemFontStyleAdapter = new SingleListItemFontStyleAdapter(FontStyleActivity.this, fontList);


        mRecyclerView.setAdapter(mSingleListItemFontStyleAdapter);
    }

    /**
     * Rebuilds fontList from the default entry plus the server's fonts: the request runs
     * asynchronously, and a non-empty reply starts a DownloadTask that fetches the files and
     * refreshes the list.
     */
    public void getFontData() {
        Log.e("::KP::", "getFontData ok");
        fontDatas = new ArrayList<>();
        // The field starts again from the default entry, so names from an earlier run are added
        // back only by the download loop.
        fontList = new ArrayList<>();
        if (!fontList.contains("Roboto Regular.TTF")) {
            fontList.add("Roboto Regular.TTF");
        }
        GetDataService mGetDataService = RetrofitClientInstance.getClient("https://server.example/apps/sequencestamp/").create(GetDataService.class);


        Call<RetroResponse2> responseCall2 = mGetDataService.getFontList("ANS");

        // Retrofit delivers these callbacks on the main thread, so the AsyncTask can be created
        // and executed here.
        responseCall2.enqueue(new retrofit2.Callback<RetroResponse2>() {
            @Override
            public void onResponse(Call<RetroResponse2> call, Response<RetroResponse2> response) {
                RetroResponse2 retroResponse2 = response.body();
                // A null body leaves fontDatas as the empty list made above, so no download
                // starts.
                if (retroResponse2 != null) {
                    fontDatas = new ArrayList<>(Arrays.asList(retroResponse2.getFontData()));
                    Log.e("::KP::", "fontDatas null");

                }
                if (fontDatas.size() > 0) {
                    downloadFileFromURL = new DownloadTask(fontDatas, getApplicationContext());
                    downloadFileFromURL.execute();

                }
            }

            @Override
            public void onFailure(Call<RetroResponse2> call, Throwable t) {
                Log.e("::KP::Error", "" + t.getMessage());
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        // A fetch is skipped while a download is still running, and mProgress is set instead, so
        // the running task shows its dialog again.
        if (HelperClass.check_internet(this)) {
            if (downloadFileFromURL != null && downloadFileFromURL.getStatus() == AsyncTask.Status.RUNNING) {
                mProgress = true;
            } else {
                getFontData();
            }
        }

        // Read on every resume, so a flag changed on another screen takes effect when the user
        // returns here.
        prem = SharedPreferenceClass.getBoolean(FontStyleActivity.this,"fullpro", HelperClass.IS_TRUE);

        if(prem) {
            advertiseViewSet();
        }
    }

    private void findViews() {
        mRecyclerView = findViewById(R.id.recycler_view_single_item);
        toolbar = findViewById(R.id.toolbar);
        ic_back = findViewById(R.id.ic_back);
        ic_chack = findViewById(R.id.ic_chack);
        frameLayout = findViewById(R.id.framelayout_home_ads);
        toolbar_title = findViewById(R.id.toolbar_title);

        // The listeners need ic_chack and ic_back, so this runs after the lookups above.
        onclicks();
    }

    private void onclicks() {
        ic_chack.setOnClickListener(this);
        ic_back.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {

            case R.id.ic_back:
                onBackPressed();
                break;

            case R.id.ic_chack:

                // Read again at click time rather than trusting the value from onResume.
                prem = SharedPreferenceClass.getBoolean(FontStyleActivity.this,"fullpro", HelperClass.IS_TRUE);

                if(prem) {

                    // With the flag true, confirming opens the premium screen and clears the
                    // "fontPos" file, so "fontP" reads 0 afterwards.
                    startActivity(new Intent(FontStyleActivity.this, PremiumScreenActivity.class));

                    eFontpos = spFontpos.edit();
                    eFontpos.clear();
                    eFontpos.commit();

                } else {
                    // Confirming copies "fontP" into "fontN" and "font_face_date_new" into
                    // "font_face_date", so a later back press finds the two positions equal and
                    // leaves without asking.
                    oldpos = spFontpos.getInt("fontP",0);

                    eFontposNew = spFontNew.edit();
                    eFontposNew.putInt("fontN",oldpos);
                    eFontposNew.commit();

                    mNewPosValue = SharedPreferenceClass.getString(FontStyleActivity.this,"font_face_date_new","");
                    SharedPreferenceClass.setString(FontStyleActivity.this, "font_face_date", mNewPosValue);
                    finish();
                }

                break;
        }
    }

    /**
     * Downloads each listed font into the font folder in turn, reporting 0–100 percentages per
     * file and 101 when a file completes, and returns null or the error text to onPostExecute.
     */
    private class DownloadTask extends AsyncTask<Void, Integer, String> {

        Context context;
        /**
         * Index of the file being downloaded; shown one-based in the dialog title.
         */
        int current = 0;
        int total = 0;

        ArrayList<FontData> fonts;

        public DownloadTask(ArrayList<FontData> fontDatas, Context context) {
            this.context = context;
            this.fonts = fontDatas;
            total = fontDatas.size();
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            // onProgressUpdate and onPostExecute work on HelperClass.pDownloadDialog once this has
            // run.
            HelperClass.createDownloadDialog(FontStyleActivity.this);
        }

        @Override
        protected void onProgressUpdate(Integer... progress) {
            super.onProgressUpdate(progress);
            try {
                // 101 marks a finished file; other values are download percentages
                if (progress[0] != 101) {
                    if (mProgress) {
                        HelperClass.pDownloadDialog.show();
                    }
                    if (HelperClass.pDownloadDialog != null) {
                        HelperClass.pDownloadDialog.setProgress(progress[0]);
                        // With current 0 and total 3 the title reads "Downloading.. 1/3".
                        HelperClass.pDownloadDialog.setTitle("Downloading.. " + (current + 1) + "/" + total);
                    }
                } else {
                    FontStyleActivity.this.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            // The download goes on adding to fontList, so the adapter gets a copy.
                            synchronized (fontList) {
                                // The new adapter lets the finished font appear while later files
                                // are still downloading.
                                mSingleListItemFontStyleAdapter = new SingleListItemFontStyleAdapter(getApplicationContext(), new ArrayList<>(fontList));
                            }

                            mRecyclerView.setAdapter(mSingleListItemFontStyleAdapter);
                        }
                    });
                }
            } catch (Exception e) {
                Log.e("::KP::", "onProgressUpdate: " +e.getMessage());
            }


        }

        @Override
        protected void onPostExecute(final String error) {
            Log.e("::KP::_Error", "" + error);

            FontStyleActivity.this.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    try {
                        // Saving the list lets onCreate show the downloaded names on a later start
                        // without a network fetch.
                        SharedPreferenceClass.saveDateFontList(getApplicationContext(), fontList);
                        if (HelperClass.pDownloadDialog != null) {
                            HelperClass.pDownloadDialog.dismiss();
                        }

                        mSingleListItemFontStyleAdapter = new SingleListItemFontStyleAdapter(FontStyleActivity.this, fontList);

                        mRecyclerView.setAdapter(mSingleListItemFontStyleAdapter);

                        // Brings the row at the stored "fontP" position into view after the
                        // adapter is replaced.
                        mRecyclerView.scrollToPosition(oldpos);

                    } catch (Exception e) {

                    }
                }
            });
        }

        @Override
        protected String doInBackground(Void... params) {

            int count;

            try {

                // Files are handled one at a time; a name that fails the folder check is skipped
                // without ending the loop.
                for (int i = 0; i < fonts.size(); i++) {

                    String fontname = fonts.get(i).getFontName();

                    File directory = new File(getFilesDir() + "/font/");
                    File file = new File(getFilesDir() + "/font/" + fontname);
                    // A name such as "../x.ttf" resolves outside the font folder, fails this check
                    // and is neither listed nor written.
                    if (!isInsideDirectory(directory, file)) {
                        Log.e("::KP::", "skipping font name: " + fontname);
                        continue;
                    }

                    // The list is read on the main thread while this thread adds to it.
                    synchronized (fontList) {
                        // The name is listed even when the file already exists, so the list covers
                        // every accepted server font, not just new downloads.
                        fontList.add(fontname);
                    }

                    current = i;
                    total = fonts.size();
                    if (!directory.exists())
                        directory.mkdirs();

                    Log.e("::total:::", "" + total);

                    // Files already on disk are not fetched again and publish no progress, so an
                    // adapter refresh for them comes only from onPostExecute.
                    if (!file.exists()) {
                        isDownload = true;
                        file.createNewFile();

                        URL url = new URL(ServerAddress.of("https://server.example/apps/sequencestamp/font/") + fonts.get(i).getFontName());
                        Log.e("::::url::::", "" + url);
                        HttpURLConnection urlConnection = (HttpURLConnection) url
                                .openConnection();
                        // Can be -1 when the server sends no length, which the progress check
                        // below allows for.
                        int lenghtOfFile = urlConnection.getContentLength();
                        // download the file; both streams close however the download ends
                        try (InputStream input = new BufferedInputStream(
                                urlConnection.getInputStream());
                             OutputStream output = new FileOutputStream(
                                     getFilesDir() + "/font/" + fontname)) {
                            byte data[] = new byte[1024];

                            // This local total counts bytes of the current file and hides the
                            // total field used in the dialog title.
                            long total = 0;

                            while ((count = input.read(data)) != -1) {
                                total += count;
                                // publishing the progress....
                                // After this onProgressUpdate will be called; a server that sends
                                // no length (-1) or 0 gets no percentage
                                if (lenghtOfFile > 0)
                                    publishProgress((int) ((total * 100) / lenghtOfFile));

                                // writing data to file
                                output.write(data, 0, count);

                            }

                            // flushing output
                            output.flush();

                            // closing streams
                            output.close();
                            input.close();
                            // Only a complete file sends 101, which rebuilds the adapter on the
                            // main thread.
                            publishProgress(101);
                        } catch (IOException e) {
                            // A failed or cut-off download leaves no file behind, so the next run
                            // downloads it again; the fonts after it are still downloaded.
                            file.delete();
                            Log.e("::KP::_Exception", "" + e);
                        } finally {
                            urlConnection.disconnect();
                        }


                    }
                }
                FontStyleActivity.this.runOnUiThread(new Runnable() {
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

        /**
         * The separator is appended so that a sibling such as ".../fonts/a.ttf" does not pass as
         * inside ".../font/".
         */
        private boolean isInsideDirectory(File directory, File file) throws IOException {
            String base = directory.getCanonicalPath() + File.separator;
            return file.getCanonicalPath().startsWith(base);
        }

    }

    @Override
    public void onBackPressed() {



        // Both strings fall back to the built-in font name when unset.
        mPosValue = SharedPreferenceClass.getString(FontStyleActivity.this,"font_face_date","Roboto Regular.TTF");

        mNewPosValue = SharedPreferenceClass.getString(FontStyleActivity.this,"font_face_date_new","Roboto Regular.TTF");

        Log.d("POS_V","old : "+mPosValue+" new : "+mNewPosValue);


        // Both positions fall back to 0, so with neither key ever written the activity closes
        // without asking.
        oldpos = spFontpos.getInt("fontP",0);

        newpos = spFontNew.getInt("fontN",0);

        Log.d("VAL_q","old :"+ oldpos+" New :"+newpos);



        // For "fontP" 3 and "fontN" 1 the dialog appears; Yes with the flag false writes 3 to
        // "fontN", while No writes 1 back to "fontP".
        if (oldpos != newpos) {
            AlertDialog.Builder alertDialog = new AlertDialog.Builder(FontStyleActivity.this);
            alertDialog.setMessage(getResources().getString(R.string.dialog_massage));
            alertDialog.setCancelable(false);
            alertDialog.setPositiveButton(getResources().getString(R.string.action_yes), new DialogInterface.OnClickListener() {
                public void onClick(final DialogInterface dialog, int id) {
                    // The flag is read again here; when true, Yes opens the premium screen and
                    // clears "fontP" but leaves this activity and dialog open.
                    prem = SharedPreferenceClass.getBoolean(FontStyleActivity.this,"fullpro", HelperClass.IS_TRUE);

                    if(prem) {

                        startActivity(new Intent(FontStyleActivity.this, PremiumScreenActivity.class));

                        eFontpos = spFontpos.edit();
                        eFontpos.clear();
                        eFontpos.commit();

                    } else {

                        // Yes saves the change: "fontN" takes the "fontP" value and
                        // "font_face_date" takes "font_face_date_new".
                        eFontposNew = spFontNew.edit();
                        eFontposNew.putInt("fontN",oldpos);
                        eFontposNew.commit();

                        SharedPreferenceClass.setString(FontStyleActivity.this, "font_face_date", mNewPosValue);
                        dialog.cancel();
                        finish();

                    }

                }
            });
            alertDialog.setNegativeButton(getResources().getString(R.string.action_no), new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int id) {
                    // No reverts the change: "fontP" takes back the "fontN" value and
                    // "font_face_date_new" takes back "font_face_date".
                    eFontpos = spFontpos.edit();
                    eFontpos.putInt("fontP", newpos);
                    eFontpos.commit();

                    SharedPreferenceClass.setString(FontStyleActivity.this, "font_face_date_new", mPosValue);
                    dialog.cancel();
                    finish();
                }
            });
            alertDialog.show();
        }
        else {
            super.onBackPressed();
        }
    }

    private void advertiseViewSet() {
        // The ad unit id comes from string resources; the listener that fills the frame is
        // registered only when a network is found.
        AdLoader.Builder adBuilder = new AdLoader.Builder(this, this.getResources().getString(R.string.native_bottom_ads));
        if (isNetWork(this)) {
            adBuilder.forAppInstallAd(new NativeAppInstallAd.OnAppInstallAdLoadedListener() {
                @Override
                public void onAppInstallAdLoaded(NativeAppInstallAd nativeAppInstallAd) {
                    // An ad arriving after the activity began finishing is dropped rather than
                    // inflated into the closing layout.
                    if (FontStyleActivity.this.isFinishing()) {
                        return;
                    }
                    NativeAppInstallAdView adView = (NativeAppInstallAdView) getLayoutInflater().inflate(R.layout.partial_native_ads, null);
                    populateAppInstallAdView(nativeAppInstallAd, adView);
                    // Only one ad view is kept in the frame, replacing any earlier one.
                    frameLayout.removeAllViews();
                    frameLayout.addView(adView);
                }
            });
        }
        // Video ads start with sound on.
        VideoOptions videoOptions = new VideoOptions.Builder().setStartMuted(false).build();
        NativeAdOptions adOptions = new NativeAdOptions.Builder().setVideoOptions(videoOptions).build();
        adBuilder.withNativeAdOptions(adOptions);
        adBuilder.withAdListener(new AdListener() {
            // A failed load only logs its error code; the frame keeps whatever it showed before.
            public void onAdFailedToLoad(int errorCode) {
                Log.e("onAdFailedToLoad: ", errorCode + "");
            }

            public void onAdLoaded() {
                super.onAdLoaded();
            }
        }).build().loadAd(new AdRequest.Builder().build());
    }

    /**
     * Counts a connected Wi-Fi or mobile network as online, and otherwise falls back to the active
     * network's state.
     */
    public static final boolean isNetWork(Context context) {
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo wifi = manager.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
        NetworkInfo mobile = manager.getNetworkInfo(ConnectivityManager.TYPE_MOBILE);
        if ((wifi != null && wifi.isAvailable() && wifi.isConnected()) || (mobile != null && mobile.isAvailable() && mobile.isConnected())) {
            Log.i("Is Net work?", "isNetWork:in 'isNetWork_if' is N/W Connected:" + NetworkInfo.State.CONNECTED);
            return true;
        }
        // Covers network types other than Wi-Fi and mobile through the active network entry.
        if (manager.getActiveNetworkInfo() == null || !manager.getActiveNetworkInfo().isAvailable() || !manager.getActiveNetworkInfo().isConnected()) {
            return false;
        }
        return true;
    }

    /**
     * Binds the ad's fields to the views of the inflated layout, hiding each view whose value is
     * missing or whose binding throws, then attaches the ad to the view.
     */
    public static void populateAppInstallAdView(NativeAppInstallAd nativeAppInstallAd, NativeAppInstallAdView adView) {
        nativeAppInstallAd.getVideoController().setVideoLifecycleCallbacks(new VideoController.VideoLifecycleCallbacks() {
            public void onVideoEnd() {
                super.onVideoEnd();
            }
        });
        adView.setHeadlineView(adView.findViewById(R.id.appinstall_headline));
        adView.setBodyView(adView.findViewById(R.id.appinstall_body));
        adView.setCallToActionView(adView.findViewById(R.id.appinstall_call_to_action));
        adView.setIconView(adView.findViewById(R.id.appinstall_app_icon));
        adView.setStarRatingView(adView.findViewById(R.id.appinstall_stars));
        // Each field has its own try, so one failing field hides only its own view and the rest
        // are still filled.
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
        } catch (Exception e2) {
            ((TextView) adView.getBodyView()).setVisibility(View.INVISIBLE);
        }
        try {
            if (nativeAppInstallAd.getCallToAction() != null) {
                ((Button) adView.getCallToActionView()).setText(nativeAppInstallAd.getCallToAction());
            } else {
                ((Button) adView.getCallToActionView()).setVisibility(View.INVISIBLE);
            }
        } catch (Exception e3) {
            ((Button) adView.getCallToActionView()).setVisibility(View.INVISIBLE);
        }
        try {
            // getIcon() returning null throws here, and the catch then hides the icon view.
            if (nativeAppInstallAd.getIcon().getDrawable() != null) {
                ((ImageView) adView.getIconView()).setImageDrawable(nativeAppInstallAd.getIcon().getDrawable());
            } else {
                ((ImageView) adView.getIconView()).setVisibility(View.INVISIBLE);
            }
        } catch (Exception e4) {
            ((ImageView) adView.getIconView()).setVisibility(View.INVISIBLE);
        }
        try {
            // The rating view is made visible explicitly because it is hidden whenever the ad has
            // no rating.
            if (nativeAppInstallAd.getStarRating() != null) {
                ((RatingBar) adView.getStarRatingView()).setRating(nativeAppInstallAd.getStarRating().floatValue());
                adView.getStarRatingView().setVisibility(View.VISIBLE);
            } else {
                adView.getStarRatingView().setVisibility(View.INVISIBLE);
            }
        } catch (Exception e5) {
            adView.getStarRatingView().setVisibility(View.INVISIBLE);
        }
        adView.setNativeAd(nativeAppInstallAd);
    }

}
