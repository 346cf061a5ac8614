/*
 * Runs the group and call use cases of two riders against a BackendServer, with LocalRoomServer
 * for the calls. The init block sends LocalRoomServer's token claims and room changes to the
 * backend, so room tokens depend on the backend and the backend learns when rooms change. tearDown
 * puts the defaults back, because these properties are shared by every test. Pushes the backend
 * sends are recorded with their type, so a test can check who was rung.
 */
package com.pelrorel.voip.core

import android.app.Application
import android.graphics.Bitmap
import android.net.Uri
import arrow.core.right
import com.pelrorel.voip.core.call.datasource.LiveKitCallDataSource
import com.pelrorel.voip.core.call.usecase.trigger_members.TriggerVoipMembersUseCase
import com.pelrorel.voip.core.group.domain.GroupInfo
import com.pelrorel.voip.core.group.domain.IntercomType
import com.pelrorel.voip.core.group.domain.UserInfo
import com.pelrorel.voip.core.group.dto.DeviceDto
import com.pelrorel.voip.core.group.dto.mapping.toGroupInfo
import com.pelrorel.voip.core.group.usecase.create.CreateIntercomGroupUseCase
import com.pelrorel.voip.core.group.usecase.get_groups.GetIntercomGroupsUseCase
import com.pelrorel.voip.core.group.usecase.join.JoinIntercomGroupUseCase
import com.pelrorel.voip.core.group.usecase.leave.LeaveIntercomGroupUseCase
import com.pelrorel.voip.core.group.usecase.upload_image.UploadIntercomGroupImageUseCase
import com.pelrorel.voip.core.remote_config.RemoteConfigDataSource
import com.weldetro.backend.BackendServer
import io.ktor.client.HttpClient
import java.io.File
import io.livekit.android.room.ConnectionState
import io.livekit.android.room.LocalRoomServer
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withTimeout
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.RequestBody.Companion.toRequestBody
import org.json.JSONObject
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config

