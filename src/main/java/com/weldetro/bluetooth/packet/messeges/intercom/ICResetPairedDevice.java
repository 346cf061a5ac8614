/*
 * Maps the reset type to one event byte at construction. That byte is sent as the single
 * parameter, after two fixed leading bytes and a length byte.
 */
package com.weldetro.bluetooth.packet.messeges.intercom;

import com.weldetro.bluetooth.packet.BluetoothPacket;

import java.util.ArrayList;
import java.util.List;

public class ICResetPairedDevice extends BluetoothPacket {

    public enum ResetType {HFP, IC};
    private byte mEvent;

    public ICResetPairedDevice(ResetType resetType) {
        // HFP maps to 0x01 and IC to 0x02. Passing a null resetType makes this enum switch throw a
        // NullPointerException.
        switch (resetType){
            case HFP:
                mEvent=0x01;
                break;
            case IC:
                mEvent=0x02;
                break;
        }
    }

    @Override
    public List<Byte> getPayloadData() {
        List<Byte> message=new ArrayList<>();
        message.add((byte)0x60);
        message.add((byte)0x14);
        // The length is 1 because only the event byte is sent. For example, IC gives 0x60 0x14
        // 0x01 0x02.
        message.add((byte)getParameters().size());
        message.addAll(getParameters());
        return message;
    }

    private List<Byte> getParameters(){
        List<Byte> message=new ArrayList<>();
        message.add(mEvent);
        return message;
    }

}
