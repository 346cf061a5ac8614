// Stand-in for the audio-routing fork of AudioSwitch that the LiveKit SDK builds on (not served by any
// registry). Only the members the app calls: it lists the phone's outputs, picks the first preferred
// one, and holds audio focus and the communication mode while active.
package com.twilio.audioswitch

import android.content.Context
import android.media.AudioAttributes
import android.media.AudioDeviceInfo
import android.media.AudioFocusRequest
import android.media.AudioManager

sealed class AudioDevice(val name: String) {
    class BluetoothHeadset : AudioDevice("Bluetooth")
    class WiredHeadset : AudioDevice("Wired Headset")
    class Earpiece : AudioDevice("Earpiece")
    class Speakerphone : AudioDevice("Speakerphone")
}

abstract class AbstractAudioSwitch(
    context: Context,
    private val onAudioFocusChangeListener: AudioManager.OnAudioFocusChangeListener,
    private val preferredDeviceList: List<Class<out AudioDevice>>,
) {
    private val audioManager = context.getSystemService(Context.AUDIO_SERVICE) as AudioManager
    private var focusRequest: AudioFocusRequest? = null
    private var savedAudioMode = AudioManager.MODE_NORMAL
    private var listener: ((List<AudioDevice>, AudioDevice?) -> Unit)? = null

    var manageAudioFocus = true
    var audioMode = AudioManager.MODE_IN_COMMUNICATION
    var focusMode = AudioManager.AUDIOFOCUS_GAIN
    var audioStreamType = AudioManager.STREAM_VOICE_CALL
    var audioAttributeUsageType = AudioAttributes.USAGE_VOICE_COMMUNICATION
    var audioAttributeContentType = AudioAttributes.CONTENT_TYPE_SPEECH
    var forceHandleAudioRouting = false

    var availableAudioDevices: List<AudioDevice> = emptyList()
        private set
    var selectedAudioDevice: AudioDevice? = null
        private set
    private var userSelectedDevice: AudioDevice? = null

    fun start(listener: (List<AudioDevice>, AudioDevice?) -> Unit) {
        this.listener = listener
        val outputs = audioManager.getDevices(AudioManager.GET_DEVICES_OUTPUTS).map { it.type }
        availableAudioDevices = buildList {
            if (outputs.any { it == AudioDeviceInfo.TYPE_BLUETOOTH_SCO || it == AudioDeviceInfo.TYPE_BLUETOOTH_A2DP }) {
                add(AudioDevice.BluetoothHeadset())
            }
            if (outputs.any { it == AudioDeviceInfo.TYPE_WIRED_HEADSET || it == AudioDeviceInfo.TYPE_WIRED_HEADPHONES }) {
                add(AudioDevice.WiredHeadset())
            }
            add(AudioDevice.Earpiece())
            add(AudioDevice.Speakerphone())
        }.sortedBy { device -> preferredDeviceList.indexOf(device.javaClass).let { if (it < 0) Int.MAX_VALUE else it } }
        selectDevice(userSelectedDevice)
    }

    fun activate() {
        savedAudioMode = audioManager.mode
        if (manageAudioFocus) {
            focusRequest = AudioFocusRequest.Builder(focusMode)
                .setAudioAttributes(
                    AudioAttributes.Builder()
                        .setUsage(audioAttributeUsageType)
                        .setContentType(audioAttributeContentType)
                        .build(),
                )
                .setOnAudioFocusChangeListener(onAudioFocusChangeListener)
                .build()
                .also { audioManager.requestAudioFocus(it) }
        }
        audioManager.mode = audioMode
        audioManager.isSpeakerphoneOn = selectedAudioDevice is AudioDevice.Speakerphone
    }

    fun stop() {
        focusRequest?.let { audioManager.abandonAudioFocusRequest(it) }
        focusRequest = null
        audioManager.mode = savedAudioMode
        listener = null
    }

    fun selectDevice(audioDevice: AudioDevice?) {
        userSelectedDevice = audioDevice
        selectedAudioDevice = availableAudioDevices.firstOrNull { it.javaClass == audioDevice?.javaClass }
            ?: availableAudioDevices.firstOrNull()
        listener?.invoke(availableAudioDevices, selectedAudioDevice)
    }
}

class AudioSwitch(
    context: Context,
    loggingEnabled: Boolean,
    audioFocusChangeListener: AudioManager.OnAudioFocusChangeListener,
    preferredDeviceList: List<Class<out AudioDevice>>,
) : AbstractAudioSwitch(context, audioFocusChangeListener, preferredDeviceList)
