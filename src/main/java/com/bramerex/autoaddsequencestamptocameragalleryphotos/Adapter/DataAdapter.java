/*
 * Shows a list of Data banners and acts on taps, confirmed closes and a star-rating dialog. A
 * banner row is visible only when two things hold: the date saved under its id in the "DateValue"
 * preferences differs from its last-modified date, and the "NUM" counter in "CountH" is at least
 * 3. Tapping a banner does one of four things by its type: share, rate, open a link or show a
 * message. Confirming a close saves the item's date, removes it from the list and rebinds every
 * row. Binding replaces the shared context and preference fields, which the dialog and intent
 * methods reuse later.
 */
package com.bramerex.autoaddsequencestamptocameragalleryphotos.Adapter;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.net.Uri;
import android.os.Build;
import android.telephony.TelephonyManager;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RatingBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;

import com.bramerex.autoaddsequencestamptocameragalleryphotos.Model.Data;
import com.bramerex.autoaddsequencestamptocameragalleryphotos.R;
import com.bumptech.glide.Glide;
import com.google.android.material.snackbar.Snackbar;

import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

public class DataAdapter extends RecyclerView.Adapter<DataAdapter.DataViewHolder> {
    /**
     * Holds the list reference given to the constructor, so removeHeader shrinks the caller's list
     * as well.
     */
    List<Data> allData;
    /**
     * Replaced with the item view's context on each bind, and every dialog, intent and resource
     * lookup below uses it.
     */
    Context context;
    RelativeLayout relativeLayout;
    private SharedPreferences.Editor eCount;
    private SharedPreferences spCount;
    private TextView mTextViewRatingValue;
    private RatingBar rating_bar;
    /**
     * Keeps the latest message dialog so its OK listener, which runs after create(), can reach and
     * dismiss it.
     */
    private AlertDialog alertSimpleDialog;
    /**
     * val records the star selection: 0 means no star tapped, 1 means one to four stars and 2
     * means five. rate holds the star count and is read only when val is 1.
     */
    private int val, rate;
    /**
     * Set on every bind and read later by removeHeader, so closing a banner writes to the
     * preferences from the latest bind.
     */
    SharedPreferences spDate;
    SharedPreferences.Editor eDate;

    public DataAdapter(List<Data> allData, Context context) {
        this.allData = allData;
        this.context = context;
    }

