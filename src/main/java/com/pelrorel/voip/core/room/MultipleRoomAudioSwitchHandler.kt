/*
 * Adapts a Twilio AudioSwitch to LiveKit's AudioHandler interface. start() creates, starts and
 * activates the switch on the main thread, and stop() tears it down there. The public settings are
 * copied into the switch only when it is created, so later changes take effect on the next start.
 * While isRoomExists is true, start and stop do nothing; forceStart and forceStop clear the flag
 * for a single call.
 */
package com.pelrorel.voip.core.room

import android.content.Context
import android.media.AudioAttributes
import android.media.AudioManager
import android.os.Handler
import android.os.Looper
import com.twilio.audioswitch.AbstractAudioSwitch
import com.twilio.audioswitch.AudioDevice
import com.twilio.audioswitch.AudioSwitch
import io.livekit.android.audio.AudioHandler

class MultipleRoomAudioSwitchHandler(private val context: Context) : AudioHandler {
    companion object {
        /**
         * Fallback used when onAudioFocusChangeListener is null; it ignores every focus change.
         */
        private val defaultOnAudioFocusChangeListener by lazy(LazyThreadSafetyMode.NONE) {
            AudioManager.OnAudioFocusChangeListener { }
        }
        private val defaultAudioDeviceChangeListener: (List<AudioDevice>, AudioDevice?) -> Unit by lazy(
            LazyThreadSafetyMode.NONE
        ) { { _: List<AudioDevice>, _: AudioDevice? -> } }

        /**
         * Fallback priority order when preferredDeviceList is null: a Bluetooth headset wins over
         * a wired headset, which wins over the earpiece, then the speakerphone.
         */
        private val defaultPreferredDeviceList by lazy(LazyThreadSafetyMode.NONE) {
            listOf(
                AudioDevice.BluetoothHeadset::class.java,
                AudioDevice.WiredHeadset::class.java,
                AudioDevice.Earpiece::class.java,
                AudioDevice.Speakerphone::class.java
            )
        }
    }

    var audioSwitch: AbstractAudioSwitch? = null
    var loggingEnabled = false
    var onAudioFocusChangeListener: AudioManager.OnAudioFocusChangeListener? = null
    var preferredDeviceList: List<Class<out AudioDevice>>? = null
    var manageAudioFocus = true
    var audioMode = AudioManager.MODE_IN_COMMUNICATION
    var focusMode = AudioManager.AUDIOFOCUS_GAIN
    var audioStreamType = AudioManager.STREAM_VOICE_CALL
    var audioAttributeUsageType = AudioAttributes.USAGE_VOICE_COMMUNICATION
    var audioAttributeContentType = AudioAttributes.CONTENT_TYPE_SPEECH
    var forceHandleAudioRouting = false

    // While a room exists, start() and stop() are ignored; use forceStart()/forceStop() to bypass.
    var isRoomExists = false
    var audioDeviceChangeListener: ((List<AudioDevice>, AudioDevice?) -> Unit)? = null

    val deviceManager = context.getSystemService(Context.AUDIO_SERVICE) as AudioManager

    private val handler = Handler(Looper.getMainLooper())

    override fun start() {
        if (!isRoomExists) {
            // Clearing the queue first discards any start or stop still pending, so only the
            // latest request runs.
            handler.removeCallbacksAndMessages(null)
            handler.postAtFrontOfQueue {
                // A switch that already exists is kept as it is, so a second start before a stop
                // does not create a second one.
                if (audioSwitch != null) return@postAtFrontOfQueue
                val aas = AudioSwitch(
                    context,
                    loggingEnabled,
                    onAudioFocusChangeListener ?: defaultOnAudioFocusChangeListener,
                    preferredDeviceList ?: defaultPreferredDeviceList
                )
                    .apply {
                        // These settings are copied once here, so changing a field later does not
                        // affect a switch that is already running.
                        manageAudioFocus = this@MultipleRoomAudioSwitchHandler.manageAudioFocus
                        audioMode = this@MultipleRoomAudioSwitchHandler.audioMode
                        focusMode = this@MultipleRoomAudioSwitchHandler.focusMode
                        audioStreamType = this@MultipleRoomAudioSwitchHandler.audioStreamType
                        audioAttributeUsageType = this@MultipleRoomAudioSwitchHandler.audioAttributeUsageType
                        audioAttributeContentType = this@MultipleRoomAudioSwitchHandler.audioAttributeContentType
                        forceHandleAudioRouting = this@MultipleRoomAudioSwitchHandler.forceHandleAudioRouting
                    }
                audioSwitch = aas

                // start registers the device-change listener before activate routes audio. Passing
                // null uses a listener that does nothing.
                aas.start(audioDeviceChangeListener ?: defaultAudioDeviceChangeListener)
                aas.activate()
            }
        }
    }

    override fun stop() {
        if (!isRoomExists) {
            handler.removeCallbacksAndMessages(null)
            // It is harmless when no switch exists. Setting the field to null lets the next start
            // build a new switch.
            handler.postAtFrontOfQueue {
                audioSwitch?.stop()
                audioSwitch = null
            }
        }
    }

    fun forceStop() {
        // The flag only needs to be cleared while stop() runs its check, because stop() just posts
        // work. It is restored right after, so later plain calls are still ignored.
        val tmp = isRoomExists
        isRoomExists = false
        stop()
        isRoomExists = tmp
    }

    fun forceStart() {
        val tmp = isRoomExists
        isRoomExists = false
        start()
        isRoomExists = tmp
    }

    /**
     * Returns null before the posted start has run or after a stop.
     */
    fun getSelectedAudioDevice(): AudioDevice? {
        return audioSwitch?.selectedAudioDevice
    }

    /**
     * Returns an empty list when no switch exists.
     */
    fun getAvailableAudioDevices(): List<AudioDevice> {
        return audioSwitch?.availableAudioDevices
            ?: emptyList()
    }

    /**
     * On the main thread, the device is selected at once. Other threads post the call, which runs
     * after any start already queued.
     */
    fun selectDevice(audioDevice: AudioDevice?) {
        if (Looper.myLooper() == Looper.getMainLooper()) {
            audioSwitch?.selectDevice(audioDevice)
        } else {
            handler.post {
                audioSwitch?.selectDevice(audioDevice)
            }
        }
    }
}
