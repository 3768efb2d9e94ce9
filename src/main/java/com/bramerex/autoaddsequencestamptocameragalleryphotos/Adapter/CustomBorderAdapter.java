/*
 * Lists border styles in a RecyclerView where one row at a time carries the check mark, held in
 * each model's isIs_border_status flag. The constructor marks the row whose index is stored under
 * pos_border in the POSITION2_BORDER_STYLE preferences, and it writes bool_border false to
 * POSITION_BORDER_STYLE. Each tap clears the old row and marks the tapped one. It then writes
 * pos_border and bool_border true to POSITION_BORDER_STYLE and passes the index to the hosting
 * StampBorderActivity through borderpos.
 */
package com.bramerex.autoaddsequencestamptocameragalleryphotos.Adapter;

import android.content.Context;
import android.content.SharedPreferences;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bramerex.autoaddsequencestamptocameragalleryphotos.Activitys.Sequencestamp.StampBorderActivity;
import com.bramerex.autoaddsequencestamptocameragalleryphotos.Model.BorderModel;
import com.bramerex.autoaddsequencestamptocameragalleryphotos.R;

import java.util.ArrayList;

public class CustomBorderAdapter extends RecyclerView.Adapter<CustomBorderAdapter.ViewHolder> {

     private String borderPrefix , suffix ;
     private  int  savedIndex ;

     private SharedPreferences sharedPreferences,positionPrefs , savedPositionPrefs;
    private Context context;
   private ArrayList<BorderModel> borderModelArrayList;

    /**
     * Index of the marked row, shared by the adapter and every holder; a tap reads it to clear the
     * old mark before overwriting it.
     */
    private int position;
    /**
     * Stays false until the first tap and is saved as bool_border, so a stored false means no
     * border was tapped since this adapter was built.
     */
    boolean changed = false;
    private SharedPreferences.Editor editor;

    public CustomBorderAdapter(Context context, ArrayList<BorderModel> borderModelArrayList) {
        this.context = context;
        this.borderModelArrayList = borderModelArrayList;

        positionPrefs = context.getSharedPreferences("POSITION_BORDER_STYLE", Context.MODE_PRIVATE);
        savedPositionPrefs = context.getSharedPreferences("POSITION2_BORDER_STYLE", Context.MODE_PRIVATE);
        position = savedPositionPrefs.getInt("pos_border", 0);
        editor = positionPrefs.edit();

        editor.putBoolean("bool_border", changed);
        editor.commit();
        editor.apply();


        // The stored index must lie inside the list: an empty list, or an index equal to or past
        // the size, throws IndexOutOfBoundsException here.
        borderModelArrayList.get(position).setIs_border_status(true);
    }

    @NonNull
    @Override
    public CustomBorderAdapter.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {

        View listItem = LayoutInflater.from(parent.getContext()).inflate(R.layout.border_list, parent, false);
        return new CustomBorderAdapter.ViewHolder(listItem);
    }


    @Override
    public void onBindViewHolder(@NonNull CustomBorderAdapter.ViewHolder holder, int position) {
        holder.onDataBindView(position);

        // Only row 0 gets text, the none_text string, centred; the other rows show just their
        // border drawable, which is set as the background below.
        if (position == 0) {
            holder.textView.setText(context.getResources().getString(R.string.none_text));
            holder.textView.setGravity(Gravity.CENTER);
        }

        holder.textView.setBackgroundResource(borderModelArrayList.get(position).getBorder_style());

        if (borderModelArrayList.get(position).isIs_border_status()) {
            holder.imgChack.setVisibility(View.VISIBLE);
        } else {
            holder.imgChack.setVisibility(View.INVISIBLE);
        }

    }

    @Override
    public int getItemCount() {
        return borderModelArrayList.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        TextView textView;
        ImageView imgChack;

        public ViewHolder(View itemView) {
            super(itemView);

            textView = itemView.findViewById(R.id.textview);
            imgChack = itemView.findViewById(R.id.img_chack);


            itemView.setOnClickListener(this);
            // Holders are kept out of the recycle pool, so a row's views are never handed to
            // another position.
            this.setIsRecyclable(false);

        }

        @Override
        public void onClick(View v) {
            // A tap on a row that has no adapter position yet changes nothing.
            if (getAdapterPosition() == RecyclerView.NO_POSITION) {
                return;
            }
            changed = true;


            // The old row is cleared while position still holds its index; setting position first
            // would lose it. With row 2 marked and row 5 tapped, row 2 is unmarked and redrawn,
            // then row 5 is marked, saved as pos_border and sent to borderpos.
            borderModelArrayList.get(position).setIs_border_status(false);
            notifyItemChanged(position, borderModelArrayList.get(position));


            position = getAdapterPosition();
            if (position != RecyclerView.NO_POSITION) {
                borderModelArrayList.get(position).setIs_border_status(true);
                notifyItemChanged(position, borderModelArrayList.get(position));

                // The cast below needs the adapter's Context to be a StampBorderActivity;
                // otherwise it throws ClassCastException.
                editor = positionPrefs.edit();
                editor.putInt("pos_border", position);
                editor.putBoolean("bool_border", changed);
                editor.commit();
                editor.apply();

                ((StampBorderActivity) context).borderpos(position);
            }
        }

        public void onDataBindView(int position) {

            if (borderModelArrayList.get(position).isIs_border_status()) {
                imgChack.setVisibility(View.VISIBLE);
            } else {
                imgChack.setVisibility(View.INVISIBLE);
            }

        }
    }
}
