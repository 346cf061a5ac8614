/*
 * Only while connected and with no service yet on the ConnectionManager2, this task asks its
 * serviceController to retry startup with argument 1.
 */
package com.bosch.myspin.serversdk;

public final class StartupCheckTask implements Runnable {
    public final ConnectionManager2 controller;

    public StartupCheckTask(final ConnectionManager2 controller) {
        this.controller = controller;
    }

    @Override
    public final void run() {
        if (controller.connectionState.get() != ConnectionState2.MYSPIN_CONNECTED) return;
        if (controller.mySpinService != null) return;

        controller.serviceController.retryStartup(1);
    }
}
