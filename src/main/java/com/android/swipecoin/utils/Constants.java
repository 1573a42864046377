package com.android.swipecoin.utils;

public class Constants {

    /**
     * The server's address: the one setting that points the app at its backend (here, the stub
     * server on this machine).
     */
    public static final String SERVER_URL = "http://127.0.0.1:8089";

    public static final String IMAGE_URL = SERVER_URL + "/uploads/";
    /**
     * Where the placeholder pictures of video signals ("left-blank-logo-628") are kept.
     */
    public static final String VIDEO_IMAGE_URL = SERVER_URL + "/video/";

    /**
     * SearchActivity's heading and the category (a signal's tradeType) that it searches.
     */
    public static final String TAG_CHAT_TITLE = "Leverage Ideas";
    public static final String TAG_TRADE_TYPE = "MT4 Ideas";
}
