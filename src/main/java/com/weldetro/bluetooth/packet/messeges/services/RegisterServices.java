/*
 * Outgoing packet with opcode 16 whose payload is the service byte list exactly as passed in; it
 * asks for no zero padding.
 */
package com.weldetro.bluetooth.packet.messeges.services;

import com.weldetro.bluetooth.packet.BluetoothPacket;

import java.util.List;

public class RegisterServices extends BluetoothPacket {
    private final List<Byte> mServices;

    public RegisterServices(List<Byte> services) {
        mServices = services;
    }

    @Override
    public List<Byte> getPayloadData() {
        return mServices;
    }

    @Override
    public byte getOpcode() {
        return 16;
    }

    @Override
    public boolean isRequiresZeroPadding() {
        return false;
    }
}
