/*
 * Drives the search screen against the test server. An unpaid account gets the server's
 * due-subscription alert and is logged out. A paid one sees its category's signals in pages of
 * five and narrows them with filters. A filter is set through pick with its frame's id, a done
 * flag and a value, and a false flag with an empty value clears it. Fields such as list, tvAlert,
 * strTime and trade are read directly to see the screen's state.
 */
package com.android.swipecoin.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;

import androidx.appcompat.app.AlertDialog;

import com.android.swipecoin.AppTestBase;
import com.android.swipecoin.model.MainData.Datum;
import com.syvozo.R;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.annotation.Config;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

public class SearchActivityTest extends AppTestBase {

    /**
     * Sets up no login or payment; each test does that before opening.
     */
    private SearchActivity open() {
        return Robolectric.buildActivity(SearchActivity.class).setup().get();
    }

    /**
     * Without markPaid the server answers the search as due. The alert shows its message and
     * tvAlert becomes visible. The positive button logs out, leaving loginKey "0" and emailKey
     * stored empty.
     */
    @Test
    public void dueSubscriptionShowsTheServersMessageThenLogsOut() {
        login(EMAIL, PASSWORD);
        SearchActivity activity = open();
        AlertDialog alert = waitForAlert();
        assertEquals("Subscription Is Due.", message(alert));
        assertEquals(View.VISIBLE, activity.tvAlert.getVisibility());

        alert.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        assertEquals(LoginActivity.class.getName(), waitForStarted(activity).getComponent().getClassName());
        assertEquals("0", prefs().getString("loginKey", ""));
        assertEquals("", prefs().getString("emailKey", "x"));
    }

    /**
     * The fixed 891dp height sets how much of page one is visible, which the 500 pixel scroll
     * below relies on to bring the end into view. A different height could leave page two
     * unrequested.
     */
    @Test
    @Config(qualifiers = "h891dp")
    public void opensOnItsCategoryAndLoadsTheNextPageAtTheEnd() {
        server.markPaid(EMAIL);
        login(EMAIL, PASSWORD);
        SearchActivity activity = open();
        assertEquals("Leverage Ideas", ((android.widget.TextView) activity.findViewById(R.id.heading)).getText().toString());
        waitFor(() -> activity.list.size() == 5);
        // the seven MT4 ideas fill page 1 (five) and page 2, which loads once the last row shows whole
        activity.rvData.scrollBy(0, 500);
        waitFor(() -> activity.list.size() == 7);
        for (Datum datum : activity.list) {
            assertEquals("MT4 Ideas", datum.getTradeType());
        }
        // The adapter's count equals the list's size, so the rows shown are this list.
        assertEquals(7, activity.rvData.getAdapter().getItemCount());
        // The master names and period choices arrive separately from the signals, hence the wait
        // before reading them.
        waitFor(() -> activity.names != null);
        assertTrue(activity.names.contains("Li Wei"));
        assertTrue(activity.timeZone.contains("1 week ago"));
    }

    /**
     * scrollToTheEndThroughAFailedPage makes the next-page request fail once. The screen must not
     * treat that page as loaded, so a later scroll asks again and the list reaches seven.
     */
    @Test
    @Config(qualifiers = "h891dp")
    public void aFailedNextPageIsAskedForAgainOnTheNextScroll() throws IOException {
        server.markPaid(EMAIL);
        login(EMAIL, PASSWORD);
        SearchActivity activity = open();
        waitFor(() -> activity.list.size() == 5);
        scrollToTheEndThroughAFailedPage(activity, activity.rvData);
        waitFor(() -> activity.list.size() == 7);
        assertEquals("MT4 Ideas", activity.list.get(6).getTradeType());
    }

