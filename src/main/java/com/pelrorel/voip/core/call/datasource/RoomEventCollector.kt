/*
 * Turns LiveKit room events from a collected flow into side effects on the shared
 * LiveKitCallDataSource: SoundPool cues, updates to its connection-state and quality flows, values
 * on its manual reconnection channel, plus logs and analytics. emit picks a branch by the runtime
 * type of each value, and values that match no handled RoomEvent are only logged. Every analytics
 * report goes through trackEvent, which tags the event with the room name and the current user id.
 * Every log line goes through logInfo. Because emit suspends on flow emits and channel sends,
 * handling of one event can wait on consumers before the next is taken.
 */
package com.pelrorel.voip.core.call.datasource

import com.pelrorel.voip.api.VoipFeature
import com.pelrorel.voip.infrastructure.Analytics
import com.pelrorel.voip.infrastructure.utils.isNetworkAvailable

import io.livekit.android.events.DisconnectReason
import io.livekit.android.events.RoomEvent
import io.livekit.android.room.ConnectionState
import io.livekit.android.room.participant.ConnectionQuality

import kotlinx.coroutines.flow.FlowCollector

/**
 * Generic in T so it can collect a flow of any element type; the when in emit narrows by type at
 * runtime, so nothing checks the element type at compile time.
 */
