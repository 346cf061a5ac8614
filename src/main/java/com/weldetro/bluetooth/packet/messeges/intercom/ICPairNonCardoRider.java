/*
 * Builds a one-parameter payload from the channel byte given at construction. It has two fixed
 * leading bytes, a length byte taken from the parameter list, then the channel.
 */
package com.weldetro.bluetooth.packet.messeges.intercom;

import com.weldetro.bluetooth.packet.BluetoothPacket;

import java.util.ArrayList;
import java.util.List;

public class ICPairNonCardoRider extends BluetoothPacket {

    private final byte mChannel;

    public ICPairNonCardoRider(byte channel) {
        this.mChannel = channel;
    }

    @Override
    public List<Byte> getPayloadData() {
        List<Byte> message=new ArrayList<>();
        message.add((byte)0x0);
        message.add((byte)0xC8);
        // getParameters() builds a fresh list on every call, so the size read here and the bytes
        // appended next come from two lists holding the same single byte. For example, channel 1
        // gives 0x00 0xC8 0x01 0x01.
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
