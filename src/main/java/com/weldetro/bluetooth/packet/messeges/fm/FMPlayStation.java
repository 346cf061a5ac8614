/*
 * Sends a play request for a stored station by index, using the fixed bytes 0x00 and 0xBB, a count
 * of one, then the index.
 */
package com.weldetro.bluetooth.packet.messeges.fm;

import com.weldetro.bluetooth.packet.BluetoothPacket;

import java.util.ArrayList;
import java.util.List;

public class FMPlayStation extends BluetoothPacket {

    private final static int NUMBER_OF_USED_FIELDS = 1;

    private final int mStationIndex;

    public FMPlayStation(int stationIndex) {
        mStationIndex = stationIndex;
    }

    @Override
    public List<Byte> getPayloadData() {
        List<Byte> payloadData = new ArrayList<>();
        payloadData.add((byte) 0x00);
        payloadData.add((byte) 0xBB);
        payloadData.add((byte) NUMBER_OF_USED_FIELDS);
        // The index is cast to a byte, which keeps its low 8 bits, so 256 would be sent as 0.
        payloadData.add((byte) mStationIndex);
        return payloadData;
    }
}
