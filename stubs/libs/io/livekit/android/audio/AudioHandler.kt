// Stand-in for the LiveKit Android SDK (see ../LiveKit.kt): a room starts its audio handler on
// connect and stops it on disconnect.
package io.livekit.android.audio

interface AudioHandler {
    fun start()
    fun stop()
}
