// Stand-in for the audio-routing library's fork (com.twilio.audioswitch as forked for LiveKit, not
// served by any registry): the kinds of audio output a call can be routed to.
package com.twilio.audioswitch

sealed class AudioDevice {
    class BluetoothHeadset : AudioDevice()
    class WiredHeadset : AudioDevice()
    class Earpiece : AudioDevice()
    class Speakerphone : AudioDevice()

    /** One device of each kind: devices are equal when they are of the same kind. */
    override fun equals(other: Any?) = other != null && other::class == this::class

    override fun hashCode() = this::class.hashCode()

    override fun toString(): String = this::class.java.simpleName
}
