/*
 * Holds a view and a key event and, when run, dispatches the event to that view, so the dispatch
 * can be posted to a handler.
 */
package com.bosch.myspin.serversdk;

import android.view.KeyEvent;
import android.view.View;

public final class DelayedKeyEventDispatchTask implements Runnable {
    public final View view;
    public final KeyEvent keyEvent;

    public DelayedKeyEventDispatchTask(View view, KeyEvent keyEvent) {
        this.view = view;
        this.keyEvent = keyEvent;
    }

    @Override
    public void run() {
        view.dispatchKeyEvent(keyEvent);
    }
}
