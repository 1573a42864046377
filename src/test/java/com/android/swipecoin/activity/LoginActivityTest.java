/*
 * Covers the login screen. A stored login skips the form, a correct sign-in stores the login in
 * shared preferences and opens home, and a rejected one shows the server's message in the device
 * language. Answers come from the server asynchronously, so tests wait for the started intent or
 * the snackbar.
 */
package com.android.swipecoin.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.widget.EditText;

import com.android.swipecoin.AppTestBase;
import com.android.swipecoin.utils.Constants;
import com.syvozo.R;

import org.junit.Test;
import org.robolectric.Robolectric;

import java.util.Locale;

public class LoginActivityTest extends AppTestBase {

    /**
     * Returns right after the click, before the server answers, so callers must wait for the
     * outcome.
     */
    private LoginActivity signIn(String email, String password) {
        LoginActivity activity = Robolectric.buildActivity(LoginActivity.class).setup().get();
        ((EditText) activity.findViewById(R.id.etEmail)).setText(email);
        ((EditText) activity.findViewById(R.id.etPassword)).setText(password);
        activity.findViewById(R.id.btnLogin).performClick();
        return activity;
    }

    /**
     * An earlier login makes the screen forward to home and finish by itself, without any field
     * being touched.
     */
    @Test
    public void storedLoginGoesStraightHome() {
        login(EMAIL, PASSWORD);
        LoginActivity activity = Robolectric.buildActivity(LoginActivity.class).setup().get();
        assertEquals(SwipeableActivity.class.getName(), waitForStarted(activity).getComponent().getClassName());
        assertTrue(activity.isFinishing());
    }

    @Test
    public void signInStoresTheLoginAndOpensHome() {
        LoginActivity activity = signIn(EMAIL, PASSWORD);
        assertEquals(SwipeableActivity.class.getName(), waitForStarted(activity).getComponent().getClassName());
        // loginKey "1" marks a stored login. The image URL is kept under a key equal to its own
        // value.
        assertEquals("1", prefs().getString("loginKey", ""));
        assertEquals(EMAIL, prefs().getString("emailKey", ""));
        assertEquals(PASSWORD, prefs().getString("passKey", ""));
        assertEquals(Constants.IMAGE_URL, prefs().getString(Constants.IMAGE_URL, ""));
    }

    @Test
    public void wrongPasswordShowsTheServersMessageByLocale() {
        LoginActivity activity = signIn(EMAIL, "wrong");
        waitFor(() -> snackbar(activity) != null);
        assertEquals("Not a valid user provided.", snackbar(activity));
        // The default "0" lets this pass whether loginKey was left absent or set to "0".
        assertEquals("0", prefs().getString("loginKey", "0"));

        // Same server reply, but the Spanish locale must select its Spanish message.
        Locale.setDefault(new Locale("es", "ES"));
        LoginActivity spanish = signIn(EMAIL, "wrong");
        waitFor(() -> snackbar(spanish) != null);
        assertEquals("Usuario no válido.", snackbar(spanish));
    }
}
