/*
 * Shows one signal's media full screen. When the "video" extra is non-empty, it inflates the
 * player binding, attaches a fresh view model and loads the stream, with a retry button that loads
 * it again. Otherwise Glide loads the "image" extra into an ImageView. Both names are appended to
 * the image prefix that login stored in shared preferences.
 */
package com.android.swipecoin.activity;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;

import androidx.appcompat.app.AppCompatActivity;

import com.android.swipecoin.model.views.VideoPlayerViewModel;
import com.android.swipecoin.utils.Constants;
import com.bumptech.glide.Glide;
import com.longtailvideo.jwplayer.JWPlayerView;
import com.syvozo.R;
import com.syvozo.databinding.FragmentJwPlayerBinding;

/**
 * Shows a signal's image, or plays its video when a video name is given ("image" and "video"
 * extras, both relative to the stored image prefix).
 */
public class VideoImageActivity extends AppCompatActivity {

    public static final String MyPREFERENCES = "MyPrefs";
    FragmentJwPlayerBinding binding;
    VideoPlayerViewModel model;
    String videoUrl;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // FLAG_SECURE keeps the window out of screenshots and off non-secure displays.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_SECURE,
                WindowManager.LayoutParams.FLAG_SECURE);
        SharedPreferences sharedpreferences = getSharedPreferences(MyPREFERENCES, Context.MODE_PRIVATE);
        // Before any login the prefix is empty, so the names are used exactly as given.
        String imageUrl = sharedpreferences.getString(Constants.IMAGE_URL, "");
        String video = getIntent().getStringExtra("video");

        if (video != null && !video.equals("")) {
            binding = FragmentJwPlayerBinding.inflate(getLayoutInflater());
            model = new VideoPlayerViewModel();
            // The model is bound before play, so the stream listener's update reaches the layout's
            // retry panel.
            binding.setModel(model);
            setContentView(binding.getRoot());
            videoUrl = imageUrl + video;
            binding.retryButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    play();
                }
            });
            play();
        } else {
            setContentView(R.layout.activity_video_image);
            Glide.with(this)
                    .load(imageUrl + getIntent().getStringExtra("image"))
                    .into((ImageView) findViewById(R.id.image));
        }
    }

    void play() {
        binding.playerView.load(videoUrl, new JWPlayerView.OnStreamListener() {
            @Override
            public void onStream(boolean found) {
                // True hides the retry panel; false keeps or shows it, and retry then calls play
                // again with the same URL.
                model.streamFound.set(found);
            }
        });
    }
}
