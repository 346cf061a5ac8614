package com.weldetro.bluetooth.packet;

import com.weldetro.caip64_bluetooth.packet.CAIPProtocol;

import java.util.ArrayList;
import java.util.List;

/**
 * A CAIP9 packet to the headset. The frame is [version, length, opcode, payload...] where length
 * counts the opcode and the payload; a packet that requires zero padding ends with one 0x00 byte,
 * the byte that the headset's frames carry after their records. Without an override the packet is
 * an event (opcode 0x20) with an empty payload.
 */
public class BluetoothPacket implements CAIPProtocol {

    protected static final byte EVENT_OPCODE = 0x20;
    protected static final byte CAIP9_VERSION = 0x08;

    @Override
    public byte getOpcode() {
        return EVENT_OPCODE;
    }

    @Override
    public byte getVersion() {
        return CAIP9_VERSION;
    }

    @Override
    public boolean isRequiresZeroPadding() {
        return true;
    }

    public List<Byte> getPayloadData() {
        return new ArrayList<>();
    }

    @Override
    public byte[] byteArrayToSend() {
        List<Byte> payload = getPayloadData();
        if (payload == null) {
            payload = new ArrayList<>();
        }
        List<Byte> frame = new ArrayList<>();
        frame.add(getVersion());
        frame.add((byte) (payload.size() + 1));
        frame.add(getOpcode());
        frame.addAll(payload);
        if (isRequiresZeroPadding()) {
            frame.add((byte) 0x00);
        }
        byte[] data = new byte[frame.size()];
        for (int i = 0; i < data.length; i++) {
            data[i] = frame.get(i);
        }
        return data;
    }
}
