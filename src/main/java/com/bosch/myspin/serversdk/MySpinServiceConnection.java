/*
 * Receives Android service binding callbacks and reaches the proxy through the registrar's client,
 * cast to MySpinServiceClient. On connection it ignores a null binder and unbinds if the proxy was
 * stopped. Otherwise it stores the service interface. Once per binding, it then builds the proxy
 * interface and a ServiceMethodController, sends that controller's Messenger to the service, and
 * reports availability with the launcher capabilities to the ConnectionManager2 listener.
 * Disconnection is left to the proxy.
 */
package com.bosch.myspin.serversdk;

import android.content.ComponentName;
import android.content.ServiceConnection;
import android.os.Bundle;
import android.os.IBinder;
import android.os.Messenger;
import android.os.RemoteException;

import com.bosch.myspin.serversdk.service.IMySpinService;
import com.bosch.myspin.serversdk.service.client.MySpinProxy;
import com.bosch.myspin.serversdk.service.client.MySpinProxyInterface;
import com.bosch.myspin.serversdk.service.client.MySpinServiceClient;
import com.bosch.myspin.serversdk.service.client.ProxyRetryTask;
import com.bosch.myspin.serversdk.utils.Logger;

/**
 * Service connection that handles binding events for the proxy.
 */
public final class MySpinServiceConnection implements ServiceConnection {

    public final ConnectionReceiverRegistrar proxy;

    public MySpinServiceConnection(final ConnectionReceiverRegistrar proxy) {
        this.proxy = proxy;
    }

    @Override
    public final void onServiceConnected(final ComponentName name, final IBinder binder) {
        MySpinServiceClient mySpinServiceClient = (MySpinServiceClient) proxy.client;
        // A null binder returns before any proxy field is changed.
        if (binder == null) {
            Logger.logDebug(MySpinProxy.logComponent, "MySpinProxy/onServiceConnected, with null binder");
            return;
        }

        // A proxy stopped while the bind was pending unbinds through the registrar's
        // stateCallbacks and clears its context.
        if (!mySpinServiceClient.proxy.started) {
            Logger.logDebug(MySpinProxy.logComponent, "MySpinProxy/onServiceConnected, proxy is stopped");
            mySpinServiceClient.proxy.context.unbindService(mySpinServiceClient.proxy.registrar.stateCallbacks);
            mySpinServiceClient.proxy.context = null;
            return;
        }

        Logger.logDebug(MySpinProxy.logComponent, "MySpinProxy/onServiceConnected");
        MySpinProxy mySpinProxy = mySpinServiceClient.proxy;
        // The service interface is replaced on every connection, even when the bound check below
        // returns early.
        mySpinProxy.mySpinService = IMySpinService.Stub.asInterface(binder);

        // availability is dispatched only once per binding
        if (mySpinProxy.bound) {
            Logger.logDebug(MySpinProxy.logComponent,
                    "MySpinProxy/dispatchOnMySpinAvailable(), but already bound, will not dispatch the state once again");
            return;
        }
        mySpinProxy.proxyInterface = new MySpinProxyInterface(mySpinProxy);
        // Setting bound here makes a repeated connection callback skip re-creation and
        // re-dispatch.
        mySpinProxy.bound = true;
        mySpinProxy.available = true;
        mySpinProxy.disconnected = false;
        ServiceMethodController serviceMethodController = new ServiceMethodController(mySpinProxy.listener);
        mySpinProxy.serviceMethodController = serviceMethodController;
        MySpinProxyInterface proxyInterface = mySpinProxy.proxyInterface;
        if (proxyInterface != null) {
            serviceMethodController.mySpinInterface = proxyInterface;
            Bundle bundle = new Bundle();
            // Sent with code 1, the bundle carries a Messenger on the ServiceMethodController, so
            // the service can send messages back to it.
            bundle.putParcelable("com.bosch.myspin.KEY_SDK_MESSENGER", new Messenger(serviceMethodController));
            ((MySpinProxyInterface) serviceMethodController.mySpinInterface).send(1, bundle);
        } else {
            Logger.logError(ServiceMethodController.logComponent,
                    "ServiceMethodController/initialize mySpinInterface must not be null!");
        }
        try {
            Bundle capabilities = mySpinProxy.mySpinService.getMySpinLauncherCapabilities();
            Logger.logDebug(MySpinProxy.logComponent, "MySpinProxy/dispatchOnMySpinAvailable()");
            ((ConnectionManager2) mySpinProxy.listener).onMySpinAvailable(mySpinProxy.proxyInterface, capabilities);
        } catch (RemoteException e) {
            // On a RemoteException the listener is not notified, and bound stays true while a
            // ProxyRetryTask is posted.
            mySpinProxy.handler.post(new ProxyRetryTask(mySpinProxy));
        }
    }

    @Override
    public final void onServiceDisconnected(ComponentName name) {
        MySpinServiceClient mySpinServiceClient = (MySpinServiceClient) proxy.client;
        Logger.logDebug(MySpinProxy.logComponent, "MySpinProxy/onServiceDisconnected");
        // Resetting the proxy state is done by MySpinProxy.handleServiceDisconnected.
        mySpinServiceClient.proxy.handleServiceDisconnected();
    }
}
