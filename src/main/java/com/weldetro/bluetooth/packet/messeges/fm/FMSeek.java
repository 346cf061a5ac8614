/*
 * Sends a seek command in one of two directions, with the same three-byte layout as FMScan but
 * different event codes.
 */
package com.weldetro.bluetooth.packet.messeges.fm;

import com.weldetro.bluetooth.packet.BluetoothPacket;

import java.util.ArrayList;
import java.util.List;

public class FMSeek extends BluetoothPacket {

    private byte event;

    public FMSeek(SeekType seekType) {
        // UP maps to 0x07 and DOWN maps to 0x06, and as in FMScan, a null SeekType makes the
        // switch throw NullPointerException.
        switch (seekType) {
            case UP:
                this.event = 0x07;
                break;
            case DOWN:
                this.event = 0x06;
                break;
        }
    }

    @Override
    public List<Byte> getPayloadData() {
        List<Byte> payloadData = new ArrayList<>();
        payloadData.add((byte) 0x00);
        payloadData.add(event);
        payloadData.add((byte) 0x00);
        return payloadData;
    }

    public enum SeekType {
        UP, DOWN
    }
}
