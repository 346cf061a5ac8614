package com.pelrorel.voip.core.call.datasource

import android.content.Context
import android.media.AudioManager
import android.media.SoundPool
import arrow.core.Either
import com.pelrorel.voip.R
import com.pelrorel.voip.api.VoipFeature
import com.pelrorel.voip.core.group.domain.UserInfo
import com.pelrorel.voip.core.remote_config.RemoteConfigDataSource
import com.pelrorel.voip.core.room.MultipleRoomAudioSwitchHandler
import com.pelrorel.voip.infrastructure.error.IntercomError
import com.pelrorel.voip.infrastructure.logging.log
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
import io.livekit.android.events.RoomEvent
import io.livekit.android.room.ConnectionState
import io.livekit.android.room.Room
import io.livekit.android.room.participant.AudioTrackPublishDefaults
import io.livekit.android.room.participant.ConnectionQuality
import io.livekit.android.room.participant.Participant
import io.livekit.android.room.participant.RemoteParticipant
import io.livekit.android.room.track.LocalAudioTrackOptions
import io.livekit.android.room.track.RemoteAudioTrack
import io.livekit.android.util.flow
import java.net.UnknownHostException
import kotlin.reflect.KClass
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.emitAll
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.flow.flatMapLatest
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOf
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.receiveAsFlow
import kotlinx.coroutines.launch

/**
 * The call data source over media rooms. It holds one active room in curRoom, plus a replaced room
 * in previousRoom until the new one connects; RoomEventCollector handles the current room's events
 * for the object's whole lifetime.
 */
