// Stand-in for the LiveKit Android SDK's participants (see ../../LiveKit.kt). A participant speaks
// while its microphone is on; remote participants mirror the local participant of another room.
package io.livekit.android.room.participant

import io.livekit.android.room.LocalRoomServer
import io.livekit.android.room.Room
import io.livekit.android.room.track.RemoteAudioTrack
import io.livekit.android.room.track.Tracks

abstract class Participant {
    data class Identity(val value: String)
    data class Sid(val value: String)

    abstract val identity: Identity?
    abstract val sid: Sid
    abstract val name: String?
    abstract val isMicrophoneEnabled: Boolean
    /**
     * In this stub a participant counts as speaking whenever it has an identity and its microphone
     * is on, while in the SDK isSpeaking follows the server's active-speaker updates, that is,
     * actual voice activity.
     */
    val isSpeaking: Boolean get() = identity != null && isMicrophoneEnabled
}

class LocalParticipant internal constructor(private val room: Room) : Participant() {
    override var identity: Identity? = null
        internal set
    override var sid: Sid = Sid("PA_local")
        internal set
    override var name: String? = null
        internal set
    override var isMicrophoneEnabled: Boolean = false
        private set
    var isCameraEnabled: Boolean = false
        private set

    suspend fun setMicrophoneEnabled(enabled: Boolean) {
        if (isMicrophoneEnabled == enabled) return
        isMicrophoneEnabled = enabled
        LocalRoomServer.microphoneChanged(room)
    }

    suspend fun setCameraEnabled(enabled: Boolean) {
        isCameraEnabled = enabled
    }
}

class RemoteParticipant internal constructor(internal val source: LocalParticipant) : Participant() {
    override val identity: Identity? get() = source.identity
    override val sid: Sid get() = source.sid
    override val name: String? get() = source.name
    override val isMicrophoneEnabled: Boolean get() = source.isMicrophoneEnabled
    val track = Tracks(listOf(RemoteAudioTrack()))
}

enum class ConnectionQuality { EXCELLENT, GOOD, POOR, UNKNOWN, LOST }

data class AudioTrackPublishDefaults(val audioBitrate: Int? = null, val dtx: Boolean = true)
