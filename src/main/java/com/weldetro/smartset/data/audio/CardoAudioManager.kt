/*
 * Routes app audio to and from a Bluetooth SCO link by setting the AudioManager mode and starting
 * or stopping SCO, then reports the outcome from SCO state broadcasts. enableCommDeviceAsync
 * replaces the shared deferred, registers scoStateReceiver and then switches the mode. That
 * receiver later resolves the deferred with true on the first CONNECTED, or with false on a
 * DISCONNECTED or ERROR that is not the sticky one. disableCommDevice restores MODE_NORMAL and
 * unregisters that receiver. Separately, each collector of commDeviceState registers its own
 * receiver and copies state changes into currentCommDeviceState.
 */
package com.weldetro.smartset.data.audio

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.media.AudioDeviceInfo
import android.media.AudioManager
import android.util.Log
import androidx.core.content.ContextCompat
import com.weldetro.smartset.domain.managers.audio.RecorderAudioManager
import kotlinx.coroutines.CompletableDeferred
import kotlinx.coroutines.Deferred
import kotlinx.coroutines.channels.awaitClose
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.callbackFlow

private const val TAG = "CardoAudioManager"

/**
 * Responsible for all audio changes in the app.
 * it's main goal is enabling bluetooth communication mode (Hands-free) audio route to Cardo headset, when needed
 */
class CardoAudioManager(val context: Context) : RecorderAudioManager {

    /**
     * Null when the system service cannot be cast to AudioManager; every use is null-safe, so mode
     * and SCO calls then do nothing and the queries return 0 or false.
     */
    private val audioManager: AudioManager? =
        context.getSystemService(Context.AUDIO_SERVICE) as? AudioManager
    /**
     * Recreated on every enableCommDeviceAsync call and completed at most once per call.
     */
    private var scoCompletable = CompletableDeferred<Boolean>()

    /**
     * Starts as DISCONNECTED; inside this class only the commDeviceState collectors update it, so
     * it stays DISCONNECTED while nothing collects that flow.
     */
    override var currentCommDeviceState = RecorderAudioManager.CommDeviceState.DISCONNECTED

