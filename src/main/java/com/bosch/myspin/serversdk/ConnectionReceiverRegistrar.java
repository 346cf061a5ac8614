/*
 * Keeps the client as a connection-state listener and creates a service-connection object and a
 * broadcast receiver, each built with this registrar; register then hooks that receiver to a
 * context so it hears the connected and disconnected actions.
 */
package com.bosch.myspin.serversdk;

import android.content.Context;
import android.content.IntentFilter;
import android.os.Build;

import com.bosch.myspin.serversdk.service.client.MySpinServiceClient;

public final class ConnectionReceiverRegistrar {

    public final MySpinServiceConnection stateCallbacks = new MySpinServiceConnection(this);
    public final MySpinActionReceiver receiver = new MySpinActionReceiver(this);

    /**
     * Typed as ConnectionStateListener, so any MySpinServiceClient passed to the constructor must
     * implement that interface.
     */
    public final ConnectionStateListener client;

    public ConnectionReceiverRegistrar(MySpinServiceClient client) {
        this.client = client;
    }

    /**
     * Every call registers the same receiver instance again with the given context.
     */
    public final void register(Context context) {
        // Register a receiver for connection state broadcasts.
        IntentFilter filter = new IntentFilter();
        filter.addAction("com.bosch.myspin.action.ACTION_ON_MYSPIN_CONNECTED");
        filter.addAction("com.bosch.myspin.action.ACTION_ON_MYSPIN_DISCONNECTED");

        // Android 13 and later take an explicit export flag; the receiver is not exported.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            context.registerReceiver(receiver, filter, Context.RECEIVER_NOT_EXPORTED);
        } else {
            context.registerReceiver(receiver, filter);
        }
    }
}