/** J49-J53 through the voip core against the backend stand-in and the media-room stand-in. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class VoipGroupBackendTest {

    private val app: Application = RuntimeEnvironment.getApplication()
    /**
     * Port 0 lets the system choose a free port, and backend.url includes the port it chose.
     */
    private val backend = BackendServer().start(port = 0)
    /**
     * Every read and write of this list is synchronized, because the push callback can run on a
     * backend thread.
     */
    private val pushes = mutableListOf<Pair<String, String?>>()
    /**
     * The original claims function is saved here so tearDown can restore it.
     */
    private val defaultTokenClaims = LocalRoomServer.tokenClaims

    init {
        // Only the push token and the "type" entry of each push are kept.
        backend.push = { token, data -> synchronized(pushes) { pushes += token to data["type"] } }
        LocalRoomServer.tokenClaims = backend::roomTokenClaims
        LocalRoomServer.roomChanged = backend::roomChanged
    }

    @After
    fun tearDown() {
        LocalRoomServer.tokenClaims = defaultTokenClaims
        LocalRoomServer.roomChanged = { _, _ -> }
        backend.shutdown()
    }

    /** A signed-in rider: the groups API client with the app's headers, and the rider's groups. */
    private inner class Rider(email: String) {
        val id: String
        val http: HttpClient
        val groups: TestUserGroups

        init {
            call("POST", "signup", """{"email":"$email","first_name":"Rider","last_name":"${email.substringBefore("@")}",
                "store_push_token":{"token_id":"push-$email"}}""")
            call("POST", "get_token", """{"email":"$email"}""")
            backend.follow(email)
            val token = JSONObject(call("POST", "get_token", """{"email":"$email"}""")).getString("user_token")
            // The rider's id comes from GET user, made with their token.
            id = JSONObject(call("GET", "user", null, token)).getString("id")
            http = voipHttpClient(backend.url + "api/intercom-groups/", OkHttpClient.Builder().addInterceptor { chain ->
                chain.proceed(headers(chain.request().newBuilder(), token).build())
            }.build())
            // Each refresh lists the groups and maps them with this rider's id, so members are
            // marked local from the rider's own point of view. A failed listing gives null, and
            // the groups then stay as they were.
            groups = TestUserGroups { GetIntercomGroupsUseCase(http).execute(null).getOrNull()?.map { it.toGroupInfo(id) } }
        }

        /**
         * This throws unless exactly one group has the id, or if that group is not VOIP.
         */
        fun group(id: String) = groups.groupsFlow.value.single { it.id == id } as GroupInfo.VOIP
    }

    /**
     * The API key and the client id are always sent. Authorization is added only when a token is
     * given.
     */
    private fun headers(builder: Request.Builder, token: String?) = builder
        .header("X-API-KEY", BackendServer.API_KEY).header("X-CLIENT-ID", "android")
        .apply { token?.let { header("Authorization", "Bearer $it") } }

    /**
     * Sends a raw request to backend.url + "api/" + path and returns the body text. The !! throws
     * if the response has no body.
     */
    private fun call(method: String, path: String, json: String?, token: String? = null): String {
        val request = headers(Request.Builder().url(backend.url + "api/" + path), token)
            .method(method, json?.toRequestBody("application/json".toMediaType())).build()
        return OkHttpClient().newCall(request).execute().use { it.body!!.string() }
    }

    /**
     * Returns the new group's id. The !! throws if creation failed.
     */
    private fun createGroup(ada: Rider): String = runBlocking {
        CreateIntercomGroupUseCase(ada.http, ada.groups).execute(
            title = "Sunday ride", groupType = IntercomType.VOIP, creatorDevice = DeviceDto(btAddress = "AA:01", serialNumber = "SER-A"),
            deviceSerial = "SER-A", selected = true, mandatorySync = false,
        ).getOrNull()!!
    }

    @Test
    fun aGroupIsCreatedWithAnImageJoinedAndLeft(): Unit = runBlocking {
        val ada = Rider("ada@example.com")
        val bo = Rider("bo@example.com")
        val groupId = createGroup(ada)
        assertEquals("Sunday ride", ada.group(groupId).name)
        // The invitation link is built from the backend's own URL and the group id.
        assertEquals("${backend.url}intercom/join?group_id=$groupId", ada.group(groupId).invitationLink)
        val photo = File(app.cacheDir, "photo.png").apply {
            // Writes a 64x64 PNG to the cache directory.
            outputStream().use { Bitmap.createBitmap(64, 64, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, it) }
        }
        assertEquals(Unit.right(), UploadIntercomGroupImageUseCase(ada.http, ada.groups, app).execute(groupId, Uri.fromFile(photo)))
        // The logo URL ends in ".jpg" named by the group id, even though a PNG was uploaded.
        assertEquals(true, ada.group(groupId).logoUrl?.endsWith("/$groupId.jpg"))

        assertEquals(Unit.right(), JoinIntercomGroupUseCase(bo.http, bo.groups).execute(groupId, "SER-B", "BB:02", 15))
        // Seen by Bo, Bo comes first and is local, and Ada follows.
        assertEquals(listOf(bo.id to true, ada.id to false), bo.group(groupId).members!!.map { it.id to it.isLocal })

        assertEquals(Unit.right(), LeaveIntercomGroupUseCase(bo.http, bo.groups).execute(groupId))
        // Bo's leave refreshed only Bo's groups, so Ada refreshes her own before checking.
        ada.groups.refresh()
        assertEquals(listOf(ada.id), ada.group(groupId).members!!.map { it.id })
    }

    @Test
    fun membersMeetInTheGroupCallRingAndLeave(): Unit = runBlocking {
        val ada = Rider("ada@example.com")
        val bo = Rider("bo@example.com")
        val groupId = createGroup(ada)
        JoinIntercomGroupUseCase(bo.http, bo.groups).execute(groupId, "SER-B", "BB:02", 15)
        val adaCall = LiveKitCallDataSource(app, { UserInfo(userId = ada.id) }, ada.http, RemoteConfigDataSource(ada.http, app))
        val boCall = LiveKitCallDataSource(app, { UserInfo(userId = bo.id) }, bo.http, RemoteConfigDataSource(bo.http, app))

        assertEquals(Unit.right(), adaCall.connect(groupId))
        withTimeout(5_000) { adaCall.connectionState.first { it == ConnectionState.CONNECTED } }
        // The refresh comes after CONNECTED, so the group reflects the call that is now in the
        // room.
        ada.groups.refresh()
        assertEquals(true, ada.group(groupId).hasActiveCall)

        // Ada rings Bo, who then joins the call.
        val bosMember = ada.group(groupId).members!!.single { it.id == bo.id }
        assertEquals(Unit.right(), TriggerVoipMembersUseCase(ada.http, ada.groups).execute(setOf(bosMember), groupId))
        // Ringing sends exactly one push, to Bo's push token, with type VOIP_RING.
        assertEquals(listOf("push-bo@example.com" to "VOIP_RING"), synchronized(pushes) { pushes.toList() })
        boCall.connect(groupId)
        val inCall = withTimeout(5_000) { adaCall.participants.first { it.size == 2 } }
        // The participants are listed in the order they joined: Ada, then Bo.
        assertEquals(listOf(ada.id, bo.id), inCall.map { it.identity?.value })

        boCall.disconnect()
        // Once Bo disconnects, Ada sees only herself.
        assertEquals(listOf(ada.id), withTimeout(5_000) { adaCall.participants.first { it.size == 1 } }.map { it.identity?.value })
        adaCall.disconnect()
        ada.groups.refresh()
        // After Ada leaves too and refreshes, the group no longer has an active call.
        assertEquals(false, ada.group(groupId).hasActiveCall)
    }
}
