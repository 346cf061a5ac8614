/*
 * Runnable that ClientServiceCallbacks posts for a back button press. On the proxy's handler it
 * logs the press and forwards it to the ConnectionManager2 held as the proxy's callbacks.
 */
package com.bosch.myspin.serversdk.service.client;

import com.bosch.myspin.serversdk.utils.Logger;
import com.bosch.myspin.serversdk.ConnectionManager2;

public final class BackButtonTask implements Runnable {

    public final ClientServiceCallbacks owner;

    public BackButtonTask(final ClientServiceCallbacks owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        Logger.logDebug(MySpinProxy.logComponent, "MySpinProxy/onBackButtonPressed");
        ConnectionManager2 connectionManager = (ConnectionManager2) owner.proxy.callbacks;
        connectionManager.onBackPressed();
    }

}
