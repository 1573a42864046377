package com.android.swipecoin.model;

/**
 * Error body of a failed search. The screens read it into a LoginModel, so it carries the same
 * three messages.
 */
public class ErrorMain extends LoginModel {
}
