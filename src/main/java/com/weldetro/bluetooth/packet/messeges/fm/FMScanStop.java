package com.weldetro.bluetooth.packet.messeges.fm;

import com.weldetro.bluetooth.packet.BluetoothPacket;

import java.util.ArrayList;
import java.util.List;

public class FMScanStop extends BluetoothPacket {

    @Override
    public List<Byte> getPayloadData() {
        List<Byte> payloadData = new ArrayList<>();
        payloadData.add((byte) 0x00);
        // The event value 0x09 (stop scanning) is not given elsewhere in the code.
        payloadData.add((byte) 0x09);
        // A zero parameter count; the event carries no data.
        payloadData.add((byte) 0x00);
        return payloadData;
    }
}
