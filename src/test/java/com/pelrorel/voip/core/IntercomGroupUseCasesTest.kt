package com.pelrorel.voip.core

import android.app.Application
import arrow.core.Either
import arrow.core.right
import com.pelrorel.voip.core.call.usecase.trigger_members.TriggerVoipMembersUseCase
import com.pelrorel.voip.core.group.datasource.user_groups.UserGroupsDataSource
import com.pelrorel.voip.core.group.domain.GroupError
import com.pelrorel.voip.core.group.domain.GroupInfo
import com.pelrorel.voip.core.group.domain.IntercomType
import com.pelrorel.voip.core.group.domain.MemberInfo
import com.pelrorel.voip.core.group.domain.UserInfo
import com.pelrorel.voip.core.group.dto.DeviceDto
import com.pelrorel.voip.core.group.usecase.create.CreateIntercomGroupUseCase
import com.pelrorel.voip.core.group.usecase.get_details.GetIntercomGroupDetailsUseCase
import com.pelrorel.voip.core.group.usecase.get_groups.GetIntercomGroupsUseCase
import com.pelrorel.voip.core.group.usecase.join.JoinIntercomGroupUseCase
import com.pelrorel.voip.core.group.usecase.leave.LeaveIntercomGroupUseCase
import com.pelrorel.voip.infrastructure.di.modules.networkVoipModule
import com.pelrorel.voip.infrastructure.error.IntercomError
import io.ktor.client.HttpClient
import java.net.UnknownHostException
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.emptyFlow
import kotlinx.coroutines.flow.flowOf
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
import org.koin.core.KoinApplication
import org.koin.core.qualifier.named
import org.koin.dsl.koinApplication
import org.koin.dsl.module
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/** The group use cases over the voip module's HTTP client, against a local server. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class IntercomGroupUseCasesTest {

    private val server = MockWebServer().apply { start() }
    private val groups = FakeUserGroups()

    private var koin: KoinApplication? = null

    // The module keeps its single client until its Koin closes.
    private fun httpClient(okHttpClient: OkHttpClient = OkHttpClient()): HttpClient {
        koin?.close()
        return koinApplication {
            modules(networkVoipModule, module {
                single(named("intercom_api_host")) { server.url("/api/intercom-groups/").toString() }
                single(named("intercom_ok_http_client")) { okHttpClient }
            })
        }.also { koin = it }.koin.get()
    }

    @After
    fun tearDown() {
        koin?.close()
        server.shutdown()
    }

    @Test
    fun joinSendsTheDeviceRefreshesAndMapsFullAndNotFound() = runBlocking {
        val join = JoinIntercomGroupUseCase(httpClient(), groups)
        listOf(200, 400, 404).forEach { server.enqueue(MockResponse().setResponseCode(it)) }

        assertEquals(Unit.right(), join.execute("r1", "SER1", "AA:BB", 15))
        val request = server.takeRequest()
        assertEquals("PUT /api/intercom-groups/groups/r1/join", "${request.method} ${request.path}")
        val device = JSONObject(request.body.readUtf8()).getJSONObject("device")
        assertEquals(listOf("SER1", "AA:BB", 15), listOf(device["serial"], device["bdaddr"], device["max_group_size"]))
        assertEquals(1, groups.refreshes)

        assertEquals(Either.Left(IntercomError.Specific(GroupError.GroupIsFull)), join.execute("r1", "SER1", null, 15))
        assertEquals(Either.Left(IntercomError.Specific(GroupError.NotFound)), join.execute("r2", "SER1", null, 15))
        assertEquals(1, groups.refreshes)
    }

    @Test
    fun createSendsTheGroupTypeAndReturnsTheIdOfTheRefreshedGroup() = runBlocking {
        server.enqueue(json("""{"id": "r9"}"""))
        groups.afterRefresh = listOf(dmc(callId = 7u, remoteId = "r9"))

        val result = CreateIntercomGroupUseCase(httpClient(), groups).execute(
            title = "Ride", groupType = IntercomType.DMC, creatorDevice = DeviceDto(btAddress = "AA:BB"),
            deviceSerial = "SER1", callId = 7u, selected = true, mandatorySync = false,
        )

        assertEquals("7".right(), result)
        val body = JSONObject(server.takeRequest().body.readUtf8())
        assertEquals(listOf("Ride", "DMC", 7, true, "SER1"), listOf(body["name"], body["group_type"], body["call_id"],
            body.getJSONObject("selection")["value"], body.getJSONObject("selection")["device_serial"]))
    }

    @Test
    fun leaveNeedsAKnownRemoteGroup() = runBlocking {
        groups.groupsFlow.value = listOf(voip("r1"))
        val leave = LeaveIntercomGroupUseCase(httpClient(), groups)

        assertEquals(Either.Left(IntercomError.Generic.Unknown), leave.execute("unknown"))
        assertEquals(0, server.requestCount)

        server.enqueue(MockResponse().setResponseCode(200))
        assertEquals(Unit.right(), leave.execute("r1"))
        assertEquals("/api/intercom-groups/groups/r1/leave", server.takeRequest().path)
    }

    @Test
    fun groupDetailsAreMappedWithTheLocalMemberFirst() = runBlocking {
        server.enqueue(json("""{"id": "r1", "name": "Ride", "group_type": "VOIP", "is_selected": true,
            "is_active": true, "invitation_url": "https://join/r1", "size": 2, "max_size": 15,
            "members": [{"user": {"id": "u1", "first_name": "Ann", "last_name": "Lee"}, "device": {"serial": "S1"}},
                        {"user": {"id": "u2", "first_name": "Bo", "last_name": "Ek"}, "device": {"serial": "S2"}}]}"""))

        val group = GetIntercomGroupDetailsUseCase(httpClient()) { UserInfo(userId = "u2") }
            .execute(deviceSerial = "SER1", remoteGroupId = "r1").getOrNull() as GroupInfo.VOIP

        assertEquals("/api/intercom-groups/groups/r1?serial=SER1", server.takeRequest().path)
        assertEquals(listOf("r1", "https://join/r1", true, true), listOf(group.id, group.invitationLink, group.isDefault, group.hasActiveCall))
        assertEquals(listOf("u2" to true, "u1" to false), group.members!!.map { it.id to it.isLocal })
        assertEquals(listOf("Bo Ek", "S2"), listOf(group.members!![0].name, group.members!![0].deviceSerial))
    }

    @Test
    fun ringingNotifiesTheChosenMembersAndNoNetworkIsReported() = runBlocking {
        groups.groupsFlow.value = listOf(voip("r1"))
        server.enqueue(MockResponse().setResponseCode(204))
        val member = MemberInfo(id = "u2", name = "Bo", deviceSerial = "S2", deviceBTAddress = "CC:DD")

        assertEquals(Unit.right(), TriggerVoipMembersUseCase(httpClient(), groups).execute(setOf(member), "r1"))
        val request = server.takeRequest()
        assertEquals("/api/intercom-groups/groups/r1/notify", request.path)
        val body = JSONObject(request.body.readUtf8())
        assertEquals("VOIP_RING", body["notification_type"])
        val sent = body.getJSONArray("members").getJSONObject(0)
        assertEquals(listOf("u2", "S2", "CC:DD"), listOf(sent.getJSONObject("user")["id"],
            sent.getJSONObject("device")["serial"], sent.getJSONObject("device")["bdaddr"]))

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

    /** The groups the app would hold: refresh() swaps in afterRefresh, when one is set. */
    private class FakeUserGroups : UserGroupsDataSource {
        var refreshes = 0
        var afterRefresh: List<GroupInfo>? = null
        override val groupsFlow = MutableStateFlow<List<GroupInfo>>(emptyList())
        override val groupsUpdated: Flow<Unit> = emptyFlow()
        override val remoteGroups: List<GroupInfo> get() = groupsFlow.value
        override suspend fun hasGroups() = groupsFlow.value.isNotEmpty()
        override fun isRefreshing(): StateFlow<Boolean> = MutableStateFlow(false)
        override suspend fun refresh(includeUserData: Boolean): Either<IntercomError.Generic, Unit> {
            refreshes++
            afterRefresh?.let { groupsFlow.value = it }
            return Unit.right()
        }
        override suspend fun syncSelectedGroupDetails(remoteGroups: List<GroupInfo>) = Unit
        override fun observe(id: String): Flow<GroupInfo?> = flowOf(groupsFlow.value.firstOrNull { it.id == id })
        override fun observeInCall(): Flow<GroupInfo?> = flowOf(null)
        override fun observeVoipGroup(): Flow<GroupInfo?> = flowOf(null)
        override fun observeDeviceGroup(): Flow<GroupInfo?> = flowOf(null)
    }
}
