/*
 * Routes call audio to a Bluetooth SCO device through the communication-device API of Android 12
 * (API 31). enableCommDeviceAsync picks the first available SCO device, sets the mode, registers
 * commDeviceListener and requests that device. The listener's first event completes the shared
 * scoCompletable and updates currentCommDeviceState. disableCommDevice replaces that deferred,
 * restores MODE_NORMAL, removes the listener and clears the device, so without a disable in
 * between, a later enable returns the already completed result. commDeviceState streams states on
 * its own, with a separate listener for each collector.
 */
package com.weldetro.smartset.data.audio

import android.content.Context
import android.media.AudioDeviceInfo
import android.media.AudioManager
import android.os.Build
import android.util.Log
import androidx.annotation.RequiresApi
import androidx.core.content.ContextCompat
import com.weldetro.smartset.domain.managers.audio.RecorderAudioManager
import kotlinx.coroutines.CompletableDeferred
import kotlinx.coroutines.Deferred
import kotlinx.coroutines.channels.awaitClose
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.callbackFlow

private const val TAG = "CardoAudioManagerApi31"

@RequiresApi(Build.VERSION_CODES.S)
class CardoAudioManagerApi31(val context: Context) : RecorderAudioManager {

    private val audioManager: AudioManager? =
        context.getSystemService(Context.AUDIO_SERVICE) as? AudioManager
    /**
     * CompletableDeferred.complete has effect only once, so later listener events leave the result
     * unchanged until disableCommDevice creates a new deferred.
     */
    private var scoCompletable = CompletableDeferred<Boolean>()

    /**
     * Set on each enableCommDeviceAsync and null when no SCO device is available;
     * disableCommDevice does not clear it, so the id and enabled checks keep reflecting the last
     * enable.
     */
    private var cardoCommDevice: AudioDeviceInfo? = null
    private val commDeviceListener =
        AudioManager.OnCommunicationDeviceChangedListener { device ->
            Log.d(
                TAG,
                "commDeviceListener, Communication device changed: ${device?.id}, ${device?.address}, ${device?.type}, ${device?.productName}"
            )

            // A null device (cleared) or any non-SCO device counts as failure.
            val completeState = device?.type == AudioDeviceInfo.TYPE_BLUETOOTH_SCO
            currentCommDeviceState = if (completeState)
                RecorderAudioManager.CommDeviceState.CONNECTED else RecorderAudioManager.CommDeviceState.DISCONNECTED

            scoCompletable.complete(completeState)
        }

    override var currentCommDeviceState = RecorderAudioManager.CommDeviceState.DISCONNECTED

    override val commDeviceState: Flow<RecorderAudioManager.CommDeviceState> = callbackFlow {
        // CONNECTING is sent before any listener event and is not stored in
        // currentCommDeviceState.
        trySend(RecorderAudioManager.CommDeviceState.CONNECTING)

        // A separate listener for this collector, distinct from the commDeviceListener field.
        val commDeviceListener =
            AudioManager.OnCommunicationDeviceChangedListener { device ->
                Log.d(
                    TAG,
                    "commDeviceState, communication device changed: ${device?.id}, ${device?.address}, ${device?.type}, ${device?.productName}"
                )

                currentCommDeviceState = if (device?.type == AudioDeviceInfo.TYPE_BLUETOOTH_SCO)
                    RecorderAudioManager.CommDeviceState.CONNECTED else RecorderAudioManager.CommDeviceState.DISCONNECTED
                trySend(currentCommDeviceState)
            }

        audioManager?.addOnCommunicationDeviceChangedListener(
            ContextCompat.getMainExecutor(context),
            commDeviceListener
        )

        awaitClose {
            audioManager?.removeOnCommunicationDeviceChangedListener(commDeviceListener)
        }
    }

