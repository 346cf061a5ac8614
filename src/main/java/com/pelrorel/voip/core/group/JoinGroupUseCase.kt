/*
 * Adds the current user to a group by posting their id to the group's members endpoint, then
 * refreshes the local group list through the data source. Failures are folded into one Either
 * result: connectivity exceptions become HasNoInternet, other exceptions are logged and become
 * Unknown, a 404 becomes NotFound, and any other status goes to the shared default handler.
 */
package com.pelrorel.voip.core.group

import arrow.core.Either
import com.pelrorel.voip.api.VoipFeature
import com.pelrorel.voip.core.group.datasource.UserGroupsDataSource
import com.pelrorel.voip.core.group.domain.GroupError
import com.pelrorel.voip.core.group.domain.UserInfo
import com.pelrorel.voip.infrastructure.error.VoipError
import com.pelrorel.voip.infrastructure.logging.log
import com.pelrorel.voip.infrastructure.network.handleAsDefault
import io.ktor.client.HttpClient
import io.ktor.client.network.sockets.SocketTimeoutException
import io.ktor.client.request.post
import io.ktor.client.request.setBody
import io.ktor.client.request.url
import io.ktor.client.statement.HttpResponse
import io.ktor.http.ContentType
import io.ktor.http.HttpStatusCode
import io.ktor.http.contentType
import java.net.UnknownHostException
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

internal class JoinGroupUseCase(
    private val httpClient: HttpClient,
    private val userGroupsDataSource: UserGroupsDataSource,
    private val userInfoFactory: suspend () -> UserInfo,
) {

    /**
     * Returns Right only after a 200 response and a refresh; the refresh's own Either is returned
     * unchanged, so a refresh failure is reported even though the join itself succeeded.
     */
    suspend fun execute(
        groupId: String,
    ): Either<VoipError<GroupError>, Unit> {
        val requestPath = "groups/$groupId/members"

        // userInfoFactory runs inside the try, so any exception it throws is classified the same
        // way as a network failure.
        val result: Either<VoipError<GroupError>, HttpResponse> = try {
            Either.Right(
                httpClient.post {
                    url(requestPath)
                    setBody(
                        RequestBody(
                            usersIds = listOf(userInfoFactory().id)
                        )
                    )
                    contentType(ContentType.Application.Json)
                }
            )
        } catch (error: Throwable) {
            // An unresolved host or a socket timeout is reported as no connection without logging;
            // every other throwable is logged with the request path.
            when (error) {
                is UnknownHostException,
                is SocketTimeoutException,
                -> Either.Left(VoipError.Generic.HasNoInternet)

                else -> {
                    VoipFeature.logger?.log("POST $requestPath", error)
                    Either.Left(VoipError.Generic.Unknown)
                }
            }
        }

        return when (result) {
            is Either.Right -> with(result.value) {
                // Only exactly 200 counts as success; a 201 or 204, for example, falls through to
                // handleAsDefault.
                when (status) {
                    HttpStatusCode.OK ->
                        userGroupsDataSource.refresh()

                    HttpStatusCode.NotFound ->
                        Either.Left(VoipError.Specific(GroupError.NotFound))

                    else -> handleAsDefault()
                }
            }

            is Either.Left -> Either.Left(result.value)
        }
    }

    /**
     * Serialized with the list under the JSON key "users", for example {"users":["u1"]}.
     */
    @Serializable
    private data class RequestBody(
        @SerialName("users")
        val usersIds: List<String>,
    )
}
