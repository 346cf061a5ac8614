package com.weldetro.bluetooth.packet.messeges.settings;

import com.weldetro.bluetooth.packet.BluetoothPacket;

import java.util.ArrayList;
import java.util.List;

public class ResetToFactory extends BluetoothPacket {

    @Override
    public List<Byte> getPayloadData() {
        List<Byte> payloadData = new ArrayList<>();
        payloadData.add((byte) 0x00);
        // The event value 0x40 (reset to factory) is not given elsewhere in the code.
        payloadData.add((byte) 0x40);
        // A zero parameter count; the event carries no data.
        payloadData.add((byte) 0x00);
        return payloadData;
    }
}
