/*
 * Fetches the user's groups from the "groups" endpoint on a repeating timer and merges them with
 * the current call room, its participants, room events and the default group id into a stream of
 * GroupInfo lists. Two coroutines start at construction: one forwards events from the current room
 * into refreshEvents, and the other calls refresh in a loop. Each successful refresh stores the
 * parsed list in rawGroups, which groups combines with the other flows. observe and observeInCall
 * each pick a single entry out of that combined list.
 */
package com.pelrorel.voip.core.group.datasource

import arrow.core.Either
import arrow.core.left
import arrow.core.right
import com.pelrorel.voip.api.VoipFeature
import com.pelrorel.voip.core.call.datasource.CallDataSource
import com.pelrorel.voip.core.group.domain.GroupInfo
import com.pelrorel.voip.core.group.domain.UserInfo
import com.pelrorel.voip.core.group.dto.GetGroupsResponseBody
import com.pelrorel.voip.core.group.dto.GroupDTO
import com.pelrorel.voip.core.group.dto.mapping.mergeInfo
import com.pelrorel.voip.core.remote_config.RemoteConfigDataSource
import com.pelrorel.voip.infrastructure.error.VoipError
import com.pelrorel.voip.infrastructure.logging.log
import com.pelrorel.voip.infrastructure.network.handleAsDefault
import io.ktor.client.HttpClient
import io.ktor.client.call.body
import io.ktor.client.network.sockets.SocketTimeoutException
import io.ktor.client.request.request
import io.ktor.client.statement.HttpResponse
import io.ktor.http.HttpMethod
import io.ktor.http.HttpStatusCode
import java.net.UnknownHostException
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.delay
import kotlinx.coroutines.isActive
import kotlinx.coroutines.launch
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.flow.flatMapLatest
import kotlinx.coroutines.flow.flowOf
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.onEach

internal class UserGroupsDataSource(
    private val httpClient: HttpClient,
    private val callDataSource: CallDataSource,
    private val userInfoFactory: suspend () -> UserInfo,
    private val remoteConfigDataSource: RemoteConfigDataSource,
    defaultGroupDataSource: DefaultGroupDataSource,
) {
    /**
     * Stays null until the first successful refresh, so mergeInfo receives a null list before
     * then.
     */
    private val rawGroups = MutableStateFlow<List<GroupDTO>?>(null)

    // Holds the latest room event so that the groups list is recomputed on each one.
    private val refreshEvents = MutableStateFlow<Any?>(null)

    /**
     * SupervisorJob stops a failure in one launched coroutine from cancelling the other.
     */
    private val scope = CoroutineScope(Dispatchers.IO + SupervisorJob())

    init {
        scope.launch {
            // flatMapLatest switches to the new room's events whenever the room changes; with no
            // room, or a room without events, it emits Unit once so the combined list still
            // recomputes.
            callDataSource.curRoom
                .flatMapLatest { room -> room?.events?.events ?: flowOf(Unit) }
                .onEach { refreshEvents.emit(it) }
                .collect()
        }

        scope.launch {
            while (isActive) {
                // A failed refresh is only logged, and only when the logger's level is 5 or lower;
                // the loop keeps running and retries after the next delay.
                refresh().onLeft {
                    val logger = VoipFeature.logger
                    if (logger != null && logger.level <= 5) {
                        logger.log("UserGroupsDataSource", 5, "Groups list refresh was unsuccessful", null)
                    }
                }
                // The interval is read again on each pass and converted to milliseconds, so a
                // config value of 30 waits 30000 ms.
                delay(remoteConfigDataSource.refreshGroupIntervalInSeconds * 1_000)
            }
        }
    }

    /**
     * The default id falls back to the first fetched group's id, then to an empty string. For
     * example, a null default with groups "a" and "b" selects "a". userInfoFactory is called again
     * on every recomputation, and null results from mergeInfo are dropped.
     */
    val groups: Flow<List<GroupInfo>> =
        combine(
            rawGroups,
            callDataSource.curRoom,
            callDataSource.participants,
            refreshEvents,
            defaultGroupDataSource.defaultGroupIdFlow,
        ) { groupsList, curRoom, participantsList, _, defaultGroupId ->
            val id = defaultGroupId
                ?: groupsList?.firstOrNull()?.id
                ?: ""

            mergeInfo(
                groupsList,
                curRoom,
                participantsList,
                userInfoFactory().id,
                id,
            )
        }.filterNotNull()

    /**
     * Emits null while no group has the requested id.
     */
    fun observe(id: String): Flow<GroupInfo?> =
        groups.map { groupsList -> groupsList.firstOrNull { it.id == id } }

    /**
     * Picks the first group whose isInCall is true, or null.
     */
    fun observeInCall(): Flow<GroupInfo?> =
        groups.map { groupsList -> groupsList.firstOrNull { it.isInCall } }

    suspend fun refresh(): Either<VoipError.Generic, Unit> {
        val path = "groups"
        val result: Either<VoipError.Generic, HttpResponse> = try {
            httpClient.request(path) {
                method = HttpMethod.Get
            }.right()
        } catch (e: Throwable) {
            // Host-lookup failures and socket timeouts become HasNoInternet; any other throwable
            // is logged and becomes Unknown.
            if (e is UnknownHostException ||
                e is SocketTimeoutException
            ) {
                VoipError.Generic.HasNoInternet.left()
            } else {
                VoipFeature.logger?.log("GET $path", e)
                VoipError.Generic.Unknown.left()
            }
        }

        val response = when (result) {
            is Either.Right -> result.value
            is Either.Left -> return result
        }

        // Any non-OK status is passed to handleAsDefault and its result is returned, leaving
        // rawGroups unchanged.
        if (response.status != HttpStatusCode.OK) {
            return handleAsDefault(response)
        }
        val body = response.body<GetGroupsResponseBody>()

        // Emitting here triggers the groups flow to recompute.
        rawGroups.emit(body.groups)
        return Unit.right()
    }
}
