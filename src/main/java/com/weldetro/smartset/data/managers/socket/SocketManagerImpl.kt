/*
 * Keeps one OkHttp WebSocket open and turns its incoming JSON into SocketMessage values for
 * collectors of eventsFlow. Network state from the ConnectionManager is debounced in init and
 * drives reconnect or disconnect. connect asks the provider for a socket bound to a fresh
 * listener. The listener sets the shared connected flag, subscribes to intercom groups on open,
 * answers keep-alive messages with a heartbeat and emits every other parsed message into events.
 * The couldReconnect flag makes network recovery and socket failure reconnect at most once until
 * connect or disconnect sets it again.
 */
package com.weldetro.smartset.data.managers.socket

import android.util.Log
import arrow.atomic.AtomicBoolean
import com.weldetro.smartset.data.mapping.serialization.SocketResultMessageJsonDeserializer
import com.weldetro.smartset.data.mapping.socket.toSocketMessage
import com.weldetro.smartset.data.models.socket.SocketAction
import com.weldetro.smartset.data.models.socket.SocketRequest
import com.weldetro.smartset.data.models.socket.SocketRequestMessage
import com.weldetro.smartset.data.models.socket.SocketResultMessage
import com.weldetro.smartset.domain.managers.connection.ConnectionManager
import com.weldetro.smartset.domain.managers.socket.SocketManager
import com.weldetro.smartset.domain.managers.socket.WebSocketProvider
import com.weldetro.smartset.domain.models.socket.InfoMessage
import com.weldetro.smartset.domain.models.socket.SocketMessage
import com.weldetro.smartset.domain.models.socket.SocketTopicType
import com.google.gson.Gson
import com.google.gson.GsonBuilder
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.flatMapLatest
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.launch
import okhttp3.Response
import okhttp3.WebSocket
import okhttp3.WebSocketListener

