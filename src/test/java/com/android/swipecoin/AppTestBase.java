package com.android.swipecoin;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;

import com.android.swipecoin.utils.Constants;

import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.io.IOException;
import java.net.URI;
import java.time.Duration;
import java.util.Locale;
import java.util.function.BooleanSupplier;

import stubserver.StubServer;

/**
 * Runs each test against the stub server, reset to its seed data (nobody paid).
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTestBase {

    public static final String EMAIL = "trader@example.com";
    public static final String PASSWORD = "secret123";
    protected static StubServer server;

    @BeforeClass
    public static void startServer() throws IOException {
        server = StubServer.start(URI.create(Constants.SERVER_URL).getPort());
    }

    @AfterClass
    public static void stopServer() {
        server.stop();
    }

    @Before
    public void resetServer() {
        server.reset();
        Locale.setDefault(Locale.US);
    }

    /** Stores a login as LoginActivity does. */
    protected static SharedPreferences login(String email, String password) {
        SharedPreferences prefs = prefs();
        prefs.edit().putString("loginKey", "1").putString("emailKey", email).putString("passKey", password)
                .putString(Constants.IMAGE_URL, Constants.IMAGE_URL).commit();
        return prefs;
    }

    protected static SharedPreferences prefs() {
        return RuntimeEnvironment.getApplication().getSharedPreferences("MyPrefs", Context.MODE_PRIVATE);
    }

    /** Lets the main looper's time pass until the condition holds, so that Retrofit's callbacks and
     * layout passes get their turn. */
    protected static void waitFor(BooleanSupplier condition) {
        long deadline = System.currentTimeMillis() + 10_000;
        while (true) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(10));
            if (condition.getAsBoolean()) {
                return;
            }
            assertTrue("timed out", System.currentTimeMillis() < deadline);
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }

    protected static Intent waitForStarted(Activity activity) {
        Intent[] started = new Intent[1];
        waitFor(() -> (started[0] = shadowOf(activity).getNextStartedActivity()) != null);
        return started[0];
    }

    /** Picks a value as SearchWheelActivity returns it; done false clears the filter. */
    protected static void pick(Activity activity, int fieldId, boolean done, String value) {
        activity.findViewById(fieldId).performClick();
        Intent request = shadowOf(activity).getNextStartedActivityForResult().intent;
        Intent result = new Intent().putExtra("done", done).putExtra("value", value);
        shadowOf(activity).receiveResult(request, done ? Activity.RESULT_OK : Activity.RESULT_CANCELED, result);
    }

    /** Scrolls the rows to their end while the server is down, which fails the next page, then
     * starts the server again and scrolls back and to the end once more. */
    protected static void scrollToTheEndThroughAFailedPage(Activity activity, RecyclerView rows) throws IOException {
        server.stop();
        rows.scrollBy(0, 500);
        waitFor(() -> snackbar(activity) != null);
        assertEquals("No Network Available", snackbar(activity));
        startServer();
        server.markPaid(EMAIL);
        rows.scrollBy(0, -100);
        rows.scrollBy(0, 500);
    }

    /** Waits for an alert dialog and gives its message. */
    protected static AlertDialog waitForAlert() {
        waitFor(() -> ShadowDialog.getLatestDialog() instanceof AlertDialog && ShadowDialog.getLatestDialog().isShowing());
        return (AlertDialog) ShadowDialog.getLatestDialog();
    }

    protected static String message(AlertDialog dialog) {
        return ((TextView) dialog.findViewById(android.R.id.message)).getText().toString();
    }

    /** The text of the snackbar shown on the activity, or null. */
    protected static String snackbar(Activity activity) {
        View text = activity.getWindow().getDecorView().findViewById(com.google.android.material.R.id.snackbar_text);
        return text == null ? null : ((TextView) text).getText().toString();
    }
}
