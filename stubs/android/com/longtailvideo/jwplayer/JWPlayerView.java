package com.longtailvideo.jwplayer;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.view.View;

import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * Stand-in for the JW Player view, which no registry here serves. It renders nothing: load only
 * asks the server for the stream and tells the listener, on the main thread, whether it answered.
 */
public class JWPlayerView extends View {

    public interface OnStreamListener {
        void onStream(boolean found);
    }

    public JWPlayerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void load(final String file, final OnStreamListener listener) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                boolean found;
                try {
                    HttpURLConnection connection = (HttpURLConnection) new URL(file).openConnection();
                    found = connection.getResponseCode() == HttpURLConnection.HTTP_OK;
                    connection.disconnect();
                } catch (IOException e) {
                    found = false;
                }
                final boolean result = found;
                new Handler(Looper.getMainLooper()).post(new Runnable() {
                    @Override
                    public void run() {
                        listener.onStream(result);
                    }
                });
            }
        }).start();
    }
}
