/*
 * Chooses what happens after onboarding; screens pass it by its ordinal value.
 */
package com.weldetro.smartset.mvp.voice_recording.onboarding

enum class ActionAfterOnBoarding {
    VOICE_RECORDING,
    NONE
}
