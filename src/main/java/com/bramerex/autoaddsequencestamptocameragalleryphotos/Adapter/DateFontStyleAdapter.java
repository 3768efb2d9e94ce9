/*
 * Shows a list of font file names as rows that each preview today's date in that font, and stores
 * the font the user taps. The constructor reads the saved date pattern index and formats the
 * current date once, so every row shows the same text and only the typeface differs. Each bind
 * loads the row's typeface from the app's files/font folder or from assets, and colours the row
 * blue when its name matches the stored font. A tap queues redraws of the old and new rows,
 * updates the matched name and writes the choice to shared preferences.
 */
package com.bramerex.autoaddsequencestamptocameragalleryphotos.Adapter;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Typeface;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bramerex.autoaddsequencestamptocameragalleryphotos.Class.SharedPreferenceClass;
import com.bramerex.autoaddsequencestamptocameragalleryphotos.R;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

public class DateFontStyleAdapter extends RecyclerView.Adapter<DateFontStyleAdapter.SingleListItemHolder> {

    private Context context;
    private ArrayList<String> mSingleItemListModels = new ArrayList<String>();
    /**
     * Font name of the highlighted row. It is read from "date_font_face_date" at construction and
     * replaced on each tap, and rows are compared to it ignoring case.
     */
    private String mPosValue;
    /**
     * Index of the row last drawn or tapped as selected; onClick uses it to redraw the row that
     * loses the highlight. It starts at 0, so if no bind has matched yet the first tap redraws row
     * 0.
     */
    private int pos = 0;
    private SharedPreferences.Editor eFontpos;
    /**
     * Preferences file "date_fontPos" that onClick writes the tapped index to.
     */
    private SharedPreferences spFontpos;
    private String stmpString = "DATE";
    boolean clicked = false;
    private SharedPreferences newS;
    /**
     * Date patterns loaded from string resources, with its 67 slots filled one to one from d1 to
     * d67.
     */
    private String[] date_fontStyle;
    /**
     * Saved pattern index from "POSITION2_FONT_STYLE". It must lie in 0 to 66, or the array lookup
     * in the constructor throws.
     */
    int date_pos;
    /**
     * Today's date rendered once with the chosen pattern and shown on every row. It stays null if
     * the pattern fails to parse.
     */
    private String formattedDate;
    private String prefix;
    private String suffix;

