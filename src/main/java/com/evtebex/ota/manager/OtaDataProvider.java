package com.evtebex.ota.manager;

import java.io.IOException;

/**
 * Hands out an update image in packets: a packet holds what fits after the header, and a block
 * (when set) is the run of bytes the device asked for at a time.
 */
public abstract class OtaDataProvider {

    protected OtaDataProvider(DataReader dataReader) {
    }

    /** The provider for an image read by [dataReader]. */
    public static OtaDataProvider create(DataReader dataReader) {
        return new OtaDataProviderCB021(dataReader);
    }

    public abstract void open() throws IOException;

    public abstract void close() throws IOException;

    public abstract int getDataSize();

    public abstract boolean isCompressedData();

    public abstract int getStartAddress();

    public abstract void setStartAddress(int address);

    public abstract void setBlockSize(int blockSize);

    public abstract void setPacketSize(int packetSize);

    public abstract float getProgress();

    public abstract boolean isBlockSendFinish();

    public abstract boolean isAllDataSent();

    public abstract int getTotalLengthToBeSent();

    abstract byte[] getStartData(int headerLength) throws IOException;

    abstract byte[] getDataToBeSent(int headerLength) throws IOException;

    public abstract byte[] getHash() throws IOException;

    /** The next packet's data after a header of [headerLength] bytes. */
    public final byte[] nextData(int headerLength) throws IOException {
        return getStartAddress() == 0 ? getStartData(headerLength) : getDataToBeSent(headerLength);
    }
}
