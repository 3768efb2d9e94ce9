/*
 * Spinner adapter that shows each CategoryRepeat by its number, with separate layouts for the
 * closed spinner and for drop-down rows; the closed view is reused when one is offered, drop-down
 * rows never are.
 */
package com.bramerex.autoaddsequencestamptocameragalleryphotos.Adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.bramerex.autoaddsequencestamptocameragalleryphotos.Model.CategoryRepeat;
import com.bramerex.autoaddsequencestamptocameragalleryphotos.R;

import java.util.ArrayList;

public class CategoryRepeatAdapter extends ArrayAdapter<CategoryRepeat> {
    private Context context;

    public CategoryRepeatAdapter(Context context, int textViewResourceId, ArrayList<CategoryRepeat> objects) {
        super(context, textViewResourceId, objects);
        this.context = context;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Inflate only when there is no view to reuse.
        if (convertView == null) {
            convertView = View.inflate(this.context, R.layout.layout_select_category_repeat, null);
        }
        // Set on a reused view too, which may have shown another position.
        ((TextView) convertView.findViewById(R.id.tv_repeat)).setText("" + getItem(position).getNum());
        return convertView;
    }

    @Override
    public View getDropDownView(int position, View convertView, ViewGroup parent) {
        // Builds a new row on every call and ignores convertView; on the next line the number is
        // joined to an empty string so setText gets text rather than an int, which TextView would
        // read as a string resource ID.
        View itemView = View.inflate(this.context, R.layout.item_spinner_cat_repeat, null);
        ((TextView) itemView.findViewById(R.id.tv_c_repeat)).setText("" + getItem(position).getNum());
        return itemView;
    }
}