    /**
     * Logs each device it checks until the first SCO match, and returns null if none matches.
     */
    private fun getCardoCommDevice(audioManager: AudioManager?) =
        audioManager?.availableCommunicationDevices?.firstOrNull { device ->
            Log.d(
                TAG,
                "Checking device: ${device.id}, ${device.address}, ${device.type}, ${device.productName}"
            )
            device.type == AudioDeviceInfo.TYPE_BLUETOOTH_SCO
        }

    override fun getCommDeviceId() =
        cardoCommDevice?.id ?: 0

    /**
     * Both failure branches complete with false at once, e.g. no SCO device gives ERROR and false;
     * on success the deferred resolves later from commDeviceListener.
     */
    override fun enableCommDeviceAsync(mode: Int): Deferred<Boolean> {
        cardoCommDevice = getCardoCommDevice(audioManager)
        if (cardoCommDevice == null) {
            Log.d(TAG, "Couldn't find Cardo communication device!")
            currentCommDeviceState = RecorderAudioManager.CommDeviceState.ERROR
            scoCompletable.complete(false)
        } else if (!setupCommunicationDevice(mode, cardoCommDevice, commDeviceListener)) {
            // disableCommDevice replaces scoCompletable, so the false below goes to the new
            // deferred, which is the one returned.
            disableCommDevice()
            currentCommDeviceState = RecorderAudioManager.CommDeviceState.ERROR
            scoCompletable.complete(false)
        }
        return scoCompletable
    }

    override fun disableCommDevice() {
        // The next enableCommDeviceAsync gets a new result, not the earlier call's resolved one.
        scoCompletable = CompletableDeferred()
        try {
            switchAudioMode(AudioManager.MODE_NORMAL)

            audioManager?.removeOnCommunicationDeviceChangedListener(commDeviceListener)
            audioManager?.clearCommunicationDevice()
        } catch (e: Exception) {
            Log.e("TypeUtils", e.toString())
        }
    }

    /**
     * switch to comm device if mic unmuted, and set unit mode.
     * switch from comm device if mic muted.
     */
    override fun switchAudioManagerMode(isMicMuted: Boolean) {
        // Unlike enableCommDeviceAsync, neither branch updates cardoCommDevice,
        // currentCommDeviceState or the deferred.
        if (isMicMuted) {
            switchAudioMode(AudioManager.MODE_NORMAL)
            audioManager?.clearCommunicationDevice()
        } else {
            switchAudioMode(AudioManager.MODE_IN_COMMUNICATION)
            // When no SCO device is available, only the mode changes.
            getCardoCommDevice(audioManager)?.let { audioManager?.setCommunicationDevice(it) }
        }
    }

    private fun switchAudioMode(mode: Int) {
        // Only the mode is set here; routing is handled by setCommunicationDevice and
        // clearCommunicationDevice.
        audioManager?.mode = mode
    }

    /**
     * True whenever an SCO device was found at the last enable, whether or not routing to it
     * succeeded.
     */
    override fun isCommDeviceEnabled(): Boolean = cardoCommDevice?.type == AudioDeviceInfo.TYPE_BLUETOOTH_SCO


    private fun setupCommunicationDevice(
        mode: Int,
        commDevice: AudioDeviceInfo?,
        listener: AudioManager.OnCommunicationDeviceChangedListener
    ): Boolean {
        if (commDevice == null) {
            return false
        }

        // The listener is added before setCommunicationDevice so that the change event this
        // request triggers reaches it.
        switchAudioMode(mode)
        audioManager?.addOnCommunicationDeviceChangedListener(
            ContextCompat.getMainExecutor(context),
            listener
        )
        Log.d(
            TAG,
            "Opening communication device: ${commDevice.id}, ${commDevice.address}, ${commDevice.type}, ${commDevice.productName}"
        )
        // False when the platform rejects the device or there is no AudioManager, which makes
        // enableCommDeviceAsync fail at once.
        return audioManager?.setCommunicationDevice(commDevice) ?: false
    }
}
