/*
 * Each test opens one list screen for a paid, logged-in account and waits for its first server
 * reply. It then checks which signals the screen keeps, how paging and a repeated search behave,
 * and which filters are fixed. searchAgain is shared by three tests. It checks that a new search
 * empties the list at once and refills it to the same size.
 */
package com.android.swipecoin.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.DialogInterface;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;

import com.android.swipecoin.AppTestBase;
import com.android.swipecoin.model.MainData.Datum;
import com.syvozo.R;

import org.junit.Test;
import org.robolectric.Robolectric;

import java.io.IOException;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/** Recent, results and updates: the search screen's work over all categories. */
public class SignalListsTest extends AppTestBase {

    /**
     * Recent mixes categories, so both MT4 Ideas and Crypto Talks must appear. The BTC/USD filter
     * then narrows the list to two signals.
     */
    @Test
    public void recentListsEveryCategoryAndTakesFilters() {
        server.markPaid(EMAIL);
        login(EMAIL, PASSWORD);
        RecentSignalActivity activity = Robolectric.buildActivity(RecentSignalActivity.class).setup().get();
        waitFor(() -> activity.list.size() == 5);
        searchAgain(activity, activity.list);
        Set<String> categories = new HashSet<>();
        for (Datum datum : activity.list) {
            categories.add(datum.getTradeType());
        }
        assertEquals(Set.of("MT4 Ideas", "Crypto Talks"), categories);

        pick(activity, R.id.flSelectSymbol, true, "BTC/USD");
        activity.findViewById(R.id.tvSearch).performClick();
        waitFor(() -> activity.list.size() == 2);
        assertEquals("BTC/USD", activity.list.get(1).getSelectsymbol());
    }

    /**
     * Recent also loads pages of five. After the failed page is asked for again, the list reaches
     * ten.
     */
    @Test
    public void recentAsksForAFailedPageAgain() throws IOException {
        server.markPaid(EMAIL);
        login(EMAIL, PASSWORD);
        RecentSignalActivity activity = Robolectric.buildActivity(RecentSignalActivity.class).setup().get();
        waitFor(() -> activity.list.size() == 5);
        scrollToTheEndThroughAFailedPage(activity, activity.rvData);
        waitFor(() -> activity.list.size() == 10);
    }

    /** A new search clears the list and fills it again, even when the list is scrolled meanwhile. */
    private static void searchAgain(Activity activity, List<Datum> list) {
        // The size before searching is the target for the refill.
        int size = list.size();
        activity.findViewById(R.id.tvSearch).performClick();
        // The list must be empty right after the click, before any reply arrives.
        assertEquals(0, list.size());
        ((RecyclerView) activity.findViewById(R.id.rvData)).scrollBy(0, 400);
        // Waiting for exactly the old size means the scroll during the empty gap must not add an
        // extra page.
        waitFor(() -> list.size() == size);
    }

    /**
     * The Results screen fixes its trade type label to "Results" and keeps only signals whose buy
     * field is "Results".
     */
    @Test
    public void resultsListsOnlyResults() {
        server.markPaid(EMAIL);
        login(EMAIL, PASSWORD);
        ResultSignalActivity activity = Robolectric.buildActivity(ResultSignalActivity.class).setup().get();
        assertEquals("Results", activity.tvSelectTradeType.getText().toString());
        waitFor(() -> activity.list.size() == 2);
        for (Datum datum : activity.list) {
            assertEquals("Results", datum.getBuy());
        }
        // the trade type is fixed
        activity.findViewById(R.id.flSelectTradeType).performClick();
        // Null means no wheel screen was started for the fixed filter.
        assertNull(shadowOf(activity).getNextStartedActivity());
        searchAgain(activity, activity.list);
    }

    /**
     * Updates keeps only signals whose buy field is "Update". A second account that was never
     * marked paid must get the due alert, and logging out from it clears passKey.
     */
    @Test
    public void updatesListOnlyUpdatesAndADueSubscriptionLogsOut() {
        server.markPaid(EMAIL);
        login(EMAIL, PASSWORD);
        UpdateSignalActivity activity = Robolectric.buildActivity(UpdateSignalActivity.class).setup().get();
        waitFor(() -> activity.list.size() == 2);
        for (Datum datum : activity.list) {
            assertEquals("Update", datum.getBuy());
        }
        searchAgain(activity, activity.list);
        // a period of two digits is that many days
        pick(activity, R.id.flSelectTime, true, "10 days ago");
        assertEquals("10", activity.strTime);

        login("demo@example.com", "demo1234");
        UpdateSignalActivity due = Robolectric.buildActivity(UpdateSignalActivity.class).setup().get();
        AlertDialog alert = waitForAlert();
        assertEquals("Subscription Is Due.", message(alert));
        alert.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        assertEquals(LoginActivity.class.getName(), waitForStarted(due).getComponent().getClassName());
        assertEquals("", prefs().getString("passKey", "x"));
    }
}
