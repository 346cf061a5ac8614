package com.weldetro.bluetooth.packet.messeges;

/**
 * The unit's audio (equalizer) profile.
 */
public enum Profile {
    IDLE,
    PROFILE_ONE,
    PROFILE_TWO,
    PROFILE_THREE
}