    public DateFontStyleAdapter(Context context, ArrayList<String> mSingleItemListModels) {

        this.context = context;
        this.mSingleItemListModels = mSingleItemListModels;
        // Default used when nothing is stored; the same name is the fallback asset in
        // onBindViewHolder.
        mPosValue = SharedPreferenceClass.getString(context, "date_font_face_date", "Roboto Regular.TTF");
        spFontpos = context.getSharedPreferences("date_fontPos", Context.MODE_PRIVATE);


        date_fontStyle = new String[67];

        date_fontStyle[0] = context.getResources().getString(R.string.d1);
        date_fontStyle[1] = context.getResources().getString(R.string.d2);
        date_fontStyle[2] = context.getResources().getString(R.string.d3);
        date_fontStyle[3] = context.getResources().getString(R.string.d4);
        date_fontStyle[4] = context.getResources().getString(R.string.d5);
        date_fontStyle[5] = context.getResources().getString(R.string.d6);
        date_fontStyle[6] = context.getResources().getString(R.string.d7);
        date_fontStyle[7] = context.getResources().getString(R.string.d8);
        date_fontStyle[8] = context.getResources().getString(R.string.d9);
        date_fontStyle[9] = context.getResources().getString(R.string.d10);
        date_fontStyle[10] = context.getResources().getString(R.string.d11);
        date_fontStyle[11] = context.getResources().getString(R.string.d12);
        date_fontStyle[12] = context.getResources().getString(R.string.d13);
        date_fontStyle[13] = context.getResources().getString(R.string.d14);
        date_fontStyle[14] = context.getResources().getString(R.string.d15);
        date_fontStyle[15] = context.getResources().getString(R.string.d16);
        date_fontStyle[16] = context.getResources().getString(R.string.d17);
        date_fontStyle[17] = context.getResources().getString(R.string.d18);
        date_fontStyle[18] = context.getResources().getString(R.string.d19);
        date_fontStyle[19] = context.getResources().getString(R.string.d20);
        date_fontStyle[20] = context.getResources().getString(R.string.d21);
        date_fontStyle[21] = context.getResources().getString(R.string.d22);
        date_fontStyle[22] = context.getResources().getString(R.string.d23);
        date_fontStyle[23] = context.getResources().getString(R.string.d24);
        date_fontStyle[24] = context.getResources().getString(R.string.d25);
        date_fontStyle[25] = context.getResources().getString(R.string.d26);
        date_fontStyle[26] = context.getResources().getString(R.string.d27);
        date_fontStyle[27] = context.getResources().getString(R.string.d28);
        date_fontStyle[28] = context.getResources().getString(R.string.d29);
        date_fontStyle[29] = context.getResources().getString(R.string.d30);
        date_fontStyle[30] = context.getResources().getString(R.string.d31);
        date_fontStyle[31] = context.getResources().getString(R.string.d32);
        date_fontStyle[32] = context.getResources().getString(R.string.d33);
        date_fontStyle[33] = context.getResources().getString(R.string.d34);
        date_fontStyle[34] = context.getResources().getString(R.string.d35);
        date_fontStyle[35] = context.getResources().getString(R.string.d36);
        date_fontStyle[36] = context.getResources().getString(R.string.d37);
        date_fontStyle[37] = context.getResources().getString(R.string.d38);
        date_fontStyle[38] = context.getResources().getString(R.string.d39);
        date_fontStyle[39] = context.getResources().getString(R.string.d40);
        date_fontStyle[40] = context.getResources().getString(R.string.d41);
        date_fontStyle[41] = context.getResources().getString(R.string.d42);
        date_fontStyle[42] = context.getResources().getString(R.string.d43);
        date_fontStyle[43] = context.getResources().getString(R.string.d44);
        date_fontStyle[44] = context.getResources().getString(R.string.d45);
        date_fontStyle[45] = context.getResources().getString(R.string.d46);
        date_fontStyle[46] = context.getResources().getString(R.string.d47);
        date_fontStyle[47] = context.getResources().getString(R.string.d48);
        date_fontStyle[48] = context.getResources().getString(R.string.d49);
        date_fontStyle[49] = context.getResources().getString(R.string.d50);
        date_fontStyle[50] = context.getResources().getString(R.string.d51);
        date_fontStyle[51] = context.getResources().getString(R.string.d52);
        date_fontStyle[52] = context.getResources().getString(R.string.d53);
        date_fontStyle[53] = context.getResources().getString(R.string.d54);
        date_fontStyle[54] = context.getResources().getString(R.string.d55);
        date_fontStyle[55] = context.getResources().getString(R.string.d56);
        date_fontStyle[56] = context.getResources().getString(R.string.d57);
        date_fontStyle[57] = context.getResources().getString(R.string.d58);
        date_fontStyle[58] = context.getResources().getString(R.string.d59);
        date_fontStyle[59] = context.getResources().getString(R.string.d60);
        date_fontStyle[60] = context.getResources().getString(R.string.d61);
        date_fontStyle[61] = context.getResources().getString(R.string.d62);
        date_fontStyle[62] = context.getResources().getString(R.string.d63);
        date_fontStyle[63] = context.getResources().getString(R.string.d64);
        date_fontStyle[64] = context.getResources().getString(R.string.d65);
        date_fontStyle[65] = context.getResources().getString(R.string.d66);
        date_fontStyle[66] = context.getResources().getString(R.string.d67);
        newS = context.getSharedPreferences("POSITION2_FONT_STYLE", Context.MODE_PRIVATE);
        // Defaults to the first pattern when no index was saved.
        date_pos = newS.getInt("pos_date", 0);
        String dateSYTLE = date_fontStyle[date_pos];
        // SimpleDateFormat rejects the unquoted letter 't', so patterns holding "ddth" go through
        // addExtention, which adds an English ordinal suffix to the day instead.
        if (dateSYTLE.contains("ddth")) {
            formattedDate = addExtention(date_fontStyle[date_pos]);
        } else {
            // An invalid pattern makes SimpleDateFormat throw IllegalArgumentException, and the
            // empty catch leaves formattedDate null.
            try {
                SimpleDateFormat sdf = new SimpleDateFormat(date_fontStyle[date_pos]);
                Date date = new Date();
                formattedDate = sdf.format(date);
            } catch (Exception e) {

            }
        }
    }

    /**
     * Formats the current time with the text before "th", appends an ordinal suffix chosen from
     * the last two characters of that result, then appends the time formatted with the text after
     * "th". For "ddth MMM" on day 22, the first part gives "22" and digits '2','2' pick "nd",
     * giving "22nd" followed by the month text from " MMM".
     */
    private String addExtention(String pattern) {

        SimpleDateFormat simpleDateFormat;
        Calendar calendar;
        String date = null;

        // split takes a regular expression, but "th" has no special characters, so it splits on
        // each literal occurrence.
        String[] splited = pattern.split("th");
        // One Calendar reading feeds both format calls, so the day and the rest of the text come
        // from the same instant.
        calendar = Calendar.getInstance();
        simpleDateFormat = new SimpleDateFormat(splited[0], Locale.getDefault());
        date = simpleDateFormat.format(calendar.getTime());
        // The formatted first part needs at least two characters, or charAt throws
        // StringIndexOutOfBoundsException.
        char lastChar = date.charAt(date.length() - 1);
        char secondLastChar = date.charAt(date.length() - 2);
        Log.e("VALUE__", "addExtention: " + lastChar);
        Log.e("VALUE__", "addExtention: " + secondLastChar);

        // Endings 01, 21 and 31 get "st"; 11 falls through to "th" because its tens digit is '1'.
        if (lastChar == '1' && (secondLastChar == '0' || secondLastChar == '2' || secondLastChar == '3')) {
            date = date + "st";
        } else if (lastChar == '2' && (secondLastChar == '0' || secondLastChar == '2')) {
            date = date + "nd";
        } else if (lastChar == '3' && (secondLastChar == '0' || secondLastChar == '2')) {
            date = date + "rd";
        } else {
            // Every other ending, including 11 to 13, gets "th"; for example day 14 gives "14th".
            date = date + "th";
        }

        // Only the second piece is used, so anything after a second "th" in the pattern is
        // dropped.
        simpleDateFormat = new SimpleDateFormat(splited[1], Locale.getDefault());
        date = date + simpleDateFormat.format(calendar.getTime());

        return date;
    }

