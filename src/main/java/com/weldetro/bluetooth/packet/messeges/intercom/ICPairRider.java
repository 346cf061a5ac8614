/*
 * Builds a one-parameter payload carrying the channel byte. It has two fixed leading bytes, then a
 * length byte counted from the parameter list, then the channel itself.
 */
package com.weldetro.bluetooth.packet.messeges.intercom;

import com.weldetro.bluetooth.packet.BluetoothPacket;

import java.util.ArrayList;
import java.util.List;

public class ICPairRider extends BluetoothPacket {

    private final byte mChannel;

    public ICPairRider(byte channel) {
        this.mChannel = channel;
    }

    @Override
    public List<Byte> getPayloadData() {
        List<Byte> message=new ArrayList<>();
        message.add((byte)0x0);
        message.add((byte)0x22);
        // There is only one parameter, so the length byte is always 1. For example, channel 0
        // gives 0x00 0x22 0x01 0x00.
        message.add((byte)getParameters().size());
        message.addAll(getParameters());
        return message;
    }

    private List<Byte> getParameters(){
        List<Byte> message=new ArrayList<>();
        message.add(mChannel);
        return message;
    }
}
