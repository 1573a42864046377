package host;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.android.swipecoin.activity.LoginActivity;
import com.android.swipecoin.activity.SwipeableActivity;
import com.android.swipecoin.utils.Constants;
import com.syvozo.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.net.URI;
import java.time.Duration;

import stubserver.StubServer;

import static org.robolectric.Shadows.shadowOf;

/**
 * Stand-in for the Android device that would run the app (the host's part, not a test): starts
 * the stub server, launches LoginActivity under Robolectric and prints what the screen shows.
 * Given -Demail and -Dpassword, it then signs in and opens the search screen. The README's start
 * command runs it.
 */
@RunWith(RobolectricTestRunner.class)
public class StartApp {

    @Test
    public void start() throws Exception {
        StubServer server = StubServer.start(URI.create(Constants.SERVER_URL).getPort());
        try {
            Activity screen = Robolectric.buildActivity(LoginActivity.class).setup().get();
            show(screen);
            String email = System.getProperty("email");
            if (email != null) {
                // sign in as the user would, then open the search screen from home
                ((EditText) screen.findViewById(R.id.etEmail)).setText(email);
                ((EditText) screen.findViewById(R.id.etPassword)).setText(System.getProperty("password", ""));
                screen.findViewById(R.id.btnLogin).performClick();
                screen = next(screen);
                show(screen);
                if (screen instanceof SwipeableActivity) {
                    screen.findViewById(R.id.btnSearch).performClick();
                    screen = next(screen);
                    show(screen);
                }
                if (ShadowDialog.getLatestDialog() instanceof AlertDialog) {
                    print(ShadowDialog.getLatestDialog().getWindow().getDecorView());
                }
            }
        } finally {
            server.stop();
        }
    }

    static void show(Activity screen) {
        System.out.println("--- " + screen.getClass().getSimpleName() + " (server " + Constants.SERVER_URL + ")");
        print(screen.getWindow().getDecorView());
    }

    /** Lets the app work for up to two seconds, then starts the screen that it asked for, if any. */
    static Activity next(Activity screen) throws Exception {
        Intent intent = null;
        for (int i = 0; i < 200 && intent == null; i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(10));
            intent = shadowOf(screen).getNextStartedActivity();
        }
        if (intent == null) {
            return screen;
        }
        Activity next = Robolectric.buildActivity(screen.getClass().getClassLoader()
                .loadClass(intent.getComponent().getClassName()).asSubclass(Activity.class), intent).setup().get();
        for (int i = 0; i < 100; i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(10));
        }
        return next;
    }

    static void print(View view) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof EditText) {
            System.out.println("[" + ((EditText) view).getHint() + ": " + ((EditText) view).getText() + "]");
        } else if (view instanceof TextView) {
            System.out.println(((TextView) view).getText());
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                print(((ViewGroup) view).getChildAt(i));
            }
        }
    }
}
