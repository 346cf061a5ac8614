/*
 * Sends a fixed three-byte payload, 0x60 0x07 0x00, with no parameters. It does not override the
 * opcode.
 */
package com.weldetro.bluetooth.packet.messeges.phone;

import com.weldetro.bluetooth.packet.BluetoothPacket;

import java.util.ArrayList;
import java.util.List;

public class PhoneRejectCall extends BluetoothPacket {

    @Override
    public List<Byte> getPayloadData() {
        List<Byte> message=new ArrayList<>();
        message.add((byte)0x60);
        message.add((byte)0x07);
        message.add( (byte)0x0);
        return message;
    }
}
