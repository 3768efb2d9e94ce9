/*
 * A settings screen fragment that links to the app's stamp screens and also offers share, rate and
 * more-apps actions, each wired through one click switch. When its view is built, it starts one
 * Retrofit request whose reply fills a RecyclerView and may show an update dialog, chosen by
 * comparing the server's version code with the installed one. Each time the view is set up and
 * each time the fragment resumes, it redraws the on/off label from the "date_toggle" preferences
 * and either loads a native ad into the card or hides the card. The floating button needs both
 * storage permissions before it opens StampPositionActivity; if they are missing it requests them
 * and carries on from the permission result. The rate dialog keeps the chosen stars in the val and
 * rate fields, and the positive button reads them.
 */
package com.bramerex.autoaddsequencestamptocameragalleryphotos.Fragment;

import android.Manifest;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RatingBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.cardview.widget.CardView;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bramerex.autoaddsequencestamptocameragalleryphotos.Activitys.DateTimeStamp.DateTimeActivity;
import com.bramerex.autoaddsequencestamptocameragalleryphotos.Activitys.MoreAppsActivity;
import com.bramerex.autoaddsequencestamptocameragalleryphotos.Activitys.Sequencestamp.SequenceStampActivity;
import com.bramerex.autoaddsequencestamptocameragalleryphotos.Activitys.StampPositionActivity;
import com.bramerex.autoaddsequencestamptocameragalleryphotos.Adapter.DataAdapter;
import com.bramerex.autoaddsequencestamptocameragalleryphotos.Class.HelperClass;
import com.bramerex.autoaddsequencestamptocameragalleryphotos.Class.SharedPreferenceClass;
import com.bramerex.autoaddsequencestamptocameragalleryphotos.Model.Data;
import com.bramerex.autoaddsequencestamptocameragalleryphotos.Model.Update;
import com.bramerex.autoaddsequencestamptocameragalleryphotos.Model.appclass;
import com.bramerex.autoaddsequencestamptocameragalleryphotos.R;
import com.bramerex.autoaddsequencestamptocameragalleryphotos.Retrofit.ApiClient;
import com.bramerex.autoaddsequencestamptocameragalleryphotos.Retrofit.Apiapp;
import com.bumptech.glide.Glide;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdLoader;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.VideoOptions;
import com.google.android.gms.ads.formats.MediaView;
import com.google.android.gms.ads.formats.NativeAdOptions;
import com.google.android.gms.ads.formats.UnifiedNativeAd;
import com.google.android.gms.ads.formats.UnifiedNativeAdView;
import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.google.android.material.snackbar.Snackbar;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * This one fragment is the click listener for every tappable view it wires up, so adding a button
 * means registering it in onCLicks and adding a matching id case in onClick.
 */
public class SettingFragment extends Fragment implements View.OnClickListener {
    /**
     * Root of the inflated layout, set in onCreateView; views() looks up every child from it, so
     * it must be assigned before views() runs.
     */
    View view;
    private SharedPreferences sp;
    private TextView on_off ;
    private LinearLayout moreApps, rateApp, date_time_stamp, sequenceStamp, shareApp;
    private SharedPreferences spToggle;
    /**
     * Rate-dialog state: 0 means no star tapped yet, 1 means one to four stars, 2 means five
     * stars; the dialog's positive button branches on it.
     */
    int val;
    /**
     * Star count for one to four stars; the fifth star leaves it unchanged, so after a five-star
     * tap it still holds any earlier pick.
     */
    int rate;
    private TextView mTextViewRatingValue;
    /**
     * Request code passed to requestPermissions for the storage pair and matched again in
     * onRequestPermissionsResult to decide whether to open the preview.
     */
    public static final int STORAGE_PERMISSION_SPREW = 103;
    /**
     * Cached permission-denied dialog; while non-null it is re-shown instead of rebuilt, and its
     * settings button sets it back to null.
     */
    private androidx.appcompat.app.AlertDialog alertSimpleDialog;
    private CardView cardView;
    private PackageInfo pInfo;
    private List<Update> allUpdate;
    DataAdapter adapter;
    private List<Data> allData;
    Context context;
    Apiapp apiService;
    /**
     * Retrofit call made once in views() and enqueued there; a Retrofit Call can run only once, so
     * a refresh would need a new call from apiService.
     */
    Call<appclass> data;
    FloatingActionButton fab;
    RecyclerView recyclerView;
    /**
     * Flag read from the "fullpro" preference; when true the ad card is loaded, when false it is
     * hidden.
     */
    private boolean prem;
    /**
     * Spinner shown in the ad area until a native ad is bound, and hidden by NativeAdView once it
     * is.
     */
    ProgressBar progressAds;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        // attachToRoot is false because the fragment manager attaches the returned view itself.
        view = inflater.inflate(R.layout.fragment_setting, container, false);

