/*
 * Edits a group on the server with one JSON PATCH to groups/{remote id}. When the server answers
 * 200, it then refreshes the data source's group list. The remote id comes from the current
 * snapshot of the groups flow when the group there is a RemoteGroup, and otherwise from the
 * caller. Network exceptions become generic errors, 404 becomes GroupError.NotFound, and any other
 * status goes to handleAsDefault.
 */
package com.pelrorel.voip.core.group.usecase.edit

import arrow.core.Either
import com.pelrorel.voip.api.VoipFeature
import com.pelrorel.voip.core.group.datasource.user_groups.UserGroupsDataSource
import com.pelrorel.voip.core.group.domain.GroupError
import com.pelrorel.voip.core.group.domain.RemoteGroup
import com.pelrorel.voip.core.group.dto.EditGroupRequestBody
import com.pelrorel.voip.core.group.dto.GroupSelectionRequestBody
import com.pelrorel.voip.core.group.dto.MandatorySyncRequestBody
import com.pelrorel.voip.infrastructure.error.IntercomError
import com.pelrorel.voip.infrastructure.logging.log
import com.pelrorel.voip.infrastructure.network.handleAsDefault
import io.ktor.client.HttpClient
import io.ktor.client.network.sockets.SocketTimeoutException
import io.ktor.client.request.patch
import io.ktor.client.request.setBody
import io.ktor.client.statement.HttpResponse
import io.ktor.http.ContentType
import io.ktor.http.HttpStatusCode
import io.ktor.http.contentType
import java.net.UnknownHostException
import kotlinx.coroutines.flow.firstOrNull

internal class EditIntercomGroupUseCase(
    private val httpClient: HttpClient,
    private val userGroupsDataSource: UserGroupsDataSource
) : EditGroupUseCase {

    override suspend fun execute(
        groupId: String,
        title: String?,
        isSelected: Boolean?,
        mandatorySync: Boolean?,
        deviceSerial: String?,
        remoteId: String?
    ): Either<IntercomError<GroupError>, Unit> {
        // Takes only the first emission of the groups flow; if the flow completes without
        // emitting, groupsList is null and the lookup below finds nothing.
        val groupsList = userGroupsDataSource.groupsFlow
            .firstOrNull()

        // If the group is missing or is not a RemoteGroup, the caller's remoteId is the only
        // source; if that is null too, the method returns Generic.Unknown before any request is
        // sent.
        val localGroupInfo = groupsList?.find { it.id == groupId }

        // Prefer the remote id of the locally known group, fall back to the given one
        val remoteGroupId = (localGroupInfo as? RemoteGroup)?.remoteId
            ?: remoteId ?: return Either.Left(IntercomError.Generic.Unknown)

        // Each sub-body is built only when deviceSerial and its own flag are both non-null, so
        // isSelected = true with deviceSerial = null sends no selection, while title is passed
        // through as given.
        val body = EditGroupRequestBody(
            name = title,
            selection = if (deviceSerial != null && isSelected != null)
                GroupSelectionRequestBody(isSelected, deviceSerial) else null,
            mandatorySync = if (deviceSerial != null && mandatorySync != null)
                MandatorySyncRequestBody(mandatorySync, deviceSerial) else null
        )

        val path = "groups/$remoteGroupId"

        // Turns exceptions thrown while sending into a Left, so the status handling below only
        // sees completed responses.
        val result: Either<IntercomError<GroupError>, HttpResponse> = try {
            Either.Right(
                httpClient.patch(path) {
                    setBody(body)
                    contentType(ContentType.Application.Json)
                }
            )
        } catch (ex: Throwable) {
            // Host lookup failures and socket timeouts are reported as HasNoInternet without
            // logging; any other exception is logged with the method and path when a logger is
            // set, then reported as Unknown.
            when (ex) {
                is UnknownHostException, is SocketTimeoutException -> {
                    Either.Left(IntercomError.Generic.HasNoInternet)
                }

                else -> {
                    VoipFeature.logger?.log("PATCH $path", ex)
                    Either.Left(IntercomError.Generic.Unknown)
                }
            }
        }

        // A Left from the request step is returned unchanged.
        val response = when (result) {
            is Either.Right -> result.value
            is Either.Left -> return result
        }

        return when (response.status) {
            HttpStatusCode.OK -> {
                // The outcome of refresh becomes this method's result, so callers see the edit
                // finish only after that refresh has run.
                userGroupsDataSource.refresh()
            }

            HttpStatusCode.NotFound -> {
                Either.Left(IntercomError.Specific(GroupError.NotFound))
            }

            else -> {
                // Any other status, including 2xx codes other than 200, goes to the shared
                // handleAsDefault.
                handleAsDefault(response)
            }
        }
    }
}
