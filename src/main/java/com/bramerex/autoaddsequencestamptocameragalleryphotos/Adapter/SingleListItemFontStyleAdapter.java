/*
 * Lists font file names as rows that each preview the next sequence stamp in that font, and stores
 * the font the user taps. The constructor builds the stamp once from the prefix, number, suffix
 * and direction kept in the "Save3" preferences, so all rows show the same text. Binding loads
 * each row's typeface from the app's files/font folder or from assets, and colours the row blue
 * when it matches the stored font name. A tap moves that highlight and saves the new name and
 * index.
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
import java.util.ArrayList;

public class SingleListItemFontStyleAdapter extends RecyclerView.Adapter<SingleListItemFontStyleAdapter.SingleListItemHolder> {

    private Context context;
    private ArrayList<String> mSingleItemListModels = new ArrayList<String>();
    /**
     * Highlighted font name, read from "font_face_date" and replaced on each tap; rows are
     * compared to it ignoring case.
     */
    private String mPosValue;
    /**
     * Row last found or tapped as selected; onClick uses it to redraw the row that loses the
     * highlight.
     */
    private int pos = 0;
    private SharedPreferences.Editor eFontpos;
    private SharedPreferences spFontpos;
    /**
     * Stamp text shown on every row. For example, prefix "A-", seqNumI 7, suffix "" and direction
     * "Increase" give "A-8".
     */
    private String stmpString;
    boolean clicked = false;
    private String prefix;
    private String suffix;
    int seqNumber;
    private SharedPreferences stringsp;

    public SingleListItemFontStyleAdapter(Context context, ArrayList<String> mSingleItemListModels) {

        this.context = context;
        this.mSingleItemListModels = mSingleItemListModels;
        mPosValue = SharedPreferenceClass.getString(context, "font_face_date", "Roboto Regular.TTF");

        stringsp = context.getSharedPreferences("Save3", Context.MODE_PRIVATE);
        seqNumber = stringsp.getInt("seqNumI", 0);
        prefix = stringsp.getString("prifix", "");
        suffix = stringsp.getString("suffix", "");
        // Only the exact text "Increase" counts up. Any other stored value, including a different
        // case, counts down.
        String incDecS = stringsp.getString("incDecS", "Increase");
        spFontpos = context.getSharedPreferences("fontPos", Context.MODE_PRIVATE);
        if (incDecS.equals("Increase")) {
            stmpString = prefix + (seqNumber + 1) + suffix;
        } else {
            // Counting down from 0 gives -1, so prefix "A-" yields "A--1"; no lower bound is
            // applied.
            stmpString = prefix + (seqNumber - 1) + suffix;
        }
    }

    @NonNull
    @Override
    public SingleListItemHolder onCreateViewHolder(@NonNull ViewGroup viewGroup,
                                                   int viewType) {
        View view = LayoutInflater.from(viewGroup.getContext())
                .inflate(R.layout.item_single, viewGroup, false);
        return new SingleListItemHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull final SingleListItemHolder holder,
                                 final int position) {
        try {
            holder.mItemDate.setText(stmpString);
            Log.e("::KP::", "onBindViewHolder" + mSingleItemListModels.size());
            Typeface myTypeface = null;
            // A file with the row's name in files/font wins over an asset. If it exists but cannot
            // be loaded, the bundled Roboto Regular asset is used instead.
            File fontFile = new File(context.getFilesDir() + "/" + "font" + "/" + mSingleItemListModels.get(position));
            if (fontFile.exists()) {
                try {
                    myTypeface = Typeface.createFromFile(fontFile);
                } catch (Exception e) {
                    try {
                        myTypeface = Typeface.createFromAsset(context.getResources().getAssets(), "Roboto Regular.TTF");
                    } catch (Exception e1) {
                        myTypeface = Typeface.createFromAsset(context.getResources().getAssets(), "Roboto Regular.TTF");
                    }
                }
            } else {
                // A missing asset throws and the outer catch ends the bind silently, leaving the
                // row without the colour changes below.
                myTypeface = Typeface.createFromAsset(context.getResources().getAssets(), mSingleItemListModels.get(position));
            }
            if (myTypeface != null) {
                holder.mItemDate.setTypeface(myTypeface, Typeface.NORMAL);
                holder.mItemDate.setTextColor(context.getResources().getColor(R.color.colorRateHeader));

            } else {
                holder.mItemDate.setTextColor(context.getResources().getColor(R.color.colorRateHeader));

            }
            // This runs last, so the highlight overrides the default colour. A match also moves
            // pos here, so the next tap knows which row to clear.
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

    class SingleListItemHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        private TextView mItemDate;

        SingleListItemHolder(View view) {
            super(view);
            mItemDate = view.findViewById(R.id.tv_recycler_view_list_header);
            view.setOnClickListener(this);
            // The holder stays out of the recycle pool, so a row's typeface and colour are not
            // carried to another row.
            this.setIsRecyclable(false);
        }

        @Override
        public void onClick(View v) {
            // A tap on a row that has no adapter position yet changes nothing.
            if (getAdapterPosition() == RecyclerView.NO_POSITION) {
                return;
            }
            clicked = true;
            // The rebind is only scheduled, so it sees the new mPosValue set below and draws the
            // old row without the highlight.
            notifyItemChanged(pos, mSingleItemListModels.get(pos));
            pos = getAdapterPosition();
            Log.d("VAL_q", "" + pos);
            // NO_POSITION means the holder has no bound position, and nothing is saved then.
            if (pos != RecyclerView.NO_POSITION) {
                notifyItemChanged(pos, mSingleItemListModels.get(pos));
                mPosValue = mSingleItemListModels.get(pos);
                // The name is stored through SharedPreferenceClass and the index under "fontP" in
                // "fontPos"; commit writes synchronously.
                SharedPreferenceClass.setString(context, "font_face_date_new", mPosValue);
                eFontpos = spFontpos.edit();
                eFontpos.putInt("fontP", pos);
                eFontpos.commit();

            }

        }
    }
}
