package com.bosch.myspin.serversdk;

import android.hardware.display.DisplayManager;
import android.os.Handler;

import java.lang.ref.WeakReference;

/**
 * Holds the display manager, a weak reference to the view manager and a handler.
 */
public final class VirtualDisplayHolder implements ConnectionCallbacks {

    public final DisplayManager displayManager;

    public final WeakReference<ViewManager> viewManagerRef;

    public final Handler handler;

    public VirtualDisplayHolder(
            final DisplayManager displayManager,
            final ViewManager viewManager,
            final Handler handler) {

        // Verify that the param is a valid DisplayManager
        if (displayManager == null) {
            // Fails fast on null, before any field is assigned.
            throw new IllegalStateException("Dispaly manager shouldn't be null");
        }

        // Weak reference so this holder does not keep the view manager alive. Callers of get()
        // must handle a cleared reference.
        this.viewManagerRef = new WeakReference<ViewManager>(viewManager);
        this.handler = handler;
        this.displayManager = displayManager;
    }

}
