/*
 * Logs a packet's class name and byte contents, then hands the bytes to BluetoothPipe to be sent
 * to the headset.
 */
package com.weldetro.bluetooth.packet;

import android.util.Log;

import com.weldetro.bluetooth.BluetoothHeadset;
import com.weldetro.bluetooth.BluetoothPipe;

import java.util.Arrays;

public class PacketHandler {
    private static final String TAG = "PACKET_HANDLER";

    public static void sendPacketToHeadset(BluetoothHeadset headset, BluetoothPacket packet) {
        Log.d(TAG, "sendPacketToHeadset " + packet.getClass().getName());
        Log.d(TAG, "-----> " + Arrays.toString(packet.byteArrayToSend()));
        // BluetoothPipe drops the bytes without raising an error when the headset is null, is not
        // connected, or the array is empty.
        BluetoothPipe.sendMessage(packet.byteArrayToSend(), headset);
    }

}
