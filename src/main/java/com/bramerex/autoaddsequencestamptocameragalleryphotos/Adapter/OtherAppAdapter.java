/*
 * Lists other apps by name, description and icon, with the icon fetched by Glide from a URL. A tap
 * on the card or on its install button runs goToPlayStore for that row. That method opens the app
 * if it is installed and otherwise opens its store page. The adapter keeps the list it is given
 * and reads it on each bind.
 */
package com.bramerex.autoaddsequencestamptocameragalleryphotos.Adapter;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bramerex.autoaddsequencestamptocameragalleryphotos.Model.Otherapps;
import com.bramerex.autoaddsequencestamptocameragalleryphotos.R;
import com.bumptech.glide.Glide;

import java.util.List;

public class OtherAppAdapter extends RecyclerView.Adapter<OtherAppAdapter.DataViewHolder> {

    List<Otherapps> otherapps;
    Context context;


    public OtherAppAdapter(List<Otherapps> otherapps, Context context) {
        this.context = context;
        this.otherapps = otherapps;
    }

    @NonNull
    @Override
    public OtherAppAdapter.DataViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {

        // The cast requires the root of list_item_text to be a RelativeLayout; any other root
        // throws ClassCastException.
        final RelativeLayout layoutView = (RelativeLayout) LayoutInflater.from(parent.getContext()).inflate(R.layout.list_item_text, parent, false);
        return new OtherAppAdapter.DataViewHolder(layoutView);
    }

    @Override
    public void onBindViewHolder(@NonNull OtherAppAdapter.DataViewHolder holder, final int position) {


        holder.app_name.setText(otherapps.get(position).getApp_name());
        holder.app_desc.setText(otherapps.get(position).getApp_desc());
        // Glide loads the icon off the main thread and sets it on the ImageView once it arrives.
        Glide.with(context).load(otherapps.get(position).getApp_icon_url()).into(holder.app_icon_url);

        // Both listeners use the position captured at bind time, so they act on that index until
        // the row is bound again.
        holder.relativeLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                goToPlayStore(position);
            }
        });

        holder.btnInstall.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                goToPlayStore(position);
            }
        });


    }

    /**
     * Looks the package up by name. An installed app with a launcher entry starts directly;
     * otherwise the store listing for that package name is opened.
     */
    public void goToPlayStore(int position) {
        String myAppPackageName = otherapps.get(position).getApp_package_name();
        Intent LaunchIntent = context.getPackageManager()
                .getLaunchIntentForPackage(myAppPackageName);
        if (LaunchIntent != null) {
            // FLAG_ACTIVITY_NEW_TASK lets the launch succeed when context is not an Activity.
            LaunchIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(LaunchIntent);
        } else {
            try {
                context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(
                        "market://details?id=" + myAppPackageName)));
            } catch (ActivityNotFoundException anfe) {
                context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(
                        "https://play.google.com/store/apps/details?id=" + myAppPackageName)));
            }
        }
    }

    @Override
    public int getItemCount() {

        return otherapps.size();
    }

    public class DataViewHolder extends RecyclerView.ViewHolder {


        TextView app_name, app_desc;
        ImageView app_icon_url;
        RelativeLayout relativeLayout;
        Button btnInstall;

        public DataViewHolder(View itemView) {
            super(itemView);

            app_name = itemView.findViewById(R.id.text_view_app_name);
            app_desc = itemView.findViewById(R.id.text_view_app_desc);
            app_icon_url = itemView.findViewById(R.id.image_icon);
            relativeLayout = itemView.findViewById(R.id.app_card);
            btnInstall = itemView.findViewById(R.id.btnInstall);
        }

    }
}
