/*
 * Maps channel 0, 1 or 2 to event byte 0x11, 0x12 or 0x13. That byte is sent between two zero
 * bytes under opcode 0x20.
 */
package com.weldetro.bluetooth.packet.messeges.phone;

import com.weldetro.bluetooth.packet.BluetoothPacket;

import java.util.ArrayList;
import java.util.List;

public class PhoneAddRiderToCall extends BluetoothPacket {

    private byte event;

    public PhoneAddRiderToCall(byte channel) {
        // Any other channel value matches no case, so event stays 0 and the payload becomes three
        // zero bytes. For example, channel 1 gives 0x00 0x12 0x00.
        switch (channel){
            case 0:
                event=0x11;
                break;
            case 1:
                event=0x12;
                break;
            case 2:
                event=0x13;
                break;
        }

    }

    @Override
    public byte getOpcode() {
        return (byte)0x20;
    }

    @Override
    public List<Byte> getPayloadData() {
        List<Byte> message=new ArrayList<>();
        message.add( (byte)0x0);
        message.add(event);
        message.add( (byte)0x0);
        return message;
    }
}
