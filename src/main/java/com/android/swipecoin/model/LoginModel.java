package com.android.swipecoin.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Gson model for a plain server answer: the message in English, Chinese (message1) and Spanish
 * (message2).
 */
public class LoginModel {

    @SerializedName("message")
    @Expose
    private String message;
    @SerializedName("message1")
    @Expose
    private String message1;
    @SerializedName("message2")
    @Expose
    private String message2;

    public String getMessage() {
        return message;
    }

    public String getMessage1() {
        return message1;
    }

    public String getMessage2() {
        return message2;
    }
}
