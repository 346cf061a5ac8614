/*
 * Sends a power command chosen by a boolean, as a three-byte payload of 0x00, the event byte and a
 * trailing 0x00.
 */
package com.weldetro.bluetooth.packet.messeges.fm;

import com.weldetro.bluetooth.packet.BluetoothPacket;

import java.util.ArrayList;
import java.util.List;

public class FMPower extends BluetoothPacket {

    private final byte event;

    public FMPower(boolean state) {
        // true maps to event 0x02 and false maps to 0x03.
        this.event = state ? (byte) 0x02 : (byte) 0x03;
    }

    @Override
    public List<Byte> getPayloadData() {
        List<Byte> payloadData = new ArrayList<>();
        payloadData.add((byte) 0x00);
        payloadData.add(event);
        payloadData.add((byte) 0x00);
        return payloadData;
    }
}
