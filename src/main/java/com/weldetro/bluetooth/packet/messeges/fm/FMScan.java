/*
 * Sends a scan command in one of two directions, as a three-byte payload of 0x00, the direction's
 * event byte and 0x00.
 */
package com.weldetro.bluetooth.packet.messeges.fm;

import com.weldetro.bluetooth.packet.BluetoothPacket;

import java.util.ArrayList;
import java.util.List;

public class FMScan extends BluetoothPacket {

    private byte event;

    public FMScan(Scan scan) {
        // UP selects 0x08 and DOWN selects 0x67, and a null Scan makes the switch throw
        // NullPointerException.
        switch (scan) {
            case UP:
                this.event = 0x08;
                break;
            case DOWN:
                this.event = 0x67;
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

    public enum Scan {
        UP, DOWN
    }
}
