/*
 * Removes members from a group on the server and maps the outcome to an Either result. It looks up
 * the local group id in the first list the groups flow emits to get its remote id. It then sends
 * the user ids as a JSON PUT and turns network failures and HTTP statuses into IntercomError
 * values. On success it returns the result of refreshing the groups data source.
 */
package com.pelrorel.voip.core.group.usecase.delete_members

import arrow.core.Either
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

class DeleteMembersIntercomGroupUseCase(
    private val httpClient: HttpClient,
    private val userGroupsDataSource: UserGroupsDataSource,
) : DeleteMembersUseCase {

    @Serializable
    private data class RequestBody(@SerialName("users") val usersIds: List<String>)

    override suspend fun execute(
        usersIds: List<String>,
        groupId: String,
    ): Either<IntercomError<GroupError>, Unit> {
        /**
         * Only the first emitted list is used; a flow that completes without emitting gives null,
         * which ends in the Unknown error below.
         */
        val groups = userGroupsDataSource.groupsFlow.firstOrNull()
        /**
         * Only a RemoteGroup carries a remoteId, so a missing group, a non-remote group or a null
         * list all return Generic.Unknown before any request is sent.
         */
        val group = groups
            ?.find { it.id == groupId }
            ?.let { it as? RemoteGroup }
            ?.remoteId
            ?: return Either.Left(IntercomError.Generic.Unknown)
        val endpoint = "groups/$group/members-remove"
        val response = try {
            httpClient.put(endpoint) {
                setBody(RequestBody(usersIds))
                contentType(ContentType.Application.Json)
            }
        } catch (t: Throwable) {
            // An unknown host or a socket timeout is reported as no internet without logging; any
            // other throwable is logged with its endpoint, then mapped to Unknown.
            return when (t) {
                is UnknownHostException, is SocketTimeoutException -> Either.Left(IntercomError.Generic.HasNoInternet)
                else -> {
                    VoipFeature.logger?.log("PUT $endpoint", t)
                    Either.Left(IntercomError.Generic.Unknown)
                }
            }
        }
        return when (response.status) {
            HttpStatusCode.OK -> userGroupsDataSource.refresh()
            // A 404 is reported as the group-specific NotFound, and any other non-OK status goes
            // to the shared default handler.
            HttpStatusCode.NotFound -> Either.Left(IntercomError.Specific(GroupError.NotFound))
            else -> handleAsDefault(response)
        }
    }
}
