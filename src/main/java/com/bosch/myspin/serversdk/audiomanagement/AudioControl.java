package com.bosch.myspin.serversdk.audiomanagement;

/**
 * The AudioControl is used to configure the media audio stream.
 */
public enum AudioControl {
    /**
     * Enum value indicating an audio control intent to request an audio focus for mySPIN from the Android system.
     */
    Request(1),
    /**
     * Enum value indicating an audio control intent from mySPIN to release the audio focus and available audio stream
     * from mySPIN.
     */
    Release(5),
    /**
     * Enum value indicating an audio control intent from mySPIN to notify the system about the used audio stream type.
     */
    CurrentAudioType(142),
    /**
     * Default value.
     */
    Undefined(-1);

    /**
     * The integer code for this control, independent of the enum ordinal.
     */
    private final int value;

    AudioControl(final int value) {
        this.value = value;
    }

    /**
     * Get the AudioControl from its integer value.
     * 
     * @param value
     *            integer value of the AudioControl
     * @return The AudioControl
     */
    public static AudioControl valueOf(final int value) {
        // Linear search over all constants. Codes not listed, such as 0 or 2, return Undefined
        // instead of throwing.
        for (AudioControl controlAudio : AudioControl.values()) {
            if (controlAudio.valueOf() == value) {
                return controlAudio;
            }
        }
        return AudioControl.Undefined;
    }

    /**
     * @return The integer value of the AudioControl
     */
    public int valueOf() {
        // Release.valueOf() is 5, and AudioControl.valueOf(5) maps back to Release.
        return this.value;
    }
}
