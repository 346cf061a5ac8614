/*
 * Runnable that acts only while the shared ConnectionManager2 is in the MYSPIN_CONNECTED state. It
 * reports the current activity state and, when an activity is set, tells the proxy interface which
 * activity class is selected, along with its extras.
 */
package com.bosch.myspin.serversdk;

import com.bosch.myspin.serversdk.service.client.MySpinProxyInterface;

public final class ActivityResumeTask implements Runnable {
    public final ConnectionManager2 controller;

    public ActivityResumeTask(final ConnectionManager2 controller) {
        this.controller = controller;
    }

    @Override
    public final void run() {
        if (controller.connectionState.get() != ConnectionState2.MYSPIN_CONNECTED) return;
        // report the activity state
        if (controller.activity != null) {
            controller.sendActivityState(controller.activity);
        } else {
            // With no activity set, the boolean overload is used, and no activity is reported as
            // selected.
            controller.sendActivityState(true);
        }

        // show activity as selected
        if (controller.activity != null) {
            ((MySpinProxyInterface) controller.proxyInterface).activitySelected2(controller.clientId,
                    controller.activity.getClass().getCanonicalName(),
                    controller.getActivityExtras());
        }
    }
}
