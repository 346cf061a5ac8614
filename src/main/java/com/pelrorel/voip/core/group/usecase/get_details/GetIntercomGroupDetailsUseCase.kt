/*
 * Fetches one group with a GET to groups/{remoteGroupId} and maps the JSON body to a GroupInfo.
 * Host lookup failures and timeouts become HasNoInternet, other exceptions are logged and become
 * Unknown, 404 becomes NotFound, and other statuses go to handleAsDefault.
 */
package com.pelrorel.voip.core.group.usecase.get_details

import arrow.core.Either
import com.pelrorel.voip.api.VoipFeature
import com.pelrorel.voip.core.group.domain.GroupError
import com.pelrorel.voip.core.group.domain.GroupInfo
import com.pelrorel.voip.core.group.domain.UserInfo
import com.pelrorel.voip.core.group.dto.IntercomGroupResponse
import com.pelrorel.voip.core.group.dto.mapping.toGroupInfo
import com.pelrorel.voip.infrastructure.error.IntercomError
import com.pelrorel.voip.infrastructure.logging.log
import com.pelrorel.voip.infrastructure.network.handleAsDefault
import io.ktor.client.HttpClient
import io.ktor.client.call.body
import io.ktor.client.network.sockets.SocketTimeoutException
import io.ktor.client.request.get
import io.ktor.client.statement.HttpResponse
import io.ktor.http.ContentType
import io.ktor.http.HttpStatusCode
import io.ktor.http.contentType
import java.net.UnknownHostException

internal class GetIntercomGroupDetailsUseCase(
    private val httpClient: HttpClient,
    private val userInfoFactory: () -> UserInfo
) : GetGroupDetailsUseCase {

    override suspend fun execute(
        deviceSerial: String?,
        remoteGroupId: String
    ): Either<IntercomError<GroupError>, GroupInfo> {
        val path = "groups/$remoteGroupId"

        val result: Either<IntercomError<GroupError>, HttpResponse> = try {
            Either.Right(
                httpClient.get(path) {
                    url {
                        // The serial query parameter is added only when a serial is given; for
                        // example, "A1" gives groups/{id}?serial=A1.
                        if (deviceSerial != null) {
                            parameters.append("serial", deviceSerial)
                        }
                    }
                    contentType(ContentType.Application.Json)
                }
            )
        } catch (ex: Throwable) {
            // Only UnknownHostException and SocketTimeoutException count as missing connectivity.
            when (ex) {
                is UnknownHostException, is SocketTimeoutException -> {
                    Either.Left(IntercomError.Generic.HasNoInternet)
                }

                else -> {
                    VoipFeature.logger?.log("GET $path", ex)
                    Either.Left(IntercomError.Generic.Unknown)
                }
            }
        }

        val response = when (result) {
            is Either.Right -> result.value
            is Either.Left -> return result
        }

        return when (response.status) {
            HttpStatusCode.OK -> {
                // Decoding runs outside the try above, so an exception while reading the body
                // propagates to the caller instead of becoming a Left.
                val intercomGroup = response.body<IntercomGroupResponse>()
                // userInfoFactory is called once for each 200 response, so the mapping gets an id
                // from a UserInfo built at that moment.
                Either.Right(intercomGroup.toGroupInfo(userInfoFactory().id))
            }

            HttpStatusCode.NotFound -> {
                Either.Left(IntercomError.Specific(GroupError.NotFound))
            }

            else -> {
                handleAsDefault(response)
            }
        }
    }
}
