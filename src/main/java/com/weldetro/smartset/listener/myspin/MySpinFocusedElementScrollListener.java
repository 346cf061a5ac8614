package com.weldetro.smartset.listener.myspin;

/**
 * Scrolls the list to the item that has the knob focus.
 */
public interface MySpinFocusedElementScrollListener {
    void onScrollToItem(int position);
}
