/*
 * Tests the settings screen, whose switches show the user's stored subscription, alert type and
 * time-of-day choices and send every change to the server. open() logs in and waits for the
 * settings to load. Toggles are then verified by polling the server's copy of the user, and logout
 * and email subscription through preferences and alert dialogs.
 */
package com.android.swipecoin.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.net.ConnectivityManager;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.SwitchCompat;

import com.android.swipecoin.AppTestBase;
import com.google.gson.JsonObject;
import com.syvozo.R;

import org.junit.Test;
import org.robolectric.Robolectric;

public class ProfileSettingsActivityTest extends AppTestBase {

    /**
     * For this account the master switch turns on once the settings arrive, so waiting on it keeps
     * tests from reading switches before the reply.
     */
    private static ProfileSettingsActivity open() {
        login(EMAIL, PASSWORD);
        ProfileSettingsActivity activity = Robolectric.buildActivity(ProfileSettingsActivity.class).setup().get();
        waitFor(() -> activity.masterSwitch.isChecked());
        return activity;
    }

    private static boolean checked(ProfileSettingsActivity activity, int id) {
        return ((SwitchCompat) activity.findViewById(id)).isChecked();
    }

    /**
     * The test account's stored choices: master, MT4 and London on, and phone, crypto and US off.
     */
    @Test
    public void loadsTheUsersSettingsOntoTheSwitches() {
        ProfileSettingsActivity activity = open();
        assertTrue(checked(activity, R.id.switch_button));
        assertTrue(checked(activity, R.id.mt4Switch));
        assertTrue(checked(activity, R.id.londonSwitch));
        assertFalse(checked(activity, R.id.phoneSwitch));
        assertFalse(checked(activity, R.id.cryptoSwitch));
        assertFalse(checked(activity, R.id.usSwitch));
    }

    /**
     * Each toggle sends the whole current set, not just the change. Turning crypto on gives
     * alerts, mt4 and ctalks. Turning London off leaves an empty time-of-day list. The phone
     * toggle must then keep both the alert types and emailSubscription. Waiting after each click
     * lets each request land before the next.
     */
    @Test
    public void eachToggleSendsTheWholeSet() {
        ProfileSettingsActivity activity = open();
        activity.findViewById(R.id.cryptoSwitch).performClick();
        waitFor(() -> server.user(EMAIL).get("alertTypes").toString().equals("[\"alerts\",\"mt4\",\"ctalks\"]"));
        activity.findViewById(R.id.londonSwitch).performClick();
        waitFor(() -> server.user(EMAIL).get("timeOfD").toString().equals("[]"));
        activity.findViewById(R.id.phoneSwitch).performClick();
        waitFor(() -> server.user(EMAIL).get("phoneSubscription").getAsBoolean());
        JsonObject user = server.user(EMAIL);
        assertTrue(user.get("emailSubscription").getAsBoolean());
        assertEquals("[\"alerts\",\"mt4\",\"ctalks\"]", user.get("alertTypes").toString());
    }

    /**
     * With no active network, the screen reports "No Internet Available" and leaves the US value
     * out of its local timeOfDay list.
     */
    @Test
    public void offlineToggleSendsNothing() {
        ProfileSettingsActivity activity = open();
        ConnectivityManager cm = (ConnectivityManager) activity.getSystemService(Context.CONNECTIVITY_SERVICE);
        shadowOf(cm).setActiveNetworkInfo(null);
        activity.findViewById(R.id.usSwitch).performClick();
        waitFor(() -> snackbar(activity) != null);
        assertEquals("No Internet Available", snackbar(activity));
        assertFalse(activity.timeOfDay.contains(activity.us));
    }

    /**
     * Both calls are made directly, and each shows the server's message in an alert. The first
     * alert is dismissed so the next one read is the new alert.
     */
    @Test
    public void emailSubscriptionShowsTheServersMessage() {
        ProfileSettingsActivity activity = open();
        activity.unsubscribeEmail();
        AlertDialog unsubscribed = waitForAlert();
        assertEquals("You are unsubscribed from email alerts.", message(unsubscribed));
        assertFalse(server.user(EMAIL).get("emailSubscription").getAsBoolean());
        unsubscribed.dismiss();
        activity.subscribeEmail();
        waitFor(() -> server.user(EMAIL).get("emailSubscription").getAsBoolean());
        assertEquals("You are subscribed to email alerts.", message(waitForAlert()));
    }

    /**
     * The default "x" shows that emailKey is stored as an empty string, not removed. loginKey
     * becomes "0" and the screen finishes after starting login.
     */
    @Test
    public void logoutClearsTheLoginAndOpensLogin() {
        ProfileSettingsActivity activity = open();
        activity.findViewById(R.id.btnLogout).performClick();
        assertEquals(LoginActivity.class.getName(), waitForStarted(activity).getComponent().getClassName());
        assertEquals("0", prefs().getString("loginKey", ""));
        assertEquals("", prefs().getString("emailKey", "x"));
        assertTrue(activity.isFinishing());
    }
}
