/*
 * Asked to scroll its list to the given item position.
 */
package com.weldetro.smartset.listener.myspin;

public interface MySpinFocusedElementScrollListener {
    void onScrollToItem(int position);
}