    /**
     * The "2 weeks ago" period is stored as strTime "14", in days, and Buy Stop shows as "BS".
     * With all four filters only sig05 matches. Clearing trade type and period sets trade to ""
     * and restores both prompt strings. Searching with master and symbol alone then returns three
     * signals.
     */
    @Test
    public void filtersSearchAgainAndAClearedFilterResetsToItsPrompt() {
        server.markPaid(EMAIL);
        login(EMAIL, PASSWORD);
        SearchActivity activity = open();
        waitFor(() -> activity.list.size() == 5);

        pick(activity, R.id.flSelectMaster, true, "Anna Berg");
        pick(activity, R.id.flSelectSymbol, true, "EUR/USD");
        pick(activity, R.id.flSelectTime, true, "2 weeks ago");
        pick(activity, R.id.flSelectTradeType, true, "Buy Stop");
        assertEquals("14", activity.strTime);
        assertEquals("BS", activity.tvSelectTradeType.getText().toString());
        activity.findViewById(R.id.tvSearch).performClick();
        waitFor(() -> activity.list.size() == 1);
        assertEquals("sig05", activity.list.get(0).getId());

        pick(activity, R.id.flSelectTradeType, false, "");
        pick(activity, R.id.flSelectTime, false, "");
        assertEquals("", activity.trade);
        assertEquals(activity.getString(R.string.selecttradetype), activity.tvSelectTradeType.getText().toString());
        assertEquals(activity.getString(R.string.selecttime), activity.tvSelectTime.getText().toString());
        activity.findViewById(R.id.tvSearch).performClick();
        waitFor(() -> activity.list.size() == 3);
        List<String> ids = new ArrayList<>();
        for (Datum datum : activity.list) {
            ids.add(datum.getId());
        }
        // newest first
        assertEquals(List.of("sig01", "sig05", "sig07"), ids);
    }

    /**
     * tradeType order fixes the labels: index 0 gives "BBM" and index 6 gives "Close". No login or
     * wait precedes this, so the choices are filled without a server reply.
     */
    @Test
    public void eachTradeTypeShowsItsShortLabel() {
        SearchActivity activity = open();
        String[] labels = {"BBM", "SBM", "BL", "SL", "BS", "SS", "Close"};
        for (int i = 0; i < labels.length; i++) {
            pick(activity, R.id.flSelectTradeType, true, activity.tradeType.get(i));
            assertEquals(labels[i], activity.tvSelectTradeType.getText().toString());
        }
    }

    /**
     * The chosen master and symbol have no signal together, so tvAlert shows and the list is
     * hidden.
     */
    @Test
    public void nothingFoundShowsTheAlertText() {
        server.markPaid(EMAIL);
        login(EMAIL, PASSWORD);
        SearchActivity activity = open();
        waitFor(() -> activity.list.size() == 5);
        pick(activity, R.id.flSelectMaster, true, "Carlos Ruiz");
        pick(activity, R.id.flSelectSymbol, true, "EUR/USD");
        activity.findViewById(R.id.tvSearch).performClick();
        waitFor(() -> activity.tvAlert.getVisibility() == View.VISIBLE);
        assertEquals(View.GONE, activity.rvData.getVisibility());
    }

    /**
     * Opening as unpaid already shows a due alert, which is dismissed so the alert read next comes
     * from this dataParsing call. A reply with shallLogout true must lead through the alert's
     * positive button back to login.
     */
    @Test
    public void dataParsingOfADueSubscriptionLogsOut() {
        login(EMAIL, PASSWORD);
        SearchActivity activity = open();
        waitForAlert().dismiss();
        activity.dataParsing("{\"error\":\"true\",\"message\":\"Subscription Is Due.\",\"message1\":\"订阅已到期。\","
                + "\"message2\":\"La suscripción está vencida.\",\"shallLogout\":true,\"data\":[]}");
        AlertDialog alert = waitForAlert();
        assertEquals("Subscription Is Due.", message(alert));
        alert.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        Intent started = waitForStarted(activity);
        assertEquals(LoginActivity.class.getName(), started.getComponent().getClassName());
        assertEquals("0", prefs().getString("loginKey", ""));
    }

    /**
     * Back explicitly starts home before finishing, rather than only finishing.
     */
    @Test
    public void backReturnsHome() {
        SearchActivity activity = open();
        activity.findViewById(R.id.btnBack).performClick();
        Intent home = shadowOf(activity).getNextStartedActivity();
        assertNotNull(home);
        assertEquals(SwipeableActivity.class.getName(), home.getComponent().getClassName());
        assertTrue(activity.isFinishing());
    }
}
