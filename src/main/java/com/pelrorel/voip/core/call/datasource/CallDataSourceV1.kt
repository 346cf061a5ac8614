/*
 * Runs one voice-only group call on LiveKit. connect fetches a room token over HTTP, then builds a
 * new Room, publishes it through curRoom and joins it with the microphone on and the camera off.
 * curRoom is the shared hub: participants and a background collector both follow whichever room it
 * holds at the moment through flatMapLatest. The collector turns room events into connection state
 * and quality emissions, short SoundPool clips, log lines and analytics events, and after a
 * disconnect it may open a feedback dialog on the main thread. The mute and volume methods act on
 * the room curRoom holds when they are called, and do nothing when it is null.
 */
package com.pelrorel.voip.core.call.datasource

import android.app.Application
import android.content.Context
import android.media.AudioManager
import android.media.SoundPool
import android.util.Log
import arrow.core.Either
import com.pelrorel.voip.R
import com.pelrorel.voip.api.VoipFeature
import com.pelrorel.voip.core.group.domain.UserInfo
import com.pelrorel.voip.core.remote_config.RemoteConfigDataSource
import com.pelrorel.voip.core.room.MultipleRoomAudioSwitchHandler
import com.pelrorel.voip.infrastructure.Analytics
import com.pelrorel.voip.infrastructure.VoipFeatureCoordinator
import com.pelrorel.voip.infrastructure.error.VoipError
import com.pelrorel.voip.infrastructure.logging.log
import com.pelrorel.voip.ui.utils.isNetworkAvailable
import io.ktor.client.HttpClient
import io.ktor.client.call.body
import io.ktor.client.network.sockets.SocketTimeoutException
import io.ktor.client.request.parameter
import io.ktor.client.request.prepareGet
import io.ktor.client.request.url
import io.ktor.client.statement.HttpResponse
import io.livekit.android.AudioOptions
import io.livekit.android.ConnectOptions
import io.livekit.android.LiveKit
import io.livekit.android.LiveKitOverrides
import io.livekit.android.RoomOptions
import io.livekit.android.events.DisconnectReason
import io.livekit.android.events.RoomEvent
import io.livekit.android.room.ConnectionState
import io.livekit.android.room.Room
import io.livekit.android.room.participant.AudioTrackPublishDefaults
import io.livekit.android.room.participant.ConnectionQuality
import io.livekit.android.room.participant.Participant
import io.livekit.android.room.track.LocalAudioTrackOptions
import io.livekit.android.room.track.RemoteAudioTrack
import io.livekit.android.util.flow
import java.net.UnknownHostException
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.flatMapLatest
import kotlinx.coroutines.flow.flowOf
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import okhttp3.WebSocket

/**
 * Each instance loads its own SoundPool clips and starts an event collector in init. The collector
 * is launched in a fresh CoroutineScope with its own Job, so it is not bound to any caller's
 * lifecycle.
 */
