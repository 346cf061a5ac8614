package com.weldetro.bluetooth.packet.messeges.settings;

import com.weldetro.bluetooth.packet.BluetoothPacket;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Writes settings records to the unit (opcode 0x02): each record as HeadsetConfigs.dataToSend
 * lays it out, [type, length, payload...], one after another. The unit answers with its settings-changed message
 * (0x02 with the type), after which the app reads the setting back.
 */
public class SetSettings extends BluetoothPacket {

    private final List<HeadsetConfigs> mHeadsetConfigs;

    public SetSettings(HeadsetConfigs headsetConfigs) {
        this(Collections.singletonList(headsetConfigs));
    }

    public SetSettings(List<HeadsetConfigs> headsetConfigs) {
        this.mHeadsetConfigs = headsetConfigs;
    }

    @Override
    public List<Byte> getPayloadData() {
        List<Byte> data = new ArrayList<>();
        for (HeadsetConfigs config : mHeadsetConfigs) data.addAll(config.dataToSend());
        return data;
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
