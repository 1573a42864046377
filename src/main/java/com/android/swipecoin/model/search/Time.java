package com.android.swipecoin.model.search;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * One time period of the search choices, titled like "1 day ago" or "2 weeks ago".
 */
public class Time {

    @SerializedName("title")
    @Expose
    private String title;

    public String getTitle() {
        return title;
    }
}
