/*
 * Carries one OEM data packet (key and bytes) to be run later. On run it fetches the current
 * receiver from the feature's serviceInfo holder and hands over the packet, or logs a warning and
 * drops it when none is set.
 */
package com.bosch.myspin.serversdk;

import com.bosch.myspin.serversdk.utils.Logger;

/**
 * A {@link Runnable} to handle OEM Data dispatching
 */
public final class OemDataDispatcher implements Runnable {

    public final OemDataFeature feature;
    public final int key;
    public final byte[] data;

    public OemDataDispatcher(OemDataFeature oemDataFeature, int key, byte[] data) {
        feature = oemDataFeature;
        this.key = key;
        this.data = data;
    }

    @Override
    public final void run() {
        // Read at run time, not at construction, so a receiver cleared after posting gets nothing;
        // data.length requires non-null data.
        final OemDataReceiver feature = this.feature.serviceInfo.get();
        if (null != feature) {
            this.feature.logMessage("onOemDataReceived with key=" + key + " with data size=" + data.length);
            feature.onOemDataReceived(key, data);
        } else {
            Logger.logWarning(Logger.LogComponent.OemData, "OemDataFeature/" + "onOemDataReceived called and posted, but the read-channel is already closed, packet will be dropped");
        }
    }
}
