/*
 * Lists date-time format samples in a RecyclerView, showing the chosen one in blue text and the
 * rest in black, based on each model's isIs_date_status flag. The constructor marks the row stored
 * under pos_date in POSITION2_FONT_STYLE, and it writes bool_date false to POSITION_FONT_STYLE. A
 * tap unmarks the previous row and marks the tapped one. It then saves pos_date and bool_date true
 * to POSITION_FONT_STYLE and passes the index to the hosting DateTimeFormatActivity through
 * dateStyle.
 */
package com.bramerex.autoaddsequencestamptocameragalleryphotos.Adapter;

import android.content.Context;
import android.content.SharedPreferences;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bramerex.autoaddsequencestamptocameragalleryphotos.Activitys.DateTimeStamp.DateTimeFormatActivity;
import com.bramerex.autoaddsequencestamptocameragalleryphotos.Model.DateTimeModel;
import com.bramerex.autoaddsequencestamptocameragalleryphotos.R;

import java.util.ArrayList;

public class CustomDateTimeAdapter extends RecyclerView.Adapter<CustomDateTimeAdapter.ViewHolder> {

    private String datePrefix, suffix;
    private int savedIndex;

    private SharedPreferences sharedPreferences, positionPrefs, savedPositionPrefs;
    private Context context;
    private ArrayList<DateTimeModel> dateTimeModelsList;

    /**
     * Index of the marked row; binding a marked row also sets it to that row, so it follows the
     * flags even when they are changed outside a tap.
     */
    private int position;
    /**
     * False until the first tap, then saved as bool_date alongside the chosen index.
     */
    boolean changed = false;
    private SharedPreferences.Editor editor;

    public CustomDateTimeAdapter(Context context, ArrayList<DateTimeModel> dateTimeModelsList) {
        this.context = context;
        this.dateTimeModelsList = dateTimeModelsList;

        positionPrefs = context.getSharedPreferences("POSITION_FONT_STYLE", Context.MODE_PRIVATE);
        savedPositionPrefs = context.getSharedPreferences("POSITION2_FONT_STYLE", Context.MODE_PRIVATE);
        position = savedPositionPrefs.getInt("pos_date", 0);
        editor = positionPrefs.edit();
        editor.putBoolean("bool_date", changed);
        editor.commit();
        editor.apply();

        // An empty list, or a stored index equal to or past the list size, throws
        // IndexOutOfBoundsException here.
        dateTimeModelsList.get(position).setIs_date_status(true);

    }

    @NonNull
    @Override
    public CustomDateTimeAdapter.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {

        View listItem = LayoutInflater.from(parent.getContext()).inflate(R.layout.date_time_list, parent, false);
        return new CustomDateTimeAdapter.ViewHolder(listItem);

    }

    @Override
    public void onBindViewHolder(@NonNull CustomDateTimeAdapter.ViewHolder holder, int pos) {

        // Text colour is set both here and just below, and both paths copy pos into position when
        // the row is the marked one.
        holder.onDataBindView(pos);
        holder.textView.setText(dateTimeModelsList.get(pos).getDate_style());
        if (dateTimeModelsList.get(pos).isIs_date_status()) {
            position = pos;
            holder.textView.setTextColor(context.getResources().getColor(R.color.blue));
        } else {
            holder.textView.setTextColor(context.getResources().getColor(R.color.colorBlack));
        }
    }

    @Override
    public int getItemCount() {
        return dateTimeModelsList.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        TextView textView;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            textView = itemView.findViewById(R.id.textview_date);
            itemView.setOnClickListener(this);
            // Holders are kept out of the recycle pool, so a row's views stay with their own
            // position.
            this.setIsRecyclable(false);
        }

        @Override
        public void onClick(View v) {
            // A tap on a row that has no adapter position yet changes nothing.
            if (getAdapterPosition() == RecyclerView.NO_POSITION) {
                return;
            }

            changed = true;

            // Clearing uses the old position before it is overwritten. With row 0 marked and row 3
            // tapped, row 0 turns black and row 3 turns blue, then 3 is saved as pos_date and
            // passed to dateStyle.
            dateTimeModelsList.get(position).setIs_date_status(false);
            notifyItemChanged(position, dateTimeModelsList.get(position));

            position = getAdapterPosition();
            if (position != RecyclerView.NO_POSITION) {
                dateTimeModelsList.get(position).setIs_date_status(true);
                notifyItemChanged(position, dateTimeModelsList.get(position));

                // The cast below needs the Context to be a DateTimeFormatActivity; otherwise it
                // throws ClassCastException.
                editor = positionPrefs.edit();
                editor.putInt("pos_date", position);
                editor.putBoolean("bool_date", changed);
                editor.commit();
                editor.apply();

                ((DateTimeFormatActivity) context).dateStyle(position);
            }
        }

        public void onDataBindView(int pos) {

            if (dateTimeModelsList.get(pos).isIs_date_status()) {
                position = pos;
                textView.setTextColor(context.getResources().getColor(R.color.blue));
            } else {
                textView.setTextColor(context.getResources().getColor(R.color.colorBlack));
            }
        }
    }
}
