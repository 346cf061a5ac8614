/*
 * Sends two channel bytes together as the parameter list. They follow the same leading bytes 0x00
 * 0x9E that the channel-call packet uses, so the length byte is always 2.
 */
package com.weldetro.bluetooth.packet.messeges.intercom;

import com.weldetro.bluetooth.packet.BluetoothPacket;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class ICStartConference extends BluetoothPacket {

    private final List<Byte> mChannelsToMerge;

    public ICStartConference(byte channel1, byte channel2) {
        // Arrays.asList gives a fixed-size list of exactly these two channels, in argument order.
        // For example, channels 0 and 2 give 0x00 0x9E 0x02 0x00 0x02.
        mChannelsToMerge=Arrays.asList(channel1, channel2);
    }

    @Override
    public List<Byte> getPayloadData() {
        List<Byte> message=new ArrayList<>();
        message.add((byte)0x0);
        message.add((byte)0x9E);
        message.add((byte)mChannelsToMerge.size());
        message.addAll(mChannelsToMerge);
        return message;
    }


}
