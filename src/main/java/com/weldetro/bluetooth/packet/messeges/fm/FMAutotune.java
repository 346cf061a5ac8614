package com.weldetro.bluetooth.packet.messeges.fm;

import com.weldetro.bluetooth.packet.BluetoothPacket;

import java.util.ArrayList;
import java.util.List;

public class FMAutotune extends BluetoothPacket {

    @Override
    public List<Byte> getPayloadData() {
        List<Byte> payloadData = new ArrayList<>();
        payloadData.add((byte) 0x00);
        // The event value 0x0A (autotune the presets) is not given elsewhere in the code.
        payloadData.add((byte) 0x0A);
        // A zero parameter count; the event carries no data.
        payloadData.add((byte) 0x00);
        return payloadData;
    }
}
