/*
 * Hosts one ZhiboFragment in the activity's content area and gives it the launching intent's
 * extras as its arguments.
 */
package com.landavio.demo.activity.zhibo;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

/**
 * 推流直播间：承载 ZhiboFragment，intent 的 extras（params、mode）作为其参数
 */
public class ZhiboActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Skipped after recreation, when the fragment manager restores the earlier fragment
        // itself.
        if (savedInstanceState == null) {
            ZhiboFragment fragment = new ZhiboFragment();
            fragment.setArguments(getIntent().getExtras());
            getSupportFragmentManager().beginTransaction().replace(android.R.id.content, fragment).commit();
        }
    }
}
