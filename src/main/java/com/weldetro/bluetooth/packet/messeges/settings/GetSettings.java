/*
 * Builds the request that asks the headset for settings, with opcode 0x01, no zero padding, and a
 * payload of two bytes for each requested type.
 */
package com.weldetro.bluetooth.packet.messeges.settings;

import com.weldetro.bluetooth.packet.BluetoothPacket;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class GetSettings extends BluetoothPacket {

    private List<SettingsType> mSettingsTypes = new ArrayList<>();

    public GetSettings(){

    }

    public GetSettings(SettingsType settingsType){
        // Arrays.asList gives a fixed-size list that holds just the one type.
        this.mSettingsTypes = Arrays.asList(settingsType);
    }

    public GetSettings(List<SettingsType> settingsTypes){
        this.mSettingsTypes = settingsTypes;
    }

    @Override
    public List<Byte> getPayloadData() {
        // With no types, which is the no-argument case, the payload comes from BluetoothPacket
        // instead. Example: [VCM, AGC] gives [VCM index, 0, AGC index, 0].
        if (!mSettingsTypes.isEmpty()) {
            List<Byte> data = new ArrayList<>();
            for (SettingsType type : mSettingsTypes){
                data.add((byte) type.getSettingsTypeIndex());
                data.add((byte) 0x0);
            }
            return data;
        } else {
            return super.getPayloadData();
        }
    }

    @Override
    public byte getOpcode() {
        return 0x01;
    }

    @Override
    public boolean isRequiresZeroPadding() {
        return false;
    }
}
