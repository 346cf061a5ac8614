package com.weldetro.bluetooth.packet.messeges.settings.configs;

/**
 * The voice-control choice of the units that combine VOX with speech commands: off, VOX alone,
 * or natural voice operation (VOX with speechless commands).
 */
public enum FreecomFourPlusVOX {
    OFF,
    VOX,
    NATURAL_VOICE_OPERATION
}
