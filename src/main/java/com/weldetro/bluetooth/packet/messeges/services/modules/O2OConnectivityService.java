/*
 * Describes one peer link on an intercom channel. The byte-array constructor marks a link as
 * connected, and the channel-only constructor builds a disconnected placeholder. From the array,
 * byte 7 gives the channel, bytes 9 through 15 the address and bytes 16 onward the friendly name.
 * equals, hashCode and compareTo all look only at the channel, so two services on the same channel
 * count as equal whatever their addresses.
 */
package com.weldetro.bluetooth.packet.messeges.services.modules;

import android.util.Log;

import com.weldetro.bluetooth.packet.messeges.Channel;

import java.util.Arrays;
import java.util.Objects;

import org.apache.commons.lang3.ArrayUtils;

public class O2OConnectivityService implements Comparable<O2OConnectivityService> {

    private static final String TAG = "O2OConnectivityService";
    private static final int CHANNEL_ID = 7;
    private static final int BD_ADDRESS_START = 9;
    private static final int BD_ADDRESS_END = 15;
    private static final int FRIENDLY_NAME_START = 16;

    private Channel mChannel;
    private String mBDAddress;
    private boolean isConnected;
    private String mFriendlyName;

    public O2OConnectivityService(byte[] data) {

        // BD_ADDRESS_END is inclusive, so the data must reach past it
        if (data.length > BD_ADDRESS_END) {

            // Bytes 0x00-0x02 select A, B or C. Any other value leaves mChannel null, but the
            // record is still marked connected below.
            switch (data[CHANNEL_ID]) {
                case 0x00:
                    mChannel = Channel.A;
                    break;
                case 0x01:
                    mChannel = Channel.B;
                    break;
                case 0x02:
                    mChannel = Channel.C;
                    break;
                default:
                    break;
            }

            // The bytes are boxed and the list's toString is kept, so the address is a bracketed
            // list of signed decimal values, not hex or text.
            mBDAddress = Arrays.asList(ArrayUtils.toObject(data)).subList(BD_ADDRESS_START, BD_ADDRESS_END + 1).toString();

            // A name needs at least 17 bytes; otherwise mFriendlyName stays null. It uses the same
            // bracketed list format as the address.
            if (data.length > FRIENDLY_NAME_START) {
                mFriendlyName = Arrays.asList(ArrayUtils.toObject(data)).subList(FRIENDLY_NAME_START, data.length).toString();
            }
            // Reached only when the array is longer than 15 bytes; a shorter array leaves every
            // field null and isConnected false.
            isConnected = true;

            if (mChannel != null && mChannel.name() != null) {
                Log.d(TAG, "Channel " + mChannel.name());
            } else {
                Log.d(TAG, "Channel null");
            }
            Log.d(TAG, "mBDAddress " + mBDAddress);
        }
    }

    /**
     * Builds a placeholder that holds only a channel: no address or name, and not connected.
     */
    public O2OConnectivityService(Channel channel) {
        this.mChannel = channel;
        isConnected = false;
    }

    public Channel getChannel() {
        return mChannel;
    }

    public String getBDAddress() {
        return mBDAddress;
    }

    public String getFriendlyName() {
        return mFriendlyName;
    }

    public boolean isConnected() {
        return isConnected;
    }

    public void setConnected(boolean connected) {
        isConnected = connected;
    }

    @Override
    public int compareTo(O2OConnectivityService o2OConnectivityService) {
        // Equal channels compare as 0. Otherwise the order is A, B, C, then any other channel.
        if (getChannel() ==  o2OConnectivityService.getChannel()) {
            return 0;
        } else {
            return Integer.compare(channelRank(getChannel()), channelRank(o2OConnectivityService.getChannel()));
        }
    }

    /**
     * Null and any channel other than A, B or C all get rank 3, so they sort after C.
     */
    private static int channelRank(Channel channel) {
        if (channel == Channel.A) return 0;
        if (channel == Channel.B) return 1;
        if (channel == Channel.C) return 2;
        return 3;
    }

    @Override
    public boolean equals(Object o) {

        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        O2OConnectivityService that = (O2OConnectivityService) o;
        // Address, name and connection state are ignored here, which keeps equality consistent
        // with hashCode.
        return mChannel == that.mChannel;
    }

    @Override
    public int hashCode() {

        return Objects.hash(mChannel);
    }
}
