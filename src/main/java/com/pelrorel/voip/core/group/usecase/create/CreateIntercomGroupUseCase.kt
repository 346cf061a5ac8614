/*
 * Creates a group on the server, then resolves which id to hand back. execute posts a JSON
 * CreateGroupBody to the relative path groups, maps thrown exceptions to IntercomError.Generic
 * values, and passes any non-OK status to handleAsDefault. On OK it refreshes UserGroupsDataSource
 * and searches the reloaded groups for a RemoteGroup whose remoteId matches the id in the
 * response. The caller gets that group's id when the search finds one, and the server id
 * otherwise. Each step returns Left at the first failure, so later steps never run after an error.
 */
package com.pelrorel.voip.core.group.usecase.create

import arrow.core.Either
import arrow.core.getOrElse
import arrow.core.left
import arrow.core.right
import com.pelrorel.voip.api.VoipFeature
import com.pelrorel.voip.core.group.datasource.user_groups.UserGroupsDataSource
import com.pelrorel.voip.core.group.domain.IntercomType
import com.pelrorel.voip.core.group.domain.RemoteGroup
import com.pelrorel.voip.core.group.dto.CreateGroupBody
import com.pelrorel.voip.core.group.dto.DeviceDto
import com.pelrorel.voip.core.group.dto.DmcGroupCapabilities
import com.pelrorel.voip.core.group.dto.GroupSelectionRequestBody
import com.pelrorel.voip.core.group.dto.MandatorySyncRequestBody
import com.pelrorel.voip.core.group.dto.MemberGroupBody
import com.pelrorel.voip.infrastructure.error.IntercomError
import com.pelrorel.voip.infrastructure.logging.log
import com.pelrorel.voip.infrastructure.network.handleAsDefault
import io.ktor.client.HttpClient
import io.ktor.client.call.body
import io.ktor.client.network.sockets.SocketTimeoutException
import io.ktor.client.request.post
import io.ktor.client.request.setBody
import io.ktor.client.statement.HttpResponse
import io.ktor.http.ContentType
import io.ktor.http.HttpStatusCode
import io.ktor.http.contentType
import java.net.UnknownHostException
import kotlin.UInt
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

internal class CreateIntercomGroupUseCase(
    private val httpClient: HttpClient,
    private val userGroupsDataSource: UserGroupsDataSource
) : CreateGroupUseCase {

    /**
     * Only the id field of the create response is read, and it is decoded again each time body is
     * called below.
     */
    @Serializable
    private data class ResponseBody(@SerialName("id") val id: String)

    override suspend fun execute(
        title: String,
        groupType: IntercomType,
        creatorDevice: DeviceDto,
        deviceSerial: String,
        callId: UInt?,
        members: List<MemberGroupBody>?,
        selected: Boolean,
        mandatorySync: Boolean,
        dmcGroupCapabilities: DmcGroupCapabilities
    ): Either<IntercomError.Generic, String> {
        val apiPath = "groups"

        val createGroupResult: Either<IntercomError.Generic, HttpResponse> = try {
            httpClient.post(apiPath) {
                setBody(
                    body = CreateGroupBody(
                        groupName = title,
                        groupType = groupType,
                        selected = GroupSelectionRequestBody(
                            value = selected,
                            deviceSerial = deviceSerial
                        ),
                        mandatorySync = MandatorySyncRequestBody(
                            value = mandatorySync,
                            deviceSerial = deviceSerial
                        ),
                        callId = callId,
                        creatorDevice = creatorDevice,
                        members = members,
                        dmcGroupCapabilities = dmcGroupCapabilities
                    )
                )
                contentType(ContentType.Application.Json)
            }.let { Either.Right(it) }
        } catch (e: UnknownHostException) {
            // An unresolvable host and a socket timeout are both reported as HasNoInternet,
            // without logging.
            Either.Left(IntercomError.Generic.HasNoInternet)
        } catch (e: SocketTimeoutException) {
            Either.Left(IntercomError.Generic.HasNoInternet)
        } catch (e: Throwable) {
            // Any other failure is logged only when a logger is set, then reported as Unknown.
            VoipFeature.logger?.log(message = "POST $apiPath", throwable = e)
            Either.Left(IntercomError.Generic.Unknown)
        }
        val createGroupResponse = createGroupResult.getOrElse { return it.left() }
        /**
         * Only status 200 counts as success. Any other code, including other 2xx codes, goes to
         * handleAsDefault, and no refresh happens.
         */
        if (createGroupResponse.status != HttpStatusCode.OK) {
            return handleAsDefault(createGroupResponse)
        }

        /**
         * A failed refresh returns its error even though the server has already created the group.
         * For example, if the response id is "g7" and a refreshed RemoteGroup has remoteId "g7",
         * that group's id is returned; if none matches, "g7" itself is returned.
         */
        userGroupsDataSource.refresh().getOrElse { return it.left() }
        // We need to return the IntercomGroup's id. Once the server responds to us, refreshing will
        // also refresh the groups, thus creating a valid id for the created group.
        return userGroupsDataSource.remoteGroups
            .firstOrNull { group -> // Find the group corresponding to the returned remoteId
                (group as? RemoteGroup)?.remoteId == createGroupResponse.body<ResponseBody>().id
            }?.id?.right() ?: createGroupResponse.body<ResponseBody>().id.right()
    }
}
