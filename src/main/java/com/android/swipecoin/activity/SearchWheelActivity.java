/*
 * Wheel picker for one value from the "value" string-list extra, which returns the choice through
 * the result intent. Done gives RESULT_OK with "done" true and the picked text. Cancel, back, or
 * Done with an empty or missing list give RESULT_CANCELED with "done" false and an empty value.
 */
package com.android.swipecoin.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.NumberPicker;

import androidx.appcompat.app.AppCompatActivity;

import com.syvozo.R;

import java.util.ArrayList;

/**
 * Picks one of the "value" list on a wheel. It always returns an intent: "done" true with the
 * picked "value", or "done" false when cancelled, which clears the caller's filter.
 */
public class SearchWheelActivity extends AppCompatActivity implements View.OnClickListener {

    NumberPicker wheel;
    ArrayList<String> values;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_search_wheel);
        values = getIntent().getStringArrayListExtra("value");
        wheel = findViewById(R.id.wheel);
        // With a null or empty list the wheel keeps its default range and shows no labels. A max
        // of size - 1 keeps the wheel index a valid list index: three values give 0..2.
        if (values != null && !values.isEmpty()) {
            wheel.setMinValue(0);
            wheel.setMaxValue(values.size() - 1);
            wheel.setDisplayedValues(values.toArray(new String[0]));
        }
        findViewById(R.id.btnDone).setOnClickListener(this);
        findViewById(R.id.btnCancel).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.btnDone && values != null && !values.isEmpty()) {
            finishWith(true, values.get(wheel.getValue()));
        } else {
            finishWith(false, "");
        }
    }

    @Override
    public void onBackPressed() {
        finishWith(false, "");
    }

    void finishWith(boolean done, String value) {
        Intent intent = new Intent();
        intent.putExtra("done", done);
        intent.putExtra("value", value);
        setResult(done ? RESULT_OK : RESULT_CANCELED, intent);
        finish();
    }
}
