/*
 * Holds the shared state of OEM data exchange with the connected launcher: a readiness flag, the
 * connection type, the service proxy and the current sender. It keeps these in atomic references
 * so threads can read and swap them without locking. transmitReadChannelState tells the launcher
 * whether the app can handle OEM data.
 */
package com.bosch.myspin.serversdk;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import com.bosch.myspin.serversdk.service.client.MySpinProxyInterface;
import com.bosch.myspin.serversdk.utils.Logger;

import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicReference;

/**
 * State of the OEM data exchange between the app and the connected mySPIN launcher.
 */
public final class OemDataFeature {

    /**
     * Flag to indicate that the data traffic is available.
     */
    public final AtomicBoolean ready = new AtomicBoolean();

    /**
     * Serves both as the outgoing payload and as the lock that serializes OemDataSenderImpl
     * writes, which clear and refill it under that lock.
     */
    public final Bundle oemData = new Bundle();

    /**
     * Current mySPIN connection state.
     */
    public final AtomicReference<IviType> connectionState =
            new AtomicReference<>(IviType.DISCONNECTED);

    /**
     * Reference to the {@link MySpinProxyInterface mySPIN service proxy}.
     */
    public final AtomicReference<MarkerInterface> serviceBridge =
            new AtomicReference<>();

    public final AtomicReference<OemDataReceiver> serviceInfo = new AtomicReference<>();

    public final AtomicReference<Handler> hardwareInfo = new AtomicReference<>();

    public final AtomicReference<OemDataSenderListener> lastOemData = new AtomicReference<>();

    /**
     * OemDataSenderImpl rejects writes from any instance other than the one held here, so
     * replacing this value invalidates older senders.
     */
    public final AtomicReference<OemDataSender> oemDataSender = new AtomicReference<>();

    public final Handler handler = new Handler(Looper.getMainLooper());

    public void transmitReadChannelState(boolean canHandleOemData) {
        logMessage("transmitReadChannelStateIfPossible(canHandleOemData=" + canHandleOemData
                + ")");
        final Bundle readChannelCapability = new Bundle();
        readChannelCapability.putBoolean("KEY_START_STOP_OEM_DATA", canHandleOemData);
        final MarkerInterface remoteService = serviceBridge.get();
        final boolean canWrite = connectionState.get() == IviType.OEM_CAPABLE_IVI;
        // With no proxy, or with a connection that is not OEM capable, the message is dropped
        // without an error.
        if (remoteService != null && canWrite) {
            ((MySpinProxyInterface) remoteService).callMethod(24, readChannelCapability);
        }
    }

    public static void logMessage(String message) {
        Logger.logDebug(Logger.LogComponent.OemData, "OemDataFeature/" + message);
    }
}
