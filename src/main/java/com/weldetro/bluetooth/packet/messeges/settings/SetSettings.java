package com.weldetro.bluetooth.packet.messeges.settings;

import com.weldetro.bluetooth.packet.BluetoothPacket;

import java.util.ArrayList;
import java.util.List;

/**
 * Writes one settings record to the unit (opcode 0x02): the record as HeadsetConfigs.dataToSend
 * lays it out, [type, length, payload...]. The unit answers with its settings-changed message
 * (0x02 with the type), after which the app reads the setting back.
 */
public class SetSettings extends BluetoothPacket {

    private final HeadsetConfigs mHeadsetConfigs;

    public SetSettings(HeadsetConfigs headsetConfigs) {
        this.mHeadsetConfigs = headsetConfigs;
    }

    @Override
    public List<Byte> getPayloadData() {
        return new ArrayList<>(mHeadsetConfigs.dataToSend());
    }

    @Override
    public byte getOpcode() {
        return 0x02;
    }

    @Override
    public boolean isRequiresZeroPadding() {
        return false;
    }
}
