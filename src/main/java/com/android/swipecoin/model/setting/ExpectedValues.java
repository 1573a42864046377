/*
 * Holds a settings object that Gson fills from JSON: a phone subscription flag plus two lists of
 * nested entries, each read and written through a plain getter and setter.
 */
package com.android.swipecoin.model.setting;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class ExpectedValues {

    @SerializedName("phoneSubscription")
    @Expose
    private Boolean phoneSubscription;
    /**
     * Both lists start null, so an absent key gives null rather than an empty list, and the
     * getters return the stored list itself.
     */
    @SerializedName("timeOfTheDay")
    @Expose
    private List<TimeOfTheDay> timeOfTheDay = null;
    /**
     * Gson matches keys case-sensitively, so this capitalised key must stay "AlertTypes" to be
     * read.
     */
    @SerializedName("AlertTypes")
    @Expose
    private List<AlertType> alertTypes = null;

    public Boolean getPhoneSubscription() {
        return phoneSubscription;
    }

    public void setPhoneSubscription(Boolean phoneSubscription) {
        this.phoneSubscription = phoneSubscription;
    }

    public List<TimeOfTheDay> getTimeOfTheDay() {
        return timeOfTheDay;
    }

    public void setTimeOfTheDay(List<TimeOfTheDay> timeOfTheDay) {
        this.timeOfTheDay = timeOfTheDay;
    }

    public List<AlertType> getAlertTypes() {
        return alertTypes;
    }

    public void setAlertTypes(List<AlertType> alertTypes) {
        this.alertTypes = alertTypes;
    }

}
