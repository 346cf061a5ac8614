/*
 * Checks on Robolectric that MultipleRoomAudioSwitchHandler routes a call to the preferred output
 * and keeps that routing through stop while isRoomExists is set. Routing is released only on
 * forceStop. Each call that may queue work on the main looper is followed by idling the shadow
 * main looper, and only then are AudioManager's mode and routing flags read.
 */
package com.pelrorel.voip.core.room

import android.app.Application
import android.content.Context
import android.media.AudioDeviceInfo
import android.media.AudioManager
import android.os.Looper
import com.twilio.audioswitch.AudioDevice
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.AudioDeviceInfoBuilder

/**
 * The plain Application in Config keeps Robolectric from creating the project's own Application
 * class, so the handler sees a bare context and the shadow AudioManager.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class MultipleRoomAudioSwitchHandlerTest {

    @Test
    fun aRoomKeepsTheCallRoutedUntilForceStop() {
        val context = RuntimeEnvironment.getApplication()
        val audioManager = context.getSystemService(Context.AUDIO_SERVICE) as AudioManager
        // Three outputs are offered so the handler has to choose; the assertions below expect the
        // Bluetooth one over both earpiece and speaker.
        shadowOf(audioManager).setOutputDevices(
            listOf(
                AudioDeviceInfo.TYPE_BUILTIN_EARPIECE,
                AudioDeviceInfo.TYPE_BUILTIN_SPEAKER,
                AudioDeviceInfo.TYPE_BLUETOOTH_SCO
            ).map { AudioDeviceInfoBuilder.newBuilder().setType(it).build() }
        )
        val handler = MultipleRoomAudioSwitchHandler(context)

        handler.start()
        shadowOf(Looper.getMainLooper()).idle()
        // The headset comes first among the preferred devices.
        assertEquals(AudioDevice.BluetoothHeadset(), handler.getSelectedAudioDevice())
        assertTrue(audioManager.isBluetoothScoOn)
        assertEquals(AudioManager.MODE_IN_COMMUNICATION, audioManager.mode)

        // With the flag set, stop leaves the headset selected. The flag is never cleared in this
        // test, so only forceStop ends the routing.
        handler.isRoomExists = true
        handler.stop()
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(AudioDevice.BluetoothHeadset(), handler.getSelectedAudioDevice())

        // Asserted without idling the looper, so selecting the speaker must change AudioManager's
        // flags at once, turning SCO off as it turns the speaker on.
        handler.selectDevice(AudioDevice.Speakerphone())
        assertTrue(audioManager.isSpeakerphoneOn)
        assertFalse(audioManager.isBluetoothScoOn)

        // forceStop must undo everything start set up: no selected device, MODE_NORMAL and the
        // speaker flag cleared.
        handler.forceStop()
        shadowOf(Looper.getMainLooper()).idle()
        assertNull(handler.getSelectedAudioDevice())
        assertEquals(AudioManager.MODE_NORMAL, audioManager.mode)
        assertFalse(audioManager.isSpeakerphoneOn)
    }

    @Test
    fun aStartRightAfterAStopKeepsTheCallRouted() {
        val context = RuntimeEnvironment.getApplication()
        val audioManager = context.getSystemService(Context.AUDIO_SERVICE) as AudioManager
        val handler = MultipleRoomAudioSwitchHandler(context)
        handler.start()
        shadowOf(Looper.getMainLooper()).idle()

        // stop and start run with no idle between them, so anything either one queues runs only
        // afterwards. The final mode must still reflect the later start.
        handler.stop()
        handler.start()
        shadowOf(Looper.getMainLooper()).idle()

        assertEquals(AudioManager.MODE_IN_COMMUNICATION, audioManager.mode)
    }
}
