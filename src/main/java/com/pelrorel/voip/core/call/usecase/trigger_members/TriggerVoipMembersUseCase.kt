/*
 * Sends a ring notification for a set of members to a group's remote endpoint. execute takes the
 * current group list from the data source's flow and finds the group by id. The group must be a
 * RemoteGroup, because its remoteId forms the request path; otherwise execute returns an Unknown
 * error without a network call. Members are mapped to serializable records and posted as JSON.
 * Transport failures and HTTP statuses become IntercomError values, and 204 is the only success.
 */
package com.pelrorel.voip.core.call.usecase.trigger_members

import arrow.core.Either

import com.pelrorel.voip.api.VoipFeature
import com.pelrorel.voip.core.group.datasource.user_groups.UserGroupsDataSource
import com.pelrorel.voip.core.group.domain.GroupError
import com.pelrorel.voip.core.group.domain.MemberInfo
import com.pelrorel.voip.core.group.domain.RemoteGroup
import com.pelrorel.voip.infrastructure.error.IntercomError
import com.pelrorel.voip.infrastructure.logging.log
import com.pelrorel.voip.infrastructure.network.handleAsDefault

import io.ktor.client.HttpClient
import io.ktor.client.network.sockets.SocketTimeoutException
import io.ktor.client.request.post
import io.ktor.client.request.setBody
import io.ktor.client.request.url
import io.ktor.http.ContentType
import io.ktor.http.HttpStatusCode
import io.ktor.http.contentType

import java.net.UnknownHostException
import kotlin.coroutines.cancellation.CancellationException

import kotlinx.coroutines.flow.firstOrNull
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

internal class TriggerVoipMembersUseCase(
    private val httpClient: HttpClient,
    private val groupsDataSource: UserGroupsDataSource
) : TriggerMembersUseCase {

    override suspend fun execute(
        membersToTrigger: Set<MemberInfo>,
        groupId: String
    ): Either<IntercomError<GroupError>, Unit> {
        // firstOrNull reads only the first emitted list, so the lookup uses one snapshot; a flow
        // that ends without emitting gives null and falls through to the Unknown error.
        val groups = groupsDataSource.groupsFlow.firstOrNull()
        val group = groups?.find { it.id == groupId }
        // A missing group and a group that is not a RemoteGroup both end here with the same
        // Unknown error.
        val remoteId = (group as? RemoteGroup)?.remoteId
            ?: return Either.Left(IntercomError.Generic.Unknown)

        val path = "groups/$remoteId/notify"
        // Only the request itself is guarded; response handling runs outside the catch
        val response = try {
            httpClient.post {
                url(path)
                // Every request carries the fixed notification type VOIP_RING, serialized under
                // the notification_type key.
                setBody(RequestBody(membersToTrigger.toMembersRequest(), notificationType = "VOIP_RING"))
                contentType(ContentType.Application.Json)
            }
        } catch (e: Throwable) {
            // DNS failures and socket timeouts map to HasNoInternet without logging. Cancellation is
            // rethrown. Only other failures are logged.
            return when (e) {
                is UnknownHostException, is SocketTimeoutException -> Either.Left(IntercomError.Generic.HasNoInternet)
                is CancellationException -> throw e
                else -> {
                    VoipFeature.logger?.log("POST $path", e)
                    Either.Left(IntercomError.Generic.Unknown)
                }
            }
        }
        // A 404 is read as the group being unknown remotely; any status other than 204 or 404 is
        // left to handleAsDefault.
        return when (response.status) {
            HttpStatusCode.NoContent -> Either.Right(Unit)
            HttpStatusCode.NotFound -> Either.Left(IntercomError.Specific(GroupError.NotFound))
            else -> handleAsDefault(response)
        }
    }

    /**
     * The receiver is a Set, so equal MemberInfo values are sent once; the list follows the set's
     * iteration order.
     */
    private fun Set<MemberInfo>.toMembersRequest(): List<Member> {
        return this.map { memberInfo ->
            Member(
                user = User(id = memberInfo.id),
                device = Device(serial = memberInfo.deviceSerial, btAddress = memberInfo.deviceBTAddress)
            )
        }
    }

    @Serializable
    private data class RequestBody(val members: List<Member>, @SerialName("notification_type") val notificationType: String)

    @Serializable
    private data class Member(val user: User, val device: Device)

    @Serializable
    private data class User(val id: String)

    /**
     * btAddress is serialized under the bdaddr key and defaults to null.
     */
    @Serializable
    private data class Device(val serial: String?, @SerialName("bdaddr") val btAddress: String? = null)
}
