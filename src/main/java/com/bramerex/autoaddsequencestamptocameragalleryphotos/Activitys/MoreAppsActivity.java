/*
 * Shows a vertical list of other apps fetched from the server. onCreate lays out the screen, then
 * asks the Apiapp service for the app_data body without blocking. When a usable answer arrives,
 * its otherapps list goes to an OtherAppAdapter, which fills the RecyclerView.
 */
package com.bramerex.autoaddsequencestamptocameragalleryphotos.Activitys;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bramerex.autoaddsequencestamptocameragalleryphotos.Adapter.OtherAppAdapter;
import com.bramerex.autoaddsequencestamptocameragalleryphotos.Model.appclass;
import com.bramerex.autoaddsequencestamptocameragalleryphotos.R;
import com.bramerex.autoaddsequencestamptocameragalleryphotos.Retrofit.ApiClient;
import com.bramerex.autoaddsequencestamptocameragalleryphotos.Retrofit.Apiapp;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Lists the other apps the server names; a tap opens the app or its store page.
 */
public class MoreAppsActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.main_activity_more_apps);
        RecyclerView recyclerView = findViewById(R.id.main_more_apps_list);
        // The layout manager is set before any adapter, so rows can be laid out as soon as the
        // answer sets one.
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        ApiClient.getClient().create(Apiapp.class).getOtherapp().enqueue(new Callback<appclass>() {
            @Override
            public void onResponse(Call<appclass> call, Response<appclass> response) {
                // An error status, an empty body or a body without otherapps leaves the list with
                // no adapter, so it stays empty; a failed call does the same.
                if (response.isSuccessful() && response.body() != null && response.body().getOtherapps() != null) {
                    recyclerView.setAdapter(new OtherAppAdapter(response.body().getOtherapps(), MoreAppsActivity.this));
                }
            }

            @Override
            public void onFailure(Call<appclass> call, Throwable t) {
            }
        });
    }
}
