// Stand-in for the audio-routing library's fork (com.twilio.audioswitch as forked for LiveKit, not
// served by any registry): what a holder of any audio switch reads and selects.
package com.twilio.audioswitch

abstract class AbstractAudioSwitch {
    abstract val selectedAudioDevice: AudioDevice?
    abstract val availableAudioDevices: List<AudioDevice>

    abstract fun stop()

    abstract fun selectDevice(audioDevice: AudioDevice?)
}
