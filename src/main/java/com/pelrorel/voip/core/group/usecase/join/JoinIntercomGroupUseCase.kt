/*
 * Joins a remote group by sending a JSON PUT that describes the device, then maps the HTTP status
 * to a result. Exceptions thrown by the request are turned into generic errors before any status
 * is read, and such an error returns early. A 200 triggers a refresh of the user groups data
 * source, and the refresh's result becomes the call's result. A 400 or 404 becomes a
 * group-specific error, and any other status goes to the shared default handler.
 */
package com.pelrorel.voip.core.group.usecase.join

import arrow.core.Either

import com.pelrorel.voip.api.VoipFeature
import com.pelrorel.voip.core.group.datasource.user_groups.UserGroupsDataSource
import com.pelrorel.voip.core.group.domain.GroupError
import com.pelrorel.voip.core.group.dto.MemberDeviceDto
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

import kotlinx.serialization.Serializable

class JoinIntercomGroupUseCase(
    private val httpClient: HttpClient,
    private val userGroupsDataSource: UserGroupsDataSource,
) : JoinGroupUseCase {

    override suspend fun execute(
        remoteGroupId: String,
        deviceSerial: String?,
        bluetoothAddress: String?,
        maxGroupSize: Int,
    ): Either<IntercomError<GroupError>, Unit> {
        val path = "groups/$remoteGroupId/join"
        val result: Either<IntercomError.Generic, HttpResponse> = try {
            Either.Right(
                httpClient.put(path) {
                    // Serial and Bluetooth address may be null and are passed on as given, nested
                    // under a device field through the serializable request body.
                    setBody(JoinGroupRequestBody(device = MemberDeviceDto(deviceSerial, bluetoothAddress, maxGroupSize)))
                    contentType(ContentType.Application.Json)
                }
            )
        } catch (e: Throwable) {
            // Connectivity failures count as missing internet; anything else is logged
            if (e is UnknownHostException || e is SocketTimeoutException) {
                Either.Left(IntercomError.Generic.HasNoInternet)
            } else {
                VoipFeature.logger?.log("PUT $path", e)
                Either.Left(IntercomError.Generic.Unknown)
            }
        }

        // A Left from the request step is returned unchanged, which fits the wider error type
        // because a generic error is one kind of IntercomError.
        val response = when (result) {
            is Either.Right -> result.value
            is Either.Left -> return result
        }

        return when (response.status) {
            HttpStatusCode.OK -> {
                // The join result is whatever refresh returns, so a failed refresh is reported as
                // a failure even though the server accepted the join.
                userGroupsDataSource.refresh()
            }

            // Every 400 is read as the group being full, whatever other reason the server had.
            HttpStatusCode.BadRequest -> {
                Either.Left(IntercomError.Specific(GroupError.GroupIsFull))
            }

            HttpStatusCode.NotFound -> {
                Either.Left(IntercomError.Specific(GroupError.NotFound))
            }

            else -> handleAsDefault(response)
        }
    }

    /**
     * Request body shape: a single device object wrapping the member device data.
     */
    @Serializable
    private data class JoinGroupRequestBody(
        val device: MemberDeviceDto,
    )
}
