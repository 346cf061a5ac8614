/*
 * Lists the subscription features the app knows, each paired with the string id used to match
 * stored purchase feature records to device paid features.
 */
package com.weldetro.smartset.data.mapping.ppf

enum class SubscriptionFeature(
    val id: String
) {
    MUSIC_SHARING(
        id = "music_sharing"
    ),
    AUDIO_PROFILES(
        id = "audio_profiles"
    ),
    SPEED_DIAL(
        id = "speed_dial"
    ),
    BLUETOOTH_IC(
        id = "bluetooth_intercom"
    ),
    /**
     * UC_INTERCOM and VOICE_RECORDING are skipped when paid features are sent to the device.
     */
    UC_INTERCOM(
        id = "universal_connectivity_intercom"
    ),
    SECOND_HFP(
        id = "second_mobile_device"
    ),
    ASR(
        id = "natural_voice_operation"
    ),
    DMC_ECO_MODE(
        id = "eco_mode"
    ),
    VOICE_RECORDING(
        id = "voice_recording"
    )
}
