/*
 * Turns each value from a LiveKit room event flow into effects on a shared CallDataSourceV2: it
 * pushes connection state and quality into that object's flows, plays SoundPool cues, logs, and
 * reports analytics events. A flow's collect calls emit once per value, in order, and each call
 * finishes before the next starts. Reconnecting stores a looping sound's stream ID in
 * currReconnectingSound, and a later Reconnected or Disconnected stops it. Connected disconnects
 * and clears previousRoom.
 */
package com.pelrorel.voip.core.call.datasource

import android.util.Log
import com.pelrorel.voip.api.VoipFeature
import com.pelrorel.voip.infrastructure.Analytics
import com.pelrorel.voip.ui.utils.isNetworkAvailable
import io.livekit.android.events.DisconnectReason
import io.livekit.android.events.RoomEvent
import io.livekit.android.room.ConnectionState
import io.livekit.android.room.participant.ConnectionQuality
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import kotlinx.coroutines.flow.FlowCollector

/**
 * T is unbounded, so any value can arrive; only RoomEvent subtypes have their own branch, and any
 * other value, including null, is logged through toString.
 */
class CallDataSourceV2Collector<T : Any?>(
    private val callDataSource: CallDataSourceV2,
) : FlowCollector<T> {

    /**
     * Picks a branch by the runtime type of value; it suspends while emitting to the data source's
     * flows and while switching to the main dispatcher for feedback.
     */
    override suspend fun emit(value: T) {
        when (value) {
            is RoomEvent.TrackSubscribed -> {
                VoipFeature.logger?.let {
                    // The message is logged only when the logger's level is at or below Log.INFO,
                    // so a logger set to WARN skips it.
                    if (it.level <= Log.INFO) it.log("CallDataSourceV2", Log.INFO, "TrackSubscribed", null)
                }
                val participant = value.participant
                // Passes volume value 1 for the participant that owns the newly subscribed track.
                callDataSource.changeParticipantVolume(participant, 1)
            }

            is RoomEvent.TrackMuted -> {
                // SoundPool.play takes left volume, right volume, priority, loop count and rate;
                // loop 0 plays the cue once at normal rate. Muting plays the end cue.
                callDataSource.soundPool.play(callDataSource.spVoiceChatEndId, 1f, 1f, 0, 0, 1f)
            }

            is RoomEvent.TrackUnmuted -> {
                // Unmuting plays the start cue.
                callDataSource.soundPool.play(callDataSource.spVoiceChatStartId, 1f, 1f, 0, 0, 1f)
            }

            is RoomEvent.ConnectionQualityChanged -> {
                // The quality is published before any analytics call, so observers receive it even
                // when VoipFeature.analytics is null.
                callDataSource._callConnectionQuality.emit(value.quality)

                // Each of the five qualities maps to exactly one analytics event.
                // userInfoFactory() is invoked again for every tracked event.
                when (value.quality) {
                    ConnectionQuality.EXCELLENT -> {
                        VoipFeature.analytics?.trackEvent(
                            event = Analytics.Event.QUALITY_EXCELLENT,
                            roomName = callDataSource.roomName,
                            userID = callDataSource.userInfoFactory().id
                        )
                    }

                    ConnectionQuality.GOOD -> {
                        VoipFeature.analytics?.trackEvent(
                            event = Analytics.Event.QUALITY_GOOD,
                            roomName = callDataSource.roomName,
                            userID = callDataSource.userInfoFactory().id
                        )
                    }

                    ConnectionQuality.POOR -> {
                        VoipFeature.analytics?.trackEvent(
                            event = Analytics.Event.QUALITY_POOR,
                            roomName = callDataSource.roomName,
                            userID = callDataSource.userInfoFactory().id
                        )
                    }

                    ConnectionQuality.UNKNOWN -> {
                        VoipFeature.analytics?.trackEvent(
                            event = Analytics.Event.QUALITY_UNKNOWN,
                            roomName = callDataSource.roomName,
                            userID = callDataSource.userInfoFactory().id
                        )
                    }

                    ConnectionQuality.LOST -> {
                        VoipFeature.analytics?.trackEvent(
                            event = Analytics.Event.QUALITY_LOST,
                            roomName = callDataSource.roomName,
                            userID = callDataSource.userInfoFactory().id
                        )
                    }
                }
            }

            is RoomEvent.Connected -> {
                // The previous room is disconnected only after the new one reports Connected, then
                // cleared so a later Connected does not disconnect it again.
                callDataSource.previousRoom?.disconnect()
                callDataSource.previousRoom = null
                // This state is emitted before the start cue and setVolume run.
                callDataSource._connectionState.emit(ConnectionState.CONNECTED)
                VoipFeature.logger?.let {
                    if (it.level <= Log.INFO) it.log("CallDataSourceV2", Log.INFO, "Connected", null)
                }
                callDataSource.soundPool.play(callDataSource.spVoiceChatStartId, 1f, 1f, 0, 0, 1f)
                // Runs after the start cue has been requested; Reconnected does not call it.
                callDataSource.setVolume()
            }

            is RoomEvent.Disconnected -> {
                // State becomes DISCONNECTED first, so observers see it before the sounds,
                // analytics and feedback below.
                callDataSource._connectionState.emit(ConnectionState.DISCONNECTED)
                VoipFeature.logger?.let {
                    if (it.level <= Log.INFO) {
                        it.log(
                            "CallDataSourceV2",
                            Log.INFO,
                            "Disconnected with reason ${value.reason} and error: ${value.error}",
                            null
                        )
                    }
                }
                // Stops the looping reconnect sound if a Reconnecting event stored one; without
                // this it would keep looping after the call ends.
                callDataSource.currReconnectingSound?.apply {
                    callDataSource.soundPool.stop(this)
                }
                // The end cue plays for every disconnect reason, before the reason is examined.
                callDataSource.soundPool.play(callDataSource.spEndId, 1f, 1f, 0, 0, 1f)

                // Each listed reason maps to one analytics event; a reason not listed tracks
                // nothing but still reaches the feedback step.
                when (value.reason) {
                    DisconnectReason.UNKNOWN_REASON -> {
                        // An unknown reason without network is reported as a lost connection
                        if (!callDataSource.application.isNetworkAvailable()) {
                            // The listener runs before the analytics event, and only in the
                            // no-network case of UNKNOWN_REASON.
                            VoipFeature.activeCallWasLostDueToInternetIssuesListener?.invoke()
                            VoipFeature.analytics?.trackEvent(
                                event = Analytics.Event.DISCONNECTED_WITH_NO_INTERNET_CONNECTION,
                                roomName = callDataSource.roomName,
                                userID = callDataSource.userInfoFactory().id
                            )
                        } else {
                            // UNKNOWN_REASON while the network is available is reported under its
                            // own event.
                            VoipFeature.analytics?.trackEvent(
                                event = Analytics.Event.DISCONNECTED_WITH_UNKNOWN_REASON,
                                roomName = callDataSource.roomName,
                                userID = callDataSource.userInfoFactory().id
                            )
                        }
                    }

                    DisconnectReason.CLIENT_INITIATED -> {
                        VoipFeature.analytics?.trackEvent(
                            event = Analytics.Event.DISCONNECTED_WITH_CLIENT_INITIATED,
                            roomName = callDataSource.roomName,
                            userID = callDataSource.userInfoFactory().id
                        )
                    }

                    DisconnectReason.DUPLICATE_IDENTITY -> {
                        VoipFeature.analytics?.trackEvent(
                            event = Analytics.Event.DISCONNECTED_WITH_DUPLICATE_IDENTITY,
                            roomName = callDataSource.roomName,
                            userID = callDataSource.userInfoFactory().id
                        )
                    }

                    DisconnectReason.SERVER_SHUTDOWN -> {
                        VoipFeature.analytics?.trackEvent(
                            event = Analytics.Event.DISCONNECTED_WITH_SERVER_SHUTDOWN,
                            roomName = callDataSource.roomName,
                            userID = callDataSource.userInfoFactory().id
                        )
                    }

                    DisconnectReason.PARTICIPANT_REMOVED -> {
                        VoipFeature.analytics?.trackEvent(
                            event = Analytics.Event.DISCONNECTED_WITH_PARTICIPANT_REMOVED,
                            roomName = callDataSource.roomName,
                            userID = callDataSource.userInfoFactory().id
                        )
                    }

                    DisconnectReason.ROOM_DELETED -> {
                        VoipFeature.analytics?.trackEvent(
                            event = Analytics.Event.DISCONNECTED_WITH_ROOM_DELETED,
                            roomName = callDataSource.roomName,
                            userID = callDataSource.userInfoFactory().id
                        )
                    }

                    DisconnectReason.STATE_MISMATCH -> {
                        VoipFeature.analytics?.trackEvent(
                            event = Analytics.Event.DISCONNECTED_WITH_STATE_MISMATCH,
                            roomName = callDataSource.roomName,
                            userID = callDataSource.userInfoFactory().id
                        )
                    }

                    DisconnectReason.JOIN_FAILURE -> {
                        VoipFeature.analytics?.trackEvent(
                            event = Analytics.Event.DISCONNECTED_WITH_JOIN_FAILURE,
                            roomName = callDataSource.roomName,
                            userID = callDataSource.userInfoFactory().id
                        )
                    }
                }

                // Feedback is shown only when a feedback URL is configured; a null URL skips it.
                callDataSource.remoteConfigDataSource.feedbackUrl?.apply {
                    // showFeedback runs on the main dispatcher, and emit suspends until it
                    // returns.
                    withContext(Dispatchers.Main) {
                        callDataSource.showFeedback(this@apply)
                    }
                }
            }

            is RoomEvent.Reconnecting -> {
                // RECONNECTING is published before the looping sound starts.
                callDataSource._connectionState.emit(ConnectionState.RECONNECTING)
                VoipFeature.logger?.let {
                    if (it.level <= Log.INFO) it.log("CallDataSourceV2", Log.INFO, "Reconnecting", null)
                }
                // A loop count of -1 repeats the connecting cue until it is stopped. The returned
                // stream ID is kept so Reconnected or Disconnected can stop it.
                callDataSource.currReconnectingSound =
                    callDataSource.soundPool.play(callDataSource.spConnectingId, 1f, 1f, 0, -1, 1f)
            }

            is RoomEvent.Reconnected -> {
                // Returns to CONNECTED without replaying the start cue or calling setVolume,
                // unlike the Connected branch.
                callDataSource._connectionState.emit(ConnectionState.CONNECTED)
                VoipFeature.logger?.let {
                    if (it.level <= Log.INFO) it.log("CallDataSourceV2", Log.INFO, "Reconnected", null)
                }
                // Stops the connecting loop started by Reconnecting.
                callDataSource.currReconnectingSound?.apply {
                    callDataSource.soundPool.stop(this)
                }
            }

            else -> {
                VoipFeature.logger?.let {
                    // Every other value, RoomEvent or not, is only logged through its toString.
                    if (it.level <= Log.INFO) it.log("CallDataSourceV2", Log.INFO, value.toString(), null)
                }
            }
        }
    }
}
