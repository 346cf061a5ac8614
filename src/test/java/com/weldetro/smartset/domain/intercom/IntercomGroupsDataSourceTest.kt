/*
 * An end-to-end job test on `JobTest`'s backend and `api()` helper. Ada signs in through the app's
 * `RegistrationRepository` from Koin and creates a VOIP group. The app then loads her groups
 * through `UserGroupsDataSource` and connects the groups socket. A second account, Bo, joins and
 * leaves through the API, and the test polls `remoteGroups` until the socket's member messages
 * have changed the group's size and member ids.
 */
package com.weldetro.smartset.domain.intercom

import com.pelrorel.voip.core.group.datasource.user_groups.UserGroupsDataSource
import com.weldetro.smartset.domain.managers.auth.UserCredentialsProvider
import com.weldetro.smartset.domain.managers.socket.SocketManager
import com.weldetro.smartset.domain.models.registration.SignInParam
import com.weldetro.smartset.domain.models.registration.TokenParam
import com.weldetro.smartset.domain.models.socket.InfoMessage
import com.weldetro.smartset.domain.repository.network.registration.RegistrationRepository
import com.weldetro.smartset.jobs.JobTest
import kotlinx.coroutines.CoroutineStart
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withTimeout
import org.json.JSONObject
import org.junit.Assert.assertEquals
import org.junit.Test
import org.koin.core.context.GlobalContext

/** The user's groups as the app holds them, kept up to date by the groups socket's member messages. */
class IntercomGroupsDataSourceTest : JobTest() {

    /** Another rider's account, signed in elsewhere: their token. */
    private fun account(email: String): String {
        // Bo is created with the same backend steps Ada uses, and the `user_token` from
        // `get_token` is returned for calls made as Bo.
        api("POST", "signup", """{"email":"$email","first_name":"Bo","last_name":"Rider","country":"GB"}""")
        backend.follow(email)
        return JSONObject(api("POST", "get_token", """{"email":"$email"}""")).getString("user_token")
    }

    /**
     * This polls every 100 ms for up to 10 s. `check` throws `IllegalStateException` naming the
     * awaited state when the deadline passes.
     */
    private fun waitFor(what: String, condition: () -> Boolean) {
        val deadline = System.currentTimeMillis() + 10_000
        while (!condition()) {
            check(System.currentTimeMillis() < deadline) { "timed out waiting for $what" }
            Thread.sleep(100)
        }
    }

    @Test
    fun membersWhoJoinAndLeaveReachTheGroupOverTheSocket() = runBlocking {
        api("POST", "signup", """{"email":"ada@example.com","first_name":"Ada","last_name":"Rider","country":"GB"}""")
        val registration = GlobalContext.get().get<RegistrationRepository>()
        registration.signIn(SignInParam("ada@example.com", "en", "push-ada"))
        backend.follow("ada@example.com")
        registration.getToken(TokenParam("ada@example.com"))
        registration.getUserInfo()
        // The app stores Ada's token during the sign-in steps above, so it is read from the
        // credentials provider rather than from the API.
        val adaToken = GlobalContext.get().get<UserCredentialsProvider>().provideUserAuthAccessToken()
        val ada = JSONObject(api("GET", "user", null, adaToken)).getString("id")
        val bo = account("bo@example.com")
        val group = JSONObject(api("POST", "intercom-groups/groups", """{"name":"Ride","group_type":"VOIP"}""", adaToken)).getString("id")
        val groups = GlobalContext.get().get<UserGroupsDataSource>()
        // The group list is loaded once here. Later changes reach it only through the socket.
        groups.refresh()
        val socket = GlobalContext.get().get<SocketManager>()
        // Collection starts before `connect()`, and the first `InfoMessage` is awaited before Bo
        // acts, so his join comes after the socket is up.
        val subscribed = async(Dispatchers.IO, CoroutineStart.UNDISPATCHED) { socket.eventsFlow.first { it is InfoMessage } }
        socket.connect()
        withTimeout(10_000) { subscribed.await() }
        // This returns the group's size and member ids. `single` fails if the group is missing
        // from `remoteGroups`.
        fun members() = groups.remoteGroups.single { it.id == group }.let { it.size to it.members!!.map { m -> m.id } }

        api("PUT", "intercom-groups/groups/$group/join", "{}", bo)
        // Only the size is polled; the full check then also fixes the id order, Ada first and Bo
        // second.
        waitFor("Bo in the group") { members().first == 2 }
        val boId = JSONObject(api("GET", "user", null, bo)).getString("id")
        assertEquals(2 to listOf(ada, boId), members())

        api("PUT", "intercom-groups/groups/$group/leave", "{}", bo)
        waitFor("Bo gone") { members().first == 1 }
        assertEquals(1 to listOf(ada), members())
        socket.disconnect()
    }
}
