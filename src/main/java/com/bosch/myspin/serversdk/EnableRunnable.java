/*
 * Task that, when run, calls dimScreen(true) on the ConnectedWindow it was built with.
 */
package com.bosch.myspin.serversdk;

public final class EnableRunnable implements Runnable {

    public final ConnectedWindow controller;

    public EnableRunnable(ConnectedWindow controller) {
        this.controller = controller;
    }

    @Override
    public final void run() {
        controller.dimScreen(true);
    }
}