    @NonNull
    @Override
    public SingleListItemHolder onCreateViewHolder(@NonNull ViewGroup viewGroup,
                                                   int viewType) {
        // attachToRoot is false because RecyclerView attaches the row itself.
        View view = LayoutInflater.from(viewGroup.getContext())
                .inflate(R.layout.item_single, viewGroup, false);
        return new SingleListItemHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull final SingleListItemHolder holder,
                                 final int position) {
        try {
            holder.mItemDate.setText(formattedDate);
            Log.e("::KP::", "onBindViewHolder" + mSingleItemListModels.size());
            Typeface myTypeface = null;
            // A file named like the row in the app's files/font folder takes priority over a
            // bundled asset of the same name.
            File fontFile = new File(context.getFilesDir() + "/" + "font" + "/" + mSingleItemListModels.get(position));
            if (fontFile.exists()) {
                try {
                    // createFromFile throws on a file it cannot read as a font. The catch then
                    // falls back to the bundled Roboto Regular asset, and makes a second identical
                    // attempt if that throws.
                    myTypeface = Typeface.createFromFile(fontFile);
                } catch (Exception e) {
                    try {
                        myTypeface = Typeface.createFromAsset(context.getResources().getAssets(), "Roboto Regular.TTF");
                    } catch (Exception e1) {
                        myTypeface = Typeface.createFromAsset(context.getResources().getAssets(), "Roboto Regular.TTF");
                    }
                }
            } else {
                // Without a local file the name is looked up in assets. A missing asset throws and
                // the outer catch swallows it, so the row keeps its text but gets none of the
                // colour changes below.
                myTypeface = Typeface.createFromAsset(context.getResources().getAssets(), mSingleItemListModels.get(position));
            }
            if (myTypeface != null) {
                holder.mItemDate.setTypeface(myTypeface, Typeface.NORMAL);
                holder.mItemDate.setTextColor(context.getResources().getColor(R.color.colorRateHeader));

            } else {
                holder.mItemDate.setTextColor(context.getResources().getColor(R.color.colorRateHeader));

            }
            // This check runs after the colour set above, so it decides the final colour. A
            // matching row also moves pos to itself, so a later tap can clear its highlight.
            if (mSingleItemListModels.get(position).equalsIgnoreCase(mPosValue)) {
                pos = position;
                holder.mItemDate.setTextColor(context.getResources().getColor(R.color.blue));
            } else {
                holder.mItemDate.setTextColor(context.getResources().getColor(R.color.colorRateHeader));
            }
        } catch (Exception e) {
        }
    }

    @Override
    public int getItemCount() {
        return mSingleItemListModels.size();
    }

    /**
     * Row holder; the whole row view is the click target, not just the text.
     */
    class SingleListItemHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        private TextView mItemDate;

        SingleListItemHolder(View view) {
            super(view);
            mItemDate = view.findViewById(R.id.tv_recycler_view_list_header);
            view.setOnClickListener(this);
            // Keeps this holder out of the recycle pool, so a typeface or highlight set on one row
            // is not carried over to another.
            this.setIsRecyclable(false);
        }

        @Override
        public void onClick(View v) {
            // A tap on a row that has no adapter position yet changes nothing.
            if (getAdapterPosition() == RecyclerView.NO_POSITION) {
                return;
            }
            clicked = true;
            // notifyItemChanged only schedules a rebind. By the time the old row redraws,
            // mPosValue already holds the new name, so the old row loses its blue and the new row
            // gains it.
            notifyItemChanged(pos, mSingleItemListModels.get(pos));
            pos = getAdapterPosition();
            Log.d("VAL_q", "" + pos);
            // getAdapterPosition returns NO_POSITION while the holder has no bound position.
            // Nothing is saved then.
            if (pos != RecyclerView.NO_POSITION) {
                notifyItemChanged(pos, mSingleItemListModels.get(pos));
                mPosValue = mSingleItemListModels.get(pos);
                // Two stores are written: the font name through SharedPreferenceClass here, and
                // the row index in "date_fontPos" below.
                SharedPreferenceClass.setString(context, "date_font_face_date_new", mPosValue);
                eFontpos = spFontpos.edit();
                eFontpos.putInt("date_fontP", pos);
                // commit writes synchronously on the calling thread and returns whether it
                // succeeded; the result is not checked here.
                eFontpos.commit();
            }
        }
    }
}
