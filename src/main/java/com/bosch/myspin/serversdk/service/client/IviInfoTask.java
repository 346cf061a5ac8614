/*
 * Runnable that, on the proxy's handler, passes the IVI info bundle received through postIviInfo
 * to the IVI info feature of the ConnectionManager2 held as the proxy's callbacks.
 */
package com.bosch.myspin.serversdk.service.client;

import android.os.Bundle;

import com.bosch.myspin.serversdk.ConnectionManager2;

public final class IviInfoTask implements Runnable {

    public final ClientServiceCallbacks owner;

    public final Bundle bundle;

    public IviInfoTask(final ClientServiceCallbacks owner, final Bundle bundle) {
        this.owner = owner;
        this.bundle = bundle;
    }

    @Override
    public void run() {
        ((ConnectionManager2) owner.proxy.callbacks).sdkComponents.getIviInfoFeature().onIviInfo(bundle);
    }
}
