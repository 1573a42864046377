package com.android.swipecoin.model.MainData;

import com.android.swipecoin.model.LoginModel;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * Gson model for a search answer: the three messages, "error" as the text "true" or "false",
 * shallLogout, which tells the screen to log the user out after the error is shown, and the page
 * of signals.
 */
public class MainDataModel extends LoginModel {

    @SerializedName("error")
    @Expose
    private String error;
    @SerializedName("shallLogout")
    @Expose
    private Boolean shallLogout;
    @SerializedName("data")
    @Expose
    private List<Datum> data = null;

    public String getError() {
        return error;
    }

    public Boolean getShallLogout() {
        return shallLogout;
    }

    public List<Datum> getData() {
        return data;
    }
}
