/*
 * Binds VersionInfoModel entries to rows of the main_item_version_info layout. The adapter keeps
 * the list it is given and reports its size as the row count. For each position it copies that
 * entry's version and info text into the row's two TextViews. The ViewHolder looks those views up
 * once per inflated row.
 */
package com.bramerex.autoaddsequencestamptocameragalleryphotos.Adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bramerex.autoaddsequencestamptocameragalleryphotos.Model.VersionInfoModel;
import com.bramerex.autoaddsequencestamptocameragalleryphotos.R;

import java.util.ArrayList;

/**
 * Lists each version with its notes, in the order given.
 */
public class VersionInfoAdapter extends RecyclerView.Adapter<VersionInfoAdapter.ViewHolder> {
    private final Context context;
    /**
     * Only the reference is kept, so changes made through the caller's list appear once the
     * RecyclerView is told to refresh.
     */
    private final ArrayList<VersionInfoModel> versionInfoModels;

    public VersionInfoAdapter(Context context, ArrayList<VersionInfoModel> versionInfoModels) {
        this.context = context;
        this.versionInfoModels = versionInfoModels;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // attachToRoot is false because the RecyclerView adds the row itself; the parent is still
        // passed so the row's layout params are resolved against it.
        return new ViewHolder(LayoutInflater.from(context).inflate(R.layout.main_item_version_info, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        holder.version_txt.setText(versionInfoModels.get(position).getVersion_txt());
        holder.info_txt.setText(versionInfoModels.get(position).getInfo_txt());
    }

    @Override
    public int getItemCount() {
        return versionInfoModels.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        TextView version_txt, info_txt;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            version_txt = itemView.findViewById(R.id.main_version_txt);
            info_txt = itemView.findViewById(R.id.main_info_txt);
        }
    }
}
