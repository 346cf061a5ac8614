/*
 * Leaves a group on the server. It reads the first emission of the user's groups flow and finds
 * the group with the local id to get its server-side id. It then sends a PUT to that group's leave
 * endpoint, with the optional member body as JSON. Thrown network failures and the HTTP status are
 * both turned into an Either: OK gives Unit, 404 gives a group-specific NotFound, and any other
 * status goes to the shared default handler.
 */
package com.pelrorel.voip.core.group.usecase.leave

import arrow.core.Either
import arrow.core.flatMap
import arrow.core.left
import arrow.core.right

import com.pelrorel.voip.api.VoipFeature
import com.pelrorel.voip.core.group.datasource.user_groups.UserGroupsDataSource
import com.pelrorel.voip.core.group.domain.GroupError
import com.pelrorel.voip.core.group.domain.RemoteGroup
import com.pelrorel.voip.core.group.dto.MemberGroupBody
import com.pelrorel.voip.infrastructure.error.IntercomError
import com.pelrorel.voip.infrastructure.logging.log
import com.pelrorel.voip.infrastructure.network.handleAsDefault

import io.ktor.client.HttpClient
import io.ktor.client.network.sockets.SocketTimeoutException
import io.ktor.client.request.put
import io.ktor.client.request.setBody
import io.ktor.client.statement.HttpResponse
import io.ktor.http.ContentType
import io.ktor.http.HttpStatusCode
import io.ktor.http.contentType

import java.net.UnknownHostException

import kotlinx.coroutines.flow.firstOrNull

internal class LeaveIntercomGroupUseCase(
    private val httpClient: HttpClient,
    private val userGroupsDataSource: UserGroupsDataSource,
) : LeaveUseCase {
    override suspend fun execute(
        groupId: String,
        memberGroupBody: MemberGroupBody?,
    ): Either<IntercomError<GroupError>, Unit> {
        // Only the first emission is read. A null flow value, an empty list or no matching id all
        // end in Unknown.
        val remoteGroups = userGroupsDataSource.groupsFlow.firstOrNull()
        // A match that is not a RemoteGroup fails the safe cast, so there is no server id and the
        // call returns Unknown without any request.
        val remoteGroup = remoteGroups?.firstOrNull { it.id == groupId } as? RemoteGroup
        val groupServerId = remoteGroup?.remoteId ?: return IntercomError.Generic.Unknown.left()
        val url = "groups/$groupServerId/leave"

        // Network failures map to "no internet", anything else is logged and reported as unknown
        val request: Either<IntercomError<GroupError>, HttpResponse> = try {
            Either.Right(
                httpClient.put(url) {
                    setBody(memberGroupBody)
                    contentType(ContentType.Application.Json)
                }
            )
        } catch (e: Throwable) {
            if (e is UnknownHostException || e is SocketTimeoutException) {
                Either.Left(IntercomError.Generic.HasNoInternet)
            } else {
                // Only failures other than the two network cases are logged; the log uses the
                // method and relative URL.
                VoipFeature.logger?.log("PUT $url", e)
                Either.Left(IntercomError.Generic.Unknown)
            }
        }

        // flatMap runs only on Right, so a Left from the catch block is returned unchanged and the
        // status is never checked.
        return request.flatMap { response ->
            when (response.status) {
                HttpStatusCode.OK -> Unit.right()
                // A 404 becomes Left(Specific(NotFound)), which callers can tell apart from the
                // Generic errors above.
                HttpStatusCode.NotFound -> IntercomError.Specific(GroupError.NotFound).left()
                else -> handleAsDefault(response)
            }
        }
    }
}
