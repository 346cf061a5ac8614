package com.bosch.myspin.serversdk.service.client;

import com.bosch.myspin.serversdk.utils.Logger;
import com.bosch.myspin.serversdk.ConnectionManager2;

/**
 * Task to set new phone call state.
 */
public final class PhoneCallStateTask implements Runnable {

    public final ClientServiceCallbacks owner;
    /**
     * The raw value from the service, not validated here.
     */
    public final int phoneCallState;

    /**
     * Constructs new dispatch task.
     *
     * @param owner          Hosting handler object.
     * @param phoneCallState Phone call state received from the service.
     */
    public PhoneCallStateTask(final ClientServiceCallbacks owner, final int phoneCallState) {
        this.owner = owner;
        this.phoneCallState = phoneCallState;
    }

    /**
     * Runs on the proxy's handler and forwards the state unchanged to the phone call state
     * feature.
     */
    @Override
    public void run() {
        Logger.logDebug(MySpinProxy.logComponent,
            "MySpinProxy/dispatchOnPhoneCallStateChanged phoneCallState=" + phoneCallState);
        ((ConnectionManager2) owner.proxy.callbacks).sdkComponents.getPhoneCallStateFeature()
            .onPhoneCallStateChanged(phoneCallState);
    }
}
