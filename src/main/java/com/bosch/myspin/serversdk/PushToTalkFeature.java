/*
 * Holds push-to-talk state: capability, active flag, listeners and the service proxy.
 * setCanHandlePttEvent tells the launcher whether the app handles PTT events, and deinitialize2
 * clears the proxy, the active flag and the listeners.
 */
package com.bosch.myspin.serversdk;

import android.os.Bundle;

import com.bosch.myspin.serversdk.service.client.MySpinProxyInterface;
import com.bosch.myspin.serversdk.utils.Logger;

import java.util.concurrent.CopyOnWriteArraySet;

public final class PushToTalkFeature {

    public static final Logger.LogComponent logComponent = Logger.LogComponent.PushToTalk;

    public boolean pttCapable;

    public final CopyOnWriteArraySet<PushToTalkListener> listeners =
            new CopyOnWriteArraySet<>();

    public volatile boolean active;

    public volatile MarkerInterface serviceBridge;

    public synchronized void setCanHandlePttEvent(boolean canHandle) {
        // If the feature is not capable or no proxy is set, the method returns without sending
        // anything.
        if (pttCapable && serviceBridge != null) {
            Bundle bundle = new Bundle();
            bundle.putBoolean("KEY_CAN_HANDLE_PTT_EVENT", canHandle);
            ((MySpinProxyInterface) serviceBridge)
                    .callMethod(23, bundle);
        }
    }

    public synchronized void deinitialize2() {
        Logger.logDebug(logComponent, "PushToTalkFeature/deinitialize()");
        serviceBridge = null;
        active = false;
        listeners.clear();
    }

}
