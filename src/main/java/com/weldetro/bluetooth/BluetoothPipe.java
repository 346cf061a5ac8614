package com.weldetro.bluetooth;

import android.util.Log;

public class BluetoothPipe {
    private static final String TAG = "BLUETOOTH PIPE";

    /**
     * Send byte[] to headset, if connection is not established messages like these are ignored
     *
     * @param message Bytes to send
     */
    public static void sendMessage(byte[] message, BluetoothHeadset headset) {
        // A null headset returns before any logging. An empty message on a live connection is
        // dropped without logging SENT.
        if (headset == null) {
            return;
        }
        Log.d(TAG, "sendMessage");
        if (headset.isConnected()) {
            if (message.length > 0) {
                headset.send(message);
                Log.d(TAG, "---> SENT");
            }
        } else {
            Log.d(TAG, "---> FAILED");
        }
    }
}
