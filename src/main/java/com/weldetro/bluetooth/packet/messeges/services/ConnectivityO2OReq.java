package com.weldetro.bluetooth.packet.messeges.services;

import com.weldetro.bluetooth.packet.BluetoothPacket;
import com.weldetro.bluetooth.packet.messeges.Channel;

import java.util.ArrayList;
import java.util.List;

/**
 * Asks the unit for the one-to-one intercom link on a channel: the connectivity request (0x24)
 * with type 2 (HFP is 1, IC is 3) and the channel index.
 */
public class ConnectivityO2OReq extends BluetoothPacket {

    private static final byte O2O_TYPE = 2;

    private final Channel mChannel;

    public ConnectivityO2OReq(Channel channel) {
        this.mChannel = channel;
    }

    @Override
    public List<Byte> getPayloadData() {
        List<Byte> payload = new ArrayList<>();
        payload.add(O2O_TYPE);
        payload.add((byte) mChannel.getChannelIndex());
        return payload;
    }

    @Override
    public byte getOpcode() {
        return 0x24;
    }
}
