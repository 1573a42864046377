/*
 * Home screen reached after login. Each of five buttons starts one screen, and this activity stays
 * on the back stack beneath them, so back returns here.
 */
package com.android.swipecoin.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;

import com.syvozo.R;

/**
 * The home screen: opens the search, recent, results, updates and settings screens.
 */
public class SwipeableActivity extends AppCompatActivity implements View.OnClickListener {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_swipeable);
        findViewById(R.id.btnSearch).setOnClickListener(this);
        findViewById(R.id.btnRecent).setOnClickListener(this);
        findViewById(R.id.btnResults).setOnClickListener(this);
        findViewById(R.id.btnUpdates).setOnClickListener(this);
        // Every listener is the activity itself, so onClick tells the buttons apart by view id.
        findViewById(R.id.btnSettings).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // A switch on resource ids needs them to be compile-time constants. A click from any view
        // not listed does nothing.
        switch (v.getId()) {
            case R.id.btnSearch:
                startActivity(new Intent(this, SearchActivity.class));
                break;
            case R.id.btnRecent:
                startActivity(new Intent(this, RecentSignalActivity.class));
                break;
            case R.id.btnResults:
                startActivity(new Intent(this, ResultSignalActivity.class));
                break;
            case R.id.btnUpdates:
                startActivity(new Intent(this, UpdateSignalActivity.class));
                break;
            case R.id.btnSettings:
                startActivity(new Intent(this, ProfileSettingsActivity.class));
                break;
        }
    }
}
