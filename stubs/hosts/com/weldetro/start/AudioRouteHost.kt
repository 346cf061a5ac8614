package com.weldetro.start

import android.media.AudioDeviceInfo
import android.media.AudioManager
import org.robolectric.annotation.Implementation
import org.robolectric.annotation.Implements
import org.robolectric.shadows.ShadowAudioManager

/**
 * The phone's audio routing (named in src/test/resources/robolectric.properties): Robolectric's,
 * except that a communication device the app selects is reported to its communication-device
 * listeners, as Android does once the route has switched.
 */
@Implements(AudioManager::class)
class AudioRouteHost : ShadowAudioManager() {

    @Implementation
    override fun setCommunicationDevice(device: AudioDeviceInfo): Boolean =
        super.setCommunicationDevice(device).also { if (it) callOnCommunicationDeviceChangedListeners(device) }
}
