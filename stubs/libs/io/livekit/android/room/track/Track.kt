// Stand-in for the LiveKit Android SDK's tracks (see ../../LiveKit.kt): a remote participant's audio
// is one track whose playback volume the app sets.
package io.livekit.android.room.track

data class LocalAudioTrackOptions(
    val noiseSuppression: Boolean = true,
    val echoCancellation: Boolean = true,
    val autoGainControl: Boolean = true,
    val highPassFilter: Boolean = true,
    val typingNoiseDetection: Boolean = true,
)

abstract class Track

class RemoteAudioTrack : Track() {
    val rtcTrack = AudioTrack()
}

class AudioTrack {
    var volume: Double = 1.0
        private set

    fun setVolume(volume: Double) {
        this.volume = volume
    }
}

/** The tracks a participant publishes, looked up by kind. */
class Tracks(private val tracks: List<Track>) {
    inline fun <reified T : Track> get(): T? = all().filterIsInstance<T>().firstOrNull()

    fun all(): List<Track> = tracks
}
