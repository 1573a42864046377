package com.android.swipecoin.model.setting;

/**
 * One entry of ExpectedValues' "timeOfTheDay" list. Nothing reads its content.
 */
public class TimeOfTheDay {
}
