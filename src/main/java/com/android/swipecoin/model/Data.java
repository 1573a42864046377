package com.android.swipecoin.model;

/**
 * One result row as the list screens collect it: full image URL, provider name and time.
 */
public class Data {

    private String image;
    private String name;
    private String time;

    public Data(String image, String name, String time) {
        this.image = image;
        this.name = name;
        this.time = time;
    }
}
