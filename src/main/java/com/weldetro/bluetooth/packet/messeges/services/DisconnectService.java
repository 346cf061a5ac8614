/*
 * Reads a disconnect reason code from byte 5 of a received message and maps it to the matching
 * DisconnectStatus constant. Codes 0 through 5 are mapped, and each constant's getValue() returns
 * that same code.
 */
package com.weldetro.bluetooth.packet.messeges.services;

import android.util.Log;

public class DisconnectService {
    private DisconnectStatus mStatus;

    private static final int PACKET_SIZE=6;
    private static final int STATUS_INDEX=5;

    public DisconnectService(byte[] disconnectStatusReceived) {
        // Parsing needs at least seven bytes. Shorter arrays return here and leave the status
        // null.
        if (disconnectStatusReceived.length<=PACKET_SIZE) return;

        // For example, code 4 gives shutdown. A code outside 0-5, such as 6, or any negative byte
        // matches no case and leaves mStatus null, which the log line prints as "null".
        switch (disconnectStatusReceived[STATUS_INDEX]){
            case 0:
                this.mStatus = DisconnectStatus.regular;
                break;
            case 1:
                this.mStatus = DisconnectStatus.pairing;
                break;
            case 2:
                mStatus = DisconnectStatus.conference;
                break;
            case 3:
                mStatus = DisconnectStatus.voiceMenu;
                break;
            case 4:
                mStatus = DisconnectStatus.shutdown;
                break;
            case 5:
                mStatus = DisconnectStatus.resetPairing;
                break;
        }

        Log.d("DisconnectStatus", "DisconnectStatus " + mStatus);
    }

    public DisconnectStatus getStatus() {
        return mStatus;
    }

    public enum DisconnectStatus
    {
        regular(0),
        pairing(1),
        conference(2),
        voiceMenu(3),
        shutdown(4),
        resetPairing(5);

        private final int mValue;

        DisconnectStatus(int value) {
            this.mValue=value;
        }

        public int getValue() {
            return mValue;
        }
    };
}