internal class LiveKitCallDataSource(
    context: Context,
    userInfoProvider: () -> UserInfo,
    private val httpClient: HttpClient,
    remoteConfig: RemoteConfigDataSource,
) : VoipCallDataSource {

    val application: Context = context.applicationContext ?: context
    val userInfoFactory: () -> UserInfo = userInfoProvider
    val remoteConfigDataSource: RemoteConfigDataSource = remoteConfig

    var previousRoom: Room? = null
    private val audioManager: AudioManager =
        application.getSystemService(Context.AUDIO_SERVICE) as AudioManager
    private var token: String = ""

    /**
     * Capture and publish defaults for every room created here: a 20,000 bps audio bitrate, and DTX
     * lowers traffic during silence.
     */
    private val options: RoomOptions = RoomOptions(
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

    private val audioHandler: MultipleRoomAudioSwitchHandler =
        MultipleRoomAudioSwitchHandler(application).apply {
            // Transient focus with ducking lets other apps lower their volume instead of stopping.
            focusMode = AudioManager.AUDIOFOCUS_GAIN_TRANSIENT_MAY_DUCK
        }
    var currReconnectingSound: Int? = null
    var roomName: String? = null

    override val curRoom: MutableStateFlow<Room?> = MutableStateFlow(null)

    /** The local participant first, followed by the remote participants; empty without a room. */
    override val participants: Flow<List<Participant>> = curRoom.flatMapLatest { participants(it) }

    val _connectionState = MutableStateFlow(ConnectionState.DISCONNECTED)
    override val connectionState: Flow<ConnectionState> = _connectionState

    val _callConnectionQuality = MutableStateFlow(ConnectionQuality.UNKNOWN)
    override val callConnectionQuality: Flow<ConnectionQuality> = _callConnectionQuality

    /** true asks the app to reconnect by itself; false once the room is connected again. */
    val _manualReconnectionChannel = Channel<Boolean>(Channel.CONFLATED)
    override val manualReconnectionFlow: Flow<Boolean> = _manualReconnectionChannel.receiveAsFlow()

    /** The events after which the app re-reads the room's participants. */
    val eventsToTrack: List<KClass<out RoomEvent>> = listOf(
        RoomEvent.Connected::class,
        RoomEvent.Disconnected::class,
        RoomEvent.TrackSubscribed::class,
        RoomEvent.TrackMuted::class,
        RoomEvent.TrackUnmuted::class,
        RoomEvent.ActiveSpeakersChanged::class,
    )
    override val refreshEvents: Flow<RoomEvent> =
        EventFilterFlow(curRoom.flatMapLatest { roomEvents(it) }.filterNotNull(), this)

    override val inCallGroupId: Flow<String?> = RoomNameFlow(curRoom)

    private val volume = MutableStateFlow(1)
    val soundPool: SoundPool = SoundPool(1, AudioManager.STREAM_VOICE_CALL, 0)
    val spConnectingId: Int = soundPool.load(application, R.raw.voip_connecting, 1)
    val spVoiceChatEndId: Int = soundPool.load(application, R.raw.voip_voicechat_leave, 1)
    val spVoiceChatStartId: Int = soundPool.load(application, R.raw.voip_voicechat_join, 1)
    val spEndId: Int = soundPool.load(application, R.raw.voip_end, 1)

    init {
        CoroutineScope(Job()).launch {
            curRoom
                .flatMapLatest { room -> connectionEvents(room) }
                .collect(RoomEventCollector(this@LiveKitCallDataSource))
        }
    }

    override suspend fun connect(groupId: String): Either<IntercomError.Generic, Unit> {
        // CONNECTING is emitted before the token request, so observers see progress while the
        // HTTP call is pending.
        _connectionState.emit(ConnectionState.CONNECTING)
        val userId = userInfoFactory().id
        val address = "livekit/token?participant_name=$userId&room_name=${groupId}"
        val resp: HttpResponse = try {
            httpClient.prepareGet {
                url("livekit/token")
                parameter("participant_name", userId)
                parameter("room_name", groupId)
            }.execute()
        } catch (e: Throwable) {
            _connectionState.value = ConnectionState.DISCONNECTED
            // DNS failures and socket timeouts are reported as HasNoInternet without logging.
            return if (e is UnknownHostException || e is SocketTimeoutException) {
                Either.Left(IntercomError.Generic.HasNoInternet)
            } else {
                VoipFeature.logger?.log("GET $address", e)
                Either.Left(IntercomError.Generic.Unknown)
            }
        }
        try {
            token = resp.body<RoomTokenResponse>().token
            connectToGroupCall()
        } catch (e: Throwable) {
            _connectionState.value = ConnectionState.DISCONNECTED
            VoipFeature.logger?.log("LiveKitCallDataSource", e)
            return Either.Left(IntercomError.Generic.Unknown)
        }
        return Either.Right(Unit)
    }

    private suspend fun connectToGroupCall() {
        // The outgoing room is kept so the Connected handler can disconnect it.
        previousRoom = curRoom.value
        // Collectors never see a room that has not yet attempted to connect.
        curRoom.emit(
            LiveKit.create(
                appContext = application,
                options = options,
                overrides = LiveKitOverrides(
                    audioOptions = AudioOptions(
                        audioHandler = audioHandler
                    )
                )
            ).apply {
                connect(
                    wsURL,
                    token,
                    ConnectOptions(audio = true, video = false)
                )
                localParticipant.setMicrophoneEnabled(true)
                localParticipant.setCameraEnabled(false)
                // The name the room reports after connecting is what analytics events use.
                roomName = name
            }
        )
        audioHandler.isRoomExists = true
    }

    override suspend fun disconnect(): Either<IntercomError.Generic, Unit> {
        try {
            audioHandler.isRoomExists = false
            curRoom.value?.disconnect()
            curRoom.emit(null)
            return Either.Right(Unit)
        } catch (e: Throwable) {
            VoipFeature.logger?.log("LiveKitCallDataSource", e)
            return Either.Left(IntercomError.Generic.Unknown)
        }
    }

    override suspend fun muteMyself(): Either<IntercomError.Generic, Unit> {
        try {
            curRoom.value?.localParticipant?.setMicrophoneEnabled(false)
            return Either.Right(Unit)
        } catch (e: Throwable) {
            VoipFeature.logger?.log("LiveKitCallDataSource", e)
            return Either.Left(IntercomError.Generic.Unknown)
        }
    }

    override suspend fun unmuteMyself(): Either<IntercomError.Generic, Unit> {
        try {
            curRoom.value?.localParticipant?.setMicrophoneEnabled(true)
            return Either.Right(Unit)
        } catch (e: Throwable) {
            VoipFeature.logger?.log("LiveKitCallDataSource", e)
            return Either.Left(IntercomError.Generic.Unknown)
        }
    }

    override suspend fun setMicrophoneEnabled(enabled: Boolean) {
        curRoom.value?.localParticipant?.setMicrophoneEnabled(enabled)
    }

    override fun muteParticipants() {
        volume.value = 0
        setVolume()
    }

    override fun unMuteParticipants() {
        // Remote tracks are restored to unity gain.
        volume.value = 1
        setVolume()
    }

    /** Applies the current volume to every remote participant of the room. */
    fun setVolume() {
        curRoom.value?.remoteParticipants?.values?.forEach { participant ->
            changeParticipantVolume(participant, volume.value)
        }
    }

    fun changeParticipantVolume(participant: Participant, volume: Int) {
        (participant as? RemoteParticipant)?.track?.get<RemoteAudioTrack>()?.rtcTrack?.setVolume(volume.toDouble())
    }

    override fun isCallActive(): Boolean = _connectionState.value != ConnectionState.DISCONNECTED

    companion object {
        private const val wsURL = "wss://voice-rooms.example"
    }
}

/**
 * The flow is cold, so nothing is subscribed until it is collected, and each collector gets its
 * own subscription.
 */
private fun LiveKitCallDataSource.connectionEvents(room: Room?): Flow<Any> {
    return flow {
        emitRoomEvents(room)
    }
}

// Without a room, a single DISCONNECTED state is reported.
private suspend fun FlowCollector<Any>.emitRoomEvents(room: Room?) {
    // Room events and the fallback state share Flow<Any>, so collectors must check each value's
    // type.
    emitAll(room?.events?.events ?: flowOf(ConnectionState.DISCONNECTED))
}

private fun LiveKitCallDataSource.participants(room: Room?): Flow<List<Participant>> =
    flow {
        emitParticipants(room)
    }

// The local participant comes first, followed by all remote participants.
private suspend fun FlowCollector<List<Participant>>.emitParticipants(room: Room?) {
    emitAll(
        if (room != null) {
            // Each change to the remote participant map emits a new list, and localParticipant is
            // read again each time.
            room::remoteParticipants.flow.map {
                listOf(room.localParticipant) + it.values
            }
        } else {
            // Without a room, one empty list is emitted and the flow then completes.
            flowOf(emptyList())
        },
    )
}

private fun LiveKitCallDataSource.roomEvents(room: Room?): Flow<RoomEvent?> = flow {
    emitRoomEventsOrNull(room)
}

private suspend fun FlowCollector<RoomEvent?>.emitRoomEventsOrNull(room: Room?) {
    // Without a room, a single null is emitted and the flow completes, so collectors must handle
    // null.
    val flow =
        room?.events?.events
            ?: flowOf(null)

    emitAll(
        flow,
    )
}

private class EventFilterFlow(
    private val flow: Flow<RoomEvent>,
    private val source: LiveKitCallDataSource,
) : Flow<RoomEvent> {
    override suspend fun collect(collector: FlowCollector<RoomEvent>) {
        // eventsToTrack is checked for every event, so changes to it apply to later events;
        // unmatched events are dropped.
        flow.collect { value ->
            if (source.eventsToTrack.any { it.isInstance(value) }) {
                collector.emit(value)
            }
        }
    }
}

private class RoomNameFlow(
    private val flow: Flow<Room?>,
) : Flow<String?> {
    /**
     * Emits one name for every upstream value; a null room gives a null name.
     */
    override suspend fun collect(collector: FlowCollector<String?>) {
        flow.collect {
            collector.emit(it?.name)
        }
    }
}
