/*
 * Controls a communication device for recording. It can be enabled asynchronously with a mode,
 * disabled or switched by mic-mute state, and its id can be read. Its state is exposed both as a
 * flow and as a settable current value.
 */
package com.weldetro.smartset.domain.managers.audio

import kotlinx.coroutines.Deferred
import kotlinx.coroutines.flow.Flow

interface RecorderAudioManager {
    val commDeviceState: Flow<CommDeviceState>
    var currentCommDeviceState: CommDeviceState
    fun isCommDeviceEnabled(): Boolean
    fun enableCommDeviceAsync(mode: Int): Deferred<Boolean>
    fun disableCommDevice()
    fun getCommDeviceId(): Int
    fun switchAudioManagerMode(isMicMuted: Boolean)

    /**
     * The four states carried by commDeviceState and currentCommDeviceState.
     */
    enum class CommDeviceState {
        CONNECTED, CONNECTING, DISCONNECTED, ERROR
    }
}
