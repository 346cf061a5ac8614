/*
 * Builds a packet with opcode 0x23 and no zero padding whose payload is the device name passed
 * through HotDialConfig.convertStringToDecimalArray.
 */
package com.weldetro.bluetooth.packet.messeges.settings;

import com.weldetro.bluetooth.packet.BluetoothPacket;
import com.weldetro.bluetooth.packet.messeges.settings.configs.HotDialConfig;

import java.util.List;

public class SetDeviceName extends BluetoothPacket {

    private final String mDeviceName;

    public SetDeviceName(String deviceName){
        this.mDeviceName = deviceName;
    }

    @Override
    public List<Byte> getPayloadData() {
        // Converts again on every call, from the name fixed at construction.
        return HotDialConfig.convertStringToDecimalArray(mDeviceName);
    }

    @Override
    public byte getOpcode() {
        return 0x23;
    }

    @Override
    public boolean isRequiresZeroPadding() {
        return false;
    }
}
