/*
 * Runs `SocketManagerImpl` against a `MockWebServer` that upgrades `/socket` requests to
 * websockets. Network state comes from a fake `ConnectionManager` driven by a `MutableStateFlow`.
 * Each socket opening takes one enqueued response, so `server.requestCount` counts openings. The
 * server-side listener writes into `heard`, where tests read what the app sent: the subscribe
 * text, heartbeats, and closes. `tearDown` disconnects the manager before shutting the server
 * down.
 */
package com.weldetro.smartset.data.managers.socket

import android.app.Application
import com.weldetro.smartset.domain.managers.connection.ConnectionManager
import com.weldetro.smartset.domain.managers.socket.WebSocketProvider
import com.weldetro.smartset.domain.models.socket.GroupCallStatusChanged
import com.weldetro.smartset.domain.models.socket.SocketMessage
import com.weldetro.smartset.domain.models.socket.SocketTopicType
import com.weldetro.smartset.domain.models.socket.UserJoinedGroupMessage
import java.io.IOException
import java.util.concurrent.LinkedBlockingQueue
import java.util.concurrent.TimeUnit
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.CoroutineStart
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.cancel
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.launch
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.Response
import okhttp3.WebSocket
import okhttp3.WebSocketListener
import okhttp3.mockwebserver.MockResponse
import okhttp3.mockwebserver.MockWebServer
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/** The groups websocket: what reaches the app from the server's text, and when the socket is opened again. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class SocketManagerImplTest {

    private val server = MockWebServer().apply { start() }
    /**
     * Tests flip this value to stand for network loss and recovery. Both methods of the fake
     * `ConnectionManager` read it.
     */
    private val network = MutableStateFlow(true)
    private val connection = object : ConnectionManager {
        override fun isNetworkConnectedFlow() = network
        override fun isNetworkConnected() = network.value
        override fun startListenNetworkState() = Unit
        override fun stopListenNetworkState() = Unit
    }
    /**
     * A new `OkHttpClient` and request are built on each call, so each reopening by the manager is
     * a separate request to the server.
     */
    private val provider = object : WebSocketProvider {
        override fun provideWebSocket(webSocketListener: WebSocketListener): WebSocket =
            OkHttpClient().newWebSocket(Request.Builder().url(server.url("/socket")).build(), webSocketListener)
    }
    private val manager = SocketManagerImpl(provider, connection)

    /** What the server side of each accepted socket hears: "open", then each text; "closed" at the end. */
    private val heard = LinkedBlockingQueue<String>()
    /**
     * This is set in `onOpen` so a test can push text from the server to the app.
     */
    private var serverSocket: WebSocket? = null

    /**
     * An enqueue must precede each opening a test expects to succeed. `onClosing` answers with
     * code 1000 so the close handshake completes and "closed" is recorded.
     */
    private fun acceptSocket() = server.enqueue(MockResponse().withWebSocketUpgrade(object : WebSocketListener() {
        override fun onOpen(webSocket: WebSocket, response: Response) { serverSocket = webSocket; heard += "open" }
        override fun onMessage(webSocket: WebSocket, text: String) { heard += text }
        override fun onClosing(webSocket: WebSocket, code: Int, reason: String) { webSocket.close(1000, null); heard += "closed" }
    }))

    /**
     * `poll` returns null after 5 s, so a missing event fails an assertion instead of hanging the
     * test.
     */
    private fun next() = heard.poll(5, TimeUnit.SECONDS)

    /** A socket opened, and the groups topic asked for on it. */
    private fun opened() {
        assertEquals("open", next())
        // The first text on every opened socket is the subscription to the INTERCOM_GROUPS topic.
        assertEquals("""{"action":"subscribe","message":{"msg_types":["INTERCOM_GROUPS"]}}""", next())
    }

    @After
    fun tearDown() {
        manager.disconnect()
        server.shutdown()
    }

    @Test
    fun groupMessagesArePassedOnTypedAndKeepAliveIsAnsweredHere() {
        val received = LinkedBlockingQueue<SocketMessage>()
        // Starting UNDISPATCHED begins the collection on this thread before `connect()` runs, so
        // it is already in place when messages arrive.
        val collecting = CoroutineScope(Dispatchers.IO).apply {
            launch(start = CoroutineStart.UNDISPATCHED) { manager.eventsFlow.collect { received += it } }
        }
        acceptSocket()
        manager.connect()
        opened()

        // A SYSTEM INFO "keep alive" is answered on the socket with a heartbeat action, as the
        // next server-side text shows.
        serverSocket!!.send("""{"topic":"SYSTEM","type":"INFO","payload":{"message":"keep alive","topics":[]}}""")
        assertEquals("""{"action":"heartbeat","message":{"msg":1}}""", next())
        // Text that is not JSON is dropped without closing the socket: the messages after it still
        // arrive.
        serverSocket!!.send("not json")
        serverSocket!!.send("""{"topic":"INTERCOM_GROUPS","type":"USER_JOINED","payload":{"group_id":"g1","members":[
            {"joined_at":null,"device":{"bdaddr":"AA:01","max_group_size":15},"user":{"id":"u2","first_name":"Bo"}}]}}""")
        serverSocket!!.send("""{"topic":"INTERCOM_GROUPS","type":"VOIP_CALL_STATUS_CHANGED","payload":{"group_id":"g1","is_active":true}}""")

        // The first typed event is the join, which shows that neither the keep-alive nor the bad
        // text reached `eventsFlow`; either one would make this cast fail.
        val joined = received.poll(5, TimeUnit.SECONDS) as UserJoinedGroupMessage
        assertEquals(listOf(SocketTopicType.INTERCOM_GROUPS, "g1", "u2", "AA:01"),
            listOf(joined.topicType, joined.groupId, joined.members.single().userId, joined.members.single().bluetoothAddress))
        val call = received.poll(5, TimeUnit.SECONDS) as GroupCallStatusChanged
        assertEquals("g1" to true, call.groupId to call.isActive)
        assertTrue(manager.isConnected)
        collecting.cancel()
    }

    @Test
    fun anOpenSocketThatBreaksIsOpenedAgain() {
        // A server that takes the socket, then drops the connection when the first text arrives.
        server.enqueue(MockResponse().withWebSocketUpgrade(object : WebSocketListener() {
            override fun onOpen(webSocket: WebSocket, response: Response) { heard += "open" }
            // Throwing in `onMessage` breaks the first socket as soon as the subscribe text
            // arrives. That text is never added to `heard`.
            override fun onMessage(webSocket: WebSocket, text: String) = throw IOException("connection lost")
        }))
        acceptSocket()
        manager.connect()
        // This "open" comes from the breaking server. The `opened()` that follows comes from the
        // socket the manager opens on its own afterwards, using the `acceptSocket` response.
        assertEquals("open", next())

        opened()
        assertTrue(manager.isConnected)
    }

    @Test
    fun aFailedOpeningIsRetriedOnceAndTheSocketFollowsTheNetwork() {
        // The network alone opens nothing before connect().
        Thread.sleep(800)
        // The network is already up, yet nothing opens within 800 ms until `connect()` is called.
        assertEquals(0, server.requestCount)

        // A server that refuses the socket: the opening is tried once more, then left.
        repeat(2) { server.enqueue(MockResponse().setResponseCode(503)) }
        manager.connect()
        server.takeRequest(5, TimeUnit.SECONDS)
        server.takeRequest(5, TimeUnit.SECONDS)
        Thread.sleep(1000)
        assertEquals(2, server.requestCount)

        acceptSocket()
        // After the retries are spent, only a new `connect()` opens the socket, which is request
        // 3.
        manager.connect()
        opened()
        // A blip shorter than the 500 ms debounce keeps the socket.
        network.value = false
        network.value = true
        Thread.sleep(800)
        // The count stays at 3, so the short blip neither closed nor reopened the socket.
        assertEquals(3, server.requestCount)

        network.value = false
        // A loss that lasts past the debounce closes the socket from the app side, and the server
        // hears the close.
        assertEquals("closed", next())
        assertFalse(manager.isConnected)
        acceptSocket()
        // Recovery reopens the socket and subscribes again with no `connect()` call, which is
        // request 4.
        network.value = true
        opened()
        assertEquals(4, server.requestCount)
    }
}
