/*
 * Requests a rider by id under opcode 0x25. The payload is 0x04, then a parameter count of 1, then
 * the low byte of the id.
 */
package com.weldetro.bluetooth.packet.messeges.services;

import com.weldetro.bluetooth.packet.BluetoothPacket;

import java.util.ArrayList;
import java.util.List;

public class GetRider  extends BluetoothPacket {

    private final Integer mRiderId;

    public GetRider(Integer riderId){
        this.mRiderId =riderId;
    }

    @Override
    public List<Byte> getPayloadData() {
        List<Byte> payload=new ArrayList<>();
        payload.add((byte)0x4);
        payload.add((byte)(getParameters().length));
        // byteValue() keeps only the low eight bits, so id 300 sends 0x2C. A null id throws a
        // NullPointerException here.
        payload.add(getParameters()[0].byteValue());
        return payload;
    }

    private Integer[] getParameters(){
        return new Integer[]{mRiderId};
    }

    @Override
    public byte getOpcode() {
        return (byte) 0x25;
    }
}
