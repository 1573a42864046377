/*
 * Checks that each home button starts its screen, using two parallel arrays of button ids and
 * activity classes.
 */
package com.android.swipecoin.activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import com.android.swipecoin.AppTestBase;
import com.syvozo.R;

import org.junit.Test;
import org.robolectric.Robolectric;

public class SwipeableActivityTest extends AppTestBase {

    @Test
    public void eachButtonOpensItsScreen() {
        SwipeableActivity home = Robolectric.buildActivity(SwipeableActivity.class).setup().get();
        int[] buttons = {R.id.btnSearch, R.id.btnRecent, R.id.btnResults, R.id.btnUpdates, R.id.btnSettings};
        Class<?>[] screens = {SearchActivity.class, RecentSignalActivity.class, ResultSignalActivity.class,
                UpdateSignalActivity.class, ProfileSettingsActivity.class};
        // getNextStartedActivity consumes intents in order, so each read sees the intent from the
        // click just before it.
        for (int i = 0; i < buttons.length; i++) {
            home.findViewById(buttons[i]).performClick();
            assertEquals(screens[i].getName(), shadowOf(home).getNextStartedActivity().getComponent().getClassName());
        }
    }
}
