package com.android.swipecoin.swipecard;

/**
 * Holder of the callback that a screen implements to hear of a touch-down on a swipe card.
 */
public class FlingCardListener {

    public interface ActionDownInterface {
        void onActionDownPerform();
    }
}