internal class CallDataSourceV1(
    private val application: Application,
    private val userInfoFactory: suspend () -> UserInfo,
    private val httpClient: HttpClient,
    private val remoteConfigDataSource: RemoteConfigDataSource,
    private val voipFeatureCoordinator: VoipFeatureCoordinator,
) : CallDataSource {

    private var webSocket: WebSocket? = null
    /**
     * Holds the room that was current when connectToGroupCall started. The collector disconnects
     * it only once the new room reports Connected, so a switch between groups keeps the old call
     * until the new one is up.
     */
    private var previousRoom: Room? = null
    private var audioManager: AudioManager =
        application.getSystemService(Context.AUDIO_SERVICE) as AudioManager
    /**
     * Filled from the token endpoint's response in connect just before connectToGroupCall reads
     * it, so those two steps must stay in that order.
     */
    private var token: String = ""
    /**
     * Capture defaults switch on every listed voice-processing filter. Publishing uses a 20,000
     * bits per second audio bitrate with DTX, which lets the encoder send less while the speaker
     * is silent.
     */
    private var options: RoomOptions = RoomOptions(
        audioTrackCaptureDefaults = LocalAudioTrackOptions(
            noiseSuppression = true,
            echoCancellation = true,
            autoGainControl = true,
            highPassFilter = true,
            typingNoiseDetection = true
        ),
        audioTrackPublishDefaults = AudioTrackPublishDefaults(
            audioBitrate = 20_000,
            dtx = true
        )
    )

    /**
     * This handler is passed into every Room that connectToGroupCall creates, so all rooms share
     * one audio routing handler. The focus mode asks for transient focus that lets other apps duck
     * rather than stop.
     */
    private var audioHandler: MultipleRoomAudioSwitchHandler =
        MultipleRoomAudioSwitchHandler(application).apply {
            setFocusMode(AudioManager.AUDIOFOCUS_GAIN_TRANSIENT_MAY_DUCK)
        }
    /**
     * Stream ID of the looping reconnect clip, kept so that Reconnected or Disconnected can stop
     * it. It is null until the first Reconnecting event.
     */
    private var currReconnectingSound: Int? = null
    /**
     * Name read from the joined room and attached to each analytics event as roomId. It is null
     * before the first successful join.
     */
    private var roomName: String? = null

    /**
     * Emitting a new value here makes participants and the event collector switch to that room;
     * null means there is no call.
     */
    override val curRoom: MutableStateFlow<Room?> = MutableStateFlow(null)

    /**
     * Emits the local participant followed by every remote participant, and re-emits whenever the
     * room's remote map changes. For example, two remote users give a list of three with the local
     * participant first. With no room it emits one empty list.
     */
    override val participants: Flow<List<Participant>> = curRoom.flatMapLatest { room ->
        room?.let {
            room::remoteParticipants.flow
                .map {
                    listOf(room.localParticipant) + it.values
                }
        } ?: flowOf(emptyList())
    }

    /**
     * Declared as a shared flow but backed by a state flow. New collectors get the latest state at
     * once, and emitting a value equal to the current one has no effect.
     */
    private val _connectionState: MutableSharedFlow<ConnectionState> =
        MutableStateFlow(ConnectionState.DISCONNECTED)
    override val connectionState: Flow<ConnectionState> = _connectionState

    /**
     * Starts at UNKNOWN and changes only on a ConnectionQualityChanged event.
     */
    private val _callConnectionQuality: MutableSharedFlow<ConnectionQuality> =
        MutableStateFlow(ConnectionQuality.UNKNOWN)
    override val callConnectionQuality: Flow<ConnectionQuality> = _callConnectionQuality

    private val volume = MutableStateFlow(1)
    /**
     * The SoundPool and the IDs of its four loaded clips are assigned once in init.
     */
    private val soundPool: SoundPool
    private val spConnectingId: Int
    private val spVoiceChatEndId: Int
    private val spVoiceChatStartId: Int
    private val spEndId: Int

    init {
        // With maxStreams set to 1, only one clip sounds at a time, on the voice call stream.
        soundPool = SoundPool(1, AudioManager.STREAM_VOICE_CALL, 0)
        spConnectingId = soundPool.load(application, R.raw.voip_connecting, 1)
        spVoiceChatEndId = soundPool.load(application, R.raw.voip_voicechat_leave, 1)
        spVoiceChatStartId = soundPool.load(application, R.raw.voip_voicechat_join, 1)
        spEndId = soundPool.load(application, R.raw.voip_end, 1)

        // No dispatcher is given, so this runs on Dispatchers.Default. flatMapLatest cancels the
        // old room's event stream whenever curRoom changes. With no room the stream emits a single
        // DISCONNECTED value; it matches no RoomEvent branch, so it falls to else and is only
        // logged.
        CoroutineScope(Job()).launch {
            curRoom
                .flatMapLatest { room ->
                    room?.run { events.events } ?: flowOf(ConnectionState.DISCONNECTED)
                }
                .collect { event ->
                    when (event) {
                        is RoomEvent.Connected -> {
                            // Clearing the field after disconnecting keeps a later Connected from
                            // acting on the same old room again.
                            previousRoom?.disconnect()
                            previousRoom = null
                            _connectionState.emit(ConnectionState.CONNECTED)
                            // Logs only when the logger's level allows INFO. A logger set to DEBUG
                            // logs this line; one set to WARN skips it.
                            VoipFeature.logger?.let { logger ->
                                if (logger.level <= Log.INFO) {
                                    logger.log("CallDataSourceV1", Log.INFO, "Connected", null)
                                }
                            }
                            // Plays the join clip once: left and right volume 1.0, priority 0,
                            // loop 0 and normal rate 1.0.
                            soundPool.play(
                                spVoiceChatStartId,
                                1.0F,
                                1.0F,
                                0,
                                0,
                                1.0F
                            )
                        }

                        is RoomEvent.Disconnected -> {
                            _connectionState.emit(ConnectionState.DISCONNECTED)

                            VoipFeature.logger?.let { logger ->
                                if (logger.level <= Log.INFO) {
                                    logger.log("CallDataSourceV1", Log.INFO, "Disconnected", null)
                                }
                            }
                            // Stops the reconnect loop if one was started, so it cannot keep
                            // playing under the end clip.
                            currReconnectingSound?.let { soundPool.stop(it) }
                            soundPool.play(spEndId, 1.0F, 1.0F, 0, 0, 1.0F)

                            // Each disconnect reason maps to its own analytics event, tagged with
                            // roomName and the current user's id. userInfoFactory is called again
                            // for every event, and a reason with no branch here sends nothing.
                            when (event.reason) {
                                DisconnectReason.PARTICIPANT_REMOVED -> {
                                    VoipFeature.analytics?.trackEvent(
                                        event = Analytics.Event.DISCONNECTED_WITH_PARTICIPANT_REMOVED,
                                        roomId = roomName,
                                        userId = userInfoFactory().id
                                    )
                                }

                                DisconnectReason.JOIN_FAILURE -> {
                                    VoipFeature.analytics?.trackEvent(
                                        event = Analytics.Event.DISCONNECTED_WITH_JOIN_FAILURE,
                                        roomId = roomName,
                                        userId = userInfoFactory().id
                                    )
                                }

                                DisconnectReason.CLIENT_INITIATED -> {
                                    VoipFeature.analytics?.trackEvent(
                                        event = Analytics.Event.DISCONNECTED_WITH_CLIENT_INITIATED,
                                        roomId = roomName,
                                        userId = userInfoFactory().id
                                    )
                                }

                                DisconnectReason.DUPLICATE_IDENTITY -> {
                                    VoipFeature.analytics?.trackEvent(
                                        event = Analytics.Event.DISCONNECTED_WITH_DUPLICATE_IDENTITY,
                                        roomId = roomName,
                                        userId = userInfoFactory().id
                                    )
                                }

                                DisconnectReason.ROOM_DELETED -> {
                                    VoipFeature.analytics?.trackEvent(
                                        event = Analytics.Event.DISCONNECTED_WITH_ROOM_DELETED,
                                        roomId = roomName,
                                        userId = userInfoFactory().id
                                    )
                                }

                                DisconnectReason.SERVER_SHUTDOWN -> {
                                    VoipFeature.analytics?.trackEvent(
                                        event = Analytics.Event.DISCONNECTED_WITH_SERVER_SHUTDOWN,
                                        roomId = roomName,
                                        userId = userInfoFactory().id
                                    )
                                }

                                DisconnectReason.STATE_MISMATCH -> {
                                    VoipFeature.analytics?.trackEvent(
                                        event = Analytics.Event.DISCONNECTED_WITH_STATE_MISMATCH,
                                        roomId = roomName,
                                        userId = userInfoFactory().id
                                    )
                                }

                                DisconnectReason.UNKNOWN_REASON -> {
                                    // UNKNOWN_REASON is split by a network check made when the
                                    // event arrives. With no network, the lost-call listener runs
                                    // and the no-internet event is sent; otherwise the
                                    // unknown-reason event is sent.
                                    if (!isNetworkAvailable(application)) {
                                        VoipFeature.activeCallWasLostDueToInternetIssuesListener?.invoke()
                                        VoipFeature.analytics?.trackEvent(
                                            event = Analytics.Event.DISCONNECTED_WITH_NO_INTERNET_CONNECTION,
                                            roomId = roomName,
                                            userId = userInfoFactory().id
                                        )
                                    } else {
                                        VoipFeature.analytics?.trackEvent(
                                            event = Analytics.Event.DISCONNECTED_WITH_UNKNOWN_REASON,
                                            roomId = roomName,
                                            userId = userInfoFactory().id
                                        )
                                    }
                                }
                            }

                            // Runs after every disconnect, including one the user asked for. When
                            // a feedback URL is configured the dialog opens, and the switch to
                            // Main is needed because the collector runs on a background
                            // dispatcher.
                            remoteConfigDataSource.getFeedbackUrl()?.let {
                                withContext(Dispatchers.Main) {
                                    voipFeatureCoordinator.openShareYourFeedbackDialog(it)
                                }
                            }
                        }

                        is RoomEvent.Reconnecting -> {
                            _connectionState.emit(ConnectionState.RECONNECTING)
                            VoipFeature.logger?.let { logger ->
                                if (logger.level <= Log.INFO) {
                                    logger.log("CallDataSourceV1", Log.INFO, "Reconnecting", null)
                                }
                            }
                            // Loops until the room is reconnected or disconnected
                            currReconnectingSound =
                                soundPool.play(
                                    spConnectingId,
                                    1.0F,
                                    1.0F,
                                    0,
                                    -1,
                                    1.0F
                                )
                        }

                        is RoomEvent.Reconnected -> {
                            // Returns the state to CONNECTED, then stops the looping clip that
                            // Reconnecting started.
                            _connectionState.emit(ConnectionState.CONNECTED)
                            VoipFeature.logger?.let { logger ->
                                if (logger.level <= Log.INFO) {
                                    logger.log("CallDataSourceV1", Log.INFO, "Reconnected", null)
                                }
                            }
                            currReconnectingSound?.let { soundPool.stop(it) }
                        }

                        is RoomEvent.ConnectionQualityChanged -> {
                            // The quality goes to the state flow first, then to analytics as one
                            // event per quality level.
                            _callConnectionQuality.emit(event.quality)
                            when (event.quality) {
                                ConnectionQuality.EXCELLENT -> {
                                    VoipFeature.analytics?.trackEvent(
                                        event = Analytics.Event.QUALITY_EXCELLENT,
                                        roomId = roomName,
                                        userId = userInfoFactory().id
                                    )
                                }

                                ConnectionQuality.GOOD -> {
                                    VoipFeature.analytics?.trackEvent(
                                        event = Analytics.Event.QUALITY_GOOD,
                                        roomId = roomName,
                                        userId = userInfoFactory().id
                                    )
                                }

                                ConnectionQuality.POOR -> {
                                    VoipFeature.analytics?.trackEvent(
                                        event = Analytics.Event.QUALITY_POOR,
                                        roomId = roomName,
                                        userId = userInfoFactory().id
                                    )
                                }

                                ConnectionQuality.UNKNOWN -> {
                                    VoipFeature.analytics?.trackEvent(
                                        event = Analytics.Event.QUALITY_UNKNOWN,
                                        roomId = roomName,
                                        userId = userInfoFactory().id
                                    )
                                }

                                ConnectionQuality.LOST -> {
                                    VoipFeature.analytics?.trackEvent(
                                        event = Analytics.Event.QUALITY_LOST,
                                        roomId = roomName,
                                        userId = userInfoFactory().id
                                    )
                                }
                            }
                        }

                        is RoomEvent.TrackMuted -> {
                            // Any mute event the room reports plays the leave clip, and an unmute
                            // plays the join clip.
                            soundPool.play(
                                spVoiceChatEndId,
                                1.0F,
                                1.0F,
                                0,
                                0,
                                1.0F
                            )
                        }

                        is RoomEvent.TrackUnmuted -> {
                            soundPool.play(
                                spVoiceChatStartId,
                                1.0F,
                                1.0F,
                                0,
                                0,
                                1.0F
                            )
                        }

                        else -> {
                            // Every other room event is logged through its toString.
                            VoipFeature.logger?.let { logger ->
                                if (logger.level <= Log.INFO) {
                                    logger.log("CallDataSourceV1", Log.INFO, event.toString(), null)
                                }
                            }
                        }
                    }
                }
        }
    }

    /**
     * Emits CONNECTING, fetches a token for this user and group, then joins. A failure of the
     * request itself maps to HasNoInternet or Unknown, and a failure while parsing or joining maps
     * to Unknown. Every failure path sets the state back to DISCONNECTED before returning Left.
     */
    override suspend fun connect(groupId: String): Either<VoipError.Generic, Unit> {
        _connectionState.emit(ConnectionState.CONNECTING)
        val userId = userInfoFactory().id
        // Built only for the log message. The request sets the same two values through parameter,
        // which URL-encodes them.
        val address = "livekit/token?participant_name=$userId&room_name=${groupId}"
        val resp: HttpResponse = try {
            httpClient.prepareGet {
                url("livekit/token")
                parameter("participant_name", userId)
                parameter("room_name", groupId)
            }.execute()
        } catch (e: Throwable) {
            _connectionState.emit(ConnectionState.DISCONNECTED)
            // An unknown host or a socket timeout is read as no internet and is not logged.
            return if (e is UnknownHostException || e is SocketTimeoutException) {
                Either.Left(VoipError.Generic.HasNoInternet)
            } else {
                VoipFeature.logger?.log("GET $address", e)
                Either.Left(VoipError.Generic.Unknown)
            }
        }
        try {
            // A body that does not deserialize into RoomTokenResponse throws and ends in the catch
            // below as Unknown. A failed join ends there the same way.
            token = resp.body<RoomTokenResponse>().token
            connectToGroupCall()
        } catch (e: Throwable) {
            _connectionState.emit(ConnectionState.DISCONNECTED)
            VoipFeature.logger?.log("CallDataSourceV1", e)
            return Either.Left(VoipError.Generic.Unknown)
        }
        return Either.Right(Unit)
    }

    /**
     * Creates and joins a new room with the current token and keeps the old room in previousRoom.
     * It disconnects nothing itself; that is left to the collector's Connected branch. An
     * exception from any step here propagates to connect.
     */
    private suspend fun connectToGroupCall() {
        previousRoom = curRoom.value
         // The new room is emitted before apply runs connect, microphone setup and reading the
         // room name, so the event collector follows the room before Connected arrives.
         val room =
            LiveKit.create(
                appContext = application,
                options = options,
                overrides = LiveKitOverrides(
                    audioOptions = AudioOptions(
                        audioHandler = audioHandler
                    )
                )
            )
         curRoom.emit(room)
         room.apply {
                connect(
                    wsURL,
                    token,
                    ConnectOptions(audio = true, video = false)
                )
                // The microphone starts enabled and the camera disabled, so every join begins as
                // an unmuted voice call.
                localParticipant.setMicrophoneEnabled(true)
                localParticipant.setCameraEnabled(false)
                // Read after connect, so analytics carry the name the joined room reports.
                roomName = name
            }
        // Reached only when every join step above succeeded; an exception skips it.
        audioHandler.setRoomExists(true)
    }

    /**
     * Leaves the current room and clears curRoom, so participants emits an empty list and the
     * collector moves to its no-room stream. With no room this still returns Right. Any exception
     * returns Left Unknown.
     */
    override suspend fun disconnect(): Either<VoipError.Generic, Unit> {
        try {
            curRoom.value?.disconnect()
            // 1000 is the WebSocket normal-closure code.
            webSocket?.close(1000, "Close")
            curRoom.emit(null)
            return Either.Right(Unit)
        } catch (e: Throwable) {
            VoipFeature.logger?.log("CallDataSourceV1", e)
            return Either.Left(VoipError.Generic.Unknown)
        }
    }

    /**
     * Turns off the local microphone in the current room. With no room it does nothing and still
     * returns Right.
     */
    override suspend fun muteMyself(): Either<VoipError.Generic, Unit> {
        try {
            curRoom.value?.localParticipant?.setMicrophoneEnabled(false)
            return Either.Right(Unit)
        } catch (e: Throwable) {
            VoipFeature.logger?.log("CallDataSourceV1", e)
            return Either.Left(VoipError.Generic.Unknown)
        }
    }

    /**
     * Turns the local microphone back on, with the same no-room and error handling as muteMyself.
     */
    override suspend fun unmuteMyself(): Either<VoipError.Generic, Unit> {
        try {
            curRoom.value?.localParticipant?.setMicrophoneEnabled(true)
            return Either.Right(Unit)
        } catch (e: Throwable) {
            VoipFeature.logger?.log("CallDataSourceV1", e)
            return Either.Left(VoipError.Generic.Unknown)
        }
    }

    /**
     * Silences local playback of each remote participant by setting their audio track volume to 0;
     * it does not change what they publish. Only participants present now are affected, so someone
     * who joins afterwards is heard. Participants without an audio track are skipped.
     */
    override fun muteParticipants() {
        curRoom.value?.remoteParticipants?.values?.forEach { participant ->
            participant.track.get<RemoteAudioTrack>()?.rtcTrack?.setVolume(0.0)
        }
    }

    /**
     * Walks the same current set of remote participants as muteParticipants. Anyone who left in
     * between is not touched.
     */
    override fun unMuteParticipants() {
        // Each remote track is restored to its normal gain of 1.0.
        curRoom.value?.remoteParticipants?.values?.forEach { participant ->
            participant.track.get<RemoteAudioTrack>()?.rtcTrack?.setVolume(1.0)
        }
    }

    companion object {
        /**
         * Signalling address for every room created in connectToGroupCall, paired with the token
         * fetched in connect.
         */
        private const val wsURL = "wss://voice-rooms.example"
    }
}
