package com.android.swipecoin.model.setting;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Gson model for the settings answer, which holds the user's alert settings.
 */
public class SettingMain {

    @SerializedName("theuser")
    @Expose
    private Theuser theuser;

    public Theuser getTheuser() {
        return theuser;
    }
}
