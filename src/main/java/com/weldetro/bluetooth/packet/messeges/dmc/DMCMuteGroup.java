package com.weldetro.bluetooth.packet.messeges.dmc;

import com.weldetro.bluetooth.packet.BluetoothPacket;

import java.util.ArrayList;
import java.util.List;

public class DMCMuteGroup extends BluetoothPacket {

    @Override
    public List<Byte> getPayloadData() {
        List<Byte> payloadData = new ArrayList<>();
        payloadData.add((byte) 0x00);
        // The event value 0x34 (toggle group mute) is not given elsewhere in the code.
        payloadData.add((byte) 0x34);
        // A zero parameter count; the event carries no data.
        payloadData.add((byte) 0x00);
        return payloadData;
    }
}
