package com.weldetro.bluetooth.packet.messeges.phone;

import com.weldetro.bluetooth.packet.BluetoothPacket;

import java.util.ArrayList;
import java.util.List;

public class PhoneSpeedDial extends BluetoothPacket {

    @Override
    public List<Byte> getPayloadData() {
        List<Byte> payloadData = new ArrayList<>();
        payloadData.add((byte) 0x60);
        // The event value 0x0B (dial the stored number) is not given elsewhere in the code.
        payloadData.add((byte) 0x0B);
        // A zero parameter count; the event carries no data.
        payloadData.add((byte) 0x00);
        return payloadData;
    }
}
