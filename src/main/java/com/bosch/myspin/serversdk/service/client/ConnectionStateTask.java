package com.bosch.myspin.serversdk.service.client;

import com.bosch.myspin.serversdk.utils.Logger;

/**
 * Task to update the ConnectionState.
 */
public final class ConnectionStateTask implements Runnable {

    public final ClientServiceCallbacks owner;
    public final boolean connected;

    /**
     * Constructs new task for specified owner's {@link ClientServiceCallbacks#onConnectionStateChanged(boolean)}
     * invocation.
     *
     * @param owner Hosting handler object.
     * @param connected New connection state.
     */
    public ConnectionStateTask(final ClientServiceCallbacks owner, final boolean connected) {
        this.owner = owner;
        this.connected = connected;
    }

    /**
     * A true state only logs. A false state makes the proxy retry its connection.
     */
    @Override
    public void run() {
        Logger.logDebug(MySpinProxy.logComponent, "MySpinProxy/onConnectionStateChanged isConnected = " + connected);
        if (connected) {
            Logger.logDebug(MySpinProxy.logComponent, "MySpinProxy/onConnectionStateChanged true");
        } else {
            // Every reported disconnect triggers a retry, including repeated ones.
            owner.proxy.retry();
        }
    }
}
