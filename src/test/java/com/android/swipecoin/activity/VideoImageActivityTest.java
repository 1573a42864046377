/*
 * Tests the media viewer. With a video name it builds videoUrl from the stored Constants.IMAGE_URL
 * prefix, checks for the stream on the server and hides the retry panel once it is found. With
 * only an image it shows the image and leaves binding null. A refused check keeps the panel
 * visible until a retry succeeds.
 */
package com.android.swipecoin.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;

import com.android.swipecoin.AppTestBase;
import com.android.swipecoin.utils.Constants;
import com.syvozo.R;

import org.junit.Test;
import org.robolectric.Robolectric;

import java.io.IOException;
import java.net.URI;

import stubserver.StubServer;

public class VideoImageActivityTest extends AppTestBase {

    /**
     * Both extras are always passed, and the empty one marks the media that is not shown, as the
     * details screen does.
     */
    private static VideoImageActivity open(String image, String video) {
        Intent intent = new Intent().putExtra("image", image).putExtra("video", video);
        return Robolectric.buildActivity(VideoImageActivity.class, intent).setup().get();
    }

    @Test
    public void theVideoPlaysFromTheStoredPrefixAndHidesTheRetryPanel() {
        login(EMAIL, PASSWORD);
        VideoImageActivity activity = open("", "intro02.mp4");
        // The retry panel is the retry button's parent, so that container's visibility is checked.
        View panel = (View) activity.findViewById(R.id.retry_button).getParent();
        waitFor(() -> panel.getVisibility() == View.GONE);
        assertTrue(activity.model.streamFound.get());
        assertEquals(Constants.IMAGE_URL + "intro02.mp4", activity.videoUrl);
    }

    @Test
    public void theRetryPanelShowsUntilARetryFindsTheStream() throws IOException {
        login(EMAIL, PASSWORD);
        server.stop();
        VideoImageActivity activity = open("", "intro02.mp4");
        View panel = (View) activity.findViewById(R.id.retry_button).getParent();
        // Nothing changes on failure that could be waited for, so the test waits a fixed half
        // second and then checks that the stream was not found and the panel stays visible.
        long answered = System.currentTimeMillis() + 500; // a refused connection answers at once
        waitFor(() -> System.currentTimeMillis() > answered);
        assertFalse(activity.model.streamFound.get());
        assertEquals(View.VISIBLE, panel.getVisibility());

        // Restarts on the port in SERVER_URL, so the retry reaches it without rebuilding the
        // screen.
        server = StubServer.start(URI.create(Constants.SERVER_URL).getPort());
        activity.findViewById(R.id.retry_button).performClick();
        waitFor(() -> panel.getVisibility() == View.GONE);
    }

    @Test
    public void anImageWithoutVideoShowsTheImage() {
        login(EMAIL, PASSWORD);
        VideoImageActivity activity = open("chart01.png", "");
        assertNotNull(activity.findViewById(R.id.image));
        // A null binding shows the video view was never set up for an image-only request.
        assertEquals(null, activity.binding);
    }
}
