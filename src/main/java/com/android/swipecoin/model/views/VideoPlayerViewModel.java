package com.android.swipecoin.model.views;

import androidx.databinding.ObservableBoolean;

/**
 * State of the video screen. fragment_jw_player hides its retry panel while streamFound is true.
 */
public class VideoPlayerViewModel {

    public final ObservableBoolean streamFound = new ObservableBoolean(false);
}
