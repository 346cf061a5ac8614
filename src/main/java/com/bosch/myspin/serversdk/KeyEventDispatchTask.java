/*
 * Pairs a view with a key event and, when run, hands the event to the view's dispatchKeyEvent.
 */
package com.bosch.myspin.serversdk;

import android.view.KeyEvent;
import android.view.View;

public final class KeyEventDispatchTask implements Runnable {
    public final View view;

    public final KeyEvent keyEvent;

    public KeyEventDispatchTask(View view, KeyEvent keyEvent) {
        this.view = view;
        this.keyEvent = keyEvent;
    }

    @Override
    public void run() {
        view.dispatchKeyEvent(keyEvent);
    }
}
