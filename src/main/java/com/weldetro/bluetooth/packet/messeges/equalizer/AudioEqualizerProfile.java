/*
 * Wraps one equalizer profile byte in a payload made of the fixed bytes 0x01 and 0x70, a count
 * byte of 1, then the profile.
 */
package com.weldetro.bluetooth.packet.messeges.equalizer;

import com.weldetro.bluetooth.packet.BluetoothPacket;

import java.util.ArrayList;
import java.util.List;

/**
 * getOpcode is not overridden here, so the opcode is inherited from BluetoothPacket.
 */
public class AudioEqualizerProfile extends BluetoothPacket {

    private final byte mProfile;

    public AudioEqualizerProfile(byte profile) {
        this.mProfile = profile;
    }

    @Override
    public List<Byte> getPayloadData() {
        List<Byte> payloadData = new ArrayList<>();
        payloadData.add((byte) 0x01);
        payloadData.add((byte) 0x70);
        // getParameters builds a new single-element list on each call, so the count is always 1.
        payloadData.add((byte) getParameters().size());
        payloadData.addAll(getParameters());
        return payloadData;
    }

    private List<Byte> getParameters() {
        List<Byte> parameters = new ArrayList<>();
        parameters.add(mProfile);
        return parameters;
    }
}
