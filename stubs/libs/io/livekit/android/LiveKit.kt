// Stand-in for the LiveKit Android SDK (io.livekit:livekit-android): its rooms run on native WebRTC,
// which these machines can't load. Only the members the app calls; rooms are local (see room/Room.kt).
package io.livekit.android

import android.content.Context
import io.livekit.android.audio.AudioHandler
import io.livekit.android.room.Room
import io.livekit.android.room.participant.AudioTrackPublishDefaults
import io.livekit.android.room.track.LocalAudioTrackOptions
import io.livekit.android.util.LoggingLevel

object LiveKit {
    var loggingLevel: LoggingLevel = LoggingLevel.OFF
        private set

    fun setLoggingLevel(level: LoggingLevel) {
        loggingLevel = level
    }

    fun create(
        appContext: Context,
        options: RoomOptions = RoomOptions(),
        overrides: LiveKitOverrides = LiveKitOverrides(),
    ): Room = Room(appContext.applicationContext ?: appContext, options, overrides)
}

data class RoomOptions(
    val audioTrackCaptureDefaults: LocalAudioTrackOptions? = null,
    val audioTrackPublishDefaults: AudioTrackPublishDefaults? = null,
)

data class LiveKitOverrides(val audioOptions: AudioOptions? = null)

data class AudioOptions(val audioHandler: AudioHandler? = null)

data class ConnectOptions(val audio: Boolean = false, val video: Boolean = false)
