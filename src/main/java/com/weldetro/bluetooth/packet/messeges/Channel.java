package com.weldetro.bluetooth.packet.messeges;

/**
 * An intercom channel of a CAIP9 unit; the index is the byte the packets carry.
 */
public enum Channel {
    A(0),
    B(1),
    C(2),
    NONE(-1);

    private final int mChannelIndex;

    Channel(int channelIndex) {
        this.mChannelIndex = channelIndex;
    }

    public int getChannelIndex() {
        return mChannelIndex;
    }
}
