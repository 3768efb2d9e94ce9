/*
 * Shows a fixed screen from the main_activity_privacy_policy layout; the shown code loads nothing
 * else into it.
 */
package com.bramerex.autoaddsequencestamptocameragalleryphotos.Activitys;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import com.bramerex.autoaddsequencestamptocameragalleryphotos.R;

/**
 * Shows the app's privacy policy.
 */
public class PrivacyPolicy extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.main_activity_privacy_policy);
    }
}