        // views() must come first, because onCLicks dereferences the fields that views() assigns.
        views();
        onCLicks();

        return view;
    }

    /**
     * Sets this fragment as the listener on six views; each id has a case in onClick, and a view
     * left out here never reaches that switch.
     */
    private void onCLicks() {
        fab.setOnClickListener(this);
        moreApps.setOnClickListener(this);
        rateApp.setOnClickListener(this);
        shareApp.setOnClickListener(this);
        sequenceStamp.setOnClickListener(this);
        date_time_stamp.setOnClickListener(this);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Re-running on every resume redraws the on/off label and the ad card from the stored
        // preferences after another screen was on top. On first display this runs right after the
        // call in views(), so the refresh happens twice and two ad loads start when ads are
        // enabled.
        proceedAfterPermission();
    }

    /**
     * Finds the child views, builds the API service, draws the toggle and ad state, and starts the
     * data request; the request's callback later reads the adapter, recyclerView and context
     * fields assigned here.
     */
    private void views() {
        context = view.getContext();
        on_off= view.findViewById(R.id.on_off);
        moreApps = view.findViewById(R.id.moreApps);
        rateApp = view.findViewById(R.id.rateApp);
        shareApp = view.findViewById(R.id.shareApp);
        sequenceStamp = view.findViewById(R.id.sequenceStamp);
        date_time_stamp = view.findViewById(R.id.date_time_stamp);
        recyclerView = view.findViewById(R.id.data_recycler_view);
        // The list's size does not depend on adapter contents, so RecyclerView can skip relayout
        // of itself when items change.
        recyclerView.setHasFixedSize(true);
        recyclerView.setLayoutManager(new LinearLayoutManager(context));
        progressAds=view.findViewById(R.id.progressAds);
        // ApiClient supplies the Retrofit instance, and create() builds an implementation of the
        // Apiapp interface whose getdata() returns the call enqueued below.
        apiService = ApiClient.getClient().create(Apiapp.class);
        data = apiService.getdata();
        fab = view.findViewById(R.id.HomeFab);
        cardView = view.findViewById(R.id.fl_adplaceholder);

        // Runs only after cardView and on_off are found, since it changes both.
        proceedAfterPermission();

        // Retrofit runs the request off the main thread and on Android delivers onResponse and
        // onFailure on the main thread, so the callback may touch views directly.
        data.enqueue(new Callback<appclass>() {
            @Override
            public void onResponse(Call<appclass> call, Response<appclass> response) {

                // The reply can arrive after the fragment is detached; getResources() would then
                // throw, so every resource lookup stays inside this check.
                if (isAdded()) {
                    if (response.isSuccessful()) {
                        if (response.body() != null) {
                            // The body counts as usable only when its status equals the txt_sucess
                            // string resource; any other status leaves adapter null and shows no
                            // dialog.
                            if (response.body().getStatus().equals(getResources().getString(R.string.txt_sucess))) {
                                allData = response.body().getData();
                                adapter = new DataAdapter(allData, context);

                                // Only the first update entry is read; the dialog needs at least
                                // one entry in the list.
                                allUpdate = response.body().getUpdate();
                                try {
                                    // Reads the installed package's own versionCode to compare
                                    // against the server value.
                                    pInfo = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
                                } catch (PackageManager.NameNotFoundException e) {
                                    e.printStackTrace();
                                }
                                int vcode = pInfo.versionCode;
                                // The server sends the version code as a string, which must parse
                                // as a decimal integer. For example, server "12" against installed
                                // 11 gives 12 > 11, so the update branch runs; equal or lower
                                // codes skip it.
                                int vcode_newap = Integer.parseInt(allUpdate.get(0).getVersion_code());

                                if (vcode_newap > vcode) {
                                    // update_type "0" shows nothing. "1" offers OK/Cancel, "2"
                                    // offers Update/Exit, and any other value shows a dialog with
                                    // only the title and message and no buttons.
                                    if (!allUpdate.get(0).getUpdate_type().equals("0")) {
                                        AlertDialog.Builder builder = new AlertDialog.Builder(context);
                                        builder.setTitle(allUpdate.get(0).getUpdate_title());
                                        builder.setMessage(allUpdate.get(0).getUpdate_text());
                                        if (allUpdate.get(0).getUpdate_type().equals("1")) {

                                            builder.setPositiveButton(getResources().getString(R.string.txt_ok), new DialogInterface.OnClickListener() {
                                                @Override
                                                public void onClick(DialogInterface dialog, int which) {
                                                    updateApp();
                                                }
                                            });
                                            builder.setNegativeButton(getResources().getString(R.string.cancel), new DialogInterface.OnClickListener() {
                                                @Override
                                                public void onClick(DialogInterface dialog, int which) {
                                                    dialog.cancel();
                                                }
                                            });


                                        } else if (allUpdate.get(0).getUpdate_type().equals("2")) {

                                            // Type "2" offers Update or Exit; unlike type "1",
                                            // declining here also closes the host activity.
                                            builder.setPositiveButton(getResources().getString(R.string.update), new DialogInterface.OnClickListener() {
                                                @Override
                                                public void onClick(DialogInterface dialog, int which) {
                                                    updateApp();
                                                }
                                            });
                                            builder.setNegativeButton(getResources().getString(R.string.exit), new DialogInterface.OnClickListener() {
                                                @Override
                                                public void onClick(DialogInterface dialog, int which) {
                                                    dialog.cancel();
                                                    // Finishing the host activity here means the app
                                                    // cannot be used without updating through this
                                                    // dialog.
                                                    getActivity().finish();
                                                }
                                            });

                                        }
                                        builder.create().show();
                                    }
                                }
                            }
                        }
                    }
                }
                // adapter stays null when the status check or any earlier condition fails, and the
                // list is then left without an adapter.
                if (adapter != null) {
                    recyclerView.setAdapter(adapter);
                }
            }

            // Network failures are dropped without a message, which leaves the list empty and
            // shows no update dialog.
            @Override
            public void onFailure(Call<appclass> call, Throwable t) {
            }
        });

    }

    /**
     * Redraws two pieces of state: the ad card, driven by the "fullpro" flag, and the on/off
     * label, driven by the "date_toggle" preference. It depends on cardView, on_off and context,
     * so it can only run after views() has set them.
     */
    private void proceedAfterPermission() {
        // Reads the boolean stored under "fullpro" through SharedPreferenceClass, passing
        // HelperClass.IS_TRUE as the third argument.
        prem = SharedPreferenceClass.getBoolean(getActivity(), "fullpro", HelperClass.IS_TRUE);

        if (prem) {
            advertiseViewSet();
        } else {
            cardView.setVisibility(View.GONE);
        }

        // The "status" key in the "date_toggle" file defaults to false, so on a fresh install the
        // label reads off in the splash_v color.
        spToggle = context.getSharedPreferences("date_toggle", Context.MODE_PRIVATE);
        if (spToggle.getBoolean("status", false))
        {
            on_off.setText(getResources().getString(R.string.on));
            on_off.setTextColor(getResources().getColor(R.color.blue));
        }
        else
        {
            on_off.setText(getResources().getString(R.string.off));
            on_off.setTextColor(getResources().getColor(R.color.splash_v));
        }

        Log.d("PRO__","proceedAfterPermission");
    }

    /**
     * To share App
     */
    public void share() {
        // Any failure while building or starting the chooser is swallowed, so a tap that can't
        // share does nothing visible.
        try {
            Intent intent = new Intent(android.content.Intent.ACTION_SEND);
            intent.setType("text/plain");
            intent.putExtra(Intent.EXTRA_SUBJECT, getResources().getString(R.string.app_name));
            intent.putExtra(Intent.EXTRA_TEXT, getResources().getString(R.string.share_app_message));
            // The chooser lets the user pick any app that accepts plain text, with the app name as
            // subject and the share message as body.
            startActivity(Intent.createChooser(intent, "choose one"));
        } catch (Exception e) {
        }
    }

    /**
     * To set feedback and star on Play Store
     */
    public void rate() {
        // Resets the selection each time the dialog opens, so an earlier pick doesn't skip the
        // zero-star warning; rate is not reset.
        val = 0;
        try {
            final View dialogView = View.inflate(context, R.layout.dialog_say_thanks, null);
            // Cancelable, so a back press or an outside tap closes it with no rating recorded.
            final android.app.AlertDialog mAlertDialog = new android.app.AlertDialog.Builder(context).setView(dialogView).setCancelable(true).create();

            TextView txtTitle = dialogView.findViewById(R.id.textview_positive);
            TextView txtMayBeLatter = dialogView.findViewById(R.id.textview_negative);
            TextView txt_rate_message = dialogView.findViewById(R.id.txt_rate_message);
            mTextViewRatingValue = dialogView.findViewById(R.id.textview_rate_app_value);
            final ImageView firstRate = dialogView.findViewById(R.id.star1);
            final ImageView two = dialogView.findViewById(R.id.star2);
            final ImageView three = dialogView.findViewById(R.id.star3);
            final ImageView four = dialogView.findViewById(R.id.star4);
            final ImageView fifth = dialogView.findViewById(R.id.star5);
            ImageView imgmain = dialogView.findViewById(R.id.img_main);

            // Glide decodes the rate drawable as an animated GIF into the header image.
            Glide.with(context)
                    .asGif()
                    .load(R.drawable.rate)
                    .into(imgmain);

            // Each star listener fills every star up to and including itself and empties the rest.
            // For example, tapping the third star shows three filled and two empty and sets val 1,
            // rate 3.
            firstRate.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    firstRate.setImageResource(R.drawable.star_one);
                    two.setImageResource(R.drawable.non_fillstar);
                    three.setImageResource(R.drawable.non_fillstar);
                    four.setImageResource(R.drawable.non_fillstar);
                    fifth.setImageResource(R.drawable.non_fillstar);
                    val = 1;
                    rate = 1;
                }
            });

            two.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    firstRate.setImageResource(R.drawable.star_one);
                    two.setImageResource(R.drawable.star_two);
                    three.setImageResource(R.drawable.non_fillstar);
                    four.setImageResource(R.drawable.non_fillstar);
                    fifth.setImageResource(R.drawable.non_fillstar);
                    val = 1;
                    rate = 2;
                }
            });
            three.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    firstRate.setImageResource(R.drawable.star_one);
                    two.setImageResource(R.drawable.star_two);
                    three.setImageResource(R.drawable.star_three);
                    four.setImageResource(R.drawable.non_fillstar);
                    fifth.setImageResource(R.drawable.non_fillstar);
                    val = 1;
                    rate = 3;
                }
            });
            four.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    firstRate.setImageResource(R.drawable.star_one);
                    two.setImageResource(R.drawable.star_two);
                    three.setImageResource(R.drawable.star_three);
                    four.setImageResource(R.drawable.star_four);
                    fifth.setImageResource(R.drawable.non_fillstar);
                    val = 1;
                    rate = 4;
                }
            });
            // Only the fifth star sets val to 2, which sends the user to the store instead of
            // showing the thanks dialog.
            fifth.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    firstRate.setImageResource(R.drawable.star_one);
                    two.setImageResource(R.drawable.star_two);
                    three.setImageResource(R.drawable.star_three);
                    four.setImageResource(R.drawable.star_four);
                    fifth.setImageResource(R.drawable.star_five);
                    val = 2;
                }
            });

            txtTitle.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // With five stars it opens the store page; with one to four it closes the
                    // dialog and shows a thanks message; with none it keeps the dialog open and
                    // shows a snackbar.
                    if (val == 2) {
                        showRateDialog();
                        mAlertDialog.dismiss();
                    } else if (val == 1) {
                        mAlertDialog.dismiss();

                        final androidx.appcompat.app.AlertDialog.Builder alertDialogBuilder =
                                new androidx.appcompat.app.AlertDialog.Builder(context);
                        alertDialogBuilder.setMessage(context.getString(R.string.thanks_for_rate));
                        alertDialogBuilder.setPositiveButton("OK",
                                new DialogInterface.OnClickListener() {
                                    public void onClick(
                                            DialogInterface dialog, int id) {
                                        dialog.dismiss();
                                    }
                                });
                        final androidx.appcompat.app.AlertDialog b = alertDialogBuilder.create();

                        // AlertDialog creates its buttons only once shown, so the button color is
                        // set in the show listener rather than before show().
                        b.setOnShowListener(new DialogInterface.OnShowListener() {
                            @Override
                            public void onShow(DialogInterface dialog) {
                                b.getButton(androidx.appcompat.app.AlertDialog.BUTTON_POSITIVE).setTextColor(context.getResources().getColor(R.color.blue));
                            }
                        });
                        b.show();
                    } else {
                        // The snackbar is anchored to the dialog's own view so it appears over the
                        // open rating dialog.
                        showSnackBar(dialogView, getResources().getString(R.string.rate_app_zero_star) + "");
                    }
                }
            });
            txtMayBeLatter.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    mAlertDialog.dismiss();
                }
            });

            mAlertDialog.show();

        } catch (Exception e) {
        }
    }

    public void showRateDialog() {
        String packageName = context.getPackageName();
        try {
            Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + packageName));
            startActivity(intent);
        } catch (android.content.ActivityNotFoundException anfe) {
            Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=" + packageName));
            startActivity(intent);
        }
    }

    /**
     * A null view is skipped, and the listed runtime exceptions from Snackbar.make are swallowed,
     * so a bad anchor only means no message appears.
     */
    public void showSnackBar(View v, String msg) {
        if (v != null) {
            try {
                final Snackbar snackBar = Snackbar.make(v, "" + msg, Snackbar.LENGTH_SHORT);
                snackBar.show();

            } catch (IllegalStateException e) {
            } catch (IllegalArgumentException e) {
            } catch (NullPointerException e) {
            }
        }
    }

    /**
     * Builds an email intent to one address, with the caller's subject plus the app name and a
     * body that adds device details and the rating. For example, rate 4 appears as "Rating :4.0".
     */
    public void reportBug(String EMAIL_ID, String SUBJECT, String BODY, int rate) {

        // This local shadows the pInfo field; versionName comes from the lookup just below.
        PackageInfo pInfo = null;
        try {
            pInfo = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        String versionName = pInfo.versionName;
        String DEVICE_NAME = Build.MANUFACTURER + " " + Build.MODEL;
        String ANDROID_VERSION_NAME = Build.VERSION.RELEASE;
        int API_LEVEL = Build.VERSION.SDK_INT;
        String COUNTRY = "";
        // The country name comes from the mobile network's ISO code, for example "us", shown in
        // the device locale; any exception leaves it empty.
        try {
            TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
            String shortCode = tm.getNetworkCountryIso();
            Locale loc = new Locale("", shortCode);
            COUNTRY = loc.getDisplayCountry();
        } catch (Exception ex) {
            ex.printStackTrace();
            COUNTRY = "";
        }

        // For example, subject "Bug" becomes "Bug : " followed by the app_name string.
        SUBJECT = SUBJECT + " : " + getResources().getString(R.string.app_name);

        String[] mailto = {EMAIL_ID};

        Intent gmail = new Intent(Intent.ACTION_SEND);
        // The message/rfc822 type narrows the chooser toward email clients.
        gmail.setType("message/rfc822");
        gmail.putExtra(Intent.EXTRA_EMAIL, mailto);
        gmail.putExtra(Intent.EXTRA_SUBJECT, SUBJECT);

        HashMap<String, Boolean> checklist = new HashMap<String, Boolean>();

        String finalText = "";
        for (Map.Entry<String, Boolean> entry : checklist.entrySet()) {
            if (entry.getKey().trim().length() > 0) {
                finalText += entry.getKey() + " : " + (entry.getValue() ? "YES" : "NO") + "\n";
            }
        }
        gmail.putExtra(Intent.EXTRA_TEXT,
                "Your Message :"
                        + "\n" + BODY
                        + "\n\n"
                        + "**** Device Information ****"
                        + "\n\n"
                        + context.getResources().getString(R.string.app_name)
                        + "\n"
                        + "Rating :" + rate + ".0"
                        + "\n"
                        + "Version : "
                        + versionName
                        + "\n"
                        + "Device Name : "
                        + DEVICE_NAME
                        + "\n"
                        + "Android API : "
                        + API_LEVEL
                        + "\n"
                        + "Android Version : "
                        + ANDROID_VERSION_NAME
                        + "\n"
                        + "Country : "
                        + COUNTRY
        );
        try {
            // If no client accepts the intent, a long toast with the email_no_client text is shown
            // instead.
            startActivity(Intent.createChooser(gmail, getResources().getString(R.string.email_choose_from_client)));
        } catch (ActivityNotFoundException ex) {
            Toast.makeText(context, getResources().getString(R.string.email_no_client), Toast.LENGTH_LONG).show();
        }
    }

    @Override
    public void onClick(View v) {
        // Dispatches on the clicked view's id; ids not listed here do nothing.
        switch (v.getId()) {
            case R.id.date_time_stamp:
                startActivity(new Intent(context, DateTimeActivity.class));
                break;

            case R.id.HomeFab:
                // The preview opens at once only when both storage permissions are held; otherwise
                // it opens from onRequestPermissionsResult after the user grants them.
                if (chekStoragePermission()) {
                    gotoPreview();
                } else {
                    storagepermissiononly(STORAGE_PERMISSION_SPREW);
                }

                break;

            case R.id.sequenceStamp:
                startActivity(new Intent(context, SequenceStampActivity.class));
                break;

            case R.id.moreApps:
                startActivity(new Intent(context, MoreAppsActivity.class));
                break;

            case R.id.shareApp:
                share();
                break;

            case R.id.rateApp:
                rate();
                break;
        }
    }
    /**
     * Same market-then-web fallback as showRateDialog, but started through the stored context
     * instead of the fragment.
     */
    private void updateApp() {
        String packageName = context.getPackageName();
        try {
            Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + packageName));
            context.startActivity(intent);
        } catch (android.content.ActivityNotFoundException anfe) {
            Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=" + packageName));
            context.startActivity(intent);
        }
    }

    /**
     * To request STORAGE permission
     */
    void storagepermissiononly(int requestCode) {
        // WRITE is added first, so in the result its grant sits at index 0, the only index the
        // result handler checks.
        List<String> permissions = new ArrayList<>();
        permissions.add(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        permissions.add(Manifest.permission.READ_EXTERNAL_STORAGE);
        requestPermissions(permissions.toArray(new String[permissions.size()]), requestCode);
    }

    /**
     * Returns true only when both READ and WRITE external storage are granted; either one missing
     * sends the tap to a permission request.
     */
    boolean chekStoragePermission() {

        boolean read = ContextCompat.checkSelfPermission(context, Manifest.permission.READ_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED;
        boolean write = ContextCompat.checkSelfPermission(context, Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED;

        if (read && write) {
            return true;
        } else
            return false;
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String permissions[], int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);

        // The result can arrive when the fragment has no activity; nothing is shown then.
        if (getActivity() != null) {

            // An empty result array, as when the request is interrupted, is ignored.
            if (grantResults.length > 0) {

                if (grantResults[0] == PackageManager.PERMISSION_DENIED) {
                    showSimpleDialog();
                } else if (grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    switch (requestCode) {
                        case STORAGE_PERMISSION_SPREW:
                            gotoPreview();
                            break;
                    }
                }
            }
        }
    }

    /**
     * Opens StampPositionActivity with the boolean extra "Val" set to false.
     */
    private void gotoPreview() {
        Intent pictureIntent = new Intent(context, StampPositionActivity.class);
        pictureIntent.putExtra("Val", false);
        startActivity(pictureIntent);
    }

    public void showSimpleDialog() {
        try {
            // A dialog already built is re-shown only if it is not on screen, so repeated denials
            // don't stack dialogs.
            if (alertSimpleDialog != null) {
                if (!alertSimpleDialog.isShowing()) {
                    alertSimpleDialog.show();
                }
            } else {
                androidx.appcompat.app.AlertDialog.Builder builder = new androidx.appcompat.app.AlertDialog.Builder(context);
                builder.setTitle(context.getResources().getString(R.string.app_name));
                builder.setMessage(getActivity().getResources().getString(R.string.allow_for_smooth));
                builder.setPositiveButton(context.getResources().getString(R.string.action_settings), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int i) {

                        if (alertSimpleDialog != null) {
                            alertSimpleDialog.dismiss();
                        }
                        // Cleared so the next denial builds a fresh dialog instead of re-showing
                        // the dismissed one.
                        alertSimpleDialog = null;

                        Intent intent = new Intent();
                        intent.setAction(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                        // The app-details screen is opened for a package name written here as a
                        // literal rather than taken from context.getPackageName().
                        Uri uri = Uri.fromParts("package", "com.bramerex.autoaddsequencestamptocameragalleryphotos", null);
                        intent.setData(uri);
                        context.startActivity(intent);
                    }
                });

                alertSimpleDialog = builder.create();
                alertSimpleDialog.show();
            }
        } catch (Exception e) {
        }
    }

    /**
     * Loads one native ad only when a network is connected, using the ad unit id from the
     * native_big_home_ads resource. Video starts muted, a load failure hides the card, and a
     * loaded ad is bound by NativeAdView.
     */
    private void advertiseViewSet() {
        if (isNetWork(context)) {
            Log.d("onUnifiedNativeAdLoaded","net");
            AdLoader.Builder builder = new AdLoader.Builder(context, getResources().getString(R.string.native_big_home_ads))
                    .forUnifiedNativeAd(new com.google.android.gms.ads.formats.UnifiedNativeAd.OnUnifiedNativeAdLoadedListener() {
                        @Override
                        public void onUnifiedNativeAdLoaded(UnifiedNativeAd unifiedNativeAd) {

                            Log.d("onUnifiedNativeAdLoaded","onUnifiedNativeAdLoaded");
                            // The ad can arrive after the fragment is detached; binding only while
                            // added and with an activity keeps the view and inflater lookups from
                            // running without a host.
                            if (isAdded()) {
                                if (getActivity() != null) {
                                    UnifiedNativeAdView adView = (UnifiedNativeAdView) getLayoutInflater().inflate(R.layout.ad_unified, null);
                                    NativeAdView(cardView, unifiedNativeAd);
                                }
                            }
                        }
                    });

            if (builder != null) {

                VideoOptions videoOptions = new VideoOptions.Builder().setStartMuted(true).build();
                NativeAdOptions adOptions = new NativeAdOptions.Builder().setVideoOptions(videoOptions).build();
                builder.withNativeAdOptions(adOptions);
                com.google.android.gms.ads.AdLoader adLoader = builder.withAdListener(new AdListener() {
                    @Override
                    public void onAdFailedToLoad(int i) {
                        cardView.setVisibility(View.GONE);
                        Log.e("Fail_to_load_native_ads", "Fail_to_load_native_ads");
                    }
                }).build();
                adLoader.loadAd(new AdRequest.Builder().build());
            } else {
                cardView.setVisibility(View.GONE);
                Log.e("Builder_null", "Builder_null");
            }
        } else {
            cardView.setVisibility(View.GONE);
        }
    }
    /**
     * Inflates the unified ad layout, registers each asset view, and fills each one from the ad. A
     * missing, empty or failing asset leaves its view INVISIBLE, which keeps its space so the
     * layout doesn't shift. A null context returns before anything is inflated.
     */
    private void NativeAdView(CardView cardView, UnifiedNativeAd unifiedNativeAd) {
        if (context == null) {
            return;
        }
        UnifiedNativeAdView adView = (UnifiedNativeAdView) ((LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(R.layout.ad_unified, null);
        adView.setHeadlineView(adView.findViewById(R.id.ad_headline));
        adView.setCallToActionView(adView.findViewById(R.id.ad_call_to_action));
        adView.setIconView(adView.findViewById(R.id.ad_app_icon));
        adView.setPriceView(adView.findViewById(R.id.ad_price));
        adView.setStarRatingView(adView.findViewById(R.id.ad_stars));
        adView.setStoreView(adView.findViewById(R.id.ad_store));
        adView.setAdvertiserView(adView.findViewById(R.id.ad_advertiser));
        adView.setBodyView(adView.findViewById(R.id.ad_body));


        try {
            // Headline is treated like the other text assets: null or empty hides the view,
            // otherwise its text is set.
            if (unifiedNativeAd.getHeadline() == null || TextUtils.isEmpty(unifiedNativeAd.getHeadline())) {
                ((TextView) adView.getHeadlineView()).setVisibility(View.INVISIBLE);
            } else {
                ((TextView) adView.getHeadlineView()).setText(unifiedNativeAd.getHeadline());
            }
        } catch (Exception e) {
            ((TextView) adView.getHeadlineView()).setVisibility(View.INVISIBLE);

        }


        try {
            if (unifiedNativeAd.getBody() == null || TextUtils.isEmpty(unifiedNativeAd.getBody())) {
                adView.getBodyView().setVisibility(View.INVISIBLE);
            } else {
                adView.getBodyView().setVisibility(View.VISIBLE);
                ((TextView) adView.getBodyView()).setText(unifiedNativeAd.getBody());
            }
        } catch (Exception e) {
            adView.getBodyView().setVisibility(View.INVISIBLE);
        }


        try {
            if (unifiedNativeAd.getCallToAction() == null || TextUtils.isEmpty(unifiedNativeAd.getCallToAction())) {
                adView.getCallToActionView().setVisibility(View.INVISIBLE);
            } else {
                adView.getCallToActionView().setVisibility(View.VISIBLE);
                ((Button) adView.getCallToActionView()).setText(unifiedNativeAd.getCallToAction());
            }
        } catch (Exception e) {
            adView.getCallToActionView().setVisibility(View.INVISIBLE);
        }


        try {
            // Icons arrive as a drawable wrapper; a null icon hides the image view.
            if (unifiedNativeAd.getIcon() == null) {
                adView.setIconView(adView.findViewById(R.id.ad_app_icon));
                adView.getIconView().setVisibility(View.INVISIBLE);
            } else {
                ((ImageView) adView.getIconView()).setImageDrawable(unifiedNativeAd.getIcon().getDrawable());
                adView.getIconView().setVisibility(View.VISIBLE);
            }
        } catch (Exception e) {
            adView.getIconView().setVisibility(View.INVISIBLE);
        }

        try {
            if (unifiedNativeAd.getPrice() == null || TextUtils.isEmpty(unifiedNativeAd.getPrice())) {
                adView.setPriceView(adView.findViewById(R.id.ad_price));
                adView.getPriceView().setVisibility(View.INVISIBLE);
            } else {
                adView.getPriceView().setVisibility(View.VISIBLE);
                ((TextView) adView.getPriceView()).setText(unifiedNativeAd.getPrice());
            }
        } catch (Exception e) {
            adView.getPriceView().setVisibility(View.INVISIBLE);
        }

        try {
            if (unifiedNativeAd.getStore() == null || TextUtils.isEmpty(unifiedNativeAd.getStore())) {
                adView.setStoreView(adView.findViewById(R.id.ad_store));
                adView.getStoreView().setVisibility(View.INVISIBLE);
            } else {
                adView.getStoreView().setVisibility(View.VISIBLE);
                ((TextView) adView.getStoreView()).setText(unifiedNativeAd.getStore());
            }
        } catch (Exception e) {
            adView.getStoreView().setVisibility(View.INVISIBLE);
        }

        try {
            // The star rating is a nullable Double; it is converted to float for the RatingBar.
            if (unifiedNativeAd.getStarRating() == null) {
                adView.setStarRatingView(adView.findViewById(R.id.ad_stars));
                adView.getStarRatingView().setVisibility(View.INVISIBLE);
            } else {
                ((RatingBar) adView.getStarRatingView()).setRating(unifiedNativeAd.getStarRating().floatValue());
                adView.getStarRatingView().setVisibility(View.VISIBLE);

            }
        } catch (Exception e) {
            adView.getStarRatingView().setVisibility(View.INVISIBLE);
        }

        try {
            if (unifiedNativeAd.getAdvertiser() == null || TextUtils.isEmpty(unifiedNativeAd.getAdvertiser())) {
                adView.setAdvertiserView(adView.findViewById(R.id.ad_advertiser));
                adView.getAdvertiserView().setVisibility(View.INVISIBLE);
            } else {
                ((TextView) adView.getAdvertiserView()).setText(unifiedNativeAd.getAdvertiser());
                adView.getAdvertiserView().setVisibility(View.VISIBLE);
            }
        } catch (Exception e) {
            adView.getAdvertiserView().setVisibility(View.INVISIBLE);
        }

        try {
            // The media view is registered so the SDK can render the main image or video into it.
            MediaView mediaView = adView.findViewById(R.id.ad_media);
            adView.setMediaView(mediaView);
        } catch (Exception e) {
        }


        // Clears any earlier ad first, so repeated loads from onResume replace the card's content
        // instead of adding to it.
        cardView.removeAllViews();
        adView.setNativeAd(unifiedNativeAd);
        cardView.addView(adView);
        cardView.setVisibility(View.VISIBLE);
        // The spinner is hidden only once an ad is actually bound; on failure the whole card is
        // hidden instead.
        progressAds.setVisibility(View.GONE);
        adView.setNativeAd(unifiedNativeAd);
    }

    /**
     * Returns true when Wi-Fi or mobile data is both available and connected. Otherwise it falls
     * back to the active network, which can cover other transports such as Ethernet.
     */
    public static boolean isNetWork(Context context) {
        ConnectivityManager connectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        android.net.NetworkInfo wifi = connectivityManager.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
        NetworkInfo mobile = connectivityManager.getNetworkInfo(ConnectivityManager.TYPE_MOBILE);
        // Devices without Wi-Fi or mobile radio report null for that network type
        if ((wifi != null && wifi.isAvailable() && wifi.isConnected()) || (mobile != null && mobile.isAvailable() && mobile.isConnected())) {
            Log.i("Is Net work?", "isNetWork:in 'isNetWork_if' is N/W Connected:" + NetworkInfo.State.CONNECTED);
            return true;
        } else {
            // getActiveNetworkInfo() returns null when no network is active, so the null check
            // comes first in the chain.
            return connectivityManager.getActiveNetworkInfo() != null && connectivityManager.getActiveNetworkInfo().isAvailable() && connectivityManager.getActiveNetworkInfo().isConnected();
        }
    }
}
