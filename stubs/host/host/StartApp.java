package host;

import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.android.swipecoin.activity.LoginActivity;
import com.android.swipecoin.utils.Constants;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.net.URI;

import stubserver.StubServer;

/**
 * Stand-in for the Android device that would run the app (the host's part, not a test): starts
 * the stub server, launches LoginActivity under Robolectric and prints what the screen shows.
 * The README's start command runs it.
 */
@RunWith(RobolectricTestRunner.class)
public class StartApp {

    @Test
    public void start() throws Exception {
        StubServer server = StubServer.start(URI.create(Constants.SERVER_URL).getPort());
        try {
            LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
            System.out.println("Server: " + Constants.SERVER_URL + "  Screen: " + login.getClass().getSimpleName());
            print(login.getWindow().getDecorView());
        } finally {
            server.stop();
        }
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
