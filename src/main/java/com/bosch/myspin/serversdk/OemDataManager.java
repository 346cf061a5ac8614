package com.bosch.myspin.serversdk;

import android.os.Handler;

import com.bosch.myspin.serversdk.utils.Logger;

/**
 * The OemData manager allows the application to send & receive OemData.<br/>
 */
public class OemDataManager {

    private static final Logger.LogComponent logComponent = Logger.LogComponent.OemData;

    /**
     * Registers the {@link OemDataReceiver} instance with the given {@link Handler} to the OemData channel.
     * @param transmitter the instance that should receive the OemData
     * @param handler the {@link Handler} stored together with the receiver
     */
    public void registerOemDataReceiver(OemDataReceiver transmitter, Handler handler) {
        // Every method here does nothing until the SDK is initialized, and no error is reported.
        if (MySpinServerSDK.sharedInstance().isNotInitialized()) {
            return;
        }
        Logger.logDebug(logComponent, "OemDataManager/registerOemDataReceiver(OemDataReceiver,Handler)");
        OemDataFeature feature = MySpinServerSDK.sharedInstance().featureManager.getOemDataFeature();
        OemDataFeature.logMessage("registerOemDataReceiver(OemDataReceiver, Handler)");
        // The receiver goes into serviceInfo and its handler into hardwareInfo, both before
        // transmitReadChannelState(true) is called.
        feature.serviceInfo.set(transmitter);
        feature.hardwareInfo.set(handler);
        feature.transmitReadChannelState(true);
    }

    /**
     * Sets the {@link OemDataSenderListener} instance to the OemData channel.<br/>
     *
     * @param oemDataSenderListener the instance that should send the OemData.
     */
    public void registerOemDataSenderListener(OemDataSenderListener oemDataSenderListener) {
        if (MySpinServerSDK.sharedInstance().isNotInitialized()) {
            return;
        }
        Logger.logDebug(logComponent, "OemDataManager/registerOemDataSenderListener(OemDataSenderListener)");
        OemDataFeature feature = MySpinServerSDK.sharedInstance().featureManager.getOemDataFeature();
        OemDataFeature.logMessage("registerOemDataSenderListener");
        feature.lastOemData.set(oemDataSenderListener);
        // The listener is stored first, then notified on the feature's handler rather than on the
        // calling thread.
        feature.handler.post(new OemDataSenderNotifier(feature, oemDataSenderListener));
    }

    /**
     * UnRegisters the current {@link OemDataReceiver} instance to the OemData channel.<br/>
     */
    public void unregisterOemDataReceiver(){
        if (MySpinServerSDK.sharedInstance().isNotInitialized()) {
            return;
        }
        Logger.logDebug(logComponent, "OemDataManager/unregisterOemDataReceiver()");
        OemDataFeature feature = MySpinServerSDK.sharedInstance().featureManager.getOemDataFeature();
        OemDataFeature.logMessage("unregisterOemDataReceiver()");
        // The receiver is cleared before its handler is taken. Everything still queued on that
        // handler is dropped, so nothing posted earlier runs after unregistering.
        feature.serviceInfo.set(null);
        Handler handler = feature.hardwareInfo.getAndSet(null);
        if (handler != null) {
            handler.removeCallbacksAndMessages(null); //remove pending runnables
        }
        feature.transmitReadChannelState(false);
    }

    /**
     * UnRegisters the current {@link OemDataSenderListener} instance on the OemData channel.<br/>
     */
    public void unregisterOemDataSenderListener(){
        if (MySpinServerSDK.sharedInstance().isNotInitialized()) {
            return;
        }
        Logger.logDebug(logComponent, "OemDataManager/unregisterOemDataSenderListener()");
        OemDataFeature feature = MySpinServerSDK.sharedInstance().featureManager.getOemDataFeature();
        OemDataFeature.logMessage("unregisterOemDataSenderListener");
        // This only clears the listener. Nothing is sent, and no notifier already posted to the
        // feature's handler is removed.
        feature.lastOemData.set(null);
    }

}
