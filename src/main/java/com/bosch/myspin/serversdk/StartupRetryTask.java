/*
 * Runs the same check as StartupCheckTask and calls serviceController.retryStartup(1) only when
 * connected and mySpinService is still null.
 */
package com.bosch.myspin.serversdk;

public final class StartupRetryTask implements Runnable {
    public final ConnectionManager2 controller;

    public StartupRetryTask(final ConnectionManager2 controller) {
        this.controller = controller;
    }

    @Override
    public final void run() {
        if (controller.connectionState.get() != ConnectionState2.MYSPIN_CONNECTED) return;
        if (controller.mySpinService != null) return;

        controller.serviceController.retryStartup(1);
    }
}
