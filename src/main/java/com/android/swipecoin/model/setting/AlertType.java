package com.android.swipecoin.model.setting;

/**
 * One entry of ExpectedValues' "AlertTypes" list. Nothing reads its content.
 */
public class AlertType {
}
