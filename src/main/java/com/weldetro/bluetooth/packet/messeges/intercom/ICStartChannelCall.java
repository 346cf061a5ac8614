/*
 * Builds a payload starting a call on one channel. It has two fixed leading bytes, a length byte
 * counted from the parameter list, then that list, which holds just the channel byte.
 */
package com.weldetro.bluetooth.packet.messeges.intercom;

import com.weldetro.bluetooth.packet.BluetoothPacket;

import java.util.ArrayList;
import java.util.List;

public class ICStartChannelCall extends BluetoothPacket {

    private final byte mChannel;

    public ICStartChannelCall(byte channel) {
        this.mChannel=channel;
    }

    @Override
    public List<Byte> getPayloadData() {
        List<Byte> message=new ArrayList<>();

        message.add((byte)0x0);
        message.add((byte)0x9E);
        // Each getParametrs() call builds a new one-element list, so the length byte is always 1.
        // For example, channel 1 gives 0x00 0x9E 0x01 0x01.
        message.add((byte)getParametrs().size());
        message.addAll(getParametrs());
        return message;
    }

    private List<Byte> getParametrs(){
        List<Byte> message=new ArrayList<>();
        message.add(mChannel);
        return message;
    }
}
