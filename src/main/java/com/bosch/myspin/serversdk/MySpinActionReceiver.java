/*
 * Reacts to the mySPIN connected and disconnected broadcasts. On a connect action it asks the
 * service client held by the registrar's proxy to bind to the mySPIN service, while a disconnect
 * action is only logged.
 */
package com.bosch.myspin.serversdk;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.bosch.myspin.serversdk.service.client.MySpinProxy;
import com.bosch.myspin.serversdk.service.client.MySpinServiceClient;
import com.bosch.myspin.serversdk.utils.Logger;

/**
 * Broadcast receiver for the mySPIN connect and disconnect actions.
 */
public final class MySpinActionReceiver extends BroadcastReceiver {

    public final ConnectionReceiverRegistrar serviceHolder;

    public MySpinActionReceiver(final ConnectionReceiverRegistrar serviceHolder) {
        this.serviceHolder = serviceHolder;
    }

    @Override
    public final void onReceive(final Context context, final Intent intent) {
        // The proxy is read and cast before the intent is checked, so the registrar's proxy must
        // already be a MySpinProxy even for a null or unrelated intent.
        MySpinProxy proxy = (MySpinProxy) this.serviceHolder.proxy;
        // A null intent, or any action other than the two listed here, is ignored.
        if (intent != null) {
            if ("com.bosch.myspin.action.ACTION_ON_MYSPIN_CONNECTED".equals(intent.getAction())) {
                Logger.logDebug(MySpinServiceClient.logComponent,
                        "MySpinProxy/onReceive/ACTION_ON_MYSPIN_CONNECTED, will try to bind to the mySPIN service.");
                proxy.serviceClient.bindToService();
            } else if ("com.bosch.myspin.action.ACTION_ON_MYSPIN_DISCONNECTED".equals(intent.getAction())) {
                Logger.logDebug(MySpinServiceClient.logComponent,
                        "MySpinProxy/onReceive/ACTION_ON_MYSPIN_DISCONNECTED");
            }
        }
    }
}