    /**
     * Drives only scoCompletable and never currentCommDeviceState; enableCommDeviceAsync registers
     * it and disableCommDevice unregisters it.
     */
    private val scoStateReceiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context?, intent: Intent?) {
            if (intent?.action != AudioManager.ACTION_SCO_AUDIO_STATE_UPDATED) return

            // A missing extra gives -1, which is logged as "Unknown" and matches no branch below.
            val scoState = intent?.getIntExtra(AudioManager.EXTRA_SCO_AUDIO_STATE, -1) ?: -1
            val previousScoState =
                intent?.getIntExtra(AudioManager.EXTRA_SCO_AUDIO_PREVIOUS_STATE, -1) ?: -1

            Log.d(
                TAG,
                "scoStateReceiver, scoState: ${scoStateString(scoState)}, previousScoState: ${
                    scoStateString(previousScoState)
                }"
            )

            // CONNECTING and unknown values fall through, so the deferred stays pending until a
            // later broadcast.
            when (scoState) {
                AudioManager.SCO_AUDIO_STATE_CONNECTED -> {
                    // Only the first CONNECTED broadcast resolves the deferred. DISCONNECTED and
                    // ERROR complete it with false, except for the initial sticky broadcast.
                    if (!scoCompletable.isCompleted) {
                        scoCompletable.complete(true)
                    }
                }
                AudioManager.SCO_AUDIO_STATE_DISCONNECTED,
                AudioManager.SCO_AUDIO_STATE_ERROR -> {
                    // The sticky broadcast delivered on registration carries the last SCO state
                    // from before startBluetoothSco; skipping it keeps a stale DISCONNECTED from
                    // failing the new request.
                    if (!isInitialStickyBroadcast && !scoCompletable.isCompleted) {
                        scoCompletable.complete(false)
                    }
                }
            }
        }
    }

    /**
     * Each collector gets its own receiver, and awaitClose unregisters it when collection is
     * cancelled.
     */
    override val commDeviceState: Flow<RecorderAudioManager.CommDeviceState> = callbackFlow {
        val stateReceiver = object : BroadcastReceiver() {
            override fun onReceive(context: Context?, intent: Intent?) {
                when (intent?.action) {
                    AudioManager.ACTION_SCO_AUDIO_STATE_UPDATED -> {
                        val scoState =
                            intent.getIntExtra(AudioManager.EXTRA_SCO_AUDIO_STATE, -1) ?: -1
                        val previousScoState =
                            intent.getIntExtra(
                                AudioManager.EXTRA_SCO_AUDIO_PREVIOUS_STATE,
                                -1
                            ) ?: -1

                        // Repeated states are dropped, e.g. previous DISCONNECTED to current
                        // DISCONNECTED emits nothing and leaves currentCommDeviceState unchanged.
                        if (scoState != previousScoState) {
                            currentCommDeviceState = scoState.toCommunicationDeviceState()
                            trySend(currentCommDeviceState)
                        }
                    }
                }
            }
        }

        val filter = IntentFilter(AudioManager.ACTION_SCO_AUDIO_STATE_UPDATED)
        // registerReceiver returns the current sticky intent if one exists, so a new collector
        // gets the latest state at once; if none exists, the first emission waits for a broadcast.
        ContextCompat.registerReceiver(
            context,
            stateReceiver,
            filter,
            ContextCompat.RECEIVER_EXPORTED
        )?.let {
            val scoState =
                it.getIntExtra(AudioManager.EXTRA_SCO_AUDIO_STATE, -1) ?: -1
            val previousScoState =
                it.getIntExtra(
                    AudioManager.EXTRA_SCO_AUDIO_PREVIOUS_STATE,
                    -1
                ) ?: -1

            if (scoState != previousScoState) {
                currentCommDeviceState = scoState.toCommunicationDeviceState()
                trySend(currentCommDeviceState)
            }
        }

        awaitClose {
            context.unregisterReceiver(stateReceiver)
        }
    }

    /**
     * Returns the id of the first SCO input device, or 0 when there is none or no AudioManager.
     */
    override fun getCommDeviceId(): Int =
        audioManager?.getDevices(AudioManager.GET_DEVICES_INPUTS)
            ?.firstOrNull { it.type == AudioDeviceInfo.TYPE_BLUETOOTH_SCO }?.id ?: 0

    /**
     * The new deferred is created and the receiver registered before the mode switch calls
     * startBluetoothSco, so the CONNECTED broadcast it causes resolves this call's deferred and is
     * not missed. Any mode other than MODE_NORMAL starts SCO.
     */
    override fun enableCommDeviceAsync(mode: Int): Deferred<Boolean> {
        scoCompletable = CompletableDeferred()
        val filter = IntentFilter(AudioManager.ACTION_SCO_AUDIO_STATE_UPDATED)
        ContextCompat.registerReceiver(
            context,
            scoStateReceiver,
            filter,
            ContextCompat.RECEIVER_EXPORTED
        )
        switchAudioMode(mode)
        return scoCompletable
    }

    /**
     * switch to comm device if mic unmuted, and set unit mode.
     * switch from comm device if mic muted.
     * This function will always enable/disable comm device, regardless of previous comm device state.
     */
    override fun switchAudioManagerMode(isMicMuted: Boolean) {
        // Changes only mode and SCO; it neither registers the receiver nor resets the deferred, so
        // no result is reported for this switch.
        if (isMicMuted) {
            switchAudioMode(AudioManager.MODE_NORMAL)
        } else {
            switchAudioMode(AudioManager.MODE_IN_COMMUNICATION)
        }
    }

    /**
     * MODE_NORMAL turns SCO off; any other value, such as MODE_IN_COMMUNICATION, sets the mode and
     * turns SCO on.
     */
    private fun switchAudioMode(mode: Int) {
        audioManager?.mode = mode

        if (mode == AudioManager.MODE_NORMAL) {
            audioManager?.isBluetoothScoOn = false
            audioManager?.stopBluetoothSco()
        } else {
            audioManager?.isBluetoothScoOn = true
            audioManager?.startBluetoothSco()
        }
    }

    /**
     * The mode is restored before unregistering, so if the receiver was never registered, the
     * IllegalArgumentException from unregisterReceiver is only logged after SCO is already
     * stopped.
     */
    override fun disableCommDevice() {
        try {
            switchAudioMode(AudioManager.MODE_NORMAL)
            context.unregisterReceiver(scoStateReceiver)
        } catch (e: Exception) {
            Log.e("TypeUtils", e.toString())
        }
    }

    /**
     * Reads the AudioManager SCO flag, not the broadcast state; false when there is no
     * AudioManager.
     */
    override fun isCommDeviceEnabled(): Boolean = audioManager?.isBluetoothScoOn == true


    /**
     * Used only for log output.
     */
    private fun scoStateString(state: Int): String =
        when (state) {
            AudioManager.SCO_AUDIO_STATE_CONNECTED -> "SCO_AUDIO_STATE_CONNECTED"
            AudioManager.SCO_AUDIO_STATE_CONNECTING -> "SCO_AUDIO_STATE_CONNECTING"
            AudioManager.SCO_AUDIO_STATE_DISCONNECTED -> "SCO_AUDIO_STATE_DISCONNECTED"
            AudioManager.SCO_AUDIO_STATE_ERROR -> "SCO_AUDIO_STATE_ERROR"
            else -> "Unknown"
        }

    /**
     * Any unrecognised value, such as the -1 default, maps to ERROR.
     */
    private fun Int.toCommunicationDeviceState(): RecorderAudioManager.CommDeviceState =
        when (this) {
            AudioManager.SCO_AUDIO_STATE_CONNECTED -> RecorderAudioManager.CommDeviceState.CONNECTED
            AudioManager.SCO_AUDIO_STATE_CONNECTING -> RecorderAudioManager.CommDeviceState.CONNECTING
            AudioManager.SCO_AUDIO_STATE_DISCONNECTED -> RecorderAudioManager.CommDeviceState.DISCONNECTED
            AudioManager.SCO_AUDIO_STATE_ERROR -> RecorderAudioManager.CommDeviceState.ERROR
            else -> RecorderAudioManager.CommDeviceState.ERROR
        }
}
