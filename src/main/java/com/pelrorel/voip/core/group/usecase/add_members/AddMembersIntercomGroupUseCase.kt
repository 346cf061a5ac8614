/*
 * Adds users to an existing group on the server, then refreshes the local groups when the server
 * accepts. It finds the group by local id in the first snapshot emitted by the groups flow and
 * takes its remote id. It then sends a JSON PUT built from that id. Transport failures, HTTP
 * statuses and a group that cannot be resolved come back as the left side of an Either of
 * IntercomError.
 */
package com.pelrorel.voip.core.group.usecase.add_members

import arrow.core.Either
import arrow.core.left

import com.pelrorel.voip.api.VoipFeature
import com.pelrorel.voip.core.group.datasource.user_groups.UserGroupsDataSource
import com.pelrorel.voip.core.group.domain.GroupError
import com.pelrorel.voip.core.group.domain.RemoteGroup
import com.pelrorel.voip.infrastructure.error.IntercomError
import com.pelrorel.voip.infrastructure.logging.log
import com.pelrorel.voip.infrastructure.network.handleAsDefault

import io.ktor.client.HttpClient
import io.ktor.client.network.sockets.SocketTimeoutException
import io.ktor.client.request.put
import io.ktor.client.request.setBody
import io.ktor.http.ContentType
import io.ktor.http.HttpStatusCode
import io.ktor.http.contentType

import java.net.UnknownHostException

import kotlinx.coroutines.flow.firstOrNull
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

internal class AddMembersIntercomGroupUseCase(
    private val httpClient: HttpClient,
    private val userGroupsDataSource: UserGroupsDataSource
) : AddMembersUseCase {

    override suspend fun execute(
        usersIds: List<String>,
        id: String,
    ): Either<IntercomError<GroupError>, Unit> {
        // The chain becomes null in several cases: the flow emits nothing, no group has this id,
        // the group is not a RemoteGroup, or remoteId is null. In any of these, control skips the
        // request and reaches the final Unknown error.
        userGroupsDataSource.groupsFlow.firstOrNull()
            ?.firstOrNull { group -> group.id == id }
            ?.let { contact -> contact as? RemoteGroup }
            ?.remoteId
            ?.let { remoteId -> "groups/$remoteId/members/add" }
            ?.let { url ->
                val response = try {
                    httpClient.put(url) {
                        setBody(RequestBody(usersIds))
                        contentType(ContentType.Application.Json)
                    }
                } catch (e: UnknownHostException) {
                    return IntercomError.Generic.HasNoInternet.left()
                } catch (e: SocketTimeoutException) {
                    return IntercomError.Generic.HasNoInternet.left()
                } catch (e: Throwable) {
                    VoipFeature.logger?.log("PUT $url", e)
                    return IntercomError.Generic.Unknown.left()
                }

                return when (response.status) {
                    // On 200, the result of refresh() becomes the method's result, so a failed
                    // refresh surfaces to the caller.
                    HttpStatusCode.OK -> userGroupsDataSource.refresh()
                    HttpStatusCode.NotFound -> IntercomError.Specific(GroupError.NotFound).left()
                    else -> handleAsDefault(response)
                }
            }
        return IntercomError.Generic.Unknown.left()
    }

    /**
     * Serializes as a JSON object whose "users" field holds the id list.
     */
    @Serializable
    private data class RequestBody(
        @SerialName("users")
        val usersIds: List<String>
    )
}
