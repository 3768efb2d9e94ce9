/*
 * Spinner adapter that shows each Category by its name, with one layout for the closed spinner and
 * another for drop-down rows; only the closed view reuses a view it is offered, while drop-down
 * rows are built anew on each call.
 */
package com.bramerex.autoaddsequencestamptocameragalleryphotos.Adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.bramerex.autoaddsequencestamptocameragalleryphotos.Model.Category;
import com.bramerex.autoaddsequencestamptocameragalleryphotos.R;

import java.util.ArrayList;

public class CategoryAdapter extends ArrayAdapter<Category> {
    private Context context;
    private Category category;

    public CategoryAdapter(Context context, int textViewResourceId, ArrayList<Category> objects) {
        super(context, textViewResourceId, objects);
        this.context = context;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A view is inflated, with no parent, only when the spinner offers none to reuse.
        if (convertView == null) {
            convertView = View.inflate(this.context, R.layout.layout_select_category, null);
        }
        // Set on a reused view too, which may have shown another position.
        ((TextView) convertView.findViewById(R.id.tv_c)).setText(getItem(position).getName());
        return convertView;
    }

    @Override
    public View getDropDownView(int position, View convertView, ViewGroup parent) {
        // Ignores convertView, so every drop-down row is a freshly inflated view.
        View itemView = View.inflate(this.context, R.layout.item_spinner_cat, null);
        ((TextView) itemView.findViewById(R.id.tv_c_name)).setText(getItem(position).getName());
        return itemView;
    }
}
