/*
 * Tests the wheel picker, which takes its choices in the "value" extra and answers with a result
 * intent holding "done" and, after Done, the picked "value". Only Done on a non-empty list reports
 * done as true.
 */
package com.android.swipecoin.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.NumberPicker;

import com.android.swipecoin.AppTestBase;
import com.syvozo.R;

import org.junit.Test;
import org.robolectric.Robolectric;

import java.util.ArrayList;
import java.util.List;

public class SearchWheelActivityTest extends AppTestBase {

    /**
     * The "code" extra is sent as a caller would. values may be null.
     */
    private static SearchWheelActivity open(ArrayList<String> values) {
        Intent intent = new Intent().putExtra("value", values).putExtra("code", 12);
        return Robolectric.buildActivity(SearchWheelActivity.class, intent).setup().get();
    }

    @Test
    public void doneReturnsThePickedValue() {
        // setValue(1) selects the second choice, so Done must return "EUR/USD".
        SearchWheelActivity activity = open(new ArrayList<>(List.of("BTC/USD", "EUR/USD", "XAU/USD")));
        ((NumberPicker) activity.findViewById(R.id.wheel)).setValue(1);
        activity.findViewById(R.id.btnDone).performClick();
        Intent result = shadowOf(activity).getResultIntent();
        assertTrue(result.getExtras().getBoolean("done"));
        assertEquals("EUR/USD", result.getExtras().getString("value"));
        assertTrue(activity.isFinishing());
    }

    /**
     * Cancel and back both report done as false. A null list leaves Done with nothing to pick, so
     * it also reports false instead of failing.
     */
    @Test
    public void cancelBackAndAnEmptyWheelReturnNotDone() {
        SearchWheelActivity cancelled = open(new ArrayList<>(List.of("BTC/USD")));
        cancelled.findViewById(R.id.btnCancel).performClick();
        assertFalse(shadowOf(cancelled).getResultIntent().getExtras().getBoolean("done"));

        SearchWheelActivity back = open(new ArrayList<>(List.of("BTC/USD")));
        back.onBackPressed();
        assertFalse(shadowOf(back).getResultIntent().getExtras().getBoolean("done"));
        assertTrue(back.isFinishing());

        // the choices had not arrived yet
        SearchWheelActivity empty = open(null);
        empty.findViewById(R.id.btnDone).performClick();
        assertFalse(shadowOf(empty).getResultIntent().getExtras().getBoolean("done"));
    }
}
