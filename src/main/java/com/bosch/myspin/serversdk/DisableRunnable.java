/*
 * Task that, when run, calls dimScreen(false) on the ConnectedWindow it was built with.
 */
package com.bosch.myspin.serversdk;

public final class DisableRunnable implements Runnable {

    public final ConnectedWindow controller;

    public DisableRunnable(ConnectedWindow controller) {
        this.controller = controller;
    }

    @Override
    public final void run() {
        controller.dimScreen(false);
    }
}
