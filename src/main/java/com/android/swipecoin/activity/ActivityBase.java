package com.android.swipecoin.activity;

import androidx.appcompat.app.AppCompatActivity;

/**
 * Common base of the app's AppCompat screens.
 */
public class ActivityBase extends AppCompatActivity {
}
