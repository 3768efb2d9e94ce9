/*
 * Shows a list of FontInfoModel entries in which rows 0 and 12 act as headings and every other row
 * shows three text fields. A heading row shows the model's first text in head_txt and hides the
 * rest. A normal row shows the first and third text from the model plus second_text, whose text is
 * not set here.
 */
package com.bramerex.autoaddsequencestamptocameragalleryphotos.Adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bramerex.autoaddsequencestamptocameragalleryphotos.Model.FontInfoModel;
import com.bramerex.autoaddsequencestamptocameragalleryphotos.R;

import java.util.ArrayList;

public class SeqRepeatInfoAdapter extends
        RecyclerView.Adapter<SeqRepeatInfoAdapter.SeqRepeatInfoHolder> {

    private Context context;
    private ArrayList<FontInfoModel> fontInfoModels;

    public SeqRepeatInfoAdapter(Context context, ArrayList<FontInfoModel> fontInfoModels) {

        this.context = context;
        this.fontInfoModels = fontInfoModels;

    }

    @NonNull
    @Override
    public SeqRepeatInfoHolder onCreateViewHolder(@NonNull ViewGroup viewGroup,
                                                  int viewType) {
        View view = LayoutInflater.from(viewGroup.getContext())
                .inflate(R.layout.item_single_font_nifo, viewGroup, false);
        return new SeqRepeatInfoHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull SeqRepeatInfoHolder holder,
                                 final int position) {

        holder.first_txt.setText(fontInfoModels.get(position).getFirst_txt());
        holder.third_txt.setText(fontInfoModels.get(position).getThird_txt());
        // head_txt always receives the first text, though it is only visible on heading rows.
        holder.head_txt.setText(fontInfoModels.get(position).getFirst_txt());

        // Headings sit at fixed positions 0 and 12 rather than being marked in the data; the
        // second heading appears only when the list holds at least 13 entries.
        if (position == 0 || position == 12) {
            holder.first_txt.setVisibility(View.GONE);
            holder.second_text.setVisibility(View.GONE);
            holder.third_txt.setVisibility(View.GONE);
            holder.head_txt.setVisibility(View.VISIBLE);

        } else {
            // Both branches set the visibility of every view because a reused holder keeps
            // whatever the previous row set.
            holder.head_txt.setVisibility(View.GONE);
            holder.first_txt.setVisibility(View.VISIBLE);
            holder.second_text.setVisibility(View.VISIBLE);
            holder.third_txt.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public int getItemCount() {
        return fontInfoModels.size();
    }


    public class SeqRepeatInfoHolder extends RecyclerView.ViewHolder {

        TextView first_txt, second_text, third_txt, head_txt;

        public SeqRepeatInfoHolder(View itemView) {
            super(itemView);

            first_txt = itemView.findViewById(R.id.first_txt);
            second_text = itemView.findViewById(R.id.second_txt);
            third_txt = itemView.findViewById(R.id.third_txt);
            head_txt = itemView.findViewById(R.id.head_txt);

        }
    }
}
