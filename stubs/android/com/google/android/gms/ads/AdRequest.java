package com.google.android.gms.ads;

/**
 * Stand-in for Google's ad request: carries nothing, as the stand-in AdView loads nothing.
 */
public class AdRequest {

    public static class Builder {
        public AdRequest build() {
            return new AdRequest();
        }
    }
}
