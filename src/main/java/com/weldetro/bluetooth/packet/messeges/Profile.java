package com.weldetro.bluetooth.packet.messeges;

/**
 * The unit's audio (equalizer) profile.
 */
public enum Profile {
    IDLE(0),
    PROFILE_ONE(1),
    PROFILE_TWO(2),
    PROFILE_THREE(3);

    private final int mChannelIndex;

    Profile(int channelIndex) {
        this.mChannelIndex = channelIndex;
    }

    public int getChannelIndex() {
        return mChannelIndex;
    }
}
