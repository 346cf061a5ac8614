package com.bosch.myspin.serversdk;

import com.bosch.myspin.serversdk.service.client.MySpinProxyInterface;

/**
 * A sender belongs to one connection; write() rejects it once OemDataFeature holds a different
 * sender.
 */
public final class OemDataSenderImpl implements OemDataSender {
    public final OemDataFeature oemDataFeature;

    public OemDataSenderImpl(OemDataFeature oemDataFeature) {
        this.oemDataFeature = oemDataFeature;
    }

    /**
     * Sends the given byte array <code>data</code> under the given <code>key</code>
     * to the connected launcher.
     * @param key the key used to identify the data
     * @param data the OEM data
     * @throws MySpinException if mySPIN is not connected
     */
    @Override
    public void write(int key, byte[] data) throws MySpinException {
        // A null data array throws NullPointerException here, before any other check.
        final int dataSize = data.length;
        oemDataFeature.logMessage("writeOemData with key: " + key + " data size: " + dataSize);

        // The limit is 64 * 1024 = 65536 bytes; exactly 65536 bytes is still accepted.
        if (dataSize > 64 * 1024) {
            throw new IllegalArgumentException("Data exceeds allowed size of 64 KByte");
        }

        // writing requires a mySPIN connection
        if (oemDataFeature.connectionState.get() == IviType.DISCONNECTED) {
            throw new MySpinException("mySPIN is not connected");
        }

        // ensure this OemDataSender instance is bound to the current connection,
        // otherwise this instance is outdated after a connection was closed
        if (this != oemDataFeature.oemDataSender.get()) {
            throw new IllegalStateException(
                    "This OemDataSender instance does not belong to the current mySPIN "
                            + "connection. Please acquire for new connection a new OemDataSender "
                            + "by using the OemDataSenderListener");
        }

        // post changed data to local store and if the state is OEM data ready, send the data to
        // launcher
        synchronized (oemDataFeature.oemData) {
            oemDataFeature.oemData.clear();
            // The shared bundle is cleared and refilled on every write, so it holds only the
            // latest key and array.
            oemDataFeature.oemData.putInt("KEY_OEM_DATA_KEY", key);
            oemDataFeature.oemData.putByteArray("KEY_OEM_DATA_ARRAY", data);
            final MarkerInterface remoteService = oemDataFeature.serviceBridge.get();
            final boolean canWrite =
                    oemDataFeature.connectionState.get() == IviType.OEM_CAPABLE_IVI;
            // Without a bound service or an OEM-capable IVI, nothing is sent and no error is
            // raised; the data only stays in the bundle.
            if (remoteService != null && canWrite) {
                ((MySpinProxyInterface) remoteService).callMethodForResult(25,
                        oemDataFeature.oemData);
            }
        }
    }
}