class SocketManagerImpl(
    private val webSocketProvider: WebSocketProvider,
    private val connectionManager: ConnectionManager,
    private val context: CoroutineContext = Dispatchers.IO
) : SocketManager, CoroutineScope {

    companion object {
        private val TAG = SocketManagerImpl::class.java.simpleName
        const val NORMAL_CLOSURE_STATUS = 1000
    }

    /**
     * Set true by connect while disconnected and by disconnect while connected, then cleared by
     * reconnect after it calls connect. For example, after connect the flag is true; a failure
     * then reconnects and clears it, so a second failure does nothing until connect or disconnect
     * runs again.
     */
    private var couldReconnect: Boolean = false

    // Connected status (flag)
    private val _isConnected = AtomicBoolean(false)
    override val isConnected: Boolean
        get() = _isConnected.get()

    private var _webSocket: WebSocket? = null
    private var _webSocketListener: WebSocketListener? = null


    /**
     * Read lazily, so the scope uses whatever job is current; init launches into this scope, so
     * init must stay below the job declaration or job would still be null when it runs.
     */
    override val coroutineContext: CoroutineContext
        get() = context + job

    /**
     * A SupervisorJob keeps one failed child coroutine, such as an emission, from cancelling the
     * network watcher or later emissions.
     */
    private var job: Job = SupervisorJob()

    private val gson: Gson = GsonBuilder()
        .registerTypeAdapter(SocketResultMessage::class.java, SocketResultMessageJsonDeserializer())
        .create()

    override val eventsFlow: Flow<SocketMessage>
        get() = events

    /**
     * Has no replay and no buffer, so emit suspends until every current collector takes the value,
     * and a collector that starts late misses earlier messages.
     */
    internal val events = MutableSharedFlow<SocketMessage>()

    init {
        // Debounce network changes, then reconnect or disconnect accordingly
        connectionManager.isNetworkConnectedFlow()
            .flatMapLatest { isConnect ->
                flow {
                    // flatMapLatest cancels this delay when a newer value arrives, so only a state
                    // held for 500 ms is acted on; false followed by true 200 ms later leads only
                    // to reconnect.
                    delay(500)
                    emit(isConnect)
                }
            }
            .onEach {
                if (it) {
                    // Does nothing until connect or disconnect has set couldReconnect, so network
                    // changes before the first connect start no socket.
                    reconnect()
                } else {
                    disconnect()
                }
            }.launchIn(this)
    }

    private fun startSocket() {
        _webSocketListener = createSocketListener()

        _webSocketListener?.let { listener ->
            _webSocket = webSocketProvider.provideWebSocket(listener)
        }
    }

    private fun createSocketListener(): WebSocketListener {
        return object : WebSocketListener() {
            /**
             * Tries to reconnect on first failure
             */
            private var shouldTryReconnect = true

            override fun onOpen(webSocket: WebSocket, response: Response) {
                // The flag must be set before subscribing, because subscribeTopic sends nothing
                // while isConnected is false.
                _isConnected.set(true)
                // Initially, subscribe to intercom groups list updates
                subscribeTopic(SocketTopicType.INTERCOM_GROUPS)
                Log.e(TAG, "onOpen $webSocket, response: $response")
            }

            override fun onClosing(webSocket: WebSocket, code: Int, reason: String) {
                // Answers the server's close with a normal status to complete the closing
                // handshake.
                webSocket.close(NORMAL_CLOSURE_STATUS, null)
                _isConnected.set(false)
                Log.e(TAG, "onClosing")
            }

            override fun onMessage(webSocket: WebSocket, text: String) {
                Log.d(TAG, "raw in: ${text.trim()}")

                // Messages that fail to parse, or that parse or map to null, are dropped after
                // logging.
                val socketResultMessage = try {
                    gson.fromJson(text, SocketResultMessage::class.java)
                } catch (e: Exception) {
                    Log.w(TAG, "JSON parse failed", e)
                    return
                } ?: return

                val socketMessage = socketResultMessage.toSocketMessage() ?: return
                Log.d(TAG, "on message $socketMessage")

                // Keep-alive messages are answered at once and never reach events; other messages
                // are emitted in a coroutine because emit suspends and this callback cannot.
                if (socketMessage is InfoMessage && socketMessage.isKeepAliveMessage) {
                    replyHeartbeat()
                } else {
                    launch {
                        events.emit(socketMessage)
                    }
                }
            }

            override fun onClosed(webSocket: WebSocket, code: Int, reason: String) {
                _isConnected.set(false)
                Log.e(TAG, "onClosed")
            }

            override fun onFailure(webSocket: WebSocket, t: Throwable, response: Response?) {
                Log.e(TAG, "onFailure error: $t response: $response $webSocket")
                _isConnected.set(false)
                // The flag belongs to this listener, and each startSocket builds a new one, so
                // every new socket gets one reconnect attempt on failure.
                if (shouldTryReconnect) {
                    reconnect()
                    shouldTryReconnect = false
                }
            }
        }
    }

    /**
     * Sends a HEARTBEAT request built from the same Gson instance; without a current socket the
     * safe call skips the send.
     */
    private fun replyHeartbeat() {
        val model = SocketRequest(
            action = SocketAction.HEARTBEAT,
            message = SocketRequestMessage(
                msg = 1
            )
        )
        Log.d(this::class.java.simpleName, "Heartbeat ${toStringMessage(model)}")
        _webSocket?.send(toStringMessage(model))
    }

    /**
     * Clears both references so later sends become no-ops through the safe calls; an exception
     * from close is logged, not rethrown.
     */
    private fun stopSocket() {
        try {
            Log.e(TAG, "stopSocket")
            _isConnected.set(false)
            _webSocket?.close(NORMAL_CLOSURE_STATUS, null)
            _webSocket = null
            _webSocketListener = null
        } catch (e: Exception) {
            Log.e(TAG, "socket exception " + e)
        }
    }

    private fun reconnect() {
        Log.d(this::class.java.simpleName, "reconnect $couldReconnect")
        if (couldReconnect) {
            connect()
            couldReconnect = false
        }
    }

    override fun connect() {
        Log.d(this::class.java.simpleName, "connect $isConnected")
        // isConnected only turns true in onOpen, so this guard reads the flag from the last open
        // or close callback.
        if (!isConnected) {
            couldReconnect = true
            startSocket()
        }
    }

    override fun disconnect() {
        Log.d(this::class.java.simpleName, "disconnect $isConnected")
        if (isConnected) {
            couldReconnect = true
            stopSocket()
        }
    }

    /**
     * Calls made while disconnected are ignored; only INTERCOM_GROUPS is subscribed again by
     * onOpen after a reconnect.
     */
    override fun subscribeTopic(topicType: SocketTopicType) {
        if (isConnected) {
            val socketModel = SocketRequest(
                action = SocketAction.SUBSCRIBE,
                message = SocketRequestMessage(
                    msgTypes = listOf(topicType.name)
                )
            )
            _webSocket?.send(toStringMessage(socketModel))
        }
    }

    override fun unSubscribeTopic(topicType: SocketTopicType) {
        if (isConnected) {
            val socketModel = SocketRequest(
                action = SocketAction.UNSUBSCRIBE,
                message = SocketRequestMessage(
                    msgTypes = listOf(topicType.name)
                )
            )
            _webSocket?.send(toStringMessage(socketModel))
        }
    }

    private fun toStringMessage(message: SocketRequest): String = gson.toJson(message)
}