    /**
     * Casts the inflated root, so data_item_text must have a RelativeLayout as its root or this
     * throws ClassCastException.
     */
    @NonNull
    @Override
    public DataViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        RelativeLayout relativeLayout = (RelativeLayout) LayoutInflater.from(parent.getContext()).
                inflate(R.layout.data_item_text, parent, false);
        return new DataViewHolder(relativeLayout);
    }

    RecyclerView recyclerView;

    /**
     * Runs again for every row after removeHeader calls notifyDataSetChanged, so the position each
     * listener captures matches the shortened list.
     */
    @Override
    public void onBindViewHolder(@NonNull DataViewHolder holder, int position) {
        holder.banner_text.setText(allData.get(position).getBanner_text());

        // Color.parseColor needs a form such as "#RRGGBB" or "#AARRGGBB" and throws
        // IllegalArgumentException on a malformed banner or text colour.
        holder.relativeLayout.setBackgroundColor(Color.parseColor(allData.get(position).getBanner_color()));
        holder.banner_text.setTextColor(Color.parseColor(allData.get(position).getText_color()));

        context = holder.icClose.getContext();
        spCount = context.getSharedPreferences("CountH", Context.MODE_PRIVATE);
        // Reads 0 when "NUM" was never written, which keeps every banner hidden until the counter
        // reaches 3.
        int count = spCount.getInt("NUM", 0);

        spDate = context.getSharedPreferences("DateValue", Context.MODE_PRIVATE);
        eDate = spDate.edit();
        // A never-closed item gets this fixed default, so it counts as changed unless its
        // last-modified date equals it. Example: an item closed at date X and later served with
        // date Y shows again once the count is 3 or more.
        String date = spDate.getString(allData.get(position).getId(), "1018-03-01 00:00:00");

        Log.d("TEST__", date);
        // show the banner only if it changed since it was last closed and the count has reached 3
        if (date != null && !date.equals(allData.get(position).getLast_modified_date()) && count >= 3) {
            // Restores full-width, wrap-height params because holders are recycled and may still
            // carry the 0×0 params from a hidden item.
            holder.relativeLayout.setLayoutParams(new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams
                    .MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT));
            holder.relativeLayout.setVisibility(View.VISIBLE);

        } else {
            // The zero size and GONE together collapse the row, so a hidden banner leaves no gap
            // in the list.
            holder.relativeLayout.setLayoutParams(new RelativeLayout.LayoutParams(0, 0));
            holder.relativeLayout.setVisibility(View.GONE);
        }
        holder.icClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                AlertDialog.Builder builder = new AlertDialog.Builder(context);
                builder.setMessage(context.getResources().getString(R.string.remove_header_text));
                builder.setPositiveButton(context.getResources().getString(R.string.yes), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int i) {
                        // Hides the row at once, before removeHeader removes the item and
                        // refreshes the list.
                        holder.relativeLayout.setVisibility(View.GONE);
                        removeHeader(position);
                    }
                });
                builder.setNegativeButton(context.getResources().getString(R.string.no), null);
                AlertDialog alert = builder.create();
                alert.show();
            }
        });

        holder.banner_text.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // Types other than these four strings do nothing when tapped.
                if (allData.get(position).getType().equals("share")) {
                    share();
                } else if (allData.get(position).getType().equals("rate")) {
                    rate(position);
                } else if (allData.get(position).getType().equals("link")) {
                    try {
                        // When no app can open the link, the exception is caught and the tap has
                        // no visible effect.
                        context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(allData.
                                get(position).getLink())));
                    } catch (ActivityNotFoundException mNFE) {
                    }
                } else if (allData.get(position).getType().equals("message")) {
                    // The message dialog repeats the banner's own text.
                    messageDialouge(allData.get(position).getBanner_text());
                }
            }
        });
    }

    /**
     * Creates the dialog and stores it in alertSimpleDialog before showing it, so the OK listener
     * finds a non-null field.
     */
    private void messageDialouge(String msg) {
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        builder.setTitle(context.getResources().getString(R.string.message));
        builder.setMessage(msg);
        builder.setPositiveButton(context.getResources().getString(R.string.ok), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                alertSimpleDialog.dismiss();
            }
        });
        alertSimpleDialog = builder.create();
        alertSimpleDialog.show();
    }

    @Override
    public int getItemCount() {
        Log.d("SIZE_", "" + allData.size());
        // Falls by one after each confirmed close, since removeHeader removes from this same list.
        return allData.size();
    }

    /**
     * Finds the banner container, text and close icon in each inflated row.
     */
    public class DataViewHolder extends RecyclerView.ViewHolder {
        TextView banner_text;
        ImageView icClose;
        RelativeLayout relativeLayout;

        public DataViewHolder(@NonNull View itemView) {
            super(itemView);
            relativeLayout = itemView.findViewById(R.id.relLayout);
            banner_text = itemView.findViewById(R.id.banner_text);
            icClose = itemView.findViewById(R.id.icClose);
            recyclerView = itemView.findViewById(R.id.data_recycler_view);
        }
    }

    /**
     * Opens a chooser with the app name as subject and the share message as text; any exception is
     * swallowed, so a failure shows nothing.
     */
    public void share() {
        try {
            Intent sendIntent = new Intent();
            sendIntent.setAction(Intent.ACTION_SEND);
            sendIntent.setType("text/plain");
            sendIntent.putExtra(Intent.EXTRA_SUBJECT, context.getResources().getString(R.string.app_name));
            sendIntent.putExtra(Intent.EXTRA_TEXT, context.getResources().getString(R.string.share_app_message));
            context.startActivity(Intent.createChooser(sendIntent, "choose one"));
        } catch (Exception e) {
        }
    }

    public void rate(int position) {
        // Resets the selection on each call so an earlier dialog's stars do not carry over, and
        // the positive button then demands a tap.
        val = 0;
        try {

            final View dialogView = View.inflate(context, R.layout.dialog_say_thanks, null);

            final android.app.AlertDialog mAlertDialog = new android.app.AlertDialog.Builder(context).setView(dialogView).setCancelable(true).create();

            TextView positiveBtn = dialogView.findViewById(R.id.textview_positive);
            TextView negativeBtn = dialogView.findViewById(R.id.textview_negative);
            TextView message = dialogView.findViewById(R.id.txt_rate_message);
            mTextViewRatingValue = dialogView.findViewById(R.id.textview_rate_app_value);
            ImageView star1 = dialogView.findViewById(R.id.star1);
            ImageView star2 = dialogView.findViewById(R.id.star2);
            ImageView star3 = dialogView.findViewById(R.id.star3);
            ImageView star4 = dialogView.findViewById(R.id.star4);
            ImageView star5 = dialogView.findViewById(R.id.star5);
            ImageView imageView = dialogView.findViewById(R.id.img_main);
            // Glide plays the rate drawable as an animated GIF in the dialog header.
            Glide.with(context).asGif().load(R.drawable.rate).into(imageView);

            // Each star listener fills the stars up to the one tapped and empties the rest.
            // Example: tapping star 3 sets val 1 and rate 3, so confirming sends feedback mail
            // showing "Rating :3.0".
            star1.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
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
                public void onClick(View view) {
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
                public void onClick(View view) {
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
                public void onClick(View view) {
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
                public void onClick(View view) {
                    star1.setImageResource(R.drawable.star_one);
                    star2.setImageResource(R.drawable.star_two);
                    star3.setImageResource(R.drawable.star_three);
                    star4.setImageResource(R.drawable.star_four);
                    star5.setImageResource(R.drawable.star_five);
                    // Five stars leaves rate untouched because rate is only read when val is 1.
                    val = 2;

                }
            });

            // Five stars opens the store page, one to four stars opens the feedback email, and no
            // star keeps the dialog open with a snackbar.
            positiveBtn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (val == 2) {
                        showRateDialog(position);
                        mAlertDialog.dismiss();
                    } else if (val == 1) {
                        reportBug(context.getResources().getString(R.string.app_recipient),
                                context.getResources().getString(R.string.rate_app_feedback), "", rate);
                        mAlertDialog.dismiss();
                    } else {
                        // The snackbar is anchored to the dialog's own view so it appears inside
                        // the open dialog.
                        showSnackBar(dialogView, context.getResources().getString(R.string.rate_app_zero_star) + "");
                    }
                }
            });

            negativeBtn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    mAlertDialog.dismiss();
                }
            });
            // Any exception while building the dialog is swallowed, in which case no dialog
            // appears.
            mAlertDialog.show();
        } catch (Exception e) {

        }
    }

    public void showRateDialog(int pos) {
        final String appName = context.getPackageName();
        try {
            Intent appstoreIntent = new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + appName));
            context.startActivity(appstoreIntent);
        } catch (ActivityNotFoundException e) {
            Intent webIntent = new Intent(Intent.ACTION_VIEW,
                    Uri.parse("https://play.google.com/store/apps/details?id=" + appName));
            context.startActivity(webIntent);
        }
    }

    /**
     * Does nothing for a null view and ignores the listed exceptions, so a snackbar failure never
     * reaches the caller.
     */
    public void showSnackBar(final View mView, final String msg) {
        try {
            if (mView != null) {
                Snackbar.make(mView, msg + "", Snackbar.LENGTH_SHORT).show();
            }
        } catch (IllegalStateException | IllegalArgumentException | NullPointerException e) {
        }
    }

    /**
     * Builds an email intent addressed to mailto. Its body holds the text, the star rating and
     * details read from the device, and it goes through a chooser, falling back to a toast when no
     * email app exists.
     */
    @SuppressWarnings("static-access")
    public void reportBug(String mailto, String subject, String text, int rate) {
        PackageInfo info = null;

        try {
            // Looks up this app's own package to read the version name placed in the body.
            info = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);

        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        String versionName = info.versionName;

        String deviceName = android.os.Build.MANUFACTURER
                + " " + android.os.Build.MODEL;

        String androidVersion = android.os.Build.VERSION.RELEASE;
        int sdk = android.os.Build.VERSION.SDK_INT;
        String country = "";
        try {
            // Turns the network country ISO into a display name in the default locale; for
            // example, "us" becomes "United States". Any failure leaves country empty.
            TelephonyManager telephonyManager = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
            String countryCodeValue = telephonyManager.getNetworkCountryIso();
            country = new Locale("", countryCodeValue).getDisplayCountry();
        } catch (Exception e) {
            e.printStackTrace();
            country = "";
        }
        String application = "";
        // The subject is prefixed to the app name when it equals the feedback string, and to the
        // app_subject string otherwise; for example, subject S gives "S : " followed by that
        // string.
        if (subject.equals(context.getResources().getString(R.string.feedback))) {
            application = context.getResources().getString(R.string.app_name);
            application = subject + " : " + application;
        } else {
            application = context.getResources().getString(R.string.app_subject);
            application = subject + " : " + application;
        }


        Intent emailIntent = null;
        emailIntent = new Intent(Intent.ACTION_SEND);
        // The message/rfc822 type lets the chooser offer apps that handle email.
        emailIntent.setType("message/rfc822");
        emailIntent.putExtra(Intent.EXTRA_EMAIL, new String[]{mailto});
        emailIntent.putExtra(Intent.EXTRA_SUBJECT, application);

        HashMap<String, Boolean> packageList = new HashMap<>();

        String otherApps = "";
        for (Map.Entry<String, Boolean> entry : packageList.entrySet()) {
            if (entry.getKey().trim().length() > 0) {
                otherApps += entry.getKey() + " : " + ((entry.getValue()) ? "YES" : "NO") + "\n";
            }
        }

        // The rating is written with ".0" appended, so a rate of 4 appears as "Rating :4.0".
        emailIntent.putExtra(Intent.EXTRA_TEXT, "Your Message\n"
                + text + "" +
                "\n**** Device Information ****\n"
                + context.getResources().getString(R.string.app_name)
                + "\nRating :" + rate + ".0"
                + "\nVersion : " + versionName
                + "\nDevice Name : " + deviceName
                + "\nAndroid API : " + sdk
                + "\nAndroid Version : " + androidVersion
                + "\nCountry : " + country);

        try {
            context.startActivity(Intent.createChooser(emailIntent, context.getResources().
                    getString(R.string.email_choose_from_client)));
        } catch (ActivityNotFoundException ex) {
            // Shown when no activity can take the email chooser intent.
            Toast.makeText(context, context.getResources().getString(R.string.email_no_client), Toast.LENGTH_LONG).show();
        }
    }

    /**
     * Saves a "close" flag and the item's last-modified date under its id. On later binds the
     * stored date then equals the item's date, so the banner stays hidden until that date changes.
     * Example: id "7" writes "close7" = true and "7" = its date.
     */
    private void removeHeader(int pos) {
        eDate.putBoolean("close" + allData.get(pos).getId(), true);
        eDate.putString(allData.get(pos).getId(), allData.get(pos).getLast_modified_date());
        // commit writes synchronously, so the stored date is on disk before the list is rebound.
        eDate.commit();
        eDate.apply();

        boolean close = spDate.getBoolean("close" + allData.get(pos).getId(), false);
        Log.d("CHECK__", ":" + pos + "---" + close);
        // Removing by index shifts later items down by one, and notifyDataSetChanged rebinds every
        // row so each listener captures its new position.
        allData.remove(pos);
        notifyDataSetChanged();
    }

}
