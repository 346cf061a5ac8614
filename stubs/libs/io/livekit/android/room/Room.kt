// Stand-in for the LiveKit Android SDK's Room (see ../LiveKit.kt) and for the media server: rooms
// live in this process. A token ("payload.signature", the payload base64url JSON with "room" and
// "identity", as the backend's livekit/token issues it) names its holder and room; holders of one room
// see each other, hear each other's mute and speaking changes, and leave. The host wires
// LocalRoomServer to the backend stand-in, which checks the signature and hears who is in a room.
package io.livekit.android.room

import android.content.Context
import android.util.Base64
import io.livekit.android.LiveKitOverrides
import io.livekit.android.ConnectOptions
import io.livekit.android.RoomOptions
import io.livekit.android.events.DisconnectReason
import io.livekit.android.events.EventListenable
import io.livekit.android.events.RoomEvent
import io.livekit.android.room.participant.LocalParticipant
import io.livekit.android.room.participant.Participant
import io.livekit.android.room.participant.RemoteParticipant
import io.livekit.android.util.FlowObservable
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import org.json.JSONObject

enum class ConnectionState { CONNECTING, CONNECTED, DISCONNECTED, RECONNECTING, RESUMING }

class Room internal constructor(
    val context: Context,
    val options: RoomOptions,
    private val overrides: LiveKitOverrides,
) : FlowObservable {
    // Recent events are replayed, so a collector that subscribes right after connect still sees them.
    val events = EventListenable<RoomEvent>(MutableSharedFlow(replay = 32, extraBufferCapacity = 64))
    private val remoteParticipantsFlow = MutableStateFlow<Map<Participant.Identity, RemoteParticipant>>(emptyMap())
    val remoteParticipants: Map<Participant.Identity, RemoteParticipant> get() = remoteParticipantsFlow.value
    val localParticipant = LocalParticipant(this)
    var name: String? = null
        private set
    var state: ConnectionState = ConnectionState.DISCONNECTED
        private set

    suspend fun connect(url: String, token: String, options: ConnectOptions = ConnectOptions()) {
        state = ConnectionState.CONNECTING
        val (room, identity) = LocalRoomServer.tokenClaims(token) ?: run {
            state = ConnectionState.DISCONNECTED
            throw IllegalArgumentException("invalid token")
        }
        name = room
        localParticipant.identity = Participant.Identity(identity)
        localParticipant.sid = Participant.Sid("PA_$identity")
        localParticipant.name = identity
        overrides.audioOptions?.audioHandler?.start()
        state = ConnectionState.CONNECTED
        LocalRoomServer.join(this)
        emit(RoomEvent.Connected(this))
    }

    fun disconnect() = close(DisconnectReason.CLIENT_INITIATED)

    internal fun close(reason: DisconnectReason) {
        if (state == ConnectionState.DISCONNECTED) return
        LocalRoomServer.leave(this)
        state = ConnectionState.DISCONNECTED
        remoteParticipantsFlow.value = emptyMap()
        overrides.audioOptions?.audioHandler?.stop()
        emit(RoomEvent.Disconnected(this, null, reason))
    }

    internal fun setRemoteParticipants(participants: Map<Participant.Identity, RemoteParticipant>) {
        remoteParticipantsFlow.value = participants
    }

    internal fun emit(event: RoomEvent) {
        (events.events as MutableSharedFlow<RoomEvent>).tryEmit(event)
    }

    override fun observe(propertyName: String): StateFlow<*> = when (propertyName) {
        "remoteParticipants" -> remoteParticipantsFlow
        else -> throw IllegalArgumentException(propertyName)
    }
}

/** The media server's side: the connected rooms, by room name. */
object LocalRoomServer {
    private val rooms = mutableMapOf<String, MutableList<Room>>()

    /** Room name and identity of a token, or null when the token is refused. */
    var tokenClaims: (token: String) -> Pair<String, String>? = { token ->
        runCatching {
            val payload = JSONObject(String(Base64.decode(token.substringBefore("."), Base64.URL_SAFE or Base64.NO_PADDING)))
            payload.getString("room") to payload.getString("identity")
        }.getOrNull()
    }

    /** Told the identities in a room after each join and leave. */
    var roomChanged: (room: String, participants: List<String>) -> Unit = { _, _ -> }

    /** Identities connected to roomName. */
    @Synchronized
    fun participants(roomName: String): List<String> =
        rooms[roomName].orEmpty().mapNotNull { it.localParticipant.identity?.value }

    /** Identities in roomName whose microphone is on. */
    @Synchronized
    fun speakers(roomName: String): List<String> =
        rooms[roomName].orEmpty().filter { it.localParticipant.isSpeaking }.mapNotNull { it.localParticipant.identity?.value }

    /** The server ends identity's connection to roomName, as on a network loss or a removal. */
    fun disconnect(roomName: String, identity: String, reason: DisconnectReason) {
        val room = synchronized(this) {
            rooms[roomName].orEmpty().firstOrNull { it.localParticipant.identity?.value == identity }
        }
        room?.close(reason)
    }

    internal fun join(room: Room) {
        val roomName = room.name ?: return
        // A second connection of one identity replaces the first.
        synchronized(this) {
            rooms[roomName].orEmpty().firstOrNull { it.localParticipant.identity == room.localParticipant.identity }
        }?.close(DisconnectReason.DUPLICATE_IDENTITY)
        val members = synchronized(this) {
            rooms.getOrPut(roomName) { mutableListOf() }.apply { add(room) }.toList()
        }
        publish(members)
        roomChanged(roomName, participants(roomName))
        members.filter { it !== room }.forEach { member ->
            member.remoteParticipants[room.localParticipant.identity!!]?.let {
                member.emit(RoomEvent.TrackSubscribed(member, it))
            }
        }
    }

    internal fun leave(room: Room) {
        val roomName = room.name ?: return
        val members = synchronized(this) {
            val list = rooms[roomName] ?: return
            list.remove(room)
            if (list.isEmpty()) rooms.remove(roomName)
            list.toList()
        }
        publish(members)
        roomChanged(roomName, participants(roomName))
    }

    internal fun microphoneChanged(room: Room) {
        val members = synchronized(this) { rooms[room.name ?: return]?.toList() } ?: return
        val local = room.localParticipant
        members.forEach { member ->
            val participant = if (member === room) local else member.remoteParticipants[local.identity!!] ?: return@forEach
            member.emit(if (local.isMicrophoneEnabled) RoomEvent.TrackUnmuted(member, participant) else RoomEvent.TrackMuted(member, participant))
            val speakers = (listOf<Participant>(member.localParticipant) + member.remoteParticipants.values).filter { it.isSpeaking }
            member.emit(RoomEvent.ActiveSpeakersChanged(member, speakers))
        }
    }

    // Each room sees every other room's local participant as a remote one; known ones are kept.
    private fun publish(members: List<Room>) {
        members.forEach { member ->
            val current = member.remoteParticipants
            member.setRemoteParticipants(
                members.filter { it !== member }.associate { other ->
                    val identity = other.localParticipant.identity!!
                    identity to (current[identity]?.takeIf { it.source === other.localParticipant }
                        ?: RemoteParticipant(other.localParticipant))
                },
            )
        }
    }
}
