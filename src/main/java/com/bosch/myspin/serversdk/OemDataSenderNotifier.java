package com.bosch.myspin.serversdk;

/**
 * This Task handles to notify an {@link OemDataSenderListener}
 * about if it is possible to send data to the mySPIN client or not.
 */
public final class OemDataSenderNotifier implements Runnable {
    public final OemDataFeature oemDataFeature;

    public final OemDataSenderListener listener;

    public OemDataSenderNotifier(OemDataFeature oemDataFeature, OemDataSenderListener listener) {
        this.oemDataFeature = oemDataFeature;
        this.listener = listener;
    }

    /**
     * Notifies only once the state is decided. A ready channel yields a sender, a non-OEM IVI
     * yields unavailable, and any other state notifies nothing.
     */
    @Override
    public void run() {
        if (oemDataFeature.ready.get()) { // oem data transfer is possible
            oemDataFeature.logMessage("notify onOemDataSenderAvailable");
            // compareAndSet keeps the first sender created for this connection, so repeated
            // notifications hand out the instance that write() checks against.
            oemDataFeature.oemDataSender.compareAndSet(null, new OemDataSenderImpl(oemDataFeature));
            listener.onOemDataSenderAvailable(oemDataFeature.oemDataSender.get());
        } else if (oemDataFeature.connectionState.get() == IviType.NON_OEM_IVI) {
            // notify that it is not possible to send the data
            oemDataFeature.logMessage("notify onOemDataSenderUnavailable");
            listener.onOemDataSenderUnavailable();
        }
    }
}