internal class RoomEventCollector<T>(
    private val callDataSource: LiveKitCallDataSource,
) : FlowCollector<T> {
    override suspend fun emit(value: T) {
        when (value) {
            // Participant events
            is RoomEvent.TrackSubscribed -> {
                logInfo("TrackSubscribed")
                // Passes 1 as the volume for the participant that owns the newly subscribed track,
                // so each subscription resets that participant's volume.
                callDataSource.changeParticipantVolume(
                    value.participant,
                    1,
                )
            }

            // Mute events
            is RoomEvent.TrackMuted -> {
                // SoundPool.play arguments are sound id, left and right volume, priority, loop and
                // rate: full volume on both channels, priority 0, loop 0 (play once) and normal
                // speed. A mute plays the end cue and an unmute plays the start cue.
                callDataSource.soundPool.play(
                    callDataSource.spVoiceChatEndId,
                    1f,
                    1f,
                    0,
                    0,
                    1f,
                )
            }

            is RoomEvent.TrackUnmuted -> {
                callDataSource.soundPool.play(
                    callDataSource.spVoiceChatStartId,
                    1f,
                    1f,
                    0,
                    0,
                    1f,
                )
            }

            is RoomEvent.ConnectionQualityChanged -> {
                // The quality is published to the flow before the branches below, which only log
                // it and report one analytics event per enum value.
                callDataSource._callConnectionQuality.emit(value.quality)
                when (value.quality) {
                    ConnectionQuality.EXCELLENT -> {
                        logInfo("Connection quality: EXCELLENT")
                        trackEvent(
                            callDataSource,
                            Analytics.Event.QUALITY_EXCELLENT,
                        )
                    }

                    ConnectionQuality.GOOD -> {
                        logInfo("Connection quality: GOOD")
                        trackEvent(
                            callDataSource,
                            Analytics.Event.QUALITY_GOOD,
                        )
                    }

                    ConnectionQuality.POOR -> {
                        logInfo("Connection quality: POOR")
                        trackEvent(
                            callDataSource,
                            Analytics.Event.QUALITY_POOR,
                        )
                    }

                    ConnectionQuality.UNKNOWN -> {
                        logInfo("Connection quality: UNKNOWN")
                        trackEvent(
                            callDataSource,
                            Analytics.Event.QUALITY_UNKNOWN,
                        )
                    }

                    ConnectionQuality.LOST -> {
                        logInfo("Connection quality: LOST")
                        trackEvent(
                            callDataSource,
                            Analytics.Event.QUALITY_LOST,
                        )
                    }
                }
            }

            // Connection events
            is RoomEvent.Connected -> {
                // The room held as previous is disconnected and cleared, so only the newly
                // connected room stays live; the safe call skips this when there is none.
                callDataSource.previousRoom?.disconnect()
                callDataSource.previousRoom = null
                callDataSource._connectionState.emit(ConnectionState.CONNECTED)
                // Sends false here, the opposite of the true sent after an unknown-reason
                // disconnect while the network is available.
                callDataSource._manualReconnectionChannel.send(false)
                logInfo("Connected")
                callDataSource.soundPool.play(
                    callDataSource.spVoiceChatStartId,
                    1f,
                    1f,
                    0,
                    0,
                    1f,
                )
                // The volume is applied after the start cue has been asked to play.
                callDataSource.setVolume()
            }

            is RoomEvent.Disconnected -> {
                // DISCONNECTED is published before the reason is examined, so observers see every
                // disconnect whatever its reason.
                callDataSource._connectionState.emit(ConnectionState.DISCONNECTED)
                logInfo("Disconnected with reason ${value.reason} and error: ${value.error}")
                callDataSource.soundPool.play(
                    callDataSource.spEndId,
                    1f,
                    1f,
                    0,
                    0,
                    1f,
                )
                // Only UNKNOWN_REASON does more than log and report. Every other reason is logged
                // under its own name and tracked as its matching analytics event.
                when (value.reason) {
                    DisconnectReason.UNKNOWN_REASON -> {
                        // UNKNOWN_REASON is split by network state. With no network, the lost-call
                        // listener is invoked if one is set, and no reconnection signal is sent.
                        // With the network up, true is sent on the manual reconnection channel, so
                        // only that case asks for a manual reconnect.
                        if (!callDataSource.application.isNetworkAvailable()) {
                            VoipFeature.activeCallWasLostDueToInternetIssuesListener?.invoke()
                            logInfo("Disconnected with no internet connection")
                            trackEvent(
                                callDataSource,
                                Analytics.Event.DISCONNECTED_WITH_NO_INTERNET_CONNECTION,
                            )
                        } else {
                            logInfo("Disconnected with unknown reason")
                            trackEvent(
                                callDataSource,
                                Analytics.Event.DISCONNECTED_WITH_UNKNOWN_REASON,
                            )
                            callDataSource._manualReconnectionChannel.send(true)
                        }
                    }

                    DisconnectReason.CLIENT_INITIATED -> {
                        logInfo("Disconnected with client initiated reason")
                        trackEvent(
                            callDataSource,
                            Analytics.Event.DISCONNECTED_WITH_CLIENT_INITIATED,
                        )
                    }

                    DisconnectReason.DUPLICATE_IDENTITY -> {
                        logInfo("Disconnected with duplicate identity reason")
                        trackEvent(
                            callDataSource,
                            Analytics.Event.DISCONNECTED_WITH_DUPLICATE_IDENTITY,
                        )
                    }

                    DisconnectReason.SERVER_SHUTDOWN -> {
                        logInfo("Disconnected with server shutdown reason")
                        trackEvent(
                            callDataSource,
                            Analytics.Event.DISCONNECTED_WITH_SERVER_SHUTDOWN,
                        )
                    }

                    DisconnectReason.PARTICIPANT_REMOVED -> {
                        logInfo("Disconnected with participant removed reason")
                        trackEvent(
                            callDataSource,
                            Analytics.Event.DISCONNECTED_WITH_PARTICIPANT_REMOVED,
                        )
                    }

                    DisconnectReason.ROOM_DELETED -> {
                        logInfo("Disconnected with ROOM_DELETED reason")
                        trackEvent(
                            callDataSource,
                            Analytics.Event.DISCONNECTED_WITH_ROOM_DELETED,
                        )
                    }

                    DisconnectReason.STATE_MISMATCH -> {
                        logInfo("Disconnected with state mismatch reason")
                        trackEvent(
                            callDataSource,
                            Analytics.Event.DISCONNECTED_WITH_STATE_MISMATCH,
                        )
                    }

                    DisconnectReason.JOIN_FAILURE -> {
                        logInfo("Disconnected with join failure reason")
                        trackEvent(
                            callDataSource,
                            Analytics.Event.DISCONNECTED_WITH_JOIN_FAILURE,
                        )
                    }
                }

                if (callDataSource.remoteConfigDataSource.feedbackUrl != null) {
                }
            }

            is RoomEvent.Reconnecting -> {
                // Reconnecting only changes the state and logs; no sound is started in this
                // branch.
                callDataSource._connectionState.emit(ConnectionState.RECONNECTING)
                logInfo("Reconnecting")
            }

            is RoomEvent.Reconnected -> {
                callDataSource._connectionState.emit(ConnectionState.CONNECTED)
                logInfo("Reconnected")
                // Stops the stored reconnecting sound stream if one is set; a null id means there
                // is nothing to stop.
                callDataSource.currReconnectingSound?.let { callDataSource.soundPool.stop(it) }
            }

            // Other events are only logged
            else -> {
                // Covers every other RoomEvent type and any non-RoomEvent value, logging its
                // string form.
                logInfo("$value")
            }
        }
    }

    // Logs at info level (4) when the feature logger allows it
    private fun logInfo(message: String) {
        // Without a logger the call returns at once, so nothing is logged.
        val logger = VoipFeature.logger ?: return
        // The logger's level acts as a threshold: info messages pass only while it is 4 or lower.
        if (logger.level <= 4) {
            logger.log("VoipCallDataSource", 4, message, null)
        }
    }

    /**
     * With no analytics set, nothing is reported. userInfoFactory is invoked on every call, so the
     * id is read fresh for each event rather than cached.
     */
    private fun trackEvent(callDataSource: LiveKitCallDataSource, event: Analytics.Event) {
        VoipFeature.analytics?.trackEvent(
            event,
            callDataSource.roomName,
            callDataSource.userInfoFactory().id,
        )
    }
}
