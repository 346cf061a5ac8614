/*
 * Builds the payload for ending a call on one channel. It has two fixed leading bytes, then a
 * length byte, then the parameter bytes.
 */
package com.weldetro.bluetooth.packet.messeges.intercom;

import com.weldetro.bluetooth.packet.BluetoothPacket;

import java.util.ArrayList;
import java.util.List;

public class ICEndCall extends BluetoothPacket {

    private final byte mChannel;

    public ICEndCall(byte channel) {
        this.mChannel = channel;
    }

    @Override
    public List<Byte> getPayloadData() {
        List<Byte> message=new ArrayList<>();
        message.add((byte)0x0);
        message.add((byte)0x17);
        // The length is counted from the parameter list, which here holds only the channel byte,
        // so it is 1. For example, channel 2 gives 0x00 0x17 0x01 0x02.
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
