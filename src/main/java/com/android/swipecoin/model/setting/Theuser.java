/*
 * Gson model of the user's alert settings, read from the "theuser" object of the settings answer.
 * Missing fields stay null, so the Boolean getters can return null, which throws a
 * NullPointerException when unboxed into a boolean.
 */
package com.android.swipecoin.model.setting;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * The user's alert settings: email and phone subscription, alert types and times of day.
 */
public class Theuser {

    @SerializedName("emailSubscription")
    @Expose
    private Boolean emailSubscription;
    @SerializedName("phoneSubscription")
    @Expose
    private Boolean phoneSubscription;
    @SerializedName("alertTypes")
    @Expose
    private List<String> alertTypes = null;
    @SerializedName("timeOfD")
    @Expose
    private List<String> timeOfD = null;

    public Boolean getEmailSubscription() {
        return emailSubscription;
    }

    public Boolean getPhoneSubscription() {
        return phoneSubscription;
    }

    public List<String> getAlertTypes() {
        return alertTypes;
    }

    public List<String> getTimeOfD() {
        return timeOfD;
    }
}
