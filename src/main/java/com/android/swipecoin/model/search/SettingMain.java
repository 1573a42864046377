/*
 * Gson fills the three lists from the search-choices JSON. A list absent from the answer stays
 * null, so readers must check it before use.
 */
package com.android.swipecoin.model.search;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * Gson model for the search choices: providers (masters), symbols and time periods.
 */
public class SettingMain {

    @SerializedName("names")
    @Expose
    private List<String> names = null;
    @SerializedName("selectsymbols")
    @Expose
    private List<String> selectsymbols = null;
    /**
     * Periods arrive as objects with a title rather than as plain strings.
     */
    @SerializedName("time")
    @Expose
    private List<Time> time = null;

    public List<String> getNames() {
        return names;
    }

    public List<String> getSelectsymbols() {
        return selectsymbols;
    }

    public List<Time> getTime() {
        return time;
    }
}
