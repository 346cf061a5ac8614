/*
 * Assigns each paid feature a distinct offset from 0 to 7, held in private constants so the
 * entries read by name.
 */
package com.weldetro.caip64_bluetooth.packet.messeges.settings.configs.structures

private const val OFFSET_MUSIC_SHARING = 0

private const val OFFSET_AUDIO_PROFILES = 1
private const val OFFSET_SPEED_DIAL = 2
private const val OFFSET_BLUETOOTH_IC_MODE = 3
private const val OFFSET_SECOND_HFP = 4
private const val OFFSET_ASR = 5
private const val OFFSET_DMC_ECO_MODE = 6
private const val OFFSET_RESERVED = 7

/**
 * The offsets are consecutive and follow entry order, so each entry's ordinal equals its offset.
 */
enum class PaidFeature(val offset: Int) {
    MUSIC_SHARING(OFFSET_MUSIC_SHARING),
    AUDIO_PROFILES(OFFSET_AUDIO_PROFILES),
    SPEED_DIAL(OFFSET_SPEED_DIAL),
    BLUETOOTH_IC_MODE(OFFSET_BLUETOOTH_IC_MODE),
    SECOND_HFP(OFFSET_SECOND_HFP),
    ASR(OFFSET_ASR),
    DMC_ECO_MODE(OFFSET_DMC_ECO_MODE),
    RESERVED(OFFSET_RESERVED),
    ;
}
