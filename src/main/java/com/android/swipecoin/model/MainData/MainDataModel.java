package com.android.swipecoin.model.MainData;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * Gson model for a search answer. "error" arrives as the text "true" or "false", and shallLogout
 * tells the screen to log the user out after the error is shown.
 */
public class MainDataModel {

    @SerializedName("error")
    @Expose
    private String error;
    @SerializedName("message")
    @Expose
    private String message;
    @SerializedName("message1")
    @Expose
    private String message1;
    @SerializedName("message2")
    @Expose
    private String message2;
    @SerializedName("shallLogout")
    @Expose
    private Boolean shallLogout;
    @SerializedName("data")
    @Expose
    private List<Datum> data = null;

    public String getError() {
        return error;
    }

    public String getMessage() {
        return message;
    }

    public String getMessage1() {
        return message1;
    }

    public String getMessage2() {
        return message2;
    }

    public Boolean getShallLogout() {
        return shallLogout;
    }

    public List<Datum> getData() {
        return data;
    }
}
