/*
 * Runs the intercom group use cases against a MockWebServer through voipHttpClient. Responses are
 * queued in the order the calls will use them, and requests are taken back from the server to
 * check their paths and JSON bodies. TestUserGroups counts refreshes. Its refresh lambda reads
 * afterRefresh at call time, so a test can choose what a refresh loads after the groups object has
 * been built.
 */
package com.pelrorel.voip.core

import android.app.Application
import arrow.core.Either
import arrow.core.right
import com.pelrorel.voip.core.group.domain.GroupError
import com.pelrorel.voip.core.group.domain.GroupInfo
import com.pelrorel.voip.core.group.domain.IntercomType
import com.pelrorel.voip.core.group.domain.UserInfo
import com.pelrorel.voip.core.group.dto.DeviceDto
import com.pelrorel.voip.core.group.usecase.create.CreateIntercomGroupUseCase
import com.pelrorel.voip.core.group.usecase.get_details.GetIntercomGroupDetailsUseCase
import com.pelrorel.voip.core.group.usecase.get_groups.GetIntercomGroupsUseCase
import com.pelrorel.voip.core.group.usecase.join.JoinIntercomGroupUseCase
import com.pelrorel.voip.core.group.usecase.leave.LeaveIntercomGroupUseCase
import com.pelrorel.voip.infrastructure.error.IntercomError
import java.net.UnknownHostException
import kotlinx.coroutines.runBlocking
import okhttp3.Dns
import okhttp3.OkHttpClient
import okhttp3.mockwebserver.MockResponse
import okhttp3.mockwebserver.MockWebServer
import org.json.JSONObject
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/** The group use cases over the voip module's HTTP client, against a local server. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class IntercomGroupUseCasesTest {

    /**
     * The server is started as soon as the test instance is built, and tearDown shuts it down.
     */
    private val server = MockWebServer().apply { start() }
    private var afterRefresh: List<GroupInfo>? = null
    /**
     * While afterRefresh is null, refresh still counts but leaves groupsFlow as it was.
     */
    private val groups = TestUserGroups { afterRefresh }

    /**
     * Every path asserted below begins with /api/intercom-groups/ because that is the base URL
     * given here.
     */
    private fun httpClient(okHttpClient: OkHttpClient = OkHttpClient()) =
        voipHttpClient(server.url("/api/intercom-groups/").toString(), okHttpClient)

    @After
    fun tearDown() = server.shutdown()

    @Test
    fun joinSendsTheDeviceRefreshesAndMapsFullAndNotFound() = runBlocking {
        val join = JoinIntercomGroupUseCase(httpClient(), groups)
        // The three responses are used in this order by the three join calls below.
        listOf(200, 400, 404).forEach { server.enqueue(MockResponse().setResponseCode(it)) }

        assertEquals(Unit.right(), join.execute("r1", "SER1", "AA:BB", 15))
        val request = server.takeRequest()
        assertEquals("PUT /api/intercom-groups/groups/r1/join", "${request.method} ${request.path}")
        val device = JSONObject(request.body.readUtf8()).getJSONObject("device")
        // The join body nests the serial, the Bluetooth address and the group size under "device".
        assertEquals(listOf("SER1", "AA:BB", 15), listOf(device["serial"], device["bdaddr"], device["max_group_size"]))
        // Only the successful join refreshes the groups.
        assertEquals(1, groups.refreshes)

        // A 400 response maps to GroupIsFull and a 404 maps to NotFound. The refresh count stays
        // at 1 after both, so a failed join does not refresh.
        assertEquals(Either.Left(IntercomError.Specific(GroupError.GroupIsFull)), join.execute("r1", "SER1", null, 15))
        assertEquals(Either.Left(IntercomError.Specific(GroupError.NotFound)), join.execute("r2", "SER1", null, 15))
        assertEquals(1, groups.refreshes)
    }

    @Test
    fun createSendsTheGroupTypeAndReturnsTheIdOfTheRefreshedGroup() = runBlocking {
        server.enqueue(json("""{"id": "r9"}"""))
        // The refreshed DMC group has callId 7 and remoteId "r9", which matches the id in the
        // server's reply.
        afterRefresh = listOf(dmc(callId = 7u, remoteId = "r9"))

        val result = CreateIntercomGroupUseCase(httpClient(), groups).execute(
            title = "Ride", groupType = IntercomType.DMC, creatorDevice = DeviceDto(btAddress = "AA:BB"),
            deviceSerial = "SER1", callId = 7u, selected = true, mandatorySync = false,
        )

        // The use case returns "7", the callId of the refreshed group, and not the server's "r9".
        assertEquals("7".right(), result)
        val body = JSONObject(server.takeRequest().body.readUtf8())
        assertEquals(listOf("Ride", "DMC", 7, true, "SER1"), listOf(body["name"], body["group_type"], body["call_id"],
            body.getJSONObject("selection")["value"], body.getJSONObject("selection")["device_serial"]))
    }

    @Test
    fun leaveNeedsAKnownRemoteGroup() = runBlocking {
        // Only "r1" is known, so leaving "unknown" fails with Generic.Unknown before any request
        // is sent. requestCount stays 0.
        groups.groupsFlow.value = listOf(voip("r1"))
        val leave = LeaveIntercomGroupUseCase(httpClient(), groups)

        assertEquals(Either.Left(IntercomError.Generic.Unknown), leave.execute("unknown"))
        assertEquals(0, server.requestCount)
    }

    @Test
    fun groupDetailsAreMappedWithTheLocalMemberFirst() = runBlocking {
        server.enqueue(json("""{"id": "r1", "name": "Ride", "group_type": "VOIP", "is_selected": true,
            "is_active": true, "invitation_url": "https://join/r1", "size": 2, "max_size": 15,
            "members": [{"user": {"id": "u1", "first_name": "Ann", "last_name": "Lee"}, "device": {"serial": "S1"}},
                        {"user": {"id": "u2", "first_name": "Bo", "last_name": "Ek"}, "device": {"serial": "S2"}}]}"""))

        // The local user is "u2", the second member in the response. The cast to VOIP follows from
        // the "VOIP" group_type.
        val group = GetIntercomGroupDetailsUseCase(httpClient()) { UserInfo(userId = "u2") }
            .execute(deviceSerial = "SER1", remoteGroupId = "r1").getOrNull() as GroupInfo.VOIP

        // The device serial is sent as a query parameter.
        assertEquals("/api/intercom-groups/groups/r1?serial=SER1", server.takeRequest().path)
        assertEquals(listOf("r1", "https://join/r1", true, true), listOf(group.id, group.invitationLink, group.isDefault, group.hasActiveCall))
        // The local member is moved to the front, and only that member has isLocal set to true.
        assertEquals(listOf("u2" to true, "u1" to false), group.members!!.map { it.id to it.isLocal })
        // The name is the first and last name joined by a space. The serial comes from the
        // member's device.
        assertEquals(listOf("Bo Ek", "S2"), listOf(group.members!![0].name, group.members!![0].deviceSerial))
    }

    @Test
    fun aFailedHostLookupIsNoInternet() = runBlocking {
        // The DNS lookup fails for every host, so no request reaches the server. That failure is
        // reported as HasNoInternet.
        val offline = OkHttpClient.Builder().dns(object : Dns { override fun lookup(hostname: String) = throw UnknownHostException(hostname) }).build()
        assertEquals(Either.Left(IntercomError.Generic.HasNoInternet), GetIntercomGroupsUseCase(httpClient(offline)).execute(null))
    }

    private fun json(body: String) = MockResponse().setHeader("Content-Type", "application/json").setBody(body)

    private fun voip(remoteId: String) = GroupInfo.VOIP(
        remoteId = remoteId, name = "Ride", isDefault = false, invitationLink = null, status = null, logoUrl = null,
        mandatorySync = false, creatorDevice = null, members = emptyList(), size = 1, maxSize = 15,
        isInCall = false, hasActiveCall = false,
    )

    private fun dmc(callId: UInt, remoteId: String) = GroupInfo.DMC(
        callId = callId, name = "Ride", isDefault = false, invitationLink = null, status = null, logoUrl = null,
        mandatorySync = false, creatorDevice = null, members = null, size = 1, maxSize = 15, isInCall = false,
        hasActiveCall = false, remoteId = remoteId, isOffline = false, dmcGroupCapabilities = null,
    )
}
