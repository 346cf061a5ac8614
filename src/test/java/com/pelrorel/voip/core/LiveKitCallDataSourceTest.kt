/*
 * Tests LiveKitCallDataSource. connect asks the groups API on a MockWebServer for a room token and
 * then joins the room held by LocalRoomServer. The tests cover reaching CONNECTED, seeing a second
 * member, active speakers and muting, an unexpected drop while the network is up, and a token
 * request that fails. Every suspended wait goes through await, which gives up after 5 seconds.
 */
package com.pelrorel.voip.core

import android.app.Application
import android.content.Context
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import android.util.Base64
import arrow.core.right
import com.pelrorel.voip.core.call.datasource.LiveKitCallDataSource
import com.pelrorel.voip.core.group.domain.UserInfo
import com.pelrorel.voip.core.remote_config.RemoteConfigDataSource
import io.ktor.client.HttpClient
import io.livekit.android.LiveKit
import io.livekit.android.events.DisconnectReason
import io.livekit.android.events.RoomEvent
import io.livekit.android.room.ConnectionState
import io.livekit.android.room.LocalRoomServer
import kotlinx.coroutines.async
import kotlinx.coroutines.flow.filterIsInstance
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withTimeout
import okhttp3.mockwebserver.Dispatcher
import okhttp3.mockwebserver.MockResponse
import okhttp3.mockwebserver.MockWebServer
import okhttp3.mockwebserver.RecordedRequest
import org.json.JSONObject
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowNetworkCapabilities

/** The call data source: a room token from the groups API, then the media-room stand-in. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class LiveKitCallDataSourceTest {

    private val app: Application = RuntimeEnvironment.getApplication()

    // Hands out unsigned room tokens; anything else is an empty config.
    private val server = MockWebServer().apply {
        // A dispatcher answers each request as it arrives, so any number of requests in any order
        // get a response.
        dispatcher = object : Dispatcher() {
            override fun dispatch(request: RecordedRequest): MockResponse {
                val url = request.requestUrl!!
                val body = if (url.encodedPath.endsWith("/livekit/token")) {
                    // Both query parameters must be present, or the !! throws inside dispatch.
                    JSONObject().put("token", token(url.queryParameter("room_name")!!, url.queryParameter("participant_name")!!))
                } else JSONObject()
                return MockResponse().setHeader("Content-Type", "application/json").setBody(body.toString())
            }
        }
        start()
    }

    /**
     * This one client serves both the call data source and its RemoteConfigDataSource.
     */
    private val http: HttpClient = voipHttpClient(server.url("/api/intercom-groups/").toString())

    private val callDataSource = LiveKitCallDataSource(app, { UserInfo(userId = "u1") }, http, RemoteConfigDataSource(http, app))

    @After
    fun tearDown() {
        // Removes "u2" from "g1" after every test, so the member joined in the first test does not
        // stay in the room.
        LocalRoomServer.disconnect("g1", "u2", DisconnectReason.ROOM_DELETED)
        server.shutdown()
    }

    @Test
    fun membersOfOneCallHearWhoSpeaksAndWhoMutes(): Unit = runBlocking {
        assertEquals(Unit.right(), callDataSource.connect("g1"))
        await { callDataSource.connectionState.first { it == ConnectionState.CONNECTED } }
        assertEquals("g1", callDataSource.inCallGroupId.first())

        // A second member joins the same room with a token of their own.
        val other = LiveKit.create(app).apply { connect("", token("g1", "u2")) }
        // The participants come as u1 first, then u2.
        assertEquals(listOf("u1", "u2"), await { callDataSource.participants.first { it.size == 2 } }.map { it.identity?.value })

        // Waits for the first ActiveSpeakersChanged event that names both members. Earlier events
        // with fewer speakers are skipped.
        val speakers = async { callDataSource.refreshEvents.filterIsInstance<RoomEvent.ActiveSpeakersChanged>().first { it.speakers.size == 2 } }
        other.localParticipant.setMicrophoneEnabled(true)
        assertEquals(setOf("u1", "u2"), await { speakers.await() }.speakers.map { it.identity?.value }.toSet())

        callDataSource.setMicrophoneEnabled(false)
        // This is checked right away, without waiting, on the other client's only remote
        // participant.
        assertFalse(other.remoteParticipants.values.single().isMicrophoneEnabled)
        callDataSource.disconnect()
    }

    @Test
    fun anUnexplainedDropWithNetworkAsksForAManualReconnection(): Unit = runBlocking {
        val connectivity = app.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
        // The active network is given the internet capability, so the drop below happens while the
        // phone reports a network.
        shadowOf(connectivity).setNetworkCapabilities(connectivity.activeNetwork,
            ShadowNetworkCapabilities.newInstance().also { shadowOf(it).addCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET) })
        callDataSource.connect("g1")
        await { callDataSource.connectionState.first { it == ConnectionState.CONNECTED } }

        // The room drops u1 with UNKNOWN_REASON, which is not a reason the client itself gave.
        LocalRoomServer.disconnect("g1", "u1", DisconnectReason.UNKNOWN_REASON)

        // A manual reconnection is requested, the state reaches DISCONNECTED, and no call stays
        // active.
        assertTrue(await { callDataSource.manualReconnectionFlow.first { it } })
        await { callDataSource.connectionState.first { it == ConnectionState.DISCONNECTED } }
        assertFalse(callDataSource.isCallActive())
    }

    @Test
    fun aFailedTokenRequestLeavesNoActiveCall(): Unit = runBlocking {
        // The server is shut down before connect, so the token request cannot succeed.
        server.shutdown()

        assertTrue(callDataSource.connect("g1").isLeft())
        assertFalse(callDataSource.isCallActive())
    }

    /**
     * If the block takes longer than 5 seconds, withTimeout throws TimeoutCancellationException.
     */
    private suspend fun <T> await(block: suspend () -> T): T = withTimeout(5_000) { block() }

    /**
     * The token is the JSON object holding room and identity, encoded as URL-safe Base64 without
     * padding or line breaks, with ".unsigned" appended.
     */
    private fun token(room: String, identity: String): String {
        val payload = JSONObject().put("room", room).put("identity", identity).toString().toByteArray()
        return Base64.encodeToString(payload, Base64.URL_SAFE or Base64.NO_PADDING or Base64.NO_WRAP) + ".unsigned"
    }
}
