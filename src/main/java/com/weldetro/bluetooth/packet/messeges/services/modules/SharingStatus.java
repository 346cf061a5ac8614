/*
 * A shared idle/active sharing state; each index equals the payload byte that FMSharingRecord
 * decodes to it.
 */
package com.weldetro.bluetooth.packet.messeges.services.modules;

public enum SharingStatus {
    IDLE(0),
    ACTIVE(1);

    private final int mIndex;

    SharingStatus(int mIndex) {
        this.mIndex = mIndex;
    }

    public int getIndex() {
        return mIndex;
    }
}
