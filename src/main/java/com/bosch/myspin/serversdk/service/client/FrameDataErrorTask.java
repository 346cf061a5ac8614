package com.bosch.myspin.serversdk.service.client;

import android.os.RemoteException;

import com.bosch.myspin.serversdk.utils.Logger;

/**
 * Logs a failed frame delivery and lets the proxy retry.
 */
public final class FrameDataErrorTask implements Runnable {

    public final MySpinProxyInterface proxyInterface;
    public final RemoteException exception;

    /**
     * Constructs new task instance.
     *
     * @param proxyInterface Interface to reconnect.
     * @param exception Exception occurred during normal operation.
     */
    public FrameDataErrorTask(final MySpinProxyInterface proxyInterface, final RemoteException exception) {
        this.proxyInterface = proxyInterface;
        this.exception = exception;
    }

    @Override
    public void run() {
        // Logs the failure with its exception, then asks the proxy to retry.
        Logger.logError(MySpinProxy.logComponent, "MySpinProxy/onFrameDataReady failed ", exception);
        // Requires proxyInterface.proxy to be non-null when the task runs.
        proxyInterface.proxy.retry();
    }
}
