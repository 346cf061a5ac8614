// Stand-in for the audio-routing library's fork (com.twilio.audioswitch as forked for LiveKit, not
// served by any registry): lists the phone's audio outputs through AudioManager, picks the first
// available one in the order of preference (or the one the user selected), and while active holds
// audio focus, sets the audio mode and routes the call to that output (Bluetooth SCO, speaker or
// earpiece/wired).
package com.twilio.audioswitch

import android.content.Context
import android.media.AudioAttributes
import android.media.AudioDeviceCallback
import android.media.AudioDeviceInfo
import android.media.AudioFocusRequest
import android.media.AudioManager
import android.os.Build
import android.os.Handler
import android.os.Looper
import android.util.Log

@Suppress("DEPRECATION")
class AudioSwitch(
    context: Context,
    private val loggingEnabled: Boolean,
    private val audioFocusChangeListener: AudioManager.OnAudioFocusChangeListener,
    private val preferredDeviceList: List<Class<out AudioDevice>>,
) : AbstractAudioSwitch() {

    var manageAudioFocus = true
    var audioMode = AudioManager.MODE_IN_COMMUNICATION
    var focusMode = AudioManager.AUDIOFOCUS_GAIN
    var audioStreamType = AudioManager.STREAM_VOICE_CALL
    var audioAttributeUsageType = AudioAttributes.USAGE_VOICE_COMMUNICATION
    var audioAttributeContentType = AudioAttributes.CONTENT_TYPE_SPEECH
    /** Route the selected device even before activate(). */
    var forceHandleAudioRouting = false

    private val audioManager = context.getSystemService(Context.AUDIO_SERVICE) as AudioManager
    private var listener: ((List<AudioDevice>, AudioDevice?) -> Unit)? = null
    private var userSelectedDevice: AudioDevice? = null
    private var active = false
    private var focusRequest: AudioFocusRequest? = null
    private var savedMode = AudioManager.MODE_NORMAL
    private var savedSpeakerphoneOn = false

    override var selectedAudioDevice: AudioDevice? = null
        private set
    override var availableAudioDevices: List<AudioDevice> = emptyList()
        private set

    private val deviceCallback = object : AudioDeviceCallback() {
        override fun onAudioDevicesAdded(addedDevices: Array<out AudioDeviceInfo>?) = update()
        override fun onAudioDevicesRemoved(removedDevices: Array<out AudioDeviceInfo>?) = update()
    }

    fun start(listener: (List<AudioDevice>, AudioDevice?) -> Unit) {
        this.listener = listener
        audioManager.registerAudioDeviceCallback(deviceCallback, Handler(Looper.getMainLooper()))
        update()
    }

    fun activate() {
        if (active) return
        savedMode = audioManager.mode
        savedSpeakerphoneOn = audioManager.isSpeakerphoneOn
        if (manageAudioFocus) requestFocus()
        audioManager.mode = audioMode
        active = true
        route()
    }

    override fun stop() {
        if (active) {
            active = false
            audioManager.stopBluetoothSco()
            audioManager.isBluetoothScoOn = false
            audioManager.isSpeakerphoneOn = savedSpeakerphoneOn
            audioManager.mode = savedMode
            if (manageAudioFocus) abandonFocus()
        }
        audioManager.unregisterAudioDeviceCallback(deviceCallback)
        listener = null
    }

    override fun selectDevice(audioDevice: AudioDevice?) {
        userSelectedDevice = audioDevice
        update()
    }

    private fun update() {
        // Here the earpiece and a wired headset can both be available at once, while the library
        // leaves the earpiece out while a wired headset is plugged in.
        val present = audioManager.getDevices(AudioManager.GET_DEVICES_OUTPUTS).mapNotNull { kindOf(it) }.toSet()
        // This stub lists only the kinds named in preferredDeviceList, in that order, and lists a
        // duplicated kind twice; the library instead appends the kinds missing from the list in
        // its default order and rejects a list with duplicates.
        availableAudioDevices = preferredDeviceList.filter { it in present }.map { it.getDeclaredConstructor().newInstance() }
        selectedAudioDevice = userSelectedDevice?.takeIf { it in availableAudioDevices } ?: availableAudioDevices.firstOrNull()
        log("available $availableAudioDevices, selected $selectedAudioDevice")
        if (active || forceHandleAudioRouting) route()
        listener?.invoke(availableAudioDevices, selectedAudioDevice)
    }

    private fun route() {
        val device = selectedAudioDevice
        if (device is AudioDevice.BluetoothHeadset) {
            audioManager.isSpeakerphoneOn = false
            audioManager.startBluetoothSco()
            audioManager.isBluetoothScoOn = true
        } else {
            audioManager.stopBluetoothSco()
            audioManager.isBluetoothScoOn = false
            audioManager.isSpeakerphoneOn = device is AudioDevice.Speakerphone
        }
    }

    private fun requestFocus() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            val attributes = AudioAttributes.Builder()
                .setUsage(audioAttributeUsageType)
                .setContentType(audioAttributeContentType)
                .build()
            val request = AudioFocusRequest.Builder(focusMode)
                .setAudioAttributes(attributes)
                .setOnAudioFocusChangeListener(audioFocusChangeListener)
                .build()
            focusRequest = request
            audioManager.requestAudioFocus(request)
        } else {
            audioManager.requestAudioFocus(audioFocusChangeListener, audioStreamType, focusMode)
        }
    }

    private fun abandonFocus() {
        val request = focusRequest
        if (request != null && Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            audioManager.abandonAudioFocusRequest(request)
        } else {
            audioManager.abandonAudioFocus(audioFocusChangeListener)
        }
        focusRequest = null
    }

    private fun kindOf(info: AudioDeviceInfo): Class<out AudioDevice>? = when (info.type) {
        AudioDeviceInfo.TYPE_BLUETOOTH_SCO -> AudioDevice.BluetoothHeadset::class.java
        AudioDeviceInfo.TYPE_WIRED_HEADSET, AudioDeviceInfo.TYPE_WIRED_HEADPHONES,
        AudioDeviceInfo.TYPE_USB_HEADSET -> AudioDevice.WiredHeadset::class.java
        AudioDeviceInfo.TYPE_BUILTIN_EARPIECE -> AudioDevice.Earpiece::class.java
        AudioDeviceInfo.TYPE_BUILTIN_SPEAKER -> AudioDevice.Speakerphone::class.java
        else -> null
    }

    private fun log(message: String) {
        if (loggingEnabled) Log.d("AudioSwitch", message)
    }
}
