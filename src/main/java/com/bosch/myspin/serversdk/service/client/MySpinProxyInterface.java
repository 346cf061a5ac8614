/*
 * Relays client requests to a remote service through the state held by a MySpinProxy. Every method
 * reads the proxy's isBound flag first and only then touches its service. Before each remote call,
 * the caller's bundle gets the current process id, and for the two callMethod variants also the
 * proxy's package name. Methods that return a value give null whenever the call could not be
 * completed.
 */
package com.bosch.myspin.serversdk.service.client;

import android.os.Bundle;
import android.os.Process;
import android.os.RemoteException;

import com.bosch.myspin.serversdk.MemoryBuffer;
import com.bosch.myspin.serversdk.MarkerInterface;
import com.bosch.myspin.serversdk.service.IMySpinService;
import com.bosch.myspin.serversdk.service.sharedmemory.SharedMemoryManager;
import com.bosch.myspin.serversdk.utils.Logger;

import java.io.IOException;

/**
 * Forwards the calls of the {@link MarkerInterface} to the service bound by the {@link MySpinProxy}.
 * When the proxy is not bound, a call only logs a warning; when a call to the service fails,
 * a {@link ProxyRetryTask} is posted to the proxy's handler.
 */
public final class MySpinProxyInterface implements MarkerInterface {
    /**
     * Supplies the binding flag, service, client id, package name, SDK version and handler that
     * every method reads.
     */
    public final MySpinProxy proxy;

    public MySpinProxyInterface(MySpinProxy proxy) {
        this.proxy = proxy;
    }

    @Override
    public void activitySelected(int activityId, String activityType, Bundle optionalData) {
        Logger.logDebug(MySpinProxy.LOG_COMPONENT, "MySpinProxy/ activitySelected() called with: activityHash = ["
                + activityId + "], packageName = [" + proxy.packageName + "], className = [" + activityType
                + "], sdkVersion = [" + proxy.sdkVersion + "]");
        if (proxy.isBound) {
            // Only the process id is added here, because the package name goes to appSelected as
            // its own argument; optionalData must therefore be non-null when bound.
            optionalData.putInt("com.bosch.myspin.KEY_PID", Process.myPid());
            try {
                IMySpinService service = proxy.service;
                service.appSelected(proxy.clientId, activityId, proxy.packageName, activityType, proxy.sdkVersion,
                        optionalData);
            } catch (RemoteException e) {
                // The exception is swallowed and this call is not repeated; the posted task runs
                // later on the handler's thread.
                proxy.handler.post(new ProxyRetryTask(proxy));
            }
        } else {
            Logger.logWarning(MySpinProxy.LOG_COMPONENT, "MySpinProxy/activitySelected failed, not bound");
        }
    }

    @Override
    public Bundle callMethodForResult(int methodId, Bundle requestData) {
        Logger.logDebug(MySpinProxy.LOG_COMPONENT, "MySpinProxy/callMethod called with: method = ["
                + methodId + "], data = [" + requestData + "]");
        if (proxy.isBound) {
            try {
                // Both keys are written into the caller's own bundle, replacing any entries
                // already under them, so the caller sees them after the call returns.
                requestData.putString("com.bosch.myspin.KEY_PACKAGE_NAME", proxy.packageName);
                requestData.putInt("com.bosch.myspin.KEY_PID", Process.myPid());
                return proxy.service.callReturnMethod(methodId, requestData);
            } catch (RemoteException e) {
                proxy.handler.post(new ProxyRetryTask(proxy));
            }
        } else {
            Logger.logWarning(MySpinProxy.LOG_COMPONENT, "MySpinProxy/callMethod failed, not bound ");
        }
        // Callers cannot tell an unbound proxy or a remote failure from a service that itself
        // returned null.
        return null;
    }

    @Override
    public void callMethod(int methodId, Bundle dataBundle) {
        Logger.logDebug(MySpinProxy.LOG_COMPONENT, "MySpinProxy/callMethod called with: method = [" + methodId
                + "]");
        if (proxy.isBound) {
            try {
                dataBundle.putString("com.bosch.myspin.KEY_PACKAGE_NAME", proxy.packageName);
                dataBundle.putInt("com.bosch.myspin.KEY_PID", Process.myPid());
                // Unlike callMethodForResult, nothing comes back from the service here.
                proxy.service.callMethod(methodId, dataBundle);
            } catch (RemoteException e) {
                proxy.handler.post(new ProxyRetryTask(proxy));
            }
        } else {
            Logger.logWarning(MySpinProxy.LOG_COMPONENT, "MySpinProxy/callMethod failed, not bound ");
        }
    }

    @Override
    public MemoryBuffer getSharedMemoryWriter() {
        if (proxy.isBound) {
            try {
                // Only IOException starts a retry; other exceptions from creating the writer
                // propagate to the caller.
                return SharedMemoryManager.createWriter(proxy.service.asBinder());
            } catch (IOException e) {
                proxy.handler.post(new ProxyRetryTask(proxy));
            }
        } else {
            Logger.logWarning(MySpinProxy.LOG_COMPONENT, "MySpinProxy/getSharedMemoryWriter failed, not bound");
        }
        return null;
    }
}
