package com.weldetro.bluetooth.packet.messeges.settings;

import com.weldetro.bluetooth.packet.BluetoothPacket;

/**
 * Asks a CAIP9 unit for its protocol version (opcode 0x03); the unit's reply carries the version
 * in its first byte.
 */
public class GetVersion extends BluetoothPacket {

    @Override
    public byte getOpcode() {
        return 0x03;
    }

    @Override
    public boolean isRequiresZeroPadding() {
        return false;
    }
}
